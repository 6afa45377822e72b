/*
 * Callback for ORDERSTATUS. It stores the parsed map as cartOrderInfo and shows one badge per
 * order state through showCount. On failure it returns quietly, leaving the old counts and badges
 * as they were.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;
import android.widget.TextView;


import bean.ParamMap;

import com.mx.talbetia.lord.common.util.JsonRequestBuilder;

import task.TaskCallback;

/**
 * Handles ORDERSTATUS: keeps the counts in cartOrderInfo and shows them on My Center's five
 * states. A zero count is kept as "" (nothing in that state) and its badge is hidden.
 */
public class OrderStatusResponseHandler implements TaskCallback {

	private final HomeShopActivity activity;

	public OrderStatusResponseHandler(HomeShopActivity activity, task.OrderStatusTask task) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		Object result = JsonRequestBuilder.result(response, new HomeDataTypeToken(activity));
		if (result == null) {
			return;
		}
		activity.cartOrderInfo = (ParamMap<String, Object>) result;
		showCount("unpay", activity.payStateCount);
		showCount("wait", activity.deliveryStateCount);
		showCount("road", activity.receiveStateCount);
		showCount("evaluate", activity.evaluationStateCount);
		showCount("refund", activity.refundStateCount);
	}

	/**
	 * Reads one count and writes it back normalized, so cartOrderInfo holds "" instead of "0". The
	 * value must be a String, and a missing key makes count null.
	 */
	private void showCount(String key, TextView view) {
		String count = (String) activity.cartOrderInfo.get(key);
		// "0" becomes "" and hides the badge, while "3" stays "3" and shows it. A count of "00" is
		// not matched and would be shown.
		if ("0".equals(count)) {
			count = "";
		}
		activity.cartOrderInfo.put(key, count);
		view.setText(count);
		view.setVisibility(count.length() == 0 ? View.GONE : View.VISIBLE);
	}
}
