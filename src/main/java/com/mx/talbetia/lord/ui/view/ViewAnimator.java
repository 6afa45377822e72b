/*
 * Static view helpers for the screens: a scale pulse for clicks, a contact dialog that hands the
 * phone number to the dialer, and image loading through the application's shared image loader.
 */
package com.mx.talbetia.lord.ui.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;

import com.mx.store14377.R;
import com.mx.talbetia.lord.common.exception.MyApplication;
import com.mx.talbetia.lord.ui.activity.ImageScaleListener;

/**
 * What the screens share for their views: the click effect, the contact dialog and picture loading.
 */
public class ViewAnimator {

	/** Shrinks the view to scale and back, as a touch feedback. */
	public static void animateClick(View view, float scale) {
		// Pivots are 0.5 of the view's own size, so it shrinks toward its centre.
		ScaleAnimation animation = new ScaleAnimation(1f, scale, 1f, scale,
				Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(100);
		// One reversed repeat plays 100 ms down and 100 ms back, ending at full size.
		animation.setRepeatCount(1);
		animation.setRepeatMode(Animation.REVERSE);
		view.startAnimation(animation);
	}

	/** A dialog with the phone and the address; its call button opens the dialer with the phone. */
	public static void showContactDialog(final Activity activity, final String phone, String address) {
		new AlertDialog.Builder(activity)
				.setTitle(R.string.contact_us)
				.setMessage(activity.getString(R.string.contact_phone) + phone + "\n"
						+ activity.getString(R.string.contact_address) + address)
				.setPositiveButton(R.string.call, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// ACTION_DIAL only fills in the number; the user still places the call.
						activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
					}
				})
				.setNegativeButton(R.string.cancel, null)
				.show();
	}

	/** Shows the picture at url in the view, with scaleType once it is loaded. */
	public static void loadImage(String url, ImageView view, ScaleType scaleType) {
		// Uses MyApplication's shared loader and options; ImageScaleListener gets the view's
		// context and the scale type.
		MyApplication.getInstance().imageLoader.displayImage(url, view, MyApplication.getInstance().imageOptions,
				new ImageScaleListener(view.getContext(), scaleType));
	}
}
