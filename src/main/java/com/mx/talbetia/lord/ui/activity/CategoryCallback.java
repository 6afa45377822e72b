/*
 * Answers the store's category request. It clears the screen's request flag, parses the result
 * into the screen's categoryList, and shows or hides the category row. The task argument is not
 * kept.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.view.View;

import com.mx.talbetia.lord.common.util.JsonRequestBuilder;

import java.util.ArrayList;

import bean.ParamMap;
import request.CategoryRequestTask;
import task.TaskCallback;

/**
 * Takes the STORETYPE response: keeps it as categoryList and fills the category gallery; with no
 * categories (or a failure) the category row is hidden.
 */
public class CategoryCallback implements TaskCallback {

	private final HomeStoreActivity activity;
	private final Context context;

	public CategoryCallback(HomeStoreActivity activity, CategoryRequestTask task, Context context) {
		this.activity = activity;
		this.context = context;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onResponse(String response) {
		// Cleared before anything else, so the flag is reset on failure too.
		activity.categoryRequested = false;
		activity.categoryList = (ArrayList<ParamMap<String, Object>>) JsonRequestBuilder.result(response, new MapParser(activity));
		// Null means a failed response or a code other than 1000; both hide the row, just as an
		// empty list does.
		if (activity.categoryList == null || activity.categoryList.isEmpty()) {
			activity.categoryLay.setVisibility(View.GONE);
			return;
		}
		activity.categoryLay.setVisibility(View.VISIBLE);
		activity.bindCategoryGallery(context, activity.categoryList, activity.categoryGallery);
	}
}
