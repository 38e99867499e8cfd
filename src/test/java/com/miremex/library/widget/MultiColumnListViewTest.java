/*
 * Tests MultiColumnListView set to two columns. Each item goes under whichever column ends higher,
 * a full-width footer goes below both columns, and taps are turned into adapter positions, the
 * footer included. The static helpers (an adapter of fixed-height views, an exact measure and
 * layout, and a scripted drag) are also used by MyMultiColumnListViewTest.
 */
package com.miremex.library.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.miremex.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class MultiColumnListViewTest {
	private Activity activity;
	private MultiColumnListView list;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// plaColumnNumber "2" sets the column count, so at a width of 400 each column is 200 wide,
		// as the expected bounds show.
		list = new MultiColumnListView(activity,
				Robolectric.buildAttributeSet().addAttribute(R.attr.plaColumnNumber, "2").build());
	}

	/** Plain items of these heights, in pixels. */
	static BaseAdapter itemsOfHeights(final Context context, final int... heights) {
		// getView ignores convertView and builds a new View on every call, so a reused view never
		// brings an old height with it.
		return new BaseAdapter() {
			@Override
			public int getCount() {
				return heights.length;
			}

			@Override
			public Object getItem(int position) {
				return position;
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View item = new View(context);
				// MATCH_PARENT leaves the width to the column, so only the height comes from the
				// array.
				item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heights[position]));
				return item;
			}
		};
	}

	/**
	 * EXACTLY specs fix the list's size, so the child bounds checked in the tests are exact
	 * numbers.
	 */
	static void layout(View list, int width, int height) {
		list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, width, height);
	}

	static MotionEvent event(int action, long time, int x, int y) {
		// The downTime and metaState are 0, so only the action, the event time and the position
		// vary between events.
		return MotionEvent.obtain(0, time, action, x, y, 0);
	}

	/** A finger put down, moved by dy, held still, and lifted: a drag without a fling. */
	static void drag(View list, int dy) {
		list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 200, 450));
		// The y values change by dy from 450, so a negative dy moves the finger up, which scrolls
		// the content toward the end.
		list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 200, 450 + dy / 2));
		list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 200, 200, 450 + dy));
		// The last move comes 4800 ms after the one before it, at the same spot, so the finger is
		// at rest when it lifts at 5050 and no fling follows.
		list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 5000, 200, 450 + dy));
		list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5050, 200, 450 + dy));
	}

	@Test
	public void putsEachItemUnderTheShorterColumnAndReportsTheTappedPosition() {
		View footer = new View(activity);
		footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
		list.addFooterView(footer);
		list.setAdapter(itemsOfHeights(activity, 100, 50, 50, 100, 50));
		layout(list, 400, 1000);

		// Trace: item 0 (100) goes left at 0..100, and item 1 (50) goes right at 0..50. The right
		// column now ends at 50, above 100, so item 2 goes right at 50..100. Both columns then end
		// at 100 and the tie goes left, so item 3 is at 100..200. The right column ends higher
		// again, so item 4 is at 100..150. The footer spans 0..400, below the taller column at
		// 200..240.
		int[][] expected = { { 0, 0, 200, 100 }, { 200, 0, 400, 50 }, { 200, 50, 400, 100 },
				{ 0, 100, 200, 200 }, { 200, 100, 400, 150 }, { 0, 200, 400, 240 } };
		// Six children are five items plus the footer, all of which fit in the 1000-pixel height.
		assertEquals(expected.length, list.getChildCount());
		for (int i = 0; i < expected.length; i++) {
			View child = list.getChildAt(i);
			assertEquals(Arrays.toString(expected[i]), Arrays.toString(
					new int[] { child.getLeft(), child.getTop(), child.getRight(), child.getBottom() }));
		}

		final List<Object> clicked = new ArrayList<Object>();
		list.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				clicked.add(view);
				clicked.add(position);
			}
		});
		// A tap at (300, 75) lies in the right column between 50 and 100, which is item 2. A tap
		// at (10, 220) lies in the footer's band, 200..240, which is reported as position 5, one
		// past the last item.
		list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 300, 75));
		list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 50, 300, 75));
		list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 10, 220));
		list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 150, 10, 220));
		// The listener receives the laid-out child itself, the same view that getChildAt returns.
		assertEquals(Arrays.asList(list.getChildAt(2), 2, footer, 5), clicked);
	}
}
