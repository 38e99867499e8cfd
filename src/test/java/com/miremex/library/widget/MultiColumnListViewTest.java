package com.miremex.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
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
		list = new MultiColumnListView(activity,
				Robolectric.buildAttributeSet().addAttribute(R.attr.plaColumnNumber, "2").build());
	}

	/** Items of these heights, in pixels. */
	private void setItems(final int... heights) {
		list.setAdapter(new BaseAdapter() {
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
				View item = new View(activity);
				item.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, heights[position]));
				return item;
			}
		});
	}

	private void layout(int width, int height) {
		list.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, width, height);
	}

	private MotionEvent event(int action, long time, int x, int y) {
		return MotionEvent.obtain(0, time, action, x, y, 0);
	}

	@Test
	public void putsEachItemUnderTheShorterColumnAndReportsTheTappedPosition() {
		View footer = new View(activity);
		footer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 40));
		list.addFooterView(footer);
		setItems(100, 50, 50, 100, 50);
		layout(400, 1000);

		int[][] expected = { { 0, 0, 200, 100 }, { 200, 0, 400, 50 }, { 200, 50, 400, 100 },
				{ 0, 100, 200, 200 }, { 200, 100, 400, 150 }, { 0, 200, 400, 240 } };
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
		list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 300, 75));
		list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 50, 300, 75));
		list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 100, 10, 220));
		list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 150, 10, 220));
		assertEquals(Arrays.asList(list.getChildAt(2), 2, footer, 5), clicked);
	}

	@Test
	public void aDragScrollsToTheEndAndTheListComesToRest() {
		setItems(100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100, 100);
		layout(400, 500);
		final List<Integer> states = new ArrayList<Integer>();
		final int[] firstVisible = new int[1];
		list.setOnScrollListener(new PLA_AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(PLA_AbsListView view, int scrollState) {
				states.add(scrollState);
			}

			@Override
			public void onScroll(PLA_AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
				firstVisible[0] = firstVisibleItem;
			}
		});

		list.dispatchTouchEvent(event(MotionEvent.ACTION_DOWN, 0, 200, 450));
		list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 100, 200, 300));
		list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 200, 200, -400));
		// held still for a while before lifting the finger: no fling
		list.dispatchTouchEvent(event(MotionEvent.ACTION_MOVE, 5000, 200, -400));
		list.dispatchTouchEvent(event(MotionEvent.ACTION_UP, 5050, 200, -400));

		// 20 items in 2 columns are 1000 pixels tall: the last 500 are in sight
		assertEquals(Arrays.asList(PLA_AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL,
				PLA_AbsListView.OnScrollListener.SCROLL_STATE_IDLE), states);
		assertEquals(10, firstVisible[0]);
		assertEquals(list.getHeight(), list.getChildAt(list.getChildCount() - 1).getBottom());
	}
}
