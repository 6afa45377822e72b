/*
 * Opens the app's private preferences file by name through the application object on every call,
 * so MyApplication.onCreate must have run first.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.mx.talbetia.lord.common.exception.MyApplication;

/**
 * The app's own preferences.
 */
public class PreferenceHelper {

	private static final PreferenceHelper INSTANCE = new PreferenceHelper();

	public static PreferenceHelper getInstance() {
		return INSTANCE;
	}

	public SharedPreferences getPreferences() {
		return MyApplication.getInstance().getSharedPreferences("store14377", Context.MODE_PRIVATE);
	}
}
