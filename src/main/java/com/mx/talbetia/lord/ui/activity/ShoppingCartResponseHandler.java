package com.mx.talbetia.lord.ui.activity;

import task.TaskCallback;

/** SKELETON: to be written. */
public class ShoppingCartResponseHandler implements TaskCallback {

	public ShoppingCartResponseHandler(HomeShopActivity activity, cart.ShoppingCartTask task) {
	}

	@Override
	public void onResponse(String response) {
	}
}
