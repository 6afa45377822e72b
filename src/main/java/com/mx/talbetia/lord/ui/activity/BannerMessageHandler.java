package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;

/** SKELETON: to be written. */
public class BannerMessageHandler extends Handler {

	public BannerMessageHandler(HomeShopActivity activity) {
	}
}
