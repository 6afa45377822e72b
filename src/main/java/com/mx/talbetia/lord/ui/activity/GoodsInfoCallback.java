package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class GoodsInfoCallback implements TaskCallback {

	public GoodsInfoCallback(GoodsDetailsActivity activity, goods.GoodsInfoTask task) {
	}

	@Override
	public void onResponse(String response) {
	}
}
