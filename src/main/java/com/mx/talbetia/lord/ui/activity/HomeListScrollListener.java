/*
 * Scroll listener for the home shop's goods list. It shows the footer text when the list's end is
 * reached after loading.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

import appdata.UserSession;

/**
 * Shows the footer's no-more-goods text once the home list, with its goods loaded, is scrolled to
 * its end: GOODS sends every goods at once.
 */
public class HomeListScrollListener implements AbsListView.OnScrollListener {

	private final HomeShopActivity activity;

	public HomeListScrollListener(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The null check keeps the text hidden until GOODS has stored a list. The end counts as
		// reached when first + visible >= total, for example 12 + 8 >= 20. This listener never
		// hides the text.
		if (UserSession.goodsList != null && firstVisibleItem + visibleItemCount >= totalItemCount) {
			activity.noGoodsText.setVisibility(View.VISIBLE);
		}
	}
}
