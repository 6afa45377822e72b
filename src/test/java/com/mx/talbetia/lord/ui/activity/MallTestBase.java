package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.util.HashMap;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import appdata.AppIdentity;
import appdata.UserSession;
import cache.StoreSession;
import mallstub.MallServer;
import server.ServerConfig;

/**
 * Starts the stub server once, points the app at it and clears what the screens share between
 * tests.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class MallTestBase {

	private static MallServer server;

	@Before
	public void pointAtStubServer() throws Exception {
		if (server == null) {
			server = MallServer.start(0);
		}
		ServerConfig.requestUrl = server.address() + "/api";
		ServerConfig.baseUrl = server.address() + "/details/uid/";
		AppIdentity.storeId = "";
		UserSession.userInfo = null;
		UserSession.contactInfo = null;
		UserSession.goodsList = UserSession.brandList = UserSession.earlyBuyList = null;
		UserSession.newGoodsList = UserSession.allGoodsList = UserSession.cachedList = UserSession.cartItems = null;
		UserSession.cachedGoodsInfo = UserSession.cachedShopInfo = null;
		StoreSession.setBannerJson("");
		StoreSession.setHomeShopJson("");
		StoreSession.setEventInfo("");
	}

	/** Lets the requests that a test left out come back before the next test resets the session. */
	@After
	public void drainRequests() throws InterruptedException {
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs in as the stub server's user with this token. */
	protected static void signIn(String token) {
		UserSession.userInfo = new HashMap<String, String>();
		UserSession.userInfo.put("token", token);
	}

	/** Runs the main looper until the condition holds, as responses arrive; fails after 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				fail("timed out waiting for the screen");
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
	}
}
