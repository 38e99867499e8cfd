/*
 * Tests MySwipeRefreshLayout's ignored views. A downward pull that starts on a view passed to
 * addIgnoredView is not intercepted, while one on other content is. removeIgnoredView makes the
 * view's pulls intercepted again.
 */
package com.miremex.library.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MySwipeRefreshLayoutTest {
	private MySwipeRefreshLayout swipe;

	/** Whether the layout takes a pull down that starts in the middle of this view. */
	private boolean takesPullDownFrom(View view) {
		// Both screen positions are read so the touch point at the view's centre can be shifted
		// into the layout's own coordinates.
		int[] at = new int[2];
		view.getLocationOnScreen(at);
		int[] swipeAt = new int[2];
		swipe.getLocationOnScreen(swipeAt);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		long now = SystemClock.uptimeMillis();
		MotionEvent down = MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0);
		// A 200-pixel move down over 50 ms is far past the touch slop, so a layout that accepts
		// the pull intercepts on this move.
		MotionEvent move = MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_MOVE, x, y + 200, 0);
		down.offsetLocation(-swipeAt[0], -swipeAt[1]);
		move.offsetLocation(-swipeAt[0], -swipeAt[1]);
		// The result for the DOWN event is dropped, and interception is judged on the MOVE alone.
		swipe.onInterceptTouchEvent(down);
		return swipe.onInterceptTouchEvent(move);
	}

	@Test
	public void leavesAGestureOnAnIgnoredViewToThatView() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		swipe = new MySwipeRefreshLayout(activity, Robolectric.buildAttributeSet().build());
		LinearLayout content = new LinearLayout(activity);
		content.setOrientation(LinearLayout.VERTICAL);
		View banner = new View(activity);
		View rows = new View(activity);
		// The banner covers the top 200 pixels and the rows the 400 pixels below it, so the two
		// centres fall in different views.
		content.addView(banner, LinearLayout.LayoutParams.MATCH_PARENT, 200);
		content.addView(rows, LinearLayout.LayoutParams.MATCH_PARENT, 400);
		swipe.addView(content);
		activity.setContentView(swipe);
		// Idling the main looper runs the pending layout pass, which gives the views sizes and
		// screen positions before any touch.
		shadowOf(Looper.getMainLooper()).idle();

		swipe.addIgnoredView(banner);
		assertTrue(takesPullDownFrom(rows));
		assertFalse(takesPullDownFrom(banner));

		swipe.removeIgnoredView(banner);
		assertTrue(takesPullDownFrom(banner));
	}
}
