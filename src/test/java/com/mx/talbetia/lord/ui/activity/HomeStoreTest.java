/*
 * Tests the shop screen HomeStoreActivity, which takes its shop from the static
 * AppIdentity.storeId and its name from a store_name extra. open sets the id and builds the
 * screen, keeping controller and a for the helpers. openLoaded opens shop 101 and waits until the
 * header, home goods, categories, week ranking and event have all arrived, since they load
 * separately. Views the activity does not expose are reached through near, which searches the
 * whole window from a known view.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import appdata.AppIdentity;
import appdata.UserSession;
import com.mx.store14377.R;

public class HomeStoreTest extends MallTestBase {

	/**
	 * Text color of the selected tab, compared as a raw int against getCurrentTextColor.
	 */
	private static final int HIGHLIGHT = -10037794;
	private ActivityController<HomeStoreActivity> controller;
	private HomeStoreActivity a;

	private HomeStoreActivity open(String uid) {
		// storeId must be set before the activity is built, since the screen loads whichever shop
		// it names; shop 999 leads to the failure toast.
		AppIdentity.storeId = uid;
		Intent intent = new Intent().putExtra("store_name", "Nova Sports");
		controller = Robolectric.buildActivity(HomeStoreActivity.class, intent).setup();
		return a = controller.get();
	}

	private HomeStoreActivity openLoaded() {
		open("101");
		waitFor(() -> a.headerName.getText().length() > 0 && a.homeAdapter != null && a.categoryList != null
				&& a.weekRankList != null && a.eventInfo != null);
		return a;
	}

	@After
	public void destroy() {
		controller.destroy();
	}

	/** A view that the screen keeps private, found from one of the same page. */
	private static View near(View anchor, int id) {
		// getRootView climbs to the window's top view, so any id on the same screen is found even
		// outside the anchor's own subtree.
		return anchor.getRootView().findViewById(id);
	}

	private Intent click(View view) {
		view.performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private void tab(int id) {
		a.findViewById(id).performClick();
	}

	private int color(int id) {
		return ((TextView) a.findViewById(id)).getCurrentTextColor();
	}

	@Test
	public void homePageShowsHeaderEventRecommendationsCategoriesAndNewGoods() {
		openLoaded();
		assertEquals("Nova Sports", a.headerName.getText().toString());
		assertEquals("128", a.headerFans.getText().toString());
		// allBabyText holds the shop's goods count, three for shop 101, matching the three rows on
		// the all goods tab.
		assertEquals("3", a.allBabyText.getText().toString());
		assertEquals(a.getString(R.string.focus_on), a.collectButton.getText().toString());
		assertEquals(View.VISIBLE, near(a.headerName, R.id.event_pic_title).getVisibility());
		assertEquals("Sports T-shirt", a.recommendContent1.getText().toString());
		assertEquals("¥89", a.recommendPrice1.getText().toString());
		assertEquals(View.VISIBLE, a.recommendLay3.getVisibility());
		assertEquals(2, a.categoryGallery.getChildCount());
		// The two new goods fill both the home list adapter and UserSession.newGoodsList.
		assertEquals(2, a.homeAdapter.getCount());
		assertEquals(2, UserSession.newGoodsList.size());
	}

	@Test
	public void allGoodsTabListsTheShopsGoods() {
		openLoaded();
		tab(R.id.store_title2);
		waitFor(() -> a.allGoodsAdapter != null);
		assertEquals(3, a.allGoodsAdapter.getCount());
		assertEquals(3, UserSession.allGoodsList.size());
		assertEquals(View.GONE, a.allGoodsNoGoods.getVisibility());
	}

	@Test
	public void introductionPageShowsHeaderAndIntro() {
		openLoaded();
		tab(R.id.store_title3);
		waitFor(() -> a.storeIntro.getText().length() > 0);
		assertEquals("Nova Sports", a.storeNameText.getText().toString());
		assertEquals("Running and team sports.", a.storeIntro.getText().toString());
		assertEquals("2F, 1 Harbour Road", a.storeAddress.getText().toString());
		assertEquals("02161000101", a.storePhone.getText().toString());
		assertEquals("Nova Sports", a.storeShopkeeper.getText().toString());
	}

	@Test
	public void tabsAndSwipesKeepTheHighlight() {
		open("101");
		assertEquals(HIGHLIGHT, color(R.id.store_title));
		tab(R.id.store_title3);
		// Tab 3 selects pager page 2 and turns the other tabs back to font_color; moving the pager
		// to page 1 moves the highlight to tab 2 as well.
		assertEquals(2, ((ViewPager) a.findViewById(R.id.store_pager)).getCurrentItem());
		assertEquals(HIGHLIGHT, color(R.id.store_title3));
		assertEquals(a.getResources().getColor(R.color.font_color), color(R.id.store_title));
		((ViewPager) a.findViewById(R.id.store_pager)).setCurrentItem(1);
		assertEquals(HIGHLIGHT, color(R.id.store_title2));
		assertNotEquals(HIGHLIGHT, color(R.id.store_title3));
	}

	@Test
	public void followAndUnfollowWhenSignedIn() {
		signIn("store-test");
		openLoaded();
		a.collectButton.performClick();
		// Follow and unfollow each wait on the button text, after which storeInfo's collect flag
		// reads Y or N.
		waitFor(() -> a.collectButton.getText().toString().equals(a.getString(R.string.already_collected)));
		assertEquals("Y", a.storeInfo.get("collect"));
		a.collectButton.performClick();
		waitFor(() -> a.collectButton.getText().toString().equals(a.getString(R.string.focus_on)));
		assertEquals("N", a.storeInfo.get("collect"));
	}

	@Test
	public void followWhenSignedOutOpensLogin() {
		openLoaded();
		// Signed out, following opens LoginActivity instead of sending a request.
		assertEquals(LoginActivity.class.getName(), click(a.collectButton).getComponent().getClassName());
	}

	@Test
	public void sectionsOpenTheirPages() {
		openLoaded();
		Intent intent = click(near(a.headerName, R.id.storehome_header_new_lay));
		assertEquals(ProductListActivity.class.getName(), intent.getComponent().getClassName());
		// The new and discount sections open the same product list, told apart by FROM_LAY; the
		// all goods section switches the pager to page 1 without starting a screen.
		assertEquals("store_new_product", intent.getStringExtra("FROM_LAY"));
		intent = click(near(a.headerName, R.id.storehome_header_discount_lay));
		assertEquals("store_discount_product", intent.getStringExtra("FROM_LAY"));
		intent = click(near(a.headerName, R.id.storehome_header_broadcast_lay));
		assertEquals(MessageBoxActivity.class.getName(), intent.getComponent().getClassName());
		near(a.headerName, R.id.storehome_header_allbaby_lay).performClick();
		assertEquals(1, ((ViewPager) a.findViewById(R.id.store_pager)).getCurrentItem());
		assertEquals(HIGHLIGHT, color(R.id.store_title2));
	}

	@Test
	public void phoneOpensTheDialerAndQrCodeTheBarCodeScreen() {
		openLoaded();
		tab(R.id.store_title3);
		waitFor(() -> a.storePhone.getText().length() > 0);
		Intent dial = click(near(a.storeIntro, R.id.store_service_telephone_log));
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:02161000101", dial.getDataString());
		Intent qr = click(near(a.storeIntro, R.id.store_qrcode_log));
		assertEquals(com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity.class.getName(),
				qr.getComponent().getClassName());
		assertEquals("101", qr.getStringExtra("uid"));
	}

	@Test
	public void eventRecommendationGoodsRowAndCategoryOpenTheirScreens() {
		openLoaded();
		Intent event = click(near(a.headerName, R.id.event_pic));
		assertEquals(MallEventActivity.class.getName(), event.getComponent().getClassName());
		assertEquals("501", event.getStringExtra("id"));
		// Recommendation slot 1 opens goods 1003, and home row 1 opens goods 1001.
		assertEquals("1003", click(a.recommendLay1).getStringExtra("gid"));
		Intent goods = click(a.homeAdapter.getView(1, null, a.homeList));
		assertEquals(GoodsDetailsActivity.class.getName(), goods.getComponent().getClassName());
		assertEquals("1001", goods.getStringExtra("gid"));
		Intent category = click(a.categoryGallery.getChildAt(0).findViewById(R.id.storehome_category_scroll_item_lay));
		assertEquals(ProductListActivity.class.getName(), category.getComponent().getClassName());
		assertEquals("71", category.getStringExtra("id"));
		assertEquals("Running", category.getStringExtra("name"));
	}

	@Test
	public void pullToRefreshReloadsTheLists() {
		openLoaded();
		// The static lists are cleared first, so each wait only ends once the pull's reload writes
		// them again.
		UserSession.newGoodsList = null;
		touch(a, a.homeList, 20, 0, 120);
		waitFor(() -> UserSession.newGoodsList != null);
		assertEquals(2, a.homeAdapter.getCount());
		tab(R.id.store_title2);
		waitFor(() -> a.allGoodsAdapter != null);
		UserSession.allGoodsList = null;
		touch(a, a.allGoodsList, 20, 0, 120);
		waitFor(() -> UserSession.allGoodsList != null);
		assertEquals(3, a.allGoodsAdapter.getCount());
	}

	@Test
	public void restartReloadsTheHeader() {
		openLoaded();
		// With the header name cleared, only a reload during restart can fill it again.
		a.headerName.setText("");
		controller.stop().restart();
		waitFor(() -> a.headerName.getText().length() > 0);
		assertEquals("Nova Sports", a.headerName.getText().toString());
	}

	@Test
	public void unknownShopShowsAToast() {
		open("999");
		// For the unknown shop the wait accepts any toast, and its text is then compared with
		// store_request_failed.
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals(a.getString(R.string.store_request_failed), ShadowToast.getTextOfLatestToast());
	}
}
