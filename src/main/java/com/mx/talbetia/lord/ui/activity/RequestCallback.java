package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class RequestCallback implements TaskCallback {

	public RequestCallback(HomeStoreActivity activity, String requestName, android.content.Context context, request.StoreRequestTask task, boolean forceRefresh) {
	}

	@Override
	public void onResponse(String response) {
	}
}
