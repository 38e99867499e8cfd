/*
 * Serves a fixed fragment list, with a title array that runs parallel to it, to a
 * FragmentPagerAdapter. The short constructor passes in the home titles, and both constructors can
 * widen the pager's offscreen limit.
 */
package com.miremex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Pages of fragments with a title each, for a ViewPager shown with a tab strip.
 */
public class MyPagerAdapter extends FragmentPagerAdapter {

    /**
     * The home page's feeds, in the order MainPagerFragment adds them.
     */
    private static final String[] HOME_TITLES = {"推荐", "海淘", "代购", "发现", "优惠券"};

    private List<Fragment> fragments;
    private String[] titles;

    /**
     * The home page's pager: its pages take the home titles.
     */
    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, ViewPager viewPager) {
        this(fm, fragments, viewPager, HOME_TITLES);
    }

    /**
     * titles[i] is the title of fragments.get(i); titles may be null for a pager without titles.
     * viewPager, the pager it is set on (null where the caller does not hand it), keeps all its
     * pages, so that a page keeps its view (its list and adapter) when the user moves away and back.
     */
    public MyPagerAdapter(FragmentManager fm, List<Fragment> fragments, ViewPager viewPager, String[] titles) {
        super(fm);
        if (viewPager != null) {
            // A limit equal to the page count keeps every other page within reach of the current
            // one, so none is destroyed when the user swipes.
            viewPager.setOffscreenPageLimit(fragments.size());
        }
        this.fragments = fragments;
        this.titles = titles;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are looked up by position, so a non-null array must be at least as long as
        // fragments.
        return titles != null ? titles[position] : null;
    }
}
