/*
 * Keeps the list and position, and starts the details screen with the given context; the activity
 * and view arguments are not kept.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import java.util.ArrayList;

import bean.ParamMap;

/**
 * Opens GoodsDetailsActivity for list entry position, its "id" as the "gid" extra.
 */
public class GoodsClickListener implements View.OnClickListener {

	private final ArrayList<ParamMap<String, Object>> list;
	private final int position;
	private final Context context;

	public GoodsClickListener(HomeStoreActivity activity, ArrayList<ParamMap<String, Object>> list, int position,
			View view, Context context) {
		this.list = list;
		this.position = position;
		this.context = context;
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent(context, GoodsDetailsActivity.class);
		// The entry is looked up at tap time, so the list must still hold this position then.
		intent.putExtra("gid", list.get(position).get("id").toString());
		context.startActivity(intent);
	}
}
