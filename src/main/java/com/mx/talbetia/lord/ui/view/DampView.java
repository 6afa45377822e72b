/*
 * Stretches the header given to setView during a downward drag from the top, and resets it on any
 * other touch action.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ScrollView;

/**
 * A ScrollView whose header view stretches while it is pulled down past the top, and springs back
 * when let go.
 */
public class DampView extends ScrollView {

	private View header;
	private float downY = -1;

	public DampView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setView(View header) {
		this.header = header;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (header != null) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				downY = event.getY();
				break;
			case MotionEvent.ACTION_MOVE:
				float pulled = event.getY() - downY;
				// A 200 px pull on a 400 px header scales it to 1.25; pivot 0 keeps its top edge
				// fixed.
				if (getScrollY() == 0 && pulled > 0 && header.getHeight() > 0) {
					header.setPivotY(0);
					header.setScaleY(1 + pulled / 2 / header.getHeight());
					return true;
				}
				break;
			default:
				// Up, cancel and any other action snap the scale back to 1 at once, with no
				// animation.
				header.setScaleY(1);
				break;
			}
		}
		return super.onTouchEvent(event);
	}
}
