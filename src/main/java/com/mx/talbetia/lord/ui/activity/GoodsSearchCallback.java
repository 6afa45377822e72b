package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class GoodsSearchCallback implements TaskCallback {

	public GoodsSearchCallback(CommonGoodsListActivity activity, task.ShopListTask task) {
	}

	@Override
	public void onResponse(String response) {
	}
}
