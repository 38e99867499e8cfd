package com.miremex.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.miremex.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Set;
import java.util.TreeSet;

@RunWith(RobolectricTestRunner.class)
public class WidgetsInflateTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	private static void collectWidgets(View view, Set<String> found) {
		if (view.getClass().getPackage() == MyListView.class.getPackage()) {
			found.add(view.getClass().getSimpleName());
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				collectWidgets(((ViewGroup) view).getChildAt(i), found);
			}
		}
	}

	@Test
	public void theScreensLayoutsInflateTheirWidgets() {
		int[] layouts = { com.miremex.jdgouwuzhushou.R.layout.fragment_jd_recommond,
				com.miremex.jdgouwuzhushou.R.layout.fragment_inforeview,
				com.miremex.jdgouwuzhushou.R.layout.part_discoverfragment,
				com.miremex.jdgouwuzhushou.R.layout.activity_search_and_caterogy,
				com.miremex.jdgouwuzhushou.R.layout.fragment_main_pager,
				com.miremex.jdgouwuzhushou.R.layout.activity_pushtag,
				com.miremex.jdgouwuzhushou.R.layout.fragment_user_center,
				com.miremex.jdgouwuzhushou.R.layout.view_promotion_header };
		Set<String> found = new TreeSet<String>();
		for (int layout : layouts) {
			collectWidgets(LayoutInflater.from(activity).inflate(layout, new FrameLayout(activity), false), found);
		}
		assertEquals(new TreeSet<String>(Arrays.asList("CircularImage", "MarqueTextView", "MultiColumnListView",
				"MyListView", "MyListViewForInfoReview", "MyMultiColumnListView", "MyScrollListView",
				"MySwipeRefreshLayout", "PagerSlidingTabStrip", "PinnedHeaderListView")), found);
	}

	@Test
	public void dialogsAndMessagesShowTheirText() {
		MyProgressDialogA5Style a5 = new MyProgressDialogA5Style(activity, "加载中");
		a5.show();
		assertTrue(a5.isShowing());
		assertEquals("加载中", ((TextView) a5.findViewById(R.id.progress_message_a5)).getText().toString());

		MyProgressDialog dialog = new MyProgressDialog(activity, "努力执行中...");
		dialog.show();
		assertEquals("努力执行中...", ((TextView) dialog.findViewById(R.id.progress_message)).getText().toString());

		AppMsg msg = AppMsg.makeText(activity, "貌似网络不给力", AppMsg.STYLE_WARN);
		msg.show();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(msg.isShowing());
		assertEquals("貌似网络不给力", ((TextView) msg.getView().findViewById(android.R.id.message)).getText().toString());
	}
}
