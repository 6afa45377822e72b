/*
 * Watches the drag in onInterceptTouchEvent and takes the gesture from its list once the drag
 * moves down past touchSlop at the list's top. onTouchEvent then fires onHeaderRefresh on release.
 * The refreshing flag blocks further refreshes until the listener calls onHeaderRefreshComplete.
 */
package com.mx.talbetia.lord.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.AbsListView;
import android.widget.LinearLayout;

/**
 * A layout around a list: pulling down from the list's top asks the header-refresh listener to
 * reload, until onHeaderRefreshComplete says it is done.
 */
public class NewPullToRefreshView extends LinearLayout {

	public interface OnHeaderRefreshListener {
		void onHeaderRefresh(NewPullToRefreshView view);
	}

	/** How far, in pixels, a pull must go to refresh. */
	private static final int PULL_DISTANCE = 60;

	/** How far, in pixels, a finger moves down before the pull is taken from the list. */
	private final int touchSlop;
	private OnHeaderRefreshListener headerRefreshListener;
	private float downY;
	private boolean refreshing;

	public NewPullToRefreshView(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setOnHeaderRefreshListener(OnHeaderRefreshListener listener) {
		headerRefreshListener = listener;
	}

	public void onHeaderRefreshComplete() {
		refreshing = false;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			downY = event.getY();
		}
		// Intercepts only a move that is downward by more than touchSlop while the list is at its
		// top; the rest of that gesture then comes to onTouchEvent.
		return event.getAction() == MotionEvent.ACTION_MOVE && event.getY() - downY > touchSlop && listAtTop();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Measured from the down position: pulling from y 100 to 170 (70 px) refreshes, while
		// stopping at 150 (50 px) does not.
		if (event.getAction() == MotionEvent.ACTION_UP && event.getY() - downY > PULL_DISTANCE && !refreshing
				&& headerRefreshListener != null) {
			refreshing = true;
			headerRefreshListener.onHeaderRefresh(this);
		}
		return true;
	}

	private boolean listAtTop() {
		// The first child must be an AbsListView; an empty list counts as being at the top.
		AbsListView list = (AbsListView) getChildAt(0);
		return list.getFirstVisiblePosition() == 0 && (list.getChildCount() == 0 || list.getChildAt(0).getTop() >= 0);
	}
}
