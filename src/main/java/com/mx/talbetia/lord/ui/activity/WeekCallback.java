package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class WeekCallback implements TaskCallback {

	public WeekCallback(HomeStoreActivity activity, request.WeekRequestTask task, android.content.Context context) {
	}

	@Override
	public void onResponse(String response) {
	}
}
