/*
 * Callback for MALLTYPE shared by two pages, chosen by requestType. A successful response replaces
 * categoryDataList. "HomePage" fills up to five hot-market slots, and any other type fills the
 * category list and then loads the shops of the first category.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import adapter.CategoryAdapter;
import bean.ParamMap;
import task.MallTypeTask;
import task.TaskCallback;

import com.mx.store14377.R;
import com.mx.talbetia.lord.common.util.JsonRequestBuilder;

/**
 * Takes the MALLTYPE response into categoryDataList. For "HomePage" it fills the home page's hot
 * market with up to five categories; for "MallType" it fills the category page's left list and
 * loads the first category's subcategories at once, or says in a toast that there are none.
 */
public class MallTypeResponseHandler implements TaskCallback {

	private final HomeShopActivity activity;
	/**
	 * "HomePage" selects the hot-market path; any other value takes the category-page path.
	 */
	private final String requestType;

	public MallTypeResponseHandler(HomeShopActivity activity, MallTypeTask task, String requestType) {
		this.activity = activity;
		this.requestType = requestType;
	}

	@Override
	public void onResponse(String response) {
		Object result = JsonRequestBuilder.result(response, new ListTypeToken(activity));
		boolean success = result != null;
		if (success) {
			activity.categoryDataList = (ArrayList<ParamMap<String, Object>>) result;
		}
		// On failure, list is the earlier categoryDataList (possibly null). The success checks
		// below keep it from being shown.
		ArrayList<ParamMap<String, Object>> list = activity.categoryDataList;

		if (requestType.equals("HomePage")) {
			// The home page's loading flag is cleared whether or not the request succeeded.
			activity.homePageLoading = false;
			if (success) {
				TextView[] names = { activity.hotMarketName1, activity.hotMarketName2, activity.hotMarketName3,
						activity.hotMarketName4, activity.hotMarketName5 };
				TextView[] describes = { activity.hotMarketDescribe1, activity.hotMarketDescribe2,
						activity.hotMarketDescribe3, activity.hotMarketDescribe4, activity.hotMarketDescribe5 };
				ImageView[] logos = { activity.hotMarketLogo1, activity.hotMarketLogo2, activity.hotMarketLogo3,
						activity.hotMarketLogo4, activity.hotMarketLogo5 };
				// At most five slots are filled. Eight categories fill slots 0 to 4; three fill 0
				// to 2 and leave 3 and 4 as they were.
				for (int i = 0; i < list.size() && i < names.length; i++) {
					activity.showMarketItem(i, names[i], describes[i], logos[i], list);
				}
			}
			return;
		}

		// The request flag is cleared before the failure check, so a failed request can be made
		// again.
		activity.mallTypeRequested = false;
		if (!success || list.size() == 0) {
			Toast.makeText(activity, R.string.toast_reminder_colourful6, Toast.LENGTH_SHORT).show();
			return;
		}
		activity.categoryAdapter = new CategoryAdapter(activity, list);
		activity.categoryListView.setAdapter(activity.categoryAdapter);
		// The listener reaches the screen only; the pager adapter that setPrimaryItem passes it is
		// not needed.
		activity.categoryListView.setOnItemClickListener(activity.new CategoryItemClickListener(null));
		// The first category's id, as text, goes to loadShops with true. This runs after the
		// adapter and click listener are set.
		activity.loadShops(true, list.get(0).get("id").toString());
	}
}
