package com.mx.talbetia.lord.ui.activity;


/** SKELETON: to be written. */
public class BannerCycleThread extends Thread {

	public BannerCycleThread(HomeShopActivity activity) {
	}
}
