package com.mx.talbetia.lord.ui.activity;

import android.view.View;

/** SKELETON: to be written. */
public class CategoryClickListener implements View.OnClickListener {

	public CategoryClickListener(HomeStoreActivity activity, java.util.ArrayList<bean.ParamMap<String, Object>> list, int position, View view, android.content.Context context) {
	}

	@Override
	public void onClick(View v) {
	}
}
