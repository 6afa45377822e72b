/*
 * Gson TypeToken subclass whose generic superclass, HashMap<String, Object>, is the type
 * JsonRequestBuilder.result parses list responses into.
 */
package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;
import java.util.HashMap;

/**
 * The type of a response holding a list (the saved ads, goods and shop lists); the screen is
 * not used.
 */
public class ListTypeToken extends TypeToken<HashMap<String, Object>> {

	public ListTypeToken(HomeShopActivity activity) {
	}
}
