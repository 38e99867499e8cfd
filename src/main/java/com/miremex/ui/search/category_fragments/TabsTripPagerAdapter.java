/*
 * Supplies tab titles to a fragment pager, returning the title at each page's position from a list
 * given at construction.
 */
package com.miremex.ui.search.category_fragments;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;

import com.miremex.library.FragmentViewPagerAdapter;

import java.util.List;

public class TabsTripPagerAdapter extends FragmentViewPagerAdapter {

	private List<String> pagerTitles;

	public TabsTripPagerAdapter(FragmentManager fm, ViewPager vp,
								List<Fragment> fragments,List<String> pagerTitles) {
		super(fm, vp, fragments);
		this.pagerTitles = pagerTitles;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		// pagerTitles needs an entry for every page; a shorter list makes get throw
		// IndexOutOfBoundsException.
		return this.pagerTitles.get(position);
	}

}
