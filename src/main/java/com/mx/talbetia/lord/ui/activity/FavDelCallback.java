package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class FavDelCallback implements TaskCallback {

	public FavDelCallback(HomeStoreActivity activity, String tab) {
	}

	@Override
	public void onResponse(String response) {
	}
}
