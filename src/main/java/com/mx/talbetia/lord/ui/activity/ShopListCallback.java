package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class ShopListCallback implements TaskCallback {

	public ShopListCallback(CommonGoodsListActivity activity, task.ShopListTask task) {
	}

	@Override
	public void onResponse(String response) {
	}
}
