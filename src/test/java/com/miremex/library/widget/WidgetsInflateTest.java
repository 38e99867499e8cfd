package com.miremex.library.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Color;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.miremex.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WidgetsInflateTest {
	private final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

	/** What a layout's tag naming the class, with these attributes, makes. */
	private View inflate(Class<? extends View> type, AttributeSet attrs) throws Exception {
		View view = LayoutInflater.from(activity).createView(activity, type.getName(), null, attrs);
		assertEquals(type, view.getClass());
		return view;
	}

	@Test
	public void theScreensWidgetsInflateWithTheirAttributes() throws Exception {
		AttributeSet none = Robolectric.buildAttributeSet().build();
		for (Class<? extends View> type : new Class[] { MyListViewForInfoReview.class, MyScrollListView.class,
				MySwipeRefreshLayout.class, PinnedHeaderListView.class, CircularImage.class, MarqueTextView.class }) {
			inflate(type, none);
		}
		inflate(MultiColumnListView.class, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.plaColumnNumber, "3").addAttribute(R.attr.plaColumnPaddingLeft, "4dp").build());
		MyListView list = (MyListView) inflate(MyListView.class, Robolectric.buildAttributeSet()
				.addAttribute(R.attr.scrollBarPanel, "@android:layout/simple_list_item_1").build());
		assertTrue(list.getScrollBarPanel() instanceof TextView);
		PagerSlidingTabStrip strip = (PagerSlidingTabStrip) inflate(PagerSlidingTabStrip.class, Robolectric
				.buildAttributeSet().addAttribute(R.attr.indicatorColor, "#FF00FF00").build());
		assertEquals(Color.GREEN, strip.getIndicatorColor());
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
