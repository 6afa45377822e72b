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
		HomeStoreActivity a = activity;
		ArrayList<ParamMap<String, Object>> list = (ArrayList<ParamMap<String, Object>>) JsonRequestBuilder.result(response, new MapParser(a));
		if (list == null) {
			list = new ArrayList<ParamMap<String, Object>>();
		}
		GoodsAdapter adapter = new GoodsAdapter(a, list);
		int noGoods = list.isEmpty() ? View.VISIBLE : View.GONE;
		if (requestName.equals("NEWGOOD")) {
			a.newGoodsRequested = false;
			UserSession.newGoodsList = list;
			a.homeAdapter = adapter;
			a.homeList.setAdapter(adapter);
			a.homeNoGoods.setVisibility(noGoods);
			if (forceRefresh) {
				a.homeRefresh.onHeaderRefreshComplete();
			}
		} else {
			a.allGoodsRequested = false;
			UserSession.allGoodsList = list;
			a.allGoodsAdapter = adapter;
			a.allGoodsList.setAdapter(adapter);
			a.allGoodsNoGoods.setVisibility(noGoods);
			if (forceRefresh) {
				a.allGoodsRefresh.onHeaderRefreshComplete();
			}
		}
	}
}
