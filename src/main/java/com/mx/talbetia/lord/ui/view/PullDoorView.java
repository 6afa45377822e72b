/*
 * Follows the finger upward while dragged; on release, it hides itself if the pull passed a third
 * of its height.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

/**
 * A door over the page that shows the ad picture. Pulling it up by a third of its height opens the
 * door, and it is hidden; a shorter pull lets it fall back.
 */
public class PullDoorView extends RelativeLayout {

	private float downY;

	public PullDoorView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setClickable(true);
	}

	public void setBgImage(Bitmap picture) {
		setBackground(new BitmapDrawable(getResources(), picture));
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Raw screen coordinates, so moving the view itself doesn't shift the reference point.
			downY = event.getRawY();
			break;
		case MotionEvent.ACTION_MOVE:
			// The min with 0 lets it move only up; a downward drag leaves it in place.
			setTranslationY(Math.min(0, event.getRawY() - downY));
			break;
		case MotionEvent.ACTION_UP:
			// With a 900 px view the threshold is 300 px: a 320 px pull hides it, while a 250 px
			// pull lets it return.
			if (downY - event.getRawY() > getHeight() / 3f) {
				setVisibility(GONE);
			}
			setTranslationY(0);
			break;
		}
		return true;
	}
}
