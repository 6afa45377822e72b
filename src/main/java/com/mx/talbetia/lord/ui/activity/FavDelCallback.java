/*
 * Reuses FavAddCallback and sets collect to "N" on success.
 */
package com.mx.talbetia.lord.ui.activity;

/**
 * Takes the FAVDEL response for the shop: on success the header of tab shows it no longer
 * followed; a failure is a toast.
 */
public class FavDelCallback extends FavAddCallback {

	public FavDelCallback(HomeStoreActivity activity, String tab) {
		super(activity, tab, "N");
	}
}
