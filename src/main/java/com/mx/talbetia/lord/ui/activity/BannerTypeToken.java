package com.mx.talbetia.lord.ui.activity;

import com.google.gson.reflect.TypeToken;
import java.util.HashMap;

/** SKELETON: to be written. */
public class BannerTypeToken extends TypeToken<HashMap<String, Object>> {

	public BannerTypeToken(HomeShopActivity activity) {
	}
}
