/*
 * Flips the screen's cartVisible flag and derives both the button text and the adapter's editing
 * mode from the new value.
 */
package com.mx.talbetia.lord.ui.activity;

import android.view.View;

import com.mx.store14377.R;

/**
 * Switches the cart's list between viewing and editing (check boxes shown); the button reads
 * "edit" while viewing and "done" while editing.
 */
public class CartEditClickListener implements View.OnClickListener {

	private final HomeShopActivity activity;

	public CartEditClickListener(HomeShopActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.cartVisible = !activity.cartVisible;
		activity.cartEditText.setText(activity.cartVisible ? R.string.edit : R.string.done);
		if (activity.cartAdapter != null) {
			// Editing is the opposite of cartVisible; when there is no adapter yet, only the
			// button text changes.
			activity.cartAdapter.setEditing(!activity.cartVisible);
		}
	}
}
