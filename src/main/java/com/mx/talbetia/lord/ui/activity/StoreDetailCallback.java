/*
 * Receives the shop's details for HomeStoreActivity. The parsed map becomes activity.storeInfo,
 * and bindHeader copies it into one of two sets of header views, picked by tab. loadStoreInfo runs
 * last, once storeInfo and the cached event are in place. bindHeader is static and reads only
 * storeInfo, so it needs no response of its own.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.widget.ImageView.ScaleType;
import android.widget.TextView;
import android.widget.Toast;

import bean.ParamMap;
import cache.StoreSession;
import com.mx.store14377.R;
import com.mx.talbetia.lord.common.util.JsonRequestBuilder;
import com.mx.talbetia.lord.ui.view.ViewAnimator;
import request.StoreInfoTask;
import task.TaskCallback;

/**
 * Takes the STOREINFO response: keeps it as the screen's storeInfo, fills the header of the tab
 * that asked for it, caches the response for loadStoreInfo and shows the shop's event. A failure
 * is a toast.
 */
public class StoreDetailCallback implements TaskCallback {

	private final HomeStoreActivity activity;
	private final String tab;
	private final Context context;

	public StoreDetailCallback(HomeStoreActivity activity, StoreInfoTask task, String tab, Context context) {
		this.activity = activity;
		this.tab = tab;
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(String response) {
		// Cleared before the null check, so a failed reply also ends the pending request.
		activity.homeRequested = false;
		Object result = JsonRequestBuilder.result(response, new MapParser(activity));
		if (result == null) {
			// On failure, storeInfo and the header keep their earlier values.
			Toast.makeText(context, R.string.store_request_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.storeInfo = (ParamMap<String, Object>) result;
		bindHeader(activity, tab);
		// The raw response string is cached here, not the parsed map.
		StoreSession.setEventInfo(response);
		activity.loadStoreInfo();
	}

	/** Fills the header of tab from storeInfo: the home header with its picture, or the introduction. */
	static void bindHeader(HomeStoreActivity activity, String tab) {
		ParamMap<String, Object> info = activity.storeInfo;
		// Only the exact "contactseller" tab fills the store* views; any other tab, null included,
		// fills the header* views.
		if ("contactseller".equals(tab)) {
			activity.bindStoreHeader(activity.storeLogo, activity.storeNameText, activity.storeFans,
					activity.storeAllBabyText, activity.storeNewText, activity.storeDiscountText,
					activity.storeBroadcastText, activity.storeCollectButton, info);
			show(activity.storeIntro, info, "info");
			show(activity.storeAddress, info, "address");
			show(activity.storePhone, info, "phone");
			show(activity.storeShopkeeper, info, "app_name");
		} else {
			activity.bindStoreHeader(activity.headerLogo, activity.headerName, activity.headerFans,
					activity.allBabyText, activity.newText, activity.discountText, activity.broadcastText,
					activity.collectButton, info);
			if (info.get("brand") != null && !info.get("brand").equals("")) {
				ViewAnimator.loadImage(info.get("brand").toString(), activity.headerImage, ScaleType.CENTER_CROP);
			}
		}
	}

	private static void show(TextView view, ParamMap<String, Object> info, String key) {
		// A missing value or an empty string leaves the view's earlier text in place; any other
		// value is shown through toString.
		if (info.get(key) != null && !info.get(key).equals("")) {
			view.setText(info.get(key).toString());
		}
	}
}
