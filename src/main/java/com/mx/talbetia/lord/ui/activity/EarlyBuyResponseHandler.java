/*
 * Runs when BUYEARLY answers: it clears the screen's loading flag, stores the list in the session
 * and fills the early-buy views from the first entry only. The countdown is given the time left
 * until end_time, measured against the device clock when the response arrives.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import java.util.ArrayList;

import appdata.UserSession;
import bean.ParamMap;
import task.TaskCallback;

import com.mx.store14377.R;
import com.mx.talbetia.lord.common.util.JsonRequestBuilder;
import com.mx.talbetia.lord.ui.view.CountdownHelper;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * Handles BUYEARLY: keeps the list in UserSession.earlyBuyList and shows its one goods in the early
 * buy block, with its picture, prices and the countdown to its end; none hides the block.
 */
public class EarlyBuyResponseHandler implements TaskCallback {

	private final HomeShopActivity activity;

	public EarlyBuyResponseHandler(HomeShopActivity activity, task.EarlyBuyTask task) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		activity.earlyBuyLoading = false;
		Object result = JsonRequestBuilder.result(response, new ListTypeToken(activity));
		// A failed response shows a toast and leaves the previous list and views unchanged.
		if (result == null) {
			Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		UserSession.earlyBuyList = (ArrayList<ParamMap<String, Object>>) result;
		if (UserSession.earlyBuyList.isEmpty()) {
			activity.earlyListeningLayout.setVisibility(View.GONE);
			return;
		}
		// Later entries stay in the session but are not shown.
		ParamMap<String, Object> goods = UserSession.earlyBuyList.get(0);
		String currency = activity.getString(R.string.currency_symbol);
		activity.earlyDescribeText.setText((String) goods.get("name"));
		activity.earlyOriginalPriceText.setText(currency + goods.get("price"));
		activity.earlyDiscountPriceText.setText(currency + goods.get("dprice"));
		ViewAnimator.loadImage((String) goods.get("picture"), activity.earlyLogo, ScaleType.CENTER_CROP);
		// end_time is read as milliseconds in text form; if it lies 1,000,000 ms past now, the
		// countdown starts at 1,000,000 ms. A non-numeric value throws NumberFormatException.
		new CountdownHelper(Long.parseLong((String) goods.get("end_time")) - System.currentTimeMillis(), activity.earlyDayText,
				activity.earlyHourText, activity.earlyMinuteText, activity.earlySecondText).start();
	}
}
