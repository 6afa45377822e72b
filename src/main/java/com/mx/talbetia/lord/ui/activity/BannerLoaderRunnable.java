package com.mx.talbetia.lord.ui.activity;


/** SKELETON: to be written. */
public class BannerLoaderRunnable implements Runnable {

	public BannerLoaderRunnable(HomeShopActivity activity) {
	}

	@Override
	public void run() {
	}
}
