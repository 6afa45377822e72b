package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class OrderStatusResponseHandler implements TaskCallback {

	public OrderStatusResponseHandler(HomeShopActivity activity, task.OrderStatusTask task) {
	}

	@Override
	public void onResponse(String response) {
	}
}
