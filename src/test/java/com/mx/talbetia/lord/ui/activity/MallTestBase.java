/*
 * Gives every screen test a live stub server and a blank shared state. Before each test it starts
 * the server once per JVM, points ServerConfig at it and resets the static session fields; after
 * each test it lets left-over requests land. The helpers then drive the screens: signIn fills the
 * session token, touch sends a finger gesture through the window, and waitFor spins the main
 * looper until a response has been handled.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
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

	/**
	 * Static, so every test class in the run shares one server on a port the system picks; nothing
	 * here stops it.
	 */
	private static MallServer server;

	@Before
	public void pointAtStubServer() throws Exception {
		if (server == null) {
			server = MallServer.start(0);
		}
		// Set again before every test because a test may point requestUrl elsewhere, as
		// SharedLayerTest does with a closed port.
		ServerConfig.requestUrl = server.address() + "/api";
		ServerConfig.baseUrl = server.address() + "/details/uid/";
		// These statics outlive a test, so without this one test's sign-in, lists or store would
		// reach the next.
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
		// The sleep gives background requests time to return, and idle() then runs their callbacks
		// while this test's session is still in place.
		Thread.sleep(200);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Signs in as the stub server's user with this token. */
	protected static void signIn(String token) {
		UserSession.userInfo = new HashMap<String, String>();
		UserSession.userInfo.put("token", token);
	}

	/**
	 * Moves a finger through the screen's window as a person does: down at (view's middle, y px
	 * below its top), then by (dx, dy) in moves of 20 px, then up. With no distance it is a tap.
	 */
	protected static void touch(Activity a, View view, int y, int dx, int dy) {
		// The pagers' page turns end in drawing, which Robolectric leaves out: a second on, draw.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		View decor = a.getWindow().getDecorView();
		Canvas canvas = new Canvas(Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888));
		for (int i = 0; i < 3; i++) {
			decor.draw(canvas);
		}
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x0 = at[0] + view.getWidth() / 2f, y0 = at[1] + y;
		// Example: dx -300 and dy 0 give 15 moves 20 px apart. A distance under 20 px gives no
		// move, so down is followed straight by up at the end point.
		int steps = Math.max(Math.abs(dx), Math.abs(dy)) / 20;
		long down = SystemClock.uptimeMillis();
		a.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x0, y0, 0));
		for (int i = 1; i <= steps; i++) {
			// dx * i / steps is integer division, so with dx -300 and 15 steps, move i lands at x0
			// - 20 i; each event comes 10 ms after the last.
			a.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * i, MotionEvent.ACTION_MOVE, x0 + dx * i / steps,
					y0 + dy * i / steps, 0));
		}
		a.dispatchTouchEvent(MotionEvent.obtain(down, down + 10 * steps + 10, MotionEvent.ACTION_UP, x0 + dx, y0 + dy, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds, as responses arrive; fails after 10 s. */
	protected static void waitFor(BooleanSupplier condition) {
		// Real time bounds the wait, because the responses arrive from other threads in real time.
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			// Idling first runs the callbacks of responses that have already arrived, so the
			// condition sees their effect.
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
				// An interrupt ends the test as a failure instead of being swallowed.
				throw new AssertionError(e);
			}
		}
	}
}
