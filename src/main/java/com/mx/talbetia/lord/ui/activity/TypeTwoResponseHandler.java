/*
 * Fills the category page's right-hand list for HomeShopActivity. The parsed subcategory list, or
 * an empty one on failure, becomes typeTwoList and is copied into a new CategoryDetailAdapter.
 * Then the billboard loads the picture of the category selected in the left list.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.ImageView.ScaleType;
import android.widget.Toast;

import java.util.ArrayList;

import adapter.CategoryDetailAdapter;
import bean.ParamMap;
import task.TaskCallback;
import task.TypeTwoTask;

import com.mx.store14377.R;
import com.mx.talbetia.lord.common.util.JsonRequestBuilder;
import com.mx.talbetia.lord.ui.view.ViewAnimator;

/**
 * Takes the TYPETWO response: the chosen category's subcategories go into typeTwoList and the
 * right list of the category page, and the billboard above them shows the chosen category's
 * picture. A failure empties the list and says so in a toast.
 */
public class TypeTwoResponseHandler implements TaskCallback {

	private final HomeShopActivity activity;

	public TypeTwoResponseHandler(HomeShopActivity activity, TypeTwoTask task) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		Object result = JsonRequestBuilder.result(response, new ListTypeToken(activity));
		// Starts empty, so typeTwoList is never left null, even when the request failed.
		ArrayList<ParamMap<String, Object>> list = new ArrayList<ParamMap<String, Object>>();
		if (result != null) {
			list = (ArrayList<ParamMap<String, Object>>) result;
		} else {
			Toast.makeText(activity, R.string.toast_reminder_colourful6, Toast.LENGTH_SHORT).show();
		}
		activity.typeTwoList = list;
		// The adapter gets its own copy: loadShops clears typeTwoList before the next request,
		// and the list view must not see its rows vanish unannounced.
		activity.categoryDetailAdapter = new CategoryDetailAdapter(activity, new ArrayList<ParamMap<String, Object>>(list));
		activity.categoryDetailListView.setAdapter(activity.categoryDetailAdapter);

		// This runs on failure too; the selected index must lie inside categoryDataList, or get
		// throws.
		ParamMap<String, Object> category = activity.categoryDataList.get(activity.categoryAdapter.getSelected());
		// A category without "img" passes the text "null" as the url.
		ViewAnimator.loadImage(String.valueOf(category.get("img")), activity.billboardImage, ScaleType.CENTER_CROP);
	}
}
