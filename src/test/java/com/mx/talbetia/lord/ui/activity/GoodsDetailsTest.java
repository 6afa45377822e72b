/*
 * Robolectric tests of GoodsDetailsActivity against the server's goods fixtures. Each test opens
 * the screen for a gid, waits for its background request with waitFor, then checks the bound
 * views, the started intents or the latest toast. The ids cover a normal goods of shop 101 (1001),
 * a sold-out one (1002), an early-buy one (1005), an unpriced one (1009) and an unknown one
 * (9999). signIn comes before open wherever the behaviour depends on a session.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.mx.store14377.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import appdata.AppIdentity;
import appdata.UserSession;
import server.ServerConfig;

public class GoodsDetailsTest extends MallTestBase {

	private static GoodsDetailsActivity open(String gid) {
		GoodsDetailsActivity activity = Robolectric.buildActivity(GoodsDetailsActivity.class,
				new Intent().putExtra("gid", gid)).setup().get();
		// The request runs in the background, so the helper waits until goodsInfo is set.
		waitFor(() -> activity.goodsInfo != null);
		return activity;
	}

	private static String click(GoodsDetailsActivity activity, int id) {
		activity.findViewById(id).performClick();
		// Pops the next started intent; a click that starts nothing makes this null, and the next
		// line throws.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		// Explicit intents give their class name, and implicit ones, such as the share chooser,
		// give their action.
		return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
	}

	private static void clickForToast(GoodsDetailsActivity activity, int id, int text) {
		// Resetting first keeps an earlier toast with the same text from satisfying the wait.
		ShadowToast.reset();
		activity.findViewById(id).performClick();
		waitFor(() -> activity.getString(text).equals(ShadowToast.getTextOfLatestToast()));
	}

	@Test
	public void showsTheGoodsWithItsPicturesAndShop() {
		GoodsDetailsActivity a = open("1001");
		assertEquals("Trail running shoes", a.goodsNameText.getText().toString());
		assertEquals("¥299.00 ¥399.00", a.priceText.getText() + " " + a.originalPriceText.getText());
		assertEquals("Sold: 320 Stock: 40", a.salesText.getText() + " " + a.amountText.getText());
		assertEquals("Nova Sports", a.storeNameText.getText().toString());
		assertEquals(View.VISIBLE, a.warrantyLayout.getVisibility());
		assertEquals("Warranty: 6 months", a.warrantyDateText.getText().toString());
		assertEquals(View.GONE, a.soldLabel.getVisibility());
		assertEquals(View.GONE, a.countdownLayout.getVisibility());
		assertEquals(3, a.imagePager.getAdapter().getCount());
		assertEquals(3, ((ViewGroup) a.findViewById(R.id.viewGroup)).getChildCount());
		// Built as baseUrl, then the goods' uid 101, "/id/" and its id 1001.
		assertEquals(ServerConfig.baseUrl + "101/id/1001", a.shareUrl);
		assertEquals("02161000101", a.servicePhone);
		assertEquals("101", UserSession.cachedShopInfo.get("uid"));
		assertEquals(a.goodsInfo, UserSession.cachedGoodsInfo);
	}

	@Test
	public void buttonsOpenShareGraphicDetailsServiceAndShop() {
		GoodsDetailsActivity a = open("1001");
		assertEquals(Intent.ACTION_CHOOSER, click(a, R.id.right_share_btn));
		assertEquals(HtmlGraphicDetailsActivity.class.getName(), click(a, R.id.graphic_details));
		// The first picture page opens a screen that is given the goods' id.
		a.pagerAdapter.views.get(0).performClick();
		assertEquals("1001", shadowOf(a).getNextStartedActivity().getStringExtra("id"));
		a.findViewById(R.id.kefu).performClick();
		assertNotNull(ShadowAlertDialog.getLatestAlertDialog());
		assertEquals(HomeStoreActivity.class.getName(), click(a, R.id.store_name));
		assertEquals("101", AppIdentity.storeId);
		// Opening the shop also finishes the details screen.
		assertTrue(a.isFinishing());
	}

	@Test
	public void signedInFavouriteCartAndBuy() {
		signIn("t1");
		GoodsDetailsActivity a = open("1001");
		clickForToast(a, R.id.collection, R.string.favorite_done);
		clickForToast(a, R.id.addto_cart, R.string.cart_done);
		assertEquals(MyCheckOrderActivity.class.getName(), click(a, R.id.buy));
	}

	@Test
	public void draggingPastTheLastPictureOpensGraphicDetailsOnce() {
		GoodsDetailsActivity a = open("1001");
		// Jumps to the last of the three pages without animation before the drag.
		a.imagePager.setCurrentItem(2, false);
		touch(a, a.imagePager, 10, -200, 0);
		int opened = 0;
		// Drains every started intent, so a second opening would be counted.
		for (Intent i; (i = shadowOf(a).getNextStartedActivity()) != null;) {
			assertEquals(HtmlGraphicDetailsActivity.class.getName(), i.getComponent().getClassName());
			opened++;
		}
		assertEquals(1, opened);
	}

	@Test
	public void earlyBuyGoodsCountDown() {
		GoodsDetailsActivity a = open("1005");
		assertEquals(View.VISIBLE, a.countdownLayout.getVisibility());
		// The hour is zero-padded to two digits by the countdown.
		assertTrue(a.countdownHour.getText().toString().matches("\\d\\d"));
	}

	@Test
	public void soldOutGoodsAreLabelledAndRefused() {
		signIn("t1");
		GoodsDetailsActivity a = open("1002");
		assertEquals(View.VISIBLE, a.soldLabel.getVisibility());
		assertEquals(View.GONE, a.warrantyLayout.getVisibility());
		// The cart refuses the sold-out goods with the inventory toast.
		clickForToast(a, R.id.addto_cart, R.string.inventory_not_enough);
	}

	@Test
	public void unpricedGoodsAreRefused() {
		GoodsDetailsActivity a = open("1009");
		clickForToast(a, R.id.addto_cart, R.string.not_priced_nto_cart);
	}

	@Test
	public void signedOutFavouriteOpensSignIn() {
		GoodsDetailsActivity a = open("1001");
		// Signed out, the favourite button starts LoginActivity.
		assertEquals(LoginActivity.class.getName(), click(a, R.id.collection));
	}

	@Test
	public void unknownGoodsSayItFailed() {
		// Built directly, because open would wait for goodsInfo, which an unknown gid never sets.
		GoodsDetailsActivity a = Robolectric.buildActivity(GoodsDetailsActivity.class,
				new Intent().putExtra("gid", "9999")).setup().get();
		waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
		assertEquals("Couldn't load the goods", ShadowToast.getTextOfLatestToast());
		signIn("t1");
		a.findViewById(R.id.collection).performClick();
		// Even when signed in, the favourite button starts no screen if no goods loaded.
		assertNull(shadowOf(a).getNextStartedActivity());
	}
}
