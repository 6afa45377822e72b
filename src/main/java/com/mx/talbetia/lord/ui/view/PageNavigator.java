/*
 * Static helpers that start a screen for one entry of a list, passing the entry's fields as extras
 * along with the FROM_LAY tag.
 */
package com.mx.talbetia.lord.ui.view;

import android.app.Activity;
import android.content.Intent;

import java.util.ArrayList;
import java.util.Map;

import appdata.AppIdentity;
import bean.ParamMap;

/**
 * Opens a shop's or a category's screen for one entry of a list.
 */
public class PageNavigator {

	/**
	 * Opens the shop of list entry index, or of map when the list is null: it becomes
	 * AppIdentity.storeId, and its "app_name" goes as "store_name". An index past the list, or no
	 * shop at all, opens nothing.
	 */
	public static void navigate(int index, Activity activity, Class<?> screen, String from,
			ArrayList<ParamMap<String, Object>> list, Map<String, Object> map) {
		// A null list uses map and ignores index; with a list, an index at or past its size gives
		// no shop.
		Map<String, Object> shop = list == null ? map : index < list.size() ? list.get(index) : null;
		if (shop == null || shop.get("uid") == null) {
			return;
		}
		// Set as a shared static before the screen is started.
		AppIdentity.storeId = shop.get("uid").toString();
		Intent intent = new Intent(activity, screen);
		intent.putExtra("FROM_LAY", from);
		// A shop without "app_name" sends an empty name.
		intent.putExtra("store_name", shop.get("app_name") == null ? "" : shop.get("app_name").toString());
		activity.startActivity(intent);
	}

	/** Opens the screen for list entry index with its "id" and "name"; past the list, nothing. */
	public static void navigateList(int index, Activity activity, Class<?> screen, String from,
			ArrayList<ParamMap<String, Object>> list) {
		if (list == null || index >= list.size()) {
			return;
		}
		Intent intent = new Intent(activity, screen);
		intent.putExtra("FROM_LAY", from);
		// A missing "id" or "name" is sent as the text "null".
		intent.putExtra("id", String.valueOf(list.get(index).get("id")));
		intent.putExtra("name", String.valueOf(list.get(index).get("name")));
		activity.startActivity(intent);
	}
}
