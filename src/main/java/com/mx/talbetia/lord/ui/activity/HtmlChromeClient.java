package com.mx.talbetia.lord.ui.activity;

import android.webkit.WebChromeClient;

/** SKELETON: to be written. */
public class HtmlChromeClient extends WebChromeClient {

	public HtmlChromeClient(HtmlActivity activity) {
	}
}
