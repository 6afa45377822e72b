package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class StoreDetailCallback implements TaskCallback {

	public StoreDetailCallback(HomeStoreActivity activity, request.StoreInfoTask task, String tab, android.content.Context context) {
	}

	@Override
	public void onResponse(String response) {
	}
}
