package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class FavoriteCallback implements TaskCallback {

	public FavoriteCallback(GoodsDetailsActivity activity) {
	}

	@Override
	public void onResponse(String response) {
	}
}
