/*
 * Handler that resets the session and the My Center and cart views to signed out when any message
 * arrives. The message's contents are not read.
 */
package com.mx.talbetia.lord.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.TextView;

import java.util.HashMap;

import appdata.UserSession;

import com.mx.store14377.R;

/**
 * On log-out from the settings popup: clears the session (the user and the cart) and puts My
 * Center and the cart back to signed out.
 */
public class MyCenterMessageHandler extends Handler {

	private final HomeShopActivity activity;

	/**
	 * Made with Handler's default constructor, so it is bound to the looper of the thread that
	 * creates it.
	 */
	public MyCenterMessageHandler(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// userInfo and cartItems become null, while the cart maps become new empty maps, so code
		// that reads those maps after log-out finds them empty rather than null.
		UserSession.userInfo = null;
		UserSession.cartItems = null;
		UserSession.cartGoods = new HashMap<>();
		UserSession.cartShops = new HashMap<>();
		activity.cartSelectedIds.clear();
		activity.cartOrderInfo = null;
		// With cartOrderInfo gone and orderStatusRequested cleared, no order counts of the old
		// user remain.
		activity.orderStatusRequested = false;

		activity.myCenterSettingsButton.setText(R.string.the_login);
		activity.myCenterAccountText.setText(R.string.tourists);
		activity.myCenterHeadImage.setImageResource(R.drawable.head);
		for (TextView count : new TextView[] {activity.payStateCount, activity.deliveryStateCount, activity.receiveStateCount,
				activity.evaluationStateCount, activity.refundStateCount}) {
			count.setVisibility(View.GONE);
		}

		// The cart shows only its empty layout; its list and edit bar are hidden.
		activity.cartEditLayout.setVisibility(View.GONE);
		activity.cartListView.setVisibility(View.GONE);
		activity.cartEmptyLayout.setVisibility(View.VISIBLE);
	}
}
