/*
 * Callback for the brand page's SHOPLIST. It fills the recommended slots from the first six shops
 * and binds a new BrandShopAdapter over all of them.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import adapter.BrandShopAdapter;
import appdata.UserSession;
import bean.ParamMap;
import task.ShopListTask;
import task.TaskCallback;

import com.mx.talbetia.lord.common.util.JsonRequestBuilder;

/**
 * Takes the brand page's SHOPLIST (type "0") response: the shops become UserSession.brandList,
 * the first six fill the recommended slots and all of them the brand list. A failure leaves the
 * list empty, which shows its no-goods text. Either way a pull-to-refresh in progress ends.
 */
public class ShopListByTypeResponseHandler implements TaskCallback {

	private final HomeShopActivity activity;

	public ShopListByTypeResponseHandler(HomeShopActivity activity, ShopListTask task) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// The request flag is cleared and the refresh header is closed before parsing, so both end
		// on failure too.
		activity.brandRequested = false;
		activity.brandPullToRefresh.onHeaderRefreshComplete();
		Object result = JsonRequestBuilder.result(response, new ListTypeToken(activity));
		ArrayList<ParamMap<String, Object>> list = new ArrayList<ParamMap<String, Object>>();
		if (result != null) {
			list = (ArrayList<ParamMap<String, Object>>) result;
			// brandList is replaced only on success, so after a failure UserSession keeps the old
			// list while the screen shows an empty one.
			UserSession.brandList = list;
		}

		ImageView[] images = { activity.recommendedBrandImage1, activity.recommendedBrandImage2,
				activity.recommendedBrandImage3, activity.recommendedBrandImage4, activity.recommendedBrandImage5,
				activity.recommendedBrandImage6 };
		TextView[] names = { activity.recommendedBrandName1, activity.recommendedBrandName2,
				activity.recommendedBrandName3, activity.recommendedBrandName4, activity.recommendedBrandName5,
				activity.recommendedBrandName6 };
		// Up to six slots are filled. Ten shops fill 0 to 5, four fill 0 to 3 and leave the rest
		// as they were.
		for (int i = 0; i < list.size() && i < images.length; i++) {
			activity.showShopItem(i, images[i], names[i], list);
		}
		// An empty list (also after a failure) leaves only the footer, whose no-goods text
		// BrandListScrollListener shows.
		activity.brandAdapter = new BrandShopAdapter(activity, list);
		activity.brandListView.setAdapter(activity.brandAdapter);
	}
}
