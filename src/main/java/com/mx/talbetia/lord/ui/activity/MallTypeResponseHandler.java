package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class MallTypeResponseHandler implements TaskCallback {

	public MallTypeResponseHandler(HomeShopActivity activity, task.MallTypeTask task, String requestType) {
	}

	@Override
	public void onResponse(String response) {
	}
}
