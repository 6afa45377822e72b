/*
 * Checks both web-page screens through Robolectric's WebView shadow, which records loaded URLs,
 * the clients set on the view and goBack calls. Each screen must first load the goods details
 * page, keep followed links in its own view, and step back through the view's history before
 * closing itself. The plain screen must also show load progress and blank the view while paused.
 */
package com.mx.talbetia.lord.ui.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.mx.store14377.R;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowWebView;

import server.ServerConfig;

public class HtmlPagesTest extends MallTestBase {

	@Test
	public void htmlPageLoadsWithProgressWalksBackAndComesBackAfterPause() {
		// MallTestBase points baseUrl at the stub's /details/uid/ path, so this names goods 1001
		// under uid 101.
		String page = ServerConfig.baseUrl + "101/id/1001";
		// setup() runs the activity through create, start, resume and visible, so the first
		// loadUrl has already happened when the assertions start.
		ActivityController<HtmlActivity> controller = Robolectric.buildActivity(HtmlActivity.class,
				new Intent().putExtra("addressUrl", page)).setup();
		HtmlActivity activity = controller.get();
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		ShadowWebView shadow = shadowOf(webView);
		assertEquals(page, shadow.getLastLoadedUrl());

		ProgressBar progress = (ProgressBar) activity.findViewById(R.id.my_progress);
		// The shadow loads nothing, so progress is fed to the chrome client by hand: at 40 the bar
		// must show 40, and at 100 it must hide.
		shadow.getWebChromeClient().onProgressChanged(webView, 40);
		assertEquals(40, progress.getProgress());
		assertEquals(View.VISIBLE, progress.getVisibility());
		shadow.getWebChromeClient().onProgressChanged(webView, 100);
		assertEquals(View.GONE, progress.getVisibility());

		// True means the screen handles the link itself, and the last loaded URL then shows that
		// it went into the same view.
		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, page + "#more"));
		assertEquals(page + "#more", shadow.getLastLoadedUrl());
		shadow.setCanGoBack(true);
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, null));
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(activity.isFinishing());
		// Pausing must blank the view, and resuming must reload the page that was showing, anchor
		// included, not the start URL.
		controller.pause();
		assertEquals("about:blank", shadow.getLastLoadedUrl());
		controller.resume();
		assertEquals(page + "#more", shadow.getLastLoadedUrl());

		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(activity.isFinishing());
		shadow.setCanGoBack(false);
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, null);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void graphicDetailsShowTheGoodsPageAndReturnWalksBack() {
		// The URL here is built from the uid and id extras, so it must match the one HtmlActivity
		// was given whole.
		HtmlGraphicDetailsActivity activity = Robolectric.buildActivity(HtmlGraphicDetailsActivity.class,
				new Intent().putExtra("uid", "101").putExtra("id", "1001")).setup().get();
		WebView webView = (WebView) activity.findViewById(R.id.webView);
		ShadowWebView shadow = shadowOf(webView);
		String page = ServerConfig.baseUrl + "101/id/1001";
		assertEquals(page, shadow.getLastLoadedUrl());

		assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, page + "#more"));
		assertEquals(page + "#more", shadow.getLastLoadedUrl());
		shadow.setCanGoBack(true);
		// The return button must act as the back key does on HtmlActivity: one goBack while
		// history remains, and finishing once it is gone.
		activity.findViewById(R.id.left_return_btn).performClick();
		assertEquals(1, shadow.getGoBackInvocations());
		assertFalse(activity.isFinishing());
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertFalse(activity.isFinishing());
		shadow.setCanGoBack(false);
		activity.findViewById(R.id.left_return_btn).performClick();
		assertTrue(activity.isFinishing());
	}
}
