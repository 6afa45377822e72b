package com.mx.talbetia.lord.ui.activity;

import android.webkit.WebViewClient;

/** SKELETON: to be written. */
public class HtmlWebViewClient extends WebViewClient {

	public HtmlWebViewClient(HtmlActivity activity) {
	}
}
