/*
 * WebView client that keeps every link the page follows inside the same WebView.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Opens the links of a page inside the same WebView, so the back key can walk them. The activity
 * is not needed.
 */
public class HtmlWebViewClient extends WebViewClient {

	public HtmlWebViewClient(Activity activity) {
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// Returning true after loading the URL in this view keeps the system from handing the link
		// to another app.
		view.loadUrl(url);
		return true;
	}
}
