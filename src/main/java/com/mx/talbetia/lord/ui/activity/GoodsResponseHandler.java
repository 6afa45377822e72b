/*
 * Callback for the home screen's GOODS request. It parses the list with ListTypeToken, stores it
 * in UserSession and binds a new HomeGoodsAdapter to the home list.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import java.util.ArrayList;

import adapter.HomeGoodsAdapter;
import appdata.UserSession;
import bean.ParamMap;
import task.TaskCallback;

import com.mx.talbetia.lord.common.util.JsonRequestBuilder;

/**
 * Handles GOODS, on start and on pull-to-refresh: keeps the goods in UserSession.goodsList and
 * shows them in the home list, or the footer's no-goods text when there are none or the request
 * failed; then ends the pull-to-refresh.
 */
public class GoodsResponseHandler implements TaskCallback {

	private final HomeShopActivity activity;

	public GoodsResponseHandler(HomeShopActivity activity, service.GoodsTask task) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// The loading flag is cleared and the refresh header is closed before parsing, so both
		// also end when the request fails.
		activity.goodsLoading = false;
		activity.homePullToRefresh.onHeaderRefreshComplete();
		Object result = JsonRequestBuilder.result(response, new ListTypeToken(activity));
		if (result == null) {
			// On failure, the previous list and adapter stay in place, and only the no-goods text
			// is shown.
			activity.noGoodsText.setVisibility(View.VISIBLE);
			return;
		}
		UserSession.goodsList = (ArrayList<ParamMap<String, Object>>) result;
		activity.goodsAdapter = new HomeGoodsAdapter(activity, UserSession.goodsList);
		activity.homeGoodsList.setAdapter(activity.goodsAdapter);
		// An empty list still gets an adapter; only the footer text says there are no goods.
		activity.noGoodsText.setVisibility(UserSession.goodsList.isEmpty() ? View.VISIBLE : View.GONE);
	}
}
