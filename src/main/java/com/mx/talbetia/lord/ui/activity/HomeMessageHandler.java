/*
 * Main-thread handler that builds and starts the home banner from cached data when any message
 * arrives. The message's contents are not read.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * On the main thread, once BannerLoaderRunnable has cached the BANNER response: builds the banner
 * pages and their dots, shows them in the banner pager and lets BannerCycleThread rotate them.
 */
public class HomeMessageHandler extends Handler {

	private final HomeShopActivity activity;

	public HomeMessageHandler(HomeShopActivity activity) {
		// Bound to the main looper, so a message sent from a worker thread is handled on the UI
		// thread, where the views may be changed.
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// The banners are loaded first, then the views and dots are built from them, and only then
		// is the adapter set. bannerRunning is set last, so rotation starts only once the pages
		// exist.
		activity.loadHomeBanners();
		activity.initBannerViews();
		activity.initPointIndicators();
		activity.bannerPager.setAdapter(activity.bannerAdapter);
		activity.bannerPager.setOnPageChangeListener(activity.new BannerPageChangeListener());
		activity.bannerRunning = true;
	}
}
