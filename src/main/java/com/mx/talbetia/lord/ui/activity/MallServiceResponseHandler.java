/*
 * Callback for MALLSERVICE on the home screen. From the parsed shop map it fills
 * UserSession.contactInfo, caches the raw response through StoreSession and writes the ads
 * preference. A null result shows a toast and stores nothing.
 */
package com.mx.talbetia.lord.ui.activity;

import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;

import appdata.UserSession;
import bean.ParamMap;
import cache.StoreSession;
import task.TaskCallback;

import com.mx.store14377.R;
import com.mx.talbetia.lord.common.util.JsonRequestBuilder;
import com.mx.talbetia.lord.common.util.PreferenceHelper;

/**
 * Handles MALLSERVICE: keeps the mall's phone and address in UserSession.contactInfo, caches the
 * mall's own shop in StoreSession and saves its ads under "guang_gao" as {"result":[{picture,
 * link}]} for the pull-door ad of the next start ("" when there are none, which hides the door).
 */
public class MallServiceResponseHandler implements TaskCallback {

	private final HomeShopActivity activity;

	public MallServiceResponseHandler(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onResponse(String response) {
		// The result is cast to a map and read by key. phone and address must be strings or
		// absent, or the casts throw.
		Object result = JsonRequestBuilder.result(response, new HomeDataTypeToken(activity));
		if (result == null) {
			Toast.makeText(activity, R.string.load_failed, Toast.LENGTH_SHORT).show();
			return;
		}
		ParamMap<String, Object> shop = (ParamMap<String, Object>) result;
		UserSession.contactInfo = new HashMap<String, String>();
		UserSession.contactInfo.put("phone", (String) shop.get("phone"));
		UserSession.contactInfo.put("address", (String) shop.get("address"));
		// The raw response text is cached, not the parsed map.
		StoreSession.setHomeShopJson(response);

		// ads may be absent. Both null and an empty list save ""; two ads save {"result":[...]}
		// holding both entries.
		ArrayList<?> ads = (ArrayList<?>) shop.get("ads");
		HashMap<String, Object> saved = new HashMap<String, Object>();
		saved.put("result", ads);
		// apply saves asynchronously. The saved value is used only on a later start.
		PreferenceHelper.getInstance().getPreferences().edit()
				.putString("guang_gao", ads == null || ads.isEmpty() ? "" : JsonRequestBuilder.build(saved)).apply();
	}
}
