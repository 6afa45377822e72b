/*
 * Keeps the list and position from construction and, on a tap, passes them to
 * PageNavigator.navigateList with the "store_category" tag; the view and context arguments are not
 * kept.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

import bean.ParamMap;
import com.mx.talbetia.lord.ui.view.PageNavigator;

/**
 * Opens ProductListActivity for the shop's category at list entry position, with its id and name.
 */
public class CategoryClickListener implements View.OnClickListener {

	private final HomeStoreActivity activity;
	private final ArrayList<ParamMap<String, Object>> list;
	private final int position;

	public CategoryClickListener(HomeStoreActivity activity, ArrayList<ParamMap<String, Object>> list, int position,
			View view, Context context) {
		this.activity = activity;
		this.list = list;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// The list is read at tap time, so it must still hold this position then.
		PageNavigator.navigateList(position, activity, ProductListActivity.class, "store_category", list);
	}
}
