package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;

/** SKELETON: to be written. */
public class HomeMessageHandler extends Handler {

	public HomeMessageHandler(HomeShopActivity activity) {
	}
}
