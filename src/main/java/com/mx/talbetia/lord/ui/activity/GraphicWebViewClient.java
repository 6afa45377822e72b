/*
 * Reuses HtmlWebViewClient unchanged; the constructor only passes the activity up.
 */
package com.mx.talbetia.lord.ui.activity;

import android.app.Activity;

/**
 * The graphic-details page's client: its links open inside the same WebView, as in HtmlActivity.
 */
public class GraphicWebViewClient extends HtmlWebViewClient {

	public GraphicWebViewClient(Activity activity) {
		super(activity);
	}
}
