/*
 * Callback for a HomeStoreActivity goods request. requestName NEWGOOD targets the home tab, and
 * any other name targets the all-goods tab. For that tab it stores the list in UserSession, binds
 * a new GoodsAdapter, sets the no-goods footer, clears the request flag and, on a forced refresh,
 * closes the pull-to-refresh header.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;

import com.mx.talbetia.lord.common.util.JsonRequestBuilder;

import java.util.ArrayList;

import adapter.GoodsAdapter;
import appdata.UserSession;
import bean.ParamMap;
import request.StoreRequestTask;
import task.TaskCallback;

/**
 * Takes a shop's goods list: NEWGOOD fills UserSession.newGoodsList and the home list, GLIST
 * UserSession.allGoodsList and the all-goods list. With no goods (or a failure) the list's footer
 * says so. A pull-to-refresh ends here.
 */
public class RequestCallback implements TaskCallback {

	private final HomeStoreActivity activity;
	private final String requestName;
	/**
	 * True only when a pull-to-refresh started the request, so only then is a header closed.
	 */
	private final boolean forceRefresh;

	public RequestCallback(HomeStoreActivity activity, String requestName, Context context, StoreRequestTask task,
			boolean forceRefresh) {
		this.activity = activity;
		this.requestName = requestName;
		this.forceRefresh = forceRefresh;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(String response) {
		// A failed parse gives null, which becomes an empty list, so failure and no goods look the
		// same.
		ArrayList<ParamMap<String, Object>> list = (ArrayList<ParamMap<String, Object>>) JsonRequestBuilder.result(response,
				new MapParser(activity));
		if (list == null) {
			list = new ArrayList<ParamMap<String, Object>>();
		}
		GoodsAdapter adapter = new GoodsAdapter(activity, list);
		// The same adapter and footer visibility serve either tab, e.g. 0 rows shows the footer
		// and 5 rows hides it.
		int noGoods = list.isEmpty() ? View.VISIBLE : View.GONE;
		// Any name other than NEWGOOD, not only GLIST, takes the all-goods branch.
		if (requestName.equals("NEWGOOD")) {
			activity.newGoodsRequested = false;
			UserSession.newGoodsList = list;
			activity.homeAdapter = adapter;
			activity.homeList.setAdapter(adapter);
			activity.homeNoGoods.setVisibility(noGoods);
			if (forceRefresh) {
				activity.homeRefresh.onHeaderRefreshComplete();
			}
		} else {
			activity.allGoodsRequested = false;
			UserSession.allGoodsList = list;
			activity.allGoodsAdapter = adapter;
			activity.allGoodsList.setAdapter(adapter);
			activity.allGoodsNoGoods.setVisibility(noGoods);
			if (forceRefresh) {
				activity.allGoodsRefresh.onHeaderRefreshComplete();
			}
		}
	}
}
