/*
 * Gson TypeToken subclass whose generic superclass, HashMap<String, Object>, is the type
 * HomeStoreActivity's responses are parsed into.
 */
package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;

import java.util.HashMap;

/**
 * The type of a shop response for JsonRequestBuilder.parse; the screen it is given is ignored.
 */
public class MapParser extends TypeToken<HashMap<String, Object>> {

	public MapParser(HomeStoreActivity activity) {
	}
}
