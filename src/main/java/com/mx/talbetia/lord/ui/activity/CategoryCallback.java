package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class CategoryCallback implements TaskCallback {

	public CategoryCallback(HomeStoreActivity activity, request.CategoryRequestTask task, android.content.Context context) {
	}

	@Override
	public void onResponse(String response) {
	}
}
