/*
 * Tests the main screen's home tab: tab highlighting, the pull-door advert, banners, the quick
 * menu, brand street, the early-buy countdown, the goods list and the back key. Tests open the
 * screen with start and wait on the UserSession statics or adapters that the asynchronous loads
 * set. They then click views and read the next started intent through click and screen. The last
 * test points ServerConfig.requestUrl at a local server that answers every request with an error
 * code, to check the failure views.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mx.store14377.R;
import com.mx.talbetia.lord.common.util.PreferenceHelper;
import com.mx.talbetia.sdk.qrcode.activity.BarCodeTestActivity;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import adapter.HomeGoodsAdapter;
import appdata.AppIdentity;
import appdata.UserSession;
import server.ServerConfig;

/** The main screen's start, its pull-door ad and its home tab. */
public class HomeShopHomeTest extends MallTestBase {

	private ActivityController<HomeShopActivity> controller;

	private HomeShopActivity start() {
		controller = Robolectric.buildActivity(HomeShopActivity.class).setup();
		return controller.get();
	}

	@After
	public void destroy() {
		// The null check lets destroy run even when a test never got as far as starting a screen.
		if (controller != null) {
			controller.destroy();
		}
	}

	/** Clicks the view and returns the screen it opened. */
	private static Intent click(HomeShopActivity a, int id) {
		a.findViewById(id).performClick();
		return shadowOf(a).getNextStartedActivity();
	}

	private static String screen(Intent intent) {
		return intent.getComponent().getClassName();
	}

	@Test
	public void startsOnHomeAndTabsKeepTheirHighlight() {
		HomeShopActivity a = start();
		TextView home = a.findViewById(R.id.home_page_title), cart = a.findViewById(R.id.shopping_cart_title);
		TextView brand = a.findViewById(R.id.brand_title);
		assertEquals("Home", home.getText().toString());
		// The selected tab's text uses the highlight color and the others use white; clicking the
		// cart moves the highlight from Home to the cart.
		assertEquals(-10037794, home.getCurrentTextColor());
		assertEquals(Color.WHITE, brand.getCurrentTextColor());
		assertEquals(R.drawable.brand_log, shadowOf(brand.getCompoundDrawables()[1]).getCreatedFromResId());
		cart.performClick();
		assertEquals(-10037794, cart.getCurrentTextColor());
		assertEquals(Color.WHITE, home.getCurrentTextColor());
	}

	@Test
	public void pullDoorShowsTheAdSavedFromMallServiceAndDialsItsLink() {
		HomeShopActivity a = start();
		assertEquals(View.GONE, a.findViewById(R.id.myImage).getVisibility());
		waitFor(() -> UserSession.contactInfo != null);
		// The first start fetches the advert and saves it as JSON under guang_gao; the screen is
		// then destroyed and rebuilt so the second start can show the saved advert.
		assertTrue(PreferenceHelper.getInstance().getPreferences().getString("guang_gao", "").contains("\"link\":\"4008001437\""));
		controller.destroy();

		a = start();
		assertEquals(View.VISIBLE, a.findViewById(R.id.myImage).getVisibility());
		assertNotNull(a.findViewById(R.id.myImage).getBackground());
		// The advert's hint button dials the saved link.
		Intent dial = click(a, R.id.btn_hint);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertTrue(dial.getData().toString().startsWith("tel:400800143"));
	}

	@Test
	public void bannersRotateWithTheirDotsAndOpenTheirEvent() {
		HomeShopActivity a = start();
		waitFor(() -> a.bannerAdapter != null && a.goodsAdapter != null);
		assertEquals(3, a.bannerAdapter.getCount());
		assertEquals(3, ((ViewGroup) a.findViewById(R.id.viewGroup)).getChildCount());
		// The banner pager advances by itself, so the test waits for page 1 before tapping, and
		// the tapped banner opens event 602.
		waitFor(() -> a.bannerPager.getCurrentItem() == 1);
		// A touch with zero move counts as a tap on the current banner.
		touch(a, a.bannerPager, 50, 0, 0);
		Intent event = shadowOf(a).getNextStartedActivity();
		assertEquals(MallEventActivity.class.getName(), screen(event));
		assertEquals("602", event.getStringExtra("id"));
		assertEquals("603", click(a, R.id.recommended_goods).getStringExtra("id"));
	}

	@Test
	public void swipingTheBannerTurnsItAndNotTheTabs() {
		HomeShopActivity a = start();
		// The banner sits in the goods list's header, which the list shows once its goods are in.
		waitFor(() -> a.bannerAdapter != null && a.goodsAdapter != null);
		// A drag of -150 across the banner turns it to page 1, while the outer tab pager stays on
		// page 0, so the banner keeps the gesture.
		touch(a, a.bannerPager, 50, -150, 0);
		assertEquals(1, a.bannerPager.getCurrentItem());
		assertEquals(0, ((ViewPager) a.findViewById(R.id.pager)).getCurrentItem());
	}

	@Test
	public void quickMenuOpensItsScreens() {
		HomeShopActivity a = start();
		waitFor(() -> UserSession.contactInfo != null);
		assertEquals(MallEventListActivity.class.getName(), screen(click(a, R.id.quick_event)));
		assertEquals("http://xw.qq.com", click(a, R.id.quick_food).getStringExtra("addressUrl"));
		assertEquals("http://m.iqiyi.com/dianying/", click(a, R.id.quick_movie).getStringExtra("addressUrl"));
		assertEquals(MessageBoxActivity.class.getName(), screen(click(a, R.id.quick_message_ima)));
		assertEquals(BarCodeTestActivity.class.getName(), screen(click(a, R.id.quick_qrcode_button)));
		// Orders and collection need a signed-in user: before signIn they open LoginActivity, and
		// after it they open their own screens.
		assertEquals(LoginActivity.class.getName(), screen(click(a, R.id.quick_order)));
		assertEquals(LoginActivity.class.getName(), screen(click(a, R.id.quick_collection)));
		// The search box and voice search open the same search screen, told apart by from A or B.
		assertEquals("A", click(a, R.id.home_shops_search_edit).getStringExtra("from"));
		assertEquals("B", click(a, R.id.home_shops_voice_search).getStringExtra("from"));
		a.findViewById(R.id.quick_kefu).performClick();
		// Customer service shows the contact details in an alert dialog instead of starting a
		// screen.
		String contact = shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
		assertTrue(contact.contains("Phone: 4008001437") && contact.contains("Address: 1 Harbour Road"));
		signIn("demo");
		assertEquals(MyOrderActivity.class.getName(), screen(click(a, R.id.quick_order)));
		assertEquals(MyCollectionActivity.class.getName(), screen(click(a, R.id.quick_collection)));
	}

	@Test
	public void brandStreetShowsItsShopsAndOpensThem() {
		HomeShopActivity a = start();
		waitFor(() -> a.brandStreetList != null);
		assertEquals("Peak Sports", a.brandStreetName2.getText().toString());
		assertEquals("Lily Fashion", a.brandStreetName3.getText().toString());
		// Brand street shops pass their uid through AppIdentity.storeId, so the title in slot 3
		// sets 103 and logo 7 sets 107.
		assertEquals(HomeStoreActivity.class.getName(), screen(click(a, R.id.brand_street_log_title3)));
		assertEquals("103", AppIdentity.storeId);
		click(a, R.id.brand_street_log7);
		assertEquals("107", AppIdentity.storeId);
	}

	@Test
	public void earlyBuyShowsOneGoodsWithPricesAndCountdown() {
		HomeShopActivity a = start();
		waitFor(() -> a.earlyDescribeText.length() > 0);
		assertEquals("Canvas shoes", a.earlyDescribeText.getText().toString());
		assertEquals("¥159", a.earlyOriginalPriceText.getText().toString());
		assertEquals("¥99", a.earlyDiscountPriceText.getText().toString());
		// Goods 1005 ends in 30 hours: 1 day and 5 hours, less the seconds gone since.
		assertEquals("1", a.earlyDayText.getText().toString());
		assertEquals("05", a.earlyHourText.getText().toString());
		assertEquals(StartSnapUpActivity.class.getName(), screen(click(a, R.id.start_early_listening_lay)));
	}

	@Test
	public void goodsListOpensDetailsAndRefreshes() {
		HomeShopActivity a = start();
		waitFor(() -> a.goodsAdapter != null);
		// 22 goods rows load at first; the first one opens goods 1001, a pull replaces the
		// adapter, and scrolling to the end shows the no-goods text.
		assertEquals(22, a.goodsAdapter.getCount());
		View row = a.goodsAdapter.getView(0, null, a.homeGoodsList);
		assertEquals("Trail running shoes", ((TextView) row.findViewById(R.id.item_home_goods_name)).getText().toString());
		assertEquals("¥299", ((TextView) row.findViewById(R.id.item_home_goods_price)).getText().toString());
		row.performClick();
		Intent details = shadowOf(a).getNextStartedActivity();
		assertEquals(GoodsDetailsActivity.class.getName(), screen(details));
		assertEquals("1001", details.getStringExtra("gid"));

		HomeGoodsAdapter first = a.goodsAdapter;
		touch(a, a.homeGoodsList, 150, 0, 120);
		waitFor(() -> a.goodsAdapter != first);
		a.homeGoodsList.setSelection(a.homeGoodsList.getCount() - 1);
		waitFor(() -> a.noGoodsText.getVisibility() == View.VISIBLE);
	}

	@Test
	public void firstBackPressOnlyAsksAgain() {
		HomeShopActivity a = start();
		// onKeyDown returns true to consume the first back press, which only toasts the exit
		// prompt while the activity keeps running.
		assertTrue(a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		assertTrue(ShadowToast.getTextOfLatestToast().endsWith("exit 《Store 14377》"));
		assertFalse(a.isFinishing());
	}

	@Test
	public void failingCodeShowsNoGoodsAndAToast() throws Exception {
		HttpServer refusing = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		// Every path gets HTTP 200 with code 1002 and an empty result, so the failure comes from
		// the response code rather than the connection.
		refusing.createContext("/", ex -> {
			byte[] body = "{\"code\":1002,\"result\":\"\"}".getBytes();
			ex.sendResponseHeaders(200, body.length);
			ex.getResponseBody().write(body);
			ex.close();
		});
		refusing.start();
		// Pointing the static request URL at the local port sends every request of the new screen
		// to this server.
		ServerConfig.requestUrl = "http://127.0.0.1:" + refusing.getAddress().getPort() + "/api";
		try {
			HomeShopActivity a = start();
			// Banners still get an adapter, while the goods and brand street lists stay null and
			// the no-goods text reads No more goods.
			waitFor(() -> a.noGoodsText.getVisibility() == View.VISIBLE && a.bannerAdapter != null);
			assertEquals("No more goods", a.noGoodsText.getText().toString());
			assertEquals(a.getString(R.string.load_failed), ShadowToast.getTextOfLatestToast());
			assertNull(a.goodsAdapter);
			assertNull(a.brandStreetList);
		} finally {
			refusing.stop(0);
		}
	}
}
