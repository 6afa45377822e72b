package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;
import java.util.HashMap;

/** SKELETON: to be written. */
public class ListTypeToken extends TypeToken<HashMap<String, Object>> {

	public ListTypeToken(HomeShopActivity activity) {
	}
}
