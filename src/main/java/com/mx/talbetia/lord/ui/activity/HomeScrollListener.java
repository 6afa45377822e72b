/*
 * Scroll listener that reveals one list's footer text when scrolling stops at the last row of a
 * list that has an adapter.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.AbsListView;
import android.widget.TextView;

/**
 * Shows the home list's footer text once the list, loaded, is scrolled to its end: there is
 * nothing more to load. AllGoodsScrollListener does the same for the all-goods list.
 */
public class HomeScrollListener implements AbsListView.OnScrollListener {

	private final TextView footerText;

	public HomeScrollListener(HomeStoreActivity activity) {
		this(activity.homeNoGoods);
	}

	/**
	 * Takes the footer view directly, so any list's footer can be given.
	 */
	HomeScrollListener(TextView footerText) {
		this.footerText = footerText;
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The check runs only when scrolling stops, an adapter is set and the last row is visible;
		// with 20 rows, that means last visible position 19. The text is never hidden here.
		if (scrollState == SCROLL_STATE_IDLE && view.getAdapter() != null
				&& view.getLastVisiblePosition() == view.getCount() - 1) {
			footerText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}
}
