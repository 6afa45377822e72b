/*
 * Shared by follow and unfollow, which differ only in the collect value written into the screen's
 * storeInfo on success: "Y" here and "N" in FavDelCallback. StoreDetailCallback.bindHeader then
 * redraws the header for the given tab.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import com.mx.store14377.R;
import com.mx.talbetia.lord.common.util.JsonRequestBuilder;
import task.TaskCallback;

/**
 * Takes the AFAV response for the shop: on success the header of tab shows it followed; a failure
 * is a toast. FavDelCallback does the same for the unfollow.
 */
public class FavAddCallback implements TaskCallback {

	private final HomeStoreActivity activity;
	private final String tab;
	private final String collect;

	public FavAddCallback(HomeStoreActivity activity, String tab) {
		this(activity, tab, "Y");
	}

	FavAddCallback(HomeStoreActivity activity, String tab, String collect) {
		this.activity = activity;
		this.tab = tab;
		this.collect = collect;
	}

	@Override
	public void onResponse(String response) {
		// Reset on every response, whether it succeeded or failed.
		activity.homeRequested = false;
		if (JsonRequestBuilder.result(response, new MapParser(activity)) == null) {
			Toast.makeText(activity, R.string.store_request_failed, Toast.LENGTH_SHORT).show();
		} else if (activity.storeInfo != null) {
			activity.storeInfo.put("collect", collect);
			StoreDetailCallback.bindHeader(activity, tab);
		}
	}
}
