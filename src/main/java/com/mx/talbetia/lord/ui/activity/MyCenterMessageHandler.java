package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;

/** SKELETON: to be written. */
public class MyCenterMessageHandler extends Handler {

	public MyCenterMessageHandler(HomeShopActivity activity) {
	}
}
