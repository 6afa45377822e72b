/*
 * Shop-search callback that keeps the whole response path of GoodsSearchCallback and changes only
 * how the rows are bound.
 */
package com.mx.talbetia.lord.ui.activity;

import bean.ParamMap;
import loader.ListLoaderBase;
import task.ShopListTask;

import java.util.ArrayList;

/**
 * Shows a shop search's result as a goods search's is shown, with shop rows.
 */
public class ShopListCallback extends GoodsSearchCallback {

	public ShopListCallback(CommonGoodsListActivity activity, ShopListTask task) {
		super(activity, task);
	}

	@Override
	void showList(ArrayList<ParamMap<String, Object>> list) {
		// The shop rows go through ListLoaderBase into the same list view the goods search uses,
		// replacing its adapter.
		activity.listLoader = new ListLoaderBase(activity, list);
		activity.goodsListView.setAdapter(activity.listLoader);
	}
}
