package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class AddToCartCallback implements TaskCallback {

	public AddToCartCallback(GoodsDetailsActivity activity) {
	}

	@Override
	public void onResponse(String response) {
	}
}
