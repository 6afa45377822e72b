/*
 * Click listener that opens the phone's dialer with a fixed number.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * The pull-door ad's link button: opens the dialer with the ad's phone number.
 */
public class PhoneLinkClickListener implements View.OnClickListener {

	private final HomeShopActivity activity;
	private final String phone;

	public PhoneLinkClickListener(HomeShopActivity activity, String phone) {
		this.activity = activity;
		this.phone = phone;
	}

	@Override
	public void onClick(View v) {
		// ACTION_DIAL only fills in the dialer, and the user still places the call. "tel:" + phone
		// means a number of 12345 opens tel:12345.
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}
}
