/*
 * Shows the user's reviews as two swipeable pages, the sent reviews and the received ones, under a
 * tab strip. onCreate fills the fragment list, builds the image display options and sets the
 * title, then calls initView and setListener in that order. The fragments must be in the list
 * before initView hands it to the pager adapter, and setListener relies on the tab strip that
 * initView looks up. The page listener turns swipe-back on or off to match the selected tab. The
 * options and the application object are kept in fields with public getters and setters.
 */
package com.miremex.ui.jd.user_center_uis;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.miremex.adapter.MyPagerAdapter;
import com.miremex.base.BackBnBaseFragmentActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.widget.PagerSlidingTabStrip;
import com.miremex.util.GlobalContext;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class UserReviewActivity extends BackBnBaseFragmentActivity {

	private PagerSlidingTabStrip tabs;
    /**
     * Index 0 holds the sent-reviews fragment and index 1 the received-reviews fragment, in the
     * same order as TITLES; the swipe-back rule in setListener depends on the sent list staying at
     * index 0.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    public DisplayImageOptions options;
    private GlobalContext appUtil;
    private ViewPager pager;
    private final String[] TITLES = {"发出的评论","收到的评论" };
	/** Called when the activity is first created. */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.main_userreview);

		fragments.add(new UserReviewFragment());
		fragments.add(new UserRecevieReviewFragment());

		appUtil = (GlobalContext) getApplication();
		// Loading, empty-URI and failed images all show as plain white, and decoded images are
		// cached both in memory and on disk.
		options = new DisplayImageOptions.Builder()
			.showImageOnLoading(com.miremex.library.R.color.white)
			.showImageForEmptyUri(com.miremex.library.R.color.white)
			.showImageOnFail(com.miremex.library.R.color.white)
			.cacheInMemory(true)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		
		setTitle("我的评论");
		initView();
		setListener();
		
	}

	private void initView() {
		pager = (ViewPager) findViewById(R.id.pager_userreview);
        // The adapter gets the same fragments list and TITLES, so the two must have the same
        // length and order.
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),fragments,pager,TITLES);
        pager.setAdapter(adapter);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs_userreview);
        tabs.setTextSize(16);
        // The pager already has its adapter at this point, which the strip needs in order to build
        // one tab per page.
        tabs.setViewPager(pager);
        tabs.setIndicatorColorResource(com.miremex.library.R.color.barcolor);
	}
	
	private void setListener(){
		// The listener goes on the tab strip, which was bound to the pager in initView, so page
		// changes reach it through the strip.
		tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// swipe-back only allowed on the first tab
				if(position==0){
					setCanSwipeBack(true);
				}else{
					setCanSwipeBack(false);
				}
			}
			
			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {
				
			}
			
			@Override
			public void onPageScrollStateChanged(int arg0) {
				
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
