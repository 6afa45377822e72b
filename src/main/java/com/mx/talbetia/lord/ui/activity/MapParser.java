package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;
import com.mx.talbetia.lord.common.util.JsonRequestBuilder;

import java.util.HashMap;

/**
 * The type of a shop response for JsonRequestBuilder.parse; the screen it is given is ignored.
 * result gives a response's "result" when its code is 1000, else null.
 */
public class MapParser extends TypeToken<HashMap<String, Object>> {

	public MapParser(HomeStoreActivity activity) {
	}

	static Object result(HomeStoreActivity activity, String response) {
		HashMap<String, Object> map = response == null ? null : JsonRequestBuilder.parse(response, new MapParser(activity));
		if (map == null || map.get("code") == null || Double.valueOf(map.get("code").toString()).intValue() != 1000) {
			return null;
		}
		return map.get("result");
	}
}
