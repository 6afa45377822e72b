/*
 * Shows the week's best sellers in HomeStoreActivity's today-recommendation block. The parsed list
 * is kept in weekRankList, and its first entries are handed slot by slot to the activity's
 * bindGoodsItem.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mx.talbetia.lord.common.util.JsonRequestBuilder;

import java.util.ArrayList;

import bean.ParamMap;
import request.WeekRequestTask;
import task.TaskCallback;

/**
 * Takes the WEEK response: keeps it as weekRankList and shows its first three goods as today's
 * recommendations; with none (or a failure) the recommendations are hidden.
 */
public class WeekCallback implements TaskCallback {

	private final HomeStoreActivity activity;
	private final Context context;

	public WeekCallback(HomeStoreActivity activity, WeekRequestTask task, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(String response) {
		// Cleared first, so a failed reply still ends the pending request.
		activity.weekRequested = false;
		// A failed reply stores null here, not an empty list.
		activity.weekRankList = (ArrayList<ParamMap<String, Object>>) JsonRequestBuilder.result(response,
				new MapParser(activity));
		if (activity.weekRankList == null || activity.weekRankList.isEmpty()) {
			activity.todayRecommendLay.setVisibility(View.GONE);
			return;
		}
		activity.todayRecommendLay.setVisibility(View.VISIBLE);
		// The four arrays list the slots in the same order, so slot i shows weekRankList entry i.
		ImageView[] images = { activity.recommendImage1, activity.recommendImage2, activity.recommendImage3 };
		TextView[] names = { activity.recommendContent1, activity.recommendContent2, activity.recommendContent3 };
		TextView[] prices = { activity.recommendPrice1, activity.recommendPrice2, activity.recommendPrice3 };
		RelativeLayout[] lays = { activity.recommendLay1, activity.recommendLay2, activity.recommendLay3 };
		// With two goods, only slots 0 and 1 are bound; slot 2 keeps whatever it showed before.
		for (int i = 0; i < Math.min(3, activity.weekRankList.size()); i++) {
			activity.bindGoodsItem(context, i, images[i], names[i], prices[i], lays[i], activity.weekRankList);
		}
	}
}
