/*
 * Tests MyListView's paging footer. Coming to rest at the last row calls
 * OnLoadingListener.onLoading. The footer text follows onLoadingComplete, onLoadingFaild and
 * onLoadingNoMore, and the state last reported decides whether a later rest at the end asks again.
 */
package com.miremex.library.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.miremex.library.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyListViewTest {
	private Activity activity;
	private MyListView list;
	/**
	 * Counts onLoading calls within one test.
	 */
	private int loads;

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		list = new MyListView(activity, Robolectric.buildAttributeSet().build());
		String[] rows = new String[40];
		Arrays.fill(rows, "row");
		// Forty rows are taller than the 800-pixel height, so the list starts away from its end.
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, rows));
		list.setOnLoadingListener(new MyListView.OnLoadingListener() {
			@Override
			public void onLoading(MyListView listView) {
				loads++;
			}
		});
		layout();
	}

	private void layout() {
		list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
		list.layout(0, 0, 480, 800);
	}

	/** The list coming to rest, as after a fling or a drag. */
	private void settle() {
		// shadowOf exposes the scroll listener that MyListView installed, so its handling at rest
		// runs without a real scroll.
		shadowOf(list).getOnScrollListener().onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
	}

	private void scrollToEnd() {
		// After selecting the last row, a fresh layout pass brings the last row and the footer
		// into view.
		list.setSelection(list.getCount() - 1);
		layout();
	}

	private void assertFooterSays(int text) {
		TextView footText = (TextView) list.getFootView().findViewById(R.id.footloading_text);
		assertEquals(activity.getString(text), footText.getText().toString());
	}

	@Test
	public void asksForTheNextPageOnceAtTheEndAndShowsTheOutcome() {
		// Coming to rest at the top asks for nothing.
		settle();
		assertEquals(0, loads);

		scrollToEnd();
		settle();
		// A second rest while the first request is pending adds no call: only one request is made
		// at a time.
		settle();
		assertEquals(1, loads);
		assertFooterSays(R.string.listview_loading);

		list.onLoadingComplete();
		assertFooterSays(R.string.listview_complete);
		// Once a load is reported complete, coming to rest at the end asks for the next page
		// again.
		settle();
		assertEquals(2, loads);

		list.onLoadingFaild();
		assertFooterSays(R.string.listview_loadingfailed);
		// A reported failure also lets a later rest at the end ask again.
		settle();
		assertEquals(3, loads);

		list.onLoadingNoMore();
		assertFooterSays(R.string.listview_loadnomore);
		// After onLoadingNoMore the count stays at 3, so no request follows.
		settle();
		assertEquals(3, loads);
	}

	@Test
	public void asksForNothingOnceItCannotLoadMore() {
		list.setCanLoadMore(false);
		scrollToEnd();
		settle();
		assertEquals(0, loads);
		// With setCanLoadMore(false), no footer is added and reaching the end asks for nothing.
		assertEquals(0, list.getFooterViewsCount());
	}
}
