/*
 * Reuses FavoriteCallback's check of the response and supplies the cart's toast texts instead.
 */
package com.mx.talbetia.lord.ui.activity;

import com.mx.store14377.R;

/**
 * Says in a toast whether the goods went into the cart.
 */
public class AddToCartCallback extends FavoriteCallback {

	public AddToCartCallback(GoodsDetailsActivity activity) {
		super(activity, R.string.cart_done, R.string.cart_failed);
	}
}
