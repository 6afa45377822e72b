package com.mx.talbetia.lord.ui.activity;

import android.webkit.WebViewClient;

/** SKELETON: to be written. */
public class GraphicWebViewClient extends WebViewClient {

	public GraphicWebViewClient(HtmlGraphicDetailsActivity activity) {
	}
}
