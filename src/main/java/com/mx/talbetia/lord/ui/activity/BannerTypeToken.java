/*
 * A Gson type token for a map with string keys; the screen argument is ignored.
 */
package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;
import java.util.HashMap;

/**
 * The type of the BANNER response; the screen is not used.
 */
public class BannerTypeToken extends TypeToken<HashMap<String, Object>> {

	public BannerTypeToken(HomeShopActivity activity) {
	}
}
