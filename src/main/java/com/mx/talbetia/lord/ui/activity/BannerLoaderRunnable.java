/*
 * Builds the request map with request "BANNER" and a param holding mid, then posts it
 * synchronously on whichever thread runs it.
 */
package com.mx.talbetia.lord.ui.activity;

import java.util.HashMap;

import appdata.AppIdentity;
import cache.StoreSession;
import task.RequestTask;

import com.mx.talbetia.lord.common.util.JsonRequestBuilder;

/**
 * Sends BANNER from its own thread, keeps the response in StoreSession and tells the screen, whose
 * messageHandler then builds the banner pages and dots.
 */
public class BannerLoaderRunnable implements Runnable {

	private final HomeShopActivity activity;

	public BannerLoaderRunnable(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		HashMap<String, Object> param = new HashMap<String, Object>();
		param.put("mid", AppIdentity.merchantId);
		HashMap<String, Object> requestMap = new HashMap<String, Object>();
		requestMap.put("request", "BANNER");
		requestMap.put("param", param);
		// The response text is stored before the message is sent, so the handler finds the new
		// value in StoreSession.
		StoreSession.setBannerJson(RequestTask.post(JsonRequestBuilder.build(requestMap)));
		// Message 0 carries nothing; the handler reads the stored JSON.
		activity.messageHandler.sendEmptyMessage(0);
	}
}
