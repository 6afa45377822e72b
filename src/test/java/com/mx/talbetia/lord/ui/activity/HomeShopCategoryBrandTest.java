/*
 * Exercises the category and brand tabs of the main screen. Before each test the shared image
 * loader is replaced by one that records the last URI given to each ImageView in shown, so picture
 * checks compare URIs without loading anything. category and brand click their tab and wait for
 * the adapter that tab fills. opened asserts the class of the next started activity and returns
 * its intent for checks on its extras.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.mx.store14377.R;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import adapter.BrandShopAdapter;
import appdata.AppIdentity;
import appdata.UserSession;
import cache.StoreSession;

/** The main screen's category and brand tabs. */
public class HomeShopCategoryBrandTest extends MallTestBase {

	/** The picture each view was last given. */
	private final Map<View, String> shown = new HashMap<>();
	/**
	 * Set by start, which every test calls directly or through category, so destroy always has a
	 * controller to tear down.
	 */
	private ActivityController<HomeShopActivity> controller;

	@Before
	public void recordPictures() {
		MyApplication.getInstance().imageLoader = new ImageLoader() {
			@Override
			public void displayImage(String uri, ImageView view, DisplayImageOptions o, ImageLoadingListener l) {
				// Only the latest URI per view is kept, so a reused ImageView reports the picture
				// it was given last.
				shown.put(view, uri);
			}
		};
	}

	@After
	public void destroy() {
		controller.destroy();
	}

	private HomeShopActivity start() {
		controller = Robolectric.buildActivity(HomeShopActivity.class).setup();
		return controller.get();
	}

	private HomeShopActivity category() {
		HomeShopActivity a = start();
		a.findViewById(R.id.category_title).performClick();
		waitFor(() -> a.categoryDetailAdapter != null);
		return a;
	}

	private HomeShopActivity brand(HomeShopActivity a) {
		a.findViewById(R.id.brand_title).performClick();
		waitFor(() -> a.brandAdapter != null);
		return a;
	}

	private static String field(Object row, String name) {
		// Adapter items are maps, and String.valueOf turns a missing key into the text null
		// instead of throwing.
		return String.valueOf(((Map<?, ?>) row).get(name));
	}

	private static Intent opened(HomeShopActivity a, Class<?> screen) {
		Intent intent = shadowOf(a).getNextStartedActivity();
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		return intent;
	}

	@Test
	public void categoryTabListsCategoriesAndTheFirstOnesSubcategories() {
		HomeShopActivity a = category();
		assertEquals(6, a.categoryAdapter.getCount());
		// Category 0 is selected without a tap, and its three subcategories and billboard picture
		// c1 are already loaded.
		assertTrue(a.categoryAdapter.getView(0, null, a.categoryListView).isSelected());
		assertEquals(3, a.categoryDetailAdapter.getCount());
		assertEquals("Sneakers", field(a.categoryDetailAdapter.getItem(0), "name"));
		assertTrue(shown.get(a.billboardImage).endsWith("/pics/c1.png"));
	}

	@Test
	public void tappingACategoryLoadsItsSubcategoriesAndBillboard() {
		HomeShopActivity a = category();
		// Item position 1 selects the second category; the wait checks the first subcategory name
		// because typeTwoList is refilled from the new response rather than replaced.
		a.categoryListView.performItemClick(null, 1, 1);
		waitFor(() -> a.typeTwoList.size() > 0 && field(a.typeTwoList.get(0), "name").equals("Tops"));
		assertTrue(a.categoryAdapter.getView(1, null, a.categoryListView).isSelected());
		assertFalse(a.categoryAdapter.getView(0, null, a.categoryListView).isSelected());
		assertEquals("Tops", field(a.categoryDetailAdapter.getItem(0), "name"));
		assertTrue(shown.get(a.billboardImage).endsWith("/pics/c2.png"));
	}

	@Test
	public void aSubcategoryOpensItsProductList() {
		HomeShopActivity a = category();
		a.categoryDetailAdapter.getView(1, null, a.categoryDetailListView).performClick();
		Intent intent = opened(a, ProductListActivity.class);
		// Subcategory row 1 opens the product list with its id and name passed as extras.
		assertEquals("12", intent.getStringExtra("id"));
		assertEquals("Leather", intent.getStringExtra("name"));
	}

	@Test
	public void theSearchBarOpensSearch() {
		HomeShopActivity a = category();
		a.findViewById(R.id.mall_category_search_lay).performClick();
		assertEquals("A", opened(a, SearchActivity.class).getStringExtra("from"));
	}

	@Test
	public void theHeaderPictureOpensTheMallsOwnShop() {
		HomeShopActivity a = start();
		// The wait lets the home shop JSON arrive first, so the brand list's header row can show
		// the mall's own shop picture and open shop 100.
		waitFor(() -> !StoreSession.getHomeShopJson().isEmpty());
		brand(a);
		View head = a.brandListView.getAdapter().getView(0, null, a.brandListView);
		ImageView picture = (ImageView) head.findViewById(R.id.mall_brand_recommended_imag);
		assertTrue(shown.get(picture).endsWith("/pics/s100.png"));
		picture.performClick();
		opened(a, HomeStoreActivity.class);
		assertEquals("100", AppIdentity.storeId);
	}

	@Test
	public void sixRecommendedBrandsAndTheListOpenTheirShops() {
		HomeShopActivity a = brand(start());
		assertEquals(8, a.brandAdapter.getCount());
		// The six recommended slots follow brandList order, so slot 6 shows element 5's name and
		// slot 3 opens element 2's uid.
		assertEquals(field(UserSession.brandList.get(5), "app_name"), a.recommendedBrandName6.getText().toString());
		a.findViewById(R.id.brand_recommended_lay3).performClick();
		opened(a, HomeStoreActivity.class);
		assertEquals(field(UserSession.brandList.get(2), "uid"), AppIdentity.storeId);
		a.brandAdapter.getView(7, null, a.brandListView).performClick();
		opened(a, HomeStoreActivity.class);
		assertEquals(field(UserSession.brandList.get(7), "uid"), AppIdentity.storeId);
	}

	@Test
	public void pullingDownReloadsTheBrandList() {
		HomeShopActivity a = brand(start());
		BrandShopAdapter first = a.brandAdapter;
		// A drag on the brand list is expected to reload it, seen as a new adapter instance that
		// again holds eight shops.
		touch(a, a.brandListView, 20, 0, 120);
		waitFor(() -> a.brandAdapter != first);
		assertEquals(8, a.brandAdapter.getCount());
	}

	@Test
	public void theListsEndShowsTheFooter() {
		HomeShopActivity a = brand(start());
		waitFor(() -> a.brandNoGoodsText.getVisibility() == View.GONE);
		// Selecting the last row reaches the end of the list, which is expected to swap the
		// loading layout for the no-goods text.
		a.brandListView.setSelection(a.brandListView.getCount() - 1);
		waitFor(() -> a.brandNoGoodsText.getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, a.brandLoadingLayout.getVisibility());
	}
}
