/*
 * Extends the base tab strip. The constructor reads this library's attributes and applies each
 * through the base setter, falling back to the base's current value when an attribute is absent.
 * It installs its own page-change listener on the base and keeps the caller's listener aside,
 * forwarding every callback to it. When a page is selected, and after notifyDataSetChanged, it
 * recolours the tab titles so the selected one uses tabtextselectedColor.
 */
package com.miremex.library.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.library.R;

/**
 * The tab strip of com.astuetz, set up from this library's attributes, which can also give the
 * selected tab's title its own colour (tabtextselectedColor).
 */
public class PagerSlidingTabStrip extends com.astuetz.PagerSlidingTabStrip {
	private ViewPager mPager;
	private ViewPager.OnPageChangeListener mOnPageChangeListener;
	private boolean mHasSelectedTextColor;
	private int mSelectedTextColor;

	public PagerSlidingTabStrip(Context context) {
		this(context, null);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public PagerSlidingTabStrip(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PagerSlidingTabStrip);
		// Each default is the getter's value, so a missing attribute leaves the base setting as it
		// was.
		setIndicatorColor(a.getColor(R.styleable.PagerSlidingTabStrip_indicatorColor, getIndicatorColor()));
		setUnderlineColor(a.getColor(R.styleable.PagerSlidingTabStrip_underlineColor, getUnderlineColor()));
		setDividerColor(a.getColor(R.styleable.PagerSlidingTabStrip_dividerColor, getDividerColor()));
		setIndicatorHeight(a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_indicatorHeight, getIndicatorHeight()));
		setUnderlineHeight(a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_underlineHeight, getUnderlineHeight()));
		setDividerPadding(a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_miremex_dividerPadding, getDividerPadding()));
		setTabPaddingLeftRight(a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_tabPaddingLeftRight, getTabPaddingLeftRight()));
		setScrollOffset(a.getDimensionPixelSize(R.styleable.PagerSlidingTabStrip_scrollOffset, getScrollOffset()));
		setTabBackground(a.getResourceId(R.styleable.PagerSlidingTabStrip_tabBackground, getTabBackground()));
		setShouldExpand(a.getBoolean(R.styleable.PagerSlidingTabStrip_shouldExpand, getShouldExpand()));
		setAllCaps(a.getBoolean(R.styleable.PagerSlidingTabStrip_miremex_textAllCaps, isTextAllCaps()));
		// hasValue tells an unset colour from a colour that is 0; when it is unset, colorTabTitles
		// does nothing.
		mHasSelectedTextColor = a.hasValue(R.styleable.PagerSlidingTabStrip_tabtextselectedColor);
		mSelectedTextColor = a.getColor(R.styleable.PagerSlidingTabStrip_tabtextselectedColor, 0);
		a.recycle();
		// The wrapper goes straight to super, because this class's own setOnPageChangeListener
		// only stores the caller's listener and never reaches the base.
		super.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				if (mOnPageChangeListener != null) {
					mOnPageChangeListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
				}
			}

			@Override
			public void onPageSelected(int position) {
				// The titles are recoloured before the caller hears of the page.
				colorTabTitles(position);
				if (mOnPageChangeListener != null) {
					mOnPageChangeListener.onPageSelected(position);
				}
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (mOnPageChangeListener != null) {
					mOnPageChangeListener.onPageScrollStateChanged(state);
				}
			}
		});
	}

	@Override
	public void setViewPager(ViewPager pager) {
		// Kept so notifyDataSetChanged can read the current item.
		mPager = pager;
		super.setViewPager(pager);
	}

	@Override
	public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
		// Replaces only the forwarded listener; the wrapper set in the constructor stays on the
		// base.
		mOnPageChangeListener = listener;
	}

	@Override
	public void notifyDataSetChanged() {
		super.notifyDataSetChanged();
		// After super refreshes the tabs, the current page's title gets the selected colour again.
		colorTabTitles(mPager.getCurrentItem());
	}

	private void colorTabTitles(int selected) {
		if (!mHasSelectedTextColor) {
			return;
		}
		// the base class keeps its tabs in a LinearLayout, its only child
		LinearLayout tabs = (LinearLayout) getChildAt(0);
		for (int i = 0; i < tabs.getChildCount(); i++) {
			View tab = tabs.getChildAt(i);
			// Only text tabs are coloured and others are skipped; every other title goes back to
			// the base text colour, so the previous selection loses its colour.
			if (tab instanceof TextView) {
				((TextView) tab).setTextColor(i == selected ? mSelectedTextColor : getTextColor());
			}
		}
	}
}
