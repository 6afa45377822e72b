package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class ShopListByTypeResponseHandler implements TaskCallback {

	public ShopListByTypeResponseHandler(HomeShopActivity activity, task.ShopListTask task) {
	}

	@Override
	public void onResponse(String response) {
	}
}
