/*
 * Hosts the two message tabs, personal and system, in a ViewPager with a tab strip, and holds what
 * the fragments share. onCreate builds the fragment list, takes the application object and builds
 * image options, then initView wires the pager and strip. SysMessageFragment reads the application
 * object through getAppUtil. Analytics and the ImageLoader follow the activity's pause and resume.
 */
package com.miremex.jdgouwuzhushou.ui.user_content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.adapter.MyPagerAdapter;
import com.miremex.jdgouwuzhushou.base.BackBnBaseFragmentActivity;
import com.miremex.jdgouwuzhushou.util.GlobalContext;
import com.miremex.library.widget.PagerSlidingTabStrip;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UserMessageActivity extends BackBnBaseFragmentActivity {
	/**
	 * Order must match TITLES: index 0 is the personal tab and index 1 the system tab.
	 */
	public List<Fragment> fragments = new ArrayList<Fragment>();
	private ViewPager pager;
	private PagerSlidingTabStrip tabs;
	private final String[] TITLES = new String[] { "个人消息", "系统消息" };
	private GlobalContext appUtil;
	public DisplayImageOptions options;

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
		TCAgent.onPause(this);
		// Pausing the ImageLoader halts its loading tasks while the activity is hidden; onResume
		// restarts them.
		ImageLoader.getInstance().pause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		TCAgent.onResume(this);
		ImageLoader.getInstance().resume();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.main_userreview);
		fragments.add(new UserMessageFragment());
		fragments.add(new SysMessageFragment());
		// Assigned in onCreate so getAppUtil is non-null when a fragment calls it from
		// onActivityCreated.
		appUtil = (GlobalContext) getApplication();
		// Uses white placeholders for loading, an empty URI and failure; images are cached in
		// memory and on disk, rotated per EXIF, and decoded smaller by an integer sample factor.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.color.white).showImageForEmptyUri(R.color.white).showImageOnFail(R.color.white)
				.cacheInMemory(true).cacheOnDisk(true)
				.considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).build(); // 缩放类型（..._INT）
		setTitle("我的消息");
		initView();
		setListener();
	}

	private void initView() {
		pager = (ViewPager) findViewById(R.id.pager_userreview);

		MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, pager, TITLES);

		// The adapter is set before setViewPager so the strip is bound to a populated pager.
		pager.setAdapter(adapter);

		tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs_userreview);
		tabs.setTextSize(16);
		tabs.setViewPager(pager);
		tabs.setIndicatorColorResource(R.color.barcolor);

	}

	private void setListener() {
		// All three callbacks are empty, so page changes have no extra effect here.
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrollStateChanged(int state) {
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageSelected(int position) {
			}
		});

	}

	public DisplayImageOptions getOptions() {
		return options;
	}

	public void setOptions(DisplayImageOptions options) {
		this.options = options;
	}

	public GlobalContext getAppUtil() {
		return appUtil;
	}

	public void setAppUtil(GlobalContext appUtil) {
		this.appUtil = appUtil;
	}

}
