/*
 * Binds a fixed fragment list to a ViewPager and forwards page selections. The constructor
 * installs this object as the pager's adapter and adds a page-change listener. That listener reads
 * the extra-listener field at each selection, so setOnExtraPageChangeListener works even after
 * construction.
 */
package com.miremex.library;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import java.util.List;

/**
 * Shows the given fragments as the pages of the view pager, which it sets itself as adapter of.
 * An OnExtraPageChangeListener hears of each page selected.
 */
public class FragmentViewPagerAdapter extends FragmentPagerAdapter {

    private final List<Fragment> fragments;
    private OnExtraPageChangeListener onExtraPageChangeListener;

    public FragmentViewPagerAdapter(FragmentManager fragmentManager, ViewPager viewPager,
                                    List<Fragment> fragments) {
        super(fragmentManager);
        this.fragments = fragments;
        // fragments is assigned before setAdapter because the pager may query getCount and getItem
        // on the adapter it is handed.
        viewPager.setAdapter(this);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // When no listener is set, selections are not forwarded.
                if (onExtraPageChangeListener != null) {
                    onExtraPageChangeListener.onExtraPageSelected(position);
                }
            }
        });
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    public void setOnExtraPageChangeListener(OnExtraPageChangeListener onExtraPageChangeListener) {
        this.onExtraPageChangeListener = onExtraPageChangeListener;
    }

    public interface OnExtraPageChangeListener {
        void onExtraPageSelected(int position);
    }
}
