package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class GoodsResponseHandler implements TaskCallback {

	public GoodsResponseHandler(HomeShopActivity activity, service.GoodsTask task) {
	}

	@Override
	public void onResponse(String response) {
	}
}
