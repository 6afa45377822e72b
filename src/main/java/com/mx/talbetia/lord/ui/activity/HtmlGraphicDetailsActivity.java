/*
 * Builds a URL from ServerConfig.baseUrl, the "uid" extra and the "id" extra, and shows that page
 * in a WebView with JavaScript enabled. The title-bar return button and the hardware back key act
 * alike: each steps back through the WebView's history and closes the screen only when there is
 * nothing to go back to.
 */
package com.mx.talbetia.lord.ui.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.store14377.R;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

import server.ServerConfig;

/**
 * 商品图文详情页面
 * 
 */
@SuppressLint("SetJavaScriptEnabled")
public class HtmlGraphicDetailsActivity extends Activity implements View.OnClickListener {
	private RelativeLayout leftReturnBtn; // 返回按钮
	private TextView titleText, titleNameText;
	private WebView webView;
	
	private String shopId, goodsId;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.left_return_btn:
			ViewAnimator.animateClick(leftReturnBtn, 0.75f);
			// Same rule as the back key: history first, then close the screen.
			if(webView.canGoBack()) {
				webView.goBack();
			}
			else {
				finish();
			}
			
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.html_graphic_details);

		// Each field is set only when its extra is present and non-empty, and otherwise stays
		// null.
		if (getIntent().getStringExtra("uid") != null && !getIntent().getStringExtra("uid").equals("")) {
			shopId = getIntent().getStringExtra("uid");
		}
		if (getIntent().getStringExtra("id") != null && !getIntent().getStringExtra("id").equals("")) {
			goodsId = getIntent().getStringExtra("id");
		}
		
		leftReturnBtn = (RelativeLayout) findViewById(R.id.left_return_btn);
		leftReturnBtn.setVisibility(View.VISIBLE);
		titleText = (TextView) findViewById(R.id.the_title);
		// Hides the plain title and shows the title_name view with the graphic details text
		// instead.
		titleText.setVisibility(View.GONE);
		titleNameText = (TextView) findViewById(R.id.title_name);
		titleNameText.setVisibility(View.VISIBLE);
		titleNameText.setText(getResources().getString(R.string.graphic_details));
		
		leftReturnBtn.setOnClickListener(this);
		
		webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);

		// Example: uid "12" and id "34" give baseUrl + "12/id/34".
		String urlString = ServerConfig.baseUrl + shopId + "/id/" + goodsId;
		webView.loadUrl(urlString);
		webView.setWebViewClient(new GraphicWebViewClient(this));
		
	}
	
	// 回退键的逻辑
	// 监听虚拟键盘回退键
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// goBack()表示返回WebView的上一页面
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}
			else {
				finish();
			}
		} else {
			return super.onKeyDown(keyCode, event);
		}
		return false;
	}
}
