package com.miremex.library.widget;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * A SwipeRefreshLayout that leaves a gesture starting on one of its ignored views (a banner that
 * pages sideways, say) to that view: pulling down there does not start a refresh.
 */
public class MySwipeRefreshLayout extends SwipeRefreshLayout {
	private final List<View> mIgnoredViews = new ArrayList<View>();
	private boolean mGestureOnIgnoredView;

	public MySwipeRefreshLayout(Context context) {
		super(context);
	}

	public MySwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void addIgnoredView(View v) {
		if (!mIgnoredViews.contains(v)) {
			mIgnoredViews.add(v);
		}
	}

	public void removeIgnoredView(View v) {
		mIgnoredViews.remove(v);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mGestureOnIgnoredView = isOnIgnoredView(ev.getRawX(), ev.getRawY());
		}
		return !mGestureOnIgnoredView && super.onInterceptTouchEvent(ev);
	}

	private boolean isOnIgnoredView(float rawX, float rawY) {
		int[] location = new int[2];
		for (View v : mIgnoredViews) {
			if (!v.isShown()) {
				continue;
			}
			v.getLocationOnScreen(location);
			if (rawX >= location[0] && rawX < location[0] + v.getWidth()
					&& rawY >= location[1] && rawY < location[1] + v.getHeight()) {
				return true;
			}
		}
		return false;
	}
}
