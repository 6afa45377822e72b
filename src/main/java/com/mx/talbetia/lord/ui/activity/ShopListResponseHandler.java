package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class ShopListResponseHandler implements TaskCallback {

	public ShopListResponseHandler(HomeShopActivity activity, task.ShopListTask task) {
	}

	@Override
	public void onResponse(String response) {
	}
}
