package com.mx.talbetia.lord.ui.activity;

import android.widget.AbsListView;

/** SKELETON: to be written. */
public class AllGoodsScrollListener implements AbsListView.OnScrollListener {

	public AllGoodsScrollListener(HomeStoreActivity activity) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
