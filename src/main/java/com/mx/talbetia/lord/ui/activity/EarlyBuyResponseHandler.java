package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class EarlyBuyResponseHandler implements TaskCallback {

	public EarlyBuyResponseHandler(HomeShopActivity activity, task.EarlyBuyTask task) {
	}

	@Override
	public void onResponse(String response) {
	}
}
