/*
 * Sets up the shared image loader once, when the application is created, and exposes the
 * application through a static field. getInstance returns null until onCreate has run.
 */
package com.mx.talbetia.lord.common.exception;

import android.app.Application;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;

/**
 * The app: holds the image loader that every screen shares, with its display options.
 */
public class MyApplication extends Application {

	private static MyApplication instance;

	public ImageLoader imageLoader;
	public DisplayImageOptions imageOptions;

	public static MyApplication getInstance() {
		return instance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		imageLoader = ImageLoader.getInstance();
		// The loader must be initialised before any screen loads a picture.
		imageLoader.init(ImageLoaderConfiguration.createDefault(this));
		// Display options that keep pictures in both the memory cache and the disk cache.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).build();
	}
}
