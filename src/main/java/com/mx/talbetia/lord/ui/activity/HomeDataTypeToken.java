/*
 * Gson TypeToken subclass whose generic superclass, HashMap<String, Object>, carries the type that
 * JsonRequestBuilder.result parses into.
 */
package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;
import java.util.HashMap;

/**
 * The type of the MALLSERVICE response, the mall's own shop; the screen is not used.
 */
public class HomeDataTypeToken extends TypeToken<HashMap<String, Object>> {

	public HomeDataTypeToken(HomeShopActivity activity) {
	}
}
