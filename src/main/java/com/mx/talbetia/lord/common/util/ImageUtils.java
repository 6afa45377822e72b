/*
 * Downloads and decodes a picture on the calling thread; the context argument is not used.
 */
package com.mx.talbetia.lord.common.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.InputStream;
import java.net.URL;

/**
 * Loads pictures by their address.
 */
public class ImageUtils {

	/** The picture at url, or null when it can't be had. */
	public static Bitmap loadBitmap(String url, Context context) {
		// Any failure, from a bad address to a network error, returns null, and the stream is
		// closed on every path.
		try (InputStream in = new URL(url).openStream()) {
			return BitmapFactory.decodeStream(in);
		} catch (Exception e) {
			return null;
		}
	}
}
