/*
 * Hosts the main screen: a topbar whose right button opens the post screen, and a ViewPager of
 * five list fragments with a sliding tab strip above it. onCreateView inflates the layout and
 * injects topbar through ButterKnife. onViewCreated then builds the fragment list and hands it to
 * MyPagerAdapter, so the list must exist before initViews runs. Page order is recommend, HaiTao,
 * Daigou, discover, coupons.
 */
package com.miremex.ui.main_ui_fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.adapter.MyPagerAdapter;
import com.miremex.e_base.LazyFragment;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.widget.PagerSlidingTabStrip;
import com.miremex.ui.main_fragment_pages.DaigouFragment;
import com.miremex.ui.main_fragment_pages.DiscoverFragment;
import com.miremex.ui.main_fragment_pages.HaiTaoFragment;
import com.miremex.ui.main_fragment_pages.MainRecommendFragment;
import com.miremex.ui.main_fragment_pages.QuanFragment;
import com.miremex.util.UIHelper;
import com.miremex.view.topbar.BybTopbarCompat;

import java.util.ArrayList;
import java.util.List;

public class MainPagerFragment extends LazyFragment{

	private List<Fragment> fragments;
	private PagerSlidingTabStrip tabStrip;
	private ViewPager viewPager;

	@InjectView(R.id.miremex_topbar)
	BybTopbarCompat topbar;


	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_main_pager, null);
		// Fills topbar from the inflated view; this must run before the listener is set below.
		ButterKnife.inject(this, view);

		// set topbar
		topbar.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {

			@Override
			public void onLeftClick() {

			}

			@Override
			public void onTitleClick() {

			}

			@Override
			public void onRightClick() {
				UIHelper.showPostInfoActivity(getActivity());
			}
		});
		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// initDatas must come before initViews, which passes the fragments list to the pager
		// adapter.
		initDatas();
		initViews(view);
	}

	private void initDatas() {
		fragments = new ArrayList<>();
		fragments.add(new MainRecommendFragment());
		fragments.add(new HaiTaoFragment());
		fragments.add(new DaigouFragment());
		fragments.add(new DiscoverFragment());
		fragments.add(new QuanFragment());

	}

	private void initViews(View view) {
		tabStrip = (PagerSlidingTabStrip) view.findViewById(R.id.tab_main);
		// Converts 2 dp to pixels for the current screen, for example 6 px at density 3.0; the
		// cast drops any fraction.
		tabStrip.setIndicatorHeight((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources().getDisplayMetrics()));
		viewPager = (ViewPager) view.findViewById(R.id.viewpager_main);
		// With five pages, a limit of 5 keeps every other page alive, so none is destroyed and
		// reloaded when switching tabs.
		viewPager.setOffscreenPageLimit(5);
		// Uses the child fragment manager because the pages are nested inside this fragment.
		MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager(), fragments, viewPager);
		viewPager.setAdapter(pagerAdapter);

		tabStrip.setTextSize(16);
		tabStrip.setBackgroundColor(getResources().getColor(R.color.miremex_white));
		tabStrip.setIndicatorColorResource(R.color.miremex_primary);
		// The adapter is set before the strip is attached, because the strip reads its pages from
		// it.
		tabStrip.setViewPager(viewPager);
		tabStrip.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

			}

			@Override
			public void onPageSelected(int position) {

			}

			@Override
			public void onPageScrollStateChanged(int state) {

			}
		});
	}
}
