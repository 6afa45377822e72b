/*
 * Universal Image Loader listener that applies a chosen ScaleType to the target view, but only
 * after a successful load.
 */
package com.mx.talbetia.lord.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

/**
 * Sets the given ScaleType on an ImageView once its picture is loaded.
 */
public class ImageScaleListener extends SimpleImageLoadingListener {

	private final ScaleType scaleType;

	public ImageScaleListener(Context context, ScaleType scaleType) {
		this.scaleType = scaleType;
	}

	/**
	 * The view must be an ImageView, or the cast throws. Because only a completed load changes the
	 * scale type, a placeholder or failure image keeps its own.
	 */
	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		((ImageView) view).setScaleType(scaleType);
	}
}
