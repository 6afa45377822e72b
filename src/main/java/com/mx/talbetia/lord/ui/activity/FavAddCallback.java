package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class FavAddCallback implements TaskCallback {

	public FavAddCallback(HomeStoreActivity activity, String tab) {
	}

	@Override
	public void onResponse(String response) {
	}
}
