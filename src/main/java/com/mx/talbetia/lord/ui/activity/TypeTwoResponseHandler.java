package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class TypeTwoResponseHandler implements TaskCallback {

	public TypeTwoResponseHandler(HomeShopActivity activity, task.TypeTwoTask task) {
	}

	@Override
	public void onResponse(String response) {
	}
}
