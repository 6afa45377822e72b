/*
 * Callback for a goods search in CommonGoodsListActivity. It caches the parsed rows in
 * UserSession.cachedList, clears the screen's search flags, lets showList bind the rows and then
 * sets the loading and no-goods views. ShopListCallback changes only showList.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.talbetia.lord.common.util.JsonRequestBuilder;

import appdata.UserSession;
import bean.ParamMap;
import loader.GoodsLoaderBase;
import task.ShopListTask;
import task.TaskCallback;

import java.util.ArrayList;

/**
 * Shows a goods search's result in the list, or the no-goods view when nothing was found or the
 * search failed. The result comes whole, so nothing more will come after it.
 */
public class GoodsSearchCallback implements TaskCallback {

	/**
	 * Package-private so that the subclass's showList can reach the screen.
	 */
	final CommonGoodsListActivity activity;

	public GoodsSearchCallback(CommonGoodsListActivity activity, ShopListTask task) {
		this.activity = activity;
	}

	@Override
	@SuppressWarnings("unchecked")
	public void onResponse(String response) {
		Object result = JsonRequestBuilder.result(response, null);
		// A failure becomes an empty list, so the cache, the flags and the no-goods views go the
		// same way as for an empty result.
		ArrayList<ParamMap<String, Object>> list = new ArrayList<ParamMap<String, Object>>();
		if (result != null) {
			list = (ArrayList<ParamMap<String, Object>>) result;
		}
		UserSession.cachedList = list;
		// Both flags are cleared before the views are set. After this, GoodsListScrollListener
		// shows no loading and, with hasMore false, shows the no-goods text at the end.
		activity.hasMore = false;
		activity.isSearching = false;
		showList(list);
		int noGoods = list.isEmpty() ? View.VISIBLE : View.GONE;
		activity.loadingLayout.setVisibility(View.GONE);
		activity.noGoodsText.setVisibility(noGoods);
		activity.noGoodsButton.setVisibility(noGoods);
	}

	/** Puts the rows into the list through the goods adapter, which also opens a tapped row. */
	void showList(ArrayList<ParamMap<String, Object>> list) {
		// A new adapter replaces the previous one on every response.
		activity.goodsLoader = new GoodsLoaderBase(activity, list);
		activity.goodsListView.setAdapter(activity.goodsLoader);
	}
}
