/*
 * Loads the page named by the "addressUrl" extra in a WebView with JavaScript on, its own chrome
 * and view clients, and a progress bar. The back key steps through the WebView's history and
 * closes the screen only when there is none. onPause saves the URL in pausedUrl, wipes the view's
 * data and shows a blank page. onResume loads the saved URL again and clears the field. onDestroy
 * detaches the WebView from its parent before destroying it.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.mx.store14377.R;

/**
 * 加载传入地址的网页
 */
@SuppressLint("SetJavaScriptEnabled")
public class HtmlActivity extends Activity {

	private RelativeLayout rootLayout;
	private WebView webView;
	ProgressBar progressBar;
	private String pausedUrl; // the page onPause blanked, loaded again on resume


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.html_layout);

		rootLayout = (RelativeLayout) findViewById(R.id.html_layout);

		progressBar = (ProgressBar) findViewById(R.id.my_progress);
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebChromeClient(new HtmlChromeClient(this));
		webView.loadUrl(getIntent().getStringExtra("addressUrl"));
		webView.setWebViewClient(new HtmlWebViewClient(this));
	}

	// 防止内存泄漏
	@Override
	protected void onDestroy() {
		if (webView != null) {
			// The WebView is detached from its parent before destroy is called on it.
			rootLayout.removeView(webView);
			webView.destroy();
		}
		super.onDestroy();
	}

	// 监听虚拟键盘回退键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Returns true only when the WebView had a page to go back to; after finish the method
			// falls through and returns false.
			if (webView.canGoBack()) {
				webView.goBack(); // goBack()表示返回webView的上一页面
				return true;
			} else {
				finish();
			}
		}else{
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}

	// 清除缓存
	@Override
	protected void onPause() {
		// After any pause the view has no history, form data or cache, and it shows a blank page
		// until onResume loads the page it showed again.
		if (webView != null) {
			// getUrl can be null when nothing has loaded yet, and then onResume reloads nothing.
			pausedUrl = webView.getUrl();
			webView.clearHistory();
			webView.clearFormData();
			webView.clearCache(true);
			webView.loadUrl("about:blank");
		}
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (pausedUrl != null) {
			webView.loadUrl(pausedUrl);
			// Clearing the field means a resume without a pause before it does not reload the
			// page.
			pausedUrl = null;
		}
	}


}
