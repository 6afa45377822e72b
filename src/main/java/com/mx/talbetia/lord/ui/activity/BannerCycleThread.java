/*
 * Loops on two flags of the screen: activityAlive ends the loop, and bannerRunning chooses between
 * advancing the banner and waiting 100 ms before checking again.
 */
package com.mx.talbetia.lord.ui.activity;

/**
 * Rotates the banners: while the screen lives and its banners are shown, moves to the next one
 * every two seconds (advanceBanner) and has BannerMessageHandler turn the pager to it. Ends once
 * the screen is destroyed.
 */
public class BannerCycleThread extends Thread {

	private final HomeShopActivity activity;

	public BannerCycleThread(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		while (activity.activityAlive) {
			if (activity.bannerRunning) {
				activity.advanceBanner();
				activity.bannerHandler.sendEmptyMessage(0);
			} else {
				try {
					Thread.sleep(100);
				} catch (InterruptedException e) {
					// An interrupt during the wait ends the thread at once.
					return;
				}
			}
		}
	}
}
