/*
 * Reacts to every scroll callback: it hides the loading view and shows the end text whenever the
 * last row is in view.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;

/**
 * Shows the brand list's footer text once its end is in view (at once for an empty list): the
 * server sends every brand shop at once, so there is nothing more to load there.
 */
public class BrandListScrollListener implements AbsListView.OnScrollListener {

	private final HomeShopActivity activity;

	public BrandListScrollListener(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		activity.brandLoadingLayout.setVisibility(View.GONE);
		// For example, with 10 rows and rows 4 to 9 showing, 4 + 6 = 10 reaches the total; an
		// empty list gives 0 + 0 >= 0, so the text shows at once.
		activity.brandNoGoodsText.setVisibility(
				firstVisibleItem + visibleItemCount >= totalItemCount ? View.VISIBLE : View.GONE);
	}
}
