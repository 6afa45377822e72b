package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;

/** SKELETON: to be written. */
public class CartMessageHandler extends Handler {

	public CartMessageHandler(HomeShopActivity activity) {
	}
}
