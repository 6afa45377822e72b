package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class MallServiceResponseHandler implements TaskCallback {

	public MallServiceResponseHandler(HomeShopActivity activity) {
	}

	@Override
	public void onResponse(String response) {
	}
}
