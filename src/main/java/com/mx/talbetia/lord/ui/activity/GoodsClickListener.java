package com.mx.talbetia.lord.ui.activity;

import android.view.View;

/** SKELETON: to be written. */
public class GoodsClickListener implements View.OnClickListener {

	public GoodsClickListener(HomeStoreActivity activity, java.util.ArrayList<bean.ParamMap<String, Object>> list, int position, View view, android.content.Context context) {
	}

	@Override
	public void onClick(View v) {
	}
}
