package com.mx.talbetia.lord.ui.activity;

import android.widget.AbsListView;

/** SKELETON: to be written. */
public class BrandListScrollListener implements AbsListView.OnScrollListener {

	public BrandListScrollListener(HomeShopActivity activity) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
