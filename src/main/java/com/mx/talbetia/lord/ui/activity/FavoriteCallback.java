/*
 * Decides success by whether result finds code 1000, then shows one of the two string resources
 * chosen at construction.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store14377.R;
import com.mx.talbetia.lord.common.util.JsonRequestBuilder;

import task.TaskCallback;


/**
 * Says in a toast whether the goods became a favourite. AddToCartCallback does the same for the
 * cart with its own texts.
 */
public class FavoriteCallback implements TaskCallback {

	private final GoodsDetailsActivity activity;
	/**
	 * These are string resource ids, not texts.
	 */
	private final int doneText, failedText;

	public FavoriteCallback(GoodsDetailsActivity activity) {
		this(activity, R.string.favorite_done, R.string.favorite_failed);
	}

	FavoriteCallback(GoodsDetailsActivity activity, int doneText, int failedText) {
		this.activity = activity;
		this.doneText = doneText;
		this.failedText = failedText;
	}

	@Override
	public void onResponse(String response) {
		// No type token is needed, because parse builds the maps from the JSON alone.
		boolean done = JsonRequestBuilder.result(response, null) != null;
		Toast.makeText(activity, done ? doneText : failedText, Toast.LENGTH_SHORT).show();
	}
}
