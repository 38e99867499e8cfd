/*
 * Hosts a pager of four comment-list pages, one for each review type from 0 to 3, with a row of
 * four tabs above it. onCreate builds the page fragments. onCreateView binds the tabs, attaches
 * the pager adapter and adds a page listener. A tab tap moves the pager without animation, and a
 * swipe reaches the same styling through the listener; both paths go through updateTabStyle. The
 * page list must exist before onCreateView, which is why onCreate builds it.
 */
package com.miremex.ui.buying.merchant_detail;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miremex.base.BaseFragment;
import com.miremex.jdgouwuzhushou.R;

import java.util.ArrayList;
import java.util.List;

public class MerchantCommentFragment extends BaseFragment{
	
	@InjectView(R.id.tab_pinglun)
	ViewGroup tabPinglun;	//评论
	@InjectView(R.id.tab_haoping)
	ViewGroup tabHaoping;	//好评
	@InjectView(R.id.tab_zhongping)
	ViewGroup tabZhongping;	//中评
	@InjectView(R.id.tab_chaping)
	ViewGroup tabChaping;	//差评
	
	/**
	 * Found by id in initViews rather than injected, so it is null until onCreateView runs, and
	 * the tab handlers depend on it.
	 */
	private ViewPager pager;
	private List<Fragment> fragments;
	private MerchantCommentListPagerAdapter merchantCommentListPagerAdapter;
	
	@OnClick(R.id.tab_pinglun)
	void showPinglun(){
		pager.setCurrentItem(0, false);
		updateTabStyle(tabPinglun);
	}
	/**
	 * Sets all four tabs to white and then the given one to grey, so only the passed tab looks
	 * selected.
	 */
	private void updateTabStyle(View tabSelected){
		tabPinglun.setBackgroundColor(getResources().getColor(R.color.miremex_white));
		tabHaoping.setBackgroundColor(getResources().getColor(R.color.miremex_white));
		tabZhongping.setBackgroundColor(getResources().getColor(R.color.miremex_white));
		tabChaping.setBackgroundColor(getResources().getColor(R.color.miremex_white));
		tabSelected.setBackgroundColor(getResources().getColor(R.color.miremex_transparent_grey));
	}
	@OnClick(R.id.tab_haoping)
	void showHaoping(){
		pager.setCurrentItem(1, false);
		updateTabStyle(tabHaoping);
	}
	@OnClick(R.id.tab_zhongping)
	void showZhongping(){
		pager.setCurrentItem(2, false);
		updateTabStyle(tabZhongping);
	}
	@OnClick(R.id.tab_chaping)
	void showChaping(){
		pager.setCurrentItem(4, false);
		updateTabStyle(tabChaping);
	}
	
	
	
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initDatas();
	}
	/**
	 * Each page gets its review type as its argument, so a page's list index equals its type, and
	 * the list page uses that type to choose which count to check.
	 */
	private void initDatas() {
		fragments = new ArrayList<Fragment>();
		fragments.add(MerchantCommentListFragment.newInstance(0));
		fragments.add(MerchantCommentListFragment.newInstance(1));
		fragments.add(MerchantCommentListFragment.newInstance(2));
		fragments.add(MerchantCommentListFragment.newInstance(3));
	}
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The page fragments are created once in onCreate and reused each time the view is
		// rebuilt.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_merchant_comments, null);
		ButterKnife.inject(this, view);
		initViews(view);
		setListener();
		return view;
	}
	private void setListener() {
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// Starts at the first tab, so a position outside 0 to 3 still highlights one tab.
				View tabSelected = tabPinglun;
				switch(position){
				case 0:
					tabSelected = tabPinglun;
					break;
				case 1:
					tabSelected = tabHaoping;
					break;
				case 2:
					tabSelected = tabZhongping;
					break;
				case 3:
					tabSelected = tabChaping;
					break;
				}
				updateTabStyle(tabSelected);
			}
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
			}
		});
	}
	@Override
	public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}
	private void initViews(View view) {
		pager = (ViewPager) view.findViewById(R.id.vp_pinglun);
		// The pager uses the child fragment manager of this fragment, so the pages follow its view.
		merchantCommentListPagerAdapter = new MerchantCommentListPagerAdapter(getChildFragmentManager(), fragments);
		pager.setAdapter(merchantCommentListPagerAdapter);
		// The first tab is highlighted at the start, matching the pager's first page.
		updateTabStyle(tabPinglun);
	}

}
