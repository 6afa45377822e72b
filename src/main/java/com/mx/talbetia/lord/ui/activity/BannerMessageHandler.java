/*
 * Bound to the main looper, so the pager is changed only on the main thread, whichever thread
 * sends the message.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On the main thread, turns the banner pager to the banner that BannerCycleThread moved to.
 */
public class BannerMessageHandler extends Handler {

	private final HomeShopActivity activity;

	public BannerMessageHandler(HomeShopActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The shared index is read when the message is handled, so several queued messages all
		// show the latest banner.
		activity.bannerPager.setCurrentItem(activity.bannerIndex.get());
	}
}
