/*
 * Chrome client for HtmlActivity that drives its progress bar from the WebView's load progress.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Moves the page's progress bar with the load and hides it once the page is loaded.
 */
public class HtmlChromeClient extends WebChromeClient {

	private final HtmlActivity activity;

	public HtmlChromeClient(HtmlActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		activity.progressBar.setProgress(newProgress);
		// The bar is visible below 100 and gone at 100. Progress 45 shows it at 45, and a later
		// load that reports less than 100 shows it again.
		activity.progressBar.setVisibility(newProgress < 100 ? View.VISIBLE : View.GONE);
	}
}
