/*
 * Checks that the login and search screens refuse empty input with a toast and no other effect.
 * Filled input must either sign in and close, or open the results list for goods or shops.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.mx.store14377.R;
import com.mx.talbetia.lord.common.util.PreferenceHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import appdata.UserSession;

public class SearchLoginTest extends MallTestBase {

	@Test
	public void signInNeedsAnAccountThenKeepsItAndCloses() {
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.login_btn).performClick();
		assertEquals(login.getString(R.string.account_empty), ShadowToast.getTextOfLatestToast());
		// MallTestBase cleared userInfo, so null here means the empty account reached no sign-in.
		assertNull(UserSession.userInfo);
		assertFalse(login.isFinishing());

		((EditText) login.findViewById(R.id.login_account)).setText("alice");
		login.findViewById(R.id.login_btn).performClick();
		assertEquals("token-alice", UserSession.userInfo.get("token"));
		// The account must be kept under phone_account; the "" default makes a missing key fail.
		assertEquals("alice", PreferenceHelper.getInstance().getPreferences().getString("phone_account", ""));
		assertTrue(login.isFinishing());
	}

	@Test
	public void searchOpensTheResultsForGoodsOrShops() {
		SearchActivity search = Robolectric.buildActivity(SearchActivity.class).setup().get();
		search.findViewById(R.id.search_goods).performClick();
		assertEquals(search.getString(R.string.keyword_empty), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(search).getNextStartedActivity());

		((EditText) search.findViewById(R.id.search_keyword)).setText("shoes");
		search.findViewById(R.id.search_goods).performClick();
		// getNextStartedActivity takes started intents off in order, so this is the goods intent
		// and the next one is the shops intent.
		Intent goods = shadowOf(search).getNextStartedActivity();
		search.findViewById(R.id.search_shops).performClick();
		Intent shops = shadowOf(search).getNextStartedActivity();
		assertEquals(CommonGoodsListActivity.class.getName(), goods.getComponent().getClassName());
		// The default 0 makes a missing from extra fail: goods searches carry 1 and shop searches
		// carry 2.
		assertEquals(1, goods.getIntExtra("from", 0));
		assertEquals("shoes", goods.getStringExtra("wd"));
		assertEquals(2, shops.getIntExtra("from", 0));
	}
}
