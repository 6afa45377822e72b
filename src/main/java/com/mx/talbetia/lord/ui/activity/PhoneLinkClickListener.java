package com.mx.talbetia.lord.ui.activity;

import android.view.View;

/** SKELETON: to be written. */
public class PhoneLinkClickListener implements View.OnClickListener {

	public PhoneLinkClickListener(HomeShopActivity activity, String phone) {
	}

	@Override
	public void onClick(View v) {
	}
}
