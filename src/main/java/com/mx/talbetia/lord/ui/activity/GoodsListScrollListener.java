/*
 * Scroll listener for the search-result list. Whenever the list reaches its end, it sets the
 * footer from the activity's isSearching and hasMore flags.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * At the end of the search results the footer shows loading while a search is out, and the
 * no-goods text once nothing more will come.
 */
public class GoodsListScrollListener implements AbsListView.OnScrollListener {

	private final CommonGoodsListActivity activity;

	public GoodsListScrollListener(CommonGoodsListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// The footer changes only when the last row is visible: first 10 with 5 visible of 20
		// returns early, while 15 with 5 visible of 20 updates it. Loading and no-goods are never
		// shown together.
		if (firstVisibleItem + visibleItemCount < totalItemCount) {
			return;
		}
		activity.loadingLayout.setVisibility(activity.isSearching ? View.VISIBLE : View.GONE);
		activity.noGoodsText.setVisibility(!activity.isSearching && !activity.hasMore ? View.VISIBLE : View.GONE);
	}
}
