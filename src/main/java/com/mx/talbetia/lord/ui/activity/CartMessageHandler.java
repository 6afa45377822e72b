/*
 * Receives message 0 from ShoppingCartAdapter's check boxes and redraws every row; it runs on the
 * looper of the thread that created it.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;

/**
 * Redraws the cart's rows when its adapter says they changed.
 */
public class CartMessageHandler extends Handler {

	private final HomeShopActivity activity;

	public CartMessageHandler(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.cartAdapter.notifyDataSetChanged();
	}
}
