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
		HomeStoreActivity a = activity;
		a.weekRequested = false;
		a.weekRankList = (ArrayList<ParamMap<String, Object>>) JsonRequestBuilder.result(response, new MapParser(a));
		if (a.weekRankList == null || a.weekRankList.isEmpty()) {
			a.todayRecommendLay.setVisibility(View.GONE);
			return;
		}
		a.todayRecommendLay.setVisibility(View.VISIBLE);
		ImageView[] images = { a.recommendImage1, a.recommendImage2, a.recommendImage3 };
		TextView[] names = { a.recommendContent1, a.recommendContent2, a.recommendContent3 };
		TextView[] prices = { a.recommendPrice1, a.recommendPrice2, a.recommendPrice3 };
		RelativeLayout[] lays = { a.recommendLay1, a.recommendLay2, a.recommendLay3 };
		for (int i = 0; i < Math.min(3, a.weekRankList.size()); i++) {
			a.bindGoodsItem(context, i, images[i], names[i], prices[i], lays[i], a.weekRankList);
		}
	}
}
