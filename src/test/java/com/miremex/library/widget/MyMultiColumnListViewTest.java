/*
 * Checks that MyMultiColumnListView asks for the next page once when dragged at its end, and asks
 * again only after onLoadingComplete. It reuses the adapter, layout and drag helpers of
 * MultiColumnListViewTest.
 */
package com.miremex.library.widget;

import static com.miremex.library.widget.MultiColumnListViewTest.drag;
import static com.miremex.library.widget.MultiColumnListViewTest.itemsOfHeights;
import static com.miremex.library.widget.MultiColumnListViewTest.layout;
import static org.junit.Assert.assertEquals;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MyMultiColumnListViewTest {

	@Test
	public void asksForTheNextPageOnceWhenDraggedToTheEnd() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		MyMultiColumnListView list = new MyMultiColumnListView(activity, Robolectric.buildAttributeSet().build());
		// Twenty items of 100 in two columns stack 1000 pixels per column, twice the 500-pixel
		// height, so the list starts short of its end.
		int[] heights = new int[20];
		Arrays.fill(heights, 100);
		list.setAdapter(itemsOfHeights(activity, heights));
		final int[] loads = new int[1];
		list.setOnLoadingListener(new MyMultiColumnListView.OnLoadingListener() {
			@Override
			public void onLoading(MyMultiColumnListView listView) {
				loads[0]++;
			}
		});
		layout(list, 400, 500);

		// A 100-pixel drag from the top does not reach the end, so no request is made.
		drag(list, -100);
		assertEquals(0, loads[0]);
		// Both drags leave the list at its end, yet while that request is pending only one is
		// made.
		drag(list, -2000);
		drag(list, -100);
		assertEquals(1, loads[0]);
		list.onLoadingComplete();
		// After the load completes, a drag at the end asks again.
		drag(list, -100);
		assertEquals(2, loads[0]);
	}
}
