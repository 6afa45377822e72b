/*
 * Covers the main screen's shopping cart and My Center tabs, both signed out and signed in through
 * signIn with different tokens. start saves a phone account preference, signs in when given a
 * token, and builds a HomeShopActivity whose controller is kept so every screen started in a test
 * is destroyed afterwards. tab clicks a tab and waits on UserSession.currentPage, and myCenter
 * also waits for the order counts to arrive. The cart contents come from real ADDCAR requests sent
 * before the screen opens. The picture test round-trips a head image through the preferences.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.mx.store14377.R;
import com.mx.talbetia.lord.common.util.PreferenceHelper;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import appdata.UserSession;
import cart.AddToCartTask;

public class HomeShopCartCenterTest extends MallTestBase {

	/**
	 * Some tests open more than one screen, so every controller is collected here and destroy
	 * walks the whole list after each test.
	 */
	private final List<ActivityController<HomeShopActivity>> controllers = new ArrayList<>();

	@After
	public void destroy() {
		controllers.forEach(ActivityController::destroy);
	}

	private HomeShopActivity start(String token) {
		// The account is committed before the activity starts because the cart's goods count is
		// saved under this account as the preference key, as the getInt check in the cart test
		// shows.
		PreferenceHelper.getInstance().getPreferences().edit().putString("phone_account", "13800000012").commit();
		if (token != null) {
			signIn(token);
		}
		controllers.add(Robolectric.buildActivity(HomeShopActivity.class).setup());
		return controllers.get(controllers.size() - 1).get();
	}

	private static void tab(HomeShopActivity a, int id, String page) {
		a.findViewById(id).performClick();
		// The wait is needed because the page switch is seen through the static currentPage, and
		// assertions on the page's views only hold once it has changed.
		waitFor(() -> page.equals(UserSession.currentPage));
	}

	private static String text(View page, int id) {
		return ((TextView) page.findViewById(id)).getText().toString();
	}

	/** My Center with the demo user's ORDERSTATUS counts loaded. */
	private HomeShopActivity myCenter(String token) {
		HomeShopActivity a = start(token);
		tab(a, R.id.myCenter_title, "myCenter");
		// cartOrderInfo becomes non-null once the order count request returns, so callers of
		// myCenter can read the state counts right away.
		waitFor(() -> a.cartOrderInfo != null);
		return a;
	}

	@Test
	public void signedOutCartIsEmptyAndGoShoppingReturnsHome() {
		HomeShopActivity a = start(null);
		tab(a, R.id.shopping_cart_title, "shoppingcart");
		assertEquals(View.VISIBLE, a.cartEmptyLayout.getVisibility());
		assertEquals(View.GONE, a.cartListView.getVisibility());
		// The go-shopping button on the empty cart returns to the home tab, which shows as
		// currentPage becoming homePage.
		a.cartEmptyLayout.findViewById(R.id.mall_shopcar_go_shopping).performClick();
		waitFor(() -> "homePage".equals(UserSession.currentPage));
	}

	@Test
	public void signedInCartListsGoodsByShopAndSavesItsCountForTheTabIcon() {
		signIn("cart12");
		// Each ADDCAR request is finished before the next starts, with added flipped by the task's
		// callback, so all three goods are in the cart before the screen loads it.
		for (String gid : new String[] {"1001", "1015", "1003"}) {
			boolean[] added = new boolean[1];
			String request = "{\"request\":\"ADDCAR\",\"param\":{\"mid\":\"14377\",\"gid\":\"" + gid + "\",\"token\":\"cart12\"}}";
			new AddToCartTask("", RuntimeEnvironment.getApplication(), null, request).execute(json -> added[0] = true);
			waitFor(() -> added[0]);
		}
		HomeShopActivity a = start("cart12");
		waitFor(() -> a.cartAdapter != null);
		assertEquals(View.VISIBLE, a.cartListView.getVisibility());
		assertEquals(View.GONE, a.cartEmptyLayout.getVisibility());
		// The adapter interleaves shop header rows and goods rows, each shop name before its
		// goods: two shops and three goods give five rows.
		String[] rows = {"Nova Sports", "Trail running shoes", "Sports T-shirt", "Digital World", "Bluetooth headphones"};
		assertEquals(rows.length, a.cartAdapter.getCount());
		for (int i = 0; i < rows.length; i++) {
			View row = a.cartAdapter.getView(i, null, a.cartListView);
			// Only a shop header row shows cart_shop_name, so its visibility decides which text
			// view holds the row's expected name.
			assertEquals(rows[i], text(row, row.findViewById(R.id.cart_shop_name).getVisibility() == View.VISIBLE ? R.id.cart_shop_name : R.id.cart_goods_name));
		}
		assertEquals("¥299", text(a.cartAdapter.getView(1, null, a.cartListView), R.id.cart_goods_price));
		assertEquals(2, UserSession.cartShops.size());

		// After the load the cart's goods count, 3 here, is stored under the account key; after
		// moving to another tab, the cart tab draws shopping_cart_log3 as its top drawable.
		assertEquals(3, PreferenceHelper.getInstance().getPreferences().getInt("13800000012", 0));
		tab(a, R.id.brand_title, "brand");
		TextView cartTab = (TextView) a.findViewById(R.id.shopping_cart_title);
		assertEquals(R.drawable.shopping_cart_log3, shadowOf(cartTab.getCompoundDrawables()[1]).getCreatedFromResId());
	}

	@Test
	public void editShowsCheckBoxesThatToggleSelectedIds() {
		HomeShopActivity a = start("demo");
		waitFor(() -> a.cartAdapter != null);
		// The edit toggle flips the label between Edit and Done and shows the check boxes on goods
		// rows; in the demo cart, row 1 holds goods 1001.
		a.cartEditLayout.performClick();
		assertEquals("Done", a.cartEditText.getText().toString());
		CheckBox check = (CheckBox) a.cartAdapter.getView(1, null, a.cartListView).findViewById(R.id.cart_goods_check);
		assertEquals(View.VISIBLE, check.getVisibility());
		// Checking adds the row's goods id to cartSelectedIds and unchecking removes it again,
		// leaving the list empty.
		check.performClick();
		assertEquals(List.of("1001"), a.cartSelectedIds);
		check.performClick();
		assertTrue(a.cartSelectedIds.isEmpty());
		a.cartEditLayout.performClick();
		assertEquals("Edit", a.cartEditText.getText().toString());
		assertEquals(View.GONE, a.cartAdapter.getView(1, null, a.cartListView).findViewById(R.id.cart_goods_check).getVisibility());
	}

	@Test
	public void myCenterSignedOutThenSignedInWithOrderCounts() {
		HomeShopActivity out = start(null);
		tab(out, R.id.myCenter_title, "myCenter");
		// Signed out, the header button reads Sign in and the account line reads Visitor.
		assertEquals("Sign in", text(out.myCenterPageView, R.id.mycenter_editor_btn));
		assertEquals("Visitor", text(out.myCenterPageView, R.id.mall_myaccount_num));

		HomeShopActivity a = myCenter("demo");
		assertEquals("Settings", a.myCenterSettingsButton.getText().toString());
		assertEquals("13800000012", a.myCenterAccountText.getText().toString());
		// The five counts are joined in the order pay, delivery, receive, evaluation, refund, so
		// 21111 means two orders await payment and one sits in each other state.
		String counts = "";
		for (TextView count : new TextView[] {a.payStateCount, a.deliveryStateCount, a.receiveStateCount, a.evaluationStateCount, a.refundStateCount}) {
			counts += count.getText();
		}
		assertEquals("21111", counts);
	}

	@Test
	public void stateOpensMyOrdersAndEntryOpensItsScreen() {
		HomeShopActivity a = myCenter("demo");
		a.myCenterPageView.findViewById(R.id.mycenter_state_nopay).performClick();
		Intent orders = shadowOf(a).getNextStartedActivity();
		assertEquals(MyOrderActivity.class.getName(), orders.getComponent().getClassName());
		// The unpaid state opens MyOrderActivity with status 1.
		assertEquals("1", orders.getStringExtra("status"));
		a.myCenterPageView.findViewById(R.id.mall_myabout_our).performClick();
		assertEquals(AboutOurActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void stateWithNoOrdersShowsTheReminder() {
		HomeShopActivity a = myCenter("nobody");
		// The test first waits for the cart to show as empty for this orderless user; tapping a
		// state then toasts a reminder and starts no screen.
		waitFor(() -> a.cartEmptyLayout.getVisibility() == View.VISIBLE);
		a.myCenterPageView.findViewById(R.id.mycenter_state_nopay).performClick();
		assertEquals("No orders in this state", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(a).getNextStartedActivity());
	}

	@Test
	public void logOutPutsMyCenterAndCartBackToSignedOut() {
		HomeShopActivity a = myCenter("demo");
		waitFor(() -> a.cartAdapter != null);
		a.myCenterSettingsButton.performClick();
		// Log out sits in the popup opened by the settings button; it clears UserSession.userInfo,
		// after which both tabs are back in their signed-out state and the popup is dismissed.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.settings_log_out).performClick();
		waitFor(() -> UserSession.userInfo == null);
		assertEquals("Sign in", a.myCenterSettingsButton.getText().toString());
		assertEquals("Visitor", a.myCenterAccountText.getText().toString());
		assertEquals(View.VISIBLE, a.cartEmptyLayout.getVisibility());
		assertEquals(View.GONE, a.cartListView.getVisibility());
		assertFalse(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().isShowing());
	}

	@Test
	public void pictureTakenOrPickedBecomesTheHeadAndIsSaved() {
		HomeShopActivity a = myCenter("demo");
		SharedPreferences preferences = PreferenceHelper.getInstance().getPreferences();
		a.myCenterHeadImage.performClick();
		// The negative dialog button starts the camera and the positive one starts the gallery
		// pick, and each result is fed back through receiveResult.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		IntentForResult camera = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera result carries a 4 by 4 bitmap in its data extra; handling it stores an
		// encoded head picture under HeadPortrait.
		shadowOf(a).receiveResult(camera.intent, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)));
		String taken = preferences.getString("HeadPortrait", "");
		assertFalse(taken.isEmpty());

		a.myCenterHeadImage.performClick();
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> shadowOf(a).peekNextStartedActivityForResult() != null);
		IntentForResult photo = shadowOf(a).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_PICK, photo.intent.getAction());
		Uri picked = Uri.parse("content://media/external/images/media/7");
		// The picked URI is served the bytes decoded from the stored picture, and the preference
		// is removed first, so a non-empty value afterwards can only come from handling the picked
		// image.
		shadowOf(a.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(android.util.Base64.decode(taken, 0)));
		preferences.edit().remove("HeadPortrait").commit();
		shadowOf(a).receiveResult(photo.intent, Activity.RESULT_OK, new Intent().setData(picked));
		assertFalse(preferences.getString("HeadPortrait", "").isEmpty());
	}
}
