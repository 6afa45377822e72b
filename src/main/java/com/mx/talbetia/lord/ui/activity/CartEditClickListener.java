package com.mx.talbetia.lord.ui.activity;

import android.view.View;

/** SKELETON: to be written. */
public class CartEditClickListener implements View.OnClickListener {

	public CartEditClickListener(HomeShopActivity activity) {
	}

	@Override
	public void onClick(View v) {
	}
}
