/*
 * Tests PagerSlidingTabStrip bound to a ViewPager of three titled pages. The strip builds one
 * TextView tab per page title inside its first child, a LinearLayout. A tap on a tab moves the
 * pager and reaches the listener set on the strip. The chosen tab takes tabtextselectedColor,
 * while the others keep getTextColor.
 */
package com.miremex.library.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.library.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PagerSlidingTabStripTest {

	@Test
	public void makesATabPerPageTitleAndATapOnATabTurnsThePager() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final String[] titles = { "推荐", "海淘", "发现" };
		ViewPager pager = new ViewPager(activity);
		// Each page is a blank View added to and removed from the container. isViewFromObject
		// compares by identity because instantiateItem returns the page itself.
		pager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return titles.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, int position) {
				View page = new View(activity);
				container.addView(page);
				return page;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}

			@Override
			public CharSequence getPageTitle(int position) {
				return titles[position];
			}
		});
		PagerSlidingTabStrip strip = new PagerSlidingTabStrip(activity,
				Robolectric.buildAttributeSet().addAttribute(R.attr.tabtextselectedColor, "#FFFF0000").build());
		final int[] selected = { -1 };
		strip.setViewPager(pager);
		// The listener is set on the strip, not on the pager, yet it hears the pager's page
		// selection below, so the strip passes page changes on.
		strip.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				selected[0] = position;
			}
		});

		LinearLayout tabs = (LinearLayout) strip.getChildAt(0);
		assertEquals(titles.length, tabs.getChildCount());
		for (int i = 0; i < titles.length; i++) {
			assertEquals(titles[i], ((TextView) tabs.getChildAt(i)).getText().toString());
		}

		// performClick runs the tab's click handler, which moves the pager to page 2.
		tabs.getChildAt(2).performClick();
		assertEquals(2, pager.getCurrentItem());
		assertEquals(2, selected[0]);
		assertEquals(Color.RED, ((TextView) tabs.getChildAt(2)).getCurrentTextColor());
		// An unselected tab keeps the strip's normal text color.
		assertEquals(strip.getTextColor(), ((TextView) tabs.getChildAt(0)).getCurrentTextColor());
	}
}
