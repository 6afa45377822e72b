/*
 * Drives the search results screen in its goods mode (from 1) and its shop mode (from 2), checking
 * the rows shown, the cached results, the empty view and the screen each row opens. Every test
 * goes through search, which passes the keyword as the wd extra and returns only once the screen
 * reports it is no longer searching. The assertions therefore always see adapters filled from the
 * search response.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.mx.store14377.R;

import org.junit.Test;
import org.robolectric.Robolectric;

import appdata.AppIdentity;
import appdata.UserSession;

public class GoodsSearchTest extends MallTestBase {

	/**
	 * setup() runs the activity through resume, and the wait then holds until isSearching is
	 * false, so callers never read goodsLoader or listLoader while a search is still in flight.
	 */
	private static CommonGoodsListActivity search(int from, String keyword) {
		CommonGoodsListActivity activity = Robolectric.buildActivity(CommonGoodsListActivity.class,
				new Intent().putExtra("from", from).putExtra("wd", keyword)).setup().get();
		waitFor(() -> !activity.isSearching);
		return activity;
	}

	@Test
	public void goodsSearchListsTheGoodsAndOpensARow() {
		CommonGoodsListActivity activity = search(1, "shoes");
		assertEquals(5, activity.goodsLoader.getCount());
		assertEquals(5, UserSession.cachedList.size());
		// A null convertView makes the adapter inflate a fresh row, so the text and click listener
		// checked here come straight from getView.
		View row = activity.goodsLoader.getView(0, null, activity.goodsListView);
		assertEquals("Trail running shoes", ((TextView) row.findViewById(R.id.item_home_goods_name)).getText().toString());
		assertEquals("¥299", ((TextView) row.findViewById(R.id.item_home_goods_price)).getText().toString());
		assertEquals(View.GONE, activity.noGoodsButton.getVisibility());

		// Clicking a goods row records a started intent that carries the row's goods id as gid,
		// here 1001 for the first result.
		row.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals("1001", intent.getStringExtra("gid"));
	}

	@Test
	public void shopSearchListsTheShopsAndOpensARow() {
		CommonGoodsListActivity activity = search(2, "Sports");
		assertEquals(2, activity.listLoader.getCount());
		View row = activity.listLoader.getView(1, null, activity.goodsListView);
		assertEquals("Peak Sports", ((TextView) row.findViewById(R.id.shop_name)).getText().toString());

		row.performClick();
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(HomeStoreActivity.class.getName(), intent.getComponent().getClassName());
		// Shop rows hand the chosen shop over through the static AppIdentity.storeId rather than
		// an intent extra, so the test reads that field.
		assertEquals("102", AppIdentity.storeId);
	}

	@Test
	public void searchWithNoMatchShowsTheNoGoodsView() {
		// A keyword with no match leaves the cached list empty and swaps the loading layout for
		// the no-goods button and text.
		CommonGoodsListActivity activity = search(1, "no such thing");
		assertEquals(0, UserSession.cachedList.size());
		assertEquals(View.VISIBLE, activity.noGoodsButton.getVisibility());
		assertEquals(View.VISIBLE, activity.noGoodsText.getVisibility());
		assertEquals(View.GONE, activity.loadingLayout.getVisibility());
	}
}
