/*
 * Reuses HomeScrollListener, giving it HomeStoreActivity's allGoodsNoGoods view as the text to
 * show.
 */
package com.mx.talbetia.lord.ui.activity;

/**
 * Shows the all-goods list's footer text once the loaded list is scrolled to its end.
 */
public class AllGoodsScrollListener extends HomeScrollListener {

	public AllGoodsScrollListener(HomeStoreActivity activity) {
		super(activity.allGoodsNoGoods);
	}
}
