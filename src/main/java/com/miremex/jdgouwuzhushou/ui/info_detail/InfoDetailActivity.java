/*
 * Shows one info item as two swipeable pages in a ViewPager, a detail page and a review page,
 * under a title bar whose text follows the selected page. onCreate reads the item id, titles and
 * origin tag from the launch Intent extras, builds the views and pager, then configures the
 * social-share controller used for sharing and SSO callbacks. Fragments reach shared state through
 * public fields and getters: image options, the animation listener, the data helper, the review
 * count and the detail model. Back, from the button or the hardware key, leaves the review page
 * for the detail page before finishing.
 */
package com.miremex.jdgouwuzhushou.ui.info_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.util.GlobalContext;
import com.miremex.jdgouwuzhushou.util.UIHelper;
import com.miremex.jdgouwuzhushou.view.pop_window.InfoDetailPop;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.AppDataHelper;
import com.miremex.library.AppManager;
import com.miremex.library.DebugUtil;
import com.miremex.library.DensityUtil;
import com.miremex.library.FragmentViewPagerAdapter;
import com.miremex.library.model.InfoDetailModel;
import com.miremex.library.model.ReviewModel;
import com.miremex.library.widget.AppMsg;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.bean.RequestType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

public class InfoDetailActivity extends FragmentActivity implements
		View.OnClickListener, View.OnTouchListener {


	private ImageButton backbn, morebn;

	private TextView bartitle_tv;

	public int infoID;

	public String infoTitle;
	public String barTitle;

	public DisplayImageOptions options;
	public AnimateFirstDisplayListener animateListener;

	private ViewPager mViewPager;
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();
	/**
	 * Index of the selected page, 0 for detail and 1 for reviews; only onPageSelected updates it,
	 * and exit() reads it.
	 */
	private int currentPagerIndex = 0;
	private String fromtag = "";
	private GestureDetector gd;
	private AppManager appmanager = AppManager.getAppManager();
	private GlobalContext appUtil;

	
	private InfoDetailPop popMenu;

	/**
	 * Shown in the title as "评论(n)" when page 1 is selected, so setReviewCount must run before
	 * that for the count to be current.
	 */
	public int reviewCount;

	private InfoDetailModel infodetailModel;

	private UMSocialService mController;
	private AppDataHelper appDataHelper;

	public AppDataHelper getAppDataHelper() {
		return appDataHelper;
	}

	
	private SeekBar seekbar;

	
	/**
	 * Only onPageSelected does work: it records the index, then selectTab updates the title and
	 * the page state.
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		@Override
		public void onPageScrollStateChanged(int arg0) {
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			currentPagerIndex = position;
			mViewPager.setCurrentItem(position);
			selectTab(position);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_info_detatil);
		
		// Rebuilding the list here means initData always adds its two fragments to an empty list.
		fragments = new ArrayList<Fragment>();
		appUtil = (GlobalContext) getApplication();
		appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
		
		// A transparent color stands in while loading, for empty URIs and on failure; images are
		// cached in memory and on disk, and RGB_565 uses two bytes per pixel instead of four.
		options = new DisplayImageOptions.Builder().showImageOnLoading(R.color.transcolor).showImageForEmptyUri(R.color.transcolor).showImageOnFail(R.color.transcolor).cacheInMemory(true).cacheOnDisk(true).considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT).bitmapConfig(Bitmap.Config.RGB_565).build();
		animateListener = new AnimateFirstDisplayListener();
		// The launcher must supply the infotitle, bartitle, infoid and fromtag extras.
		Bundle b = getIntent().getExtras();
		infoTitle = b.getString("infotitle");
		barTitle = b.getString("bartitle");
		infoID = b.getInt("infoid");
		fromtag = b.getString("fromtag");

		gd = new GestureDetector(this, new GestureDetectorListener());

		// Views must be found before listeners and the pager adapter are attached to them.
		initViewID();
		setListener();

		initData();
		mController = UMServiceFactory.getUMSocialService("com.umeng.share",
				RequestType.SOCIAL);
		// Registering the Tencent Weibo SSO handler lets onActivityResult route its authorization
		// result back to the controller.
		mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
		
		mController.getConfig().closeToast();
		mController.getConfig().setDefaultShareLocation(false);
        
		
		
	}

	private void initViewID() {
		mViewPager = (ViewPager) findViewById(R.id.mViewPager_infodetail);

		backbn = (ImageButton) findViewById(R.id.backbn_infodetail);
		morebn = (ImageButton) findViewById(R.id.morebn_infodetail);

		bartitle_tv = (TextView) findViewById(R.id.bartitle_infodetail);
	}

	private void setListener() {
		backbn.setOnClickListener(this);
		morebn.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.backbn_infodetail:
			exit();
			break;
		}
	}

	private void initData() {
		DebugUtil.i("infoid", infoID + "");

		// The order of adding fixes the page indices: detail is 0, reviews 1. selectTab,
		// refreshReviewlist, onActivityResult and showInfoDetailMenu all cast fragments by these
		// indices.
		fragments.add(new InfoDetailFragment());

		fragments.add(new InfoReviewFragment());
		FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(
				getSupportFragmentManager(), mViewPager, fragments);

		adapter.setOnExtraPageChangeListener(new FragmentViewPagerAdapter.OnExtraPageChangeListener() {

			@Override
			public void onExtraPageSelected(int i) {
				System.out.println("Extra...i: " + i);
			}
		});

		mViewPager.setOnPageChangeListener(pageListener);
	}

	public void setCurrentPageView(int position) {
		mViewPager.setCurrentItem(position);
	}

	public void selectTab(int position) {
		switch (position) {
		case 0:
			setBarTitleTextView(barTitle);
			// When nothing has focus, getCurrentFocus returns null; the resulting exception is
			// caught and printed, so the title update still stands.
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);

			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case 1:
			// Review data is reloaded each time the review page is selected.
			InfoReviewFragment inforeview = (InfoReviewFragment) fragments
					.get(position);
			inforeview.initData();
			setBarTitleTextView("评论(" + reviewCount + ")");

			break;
		default:
			break;
		}
	}


	// Labels each review with its floor number, counting down from the newest one on this page
	public ArrayList<ReviewModel> addReviewFloor(
			ArrayList<ReviewModel> tempReviewList, int pageIndex, int pageSize,
			int reviewCount) {
		ArrayList<ReviewModel> list = new ArrayList<ReviewModel>();
		int topfloor = reviewCount;
		// topfloor is the floor of the first item on the page, with pageIndex counting from 1.
		// Example: reviewCount 25, pageSize 10, pageIndex 2 gives 25 - 10 = 15, so items read 15楼
		// down to 6楼. With reviewCount 5, pageSize 10 and 7 items, it becomes 7.
		if (reviewCount > pageSize) {
			topfloor = reviewCount - (pageIndex - 1) * pageSize;
		} else if (reviewCount < tempReviewList.size()) {
			topfloor = tempReviewList.size();
		}
		// The passed models are changed in place; the returned list holds those same objects. Once
		// topfloor reaches 0, the rest get an empty label, e.g. pageIndex 3 of 25 with 10 items
		// labels 5楼 to 1楼 and then five blanks.
		for (ReviewModel rm : tempReviewList) {
			if (topfloor > 0) {
				rm.setReviewFloor(topfloor + "楼");
				topfloor--;
			} else {
				rm.setReviewFloor("");
			}
			list.add(rm);
		}

		return list;
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Analytics sessions for TalkingData and Umeng follow the activity's visibility, and image
		// loading is paused in onPause and resumed here.
		TCAgent.onResume(this);
		MobclickAgent.onResume(this);
		ImageLoader.getInstance().resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		MobclickAgent.onPause(this);
		ImageLoader.getInstance().pause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Clears the static displayedImages collection shared through AnimateFirstDisplayListener.
		if (animateListener != null) {
			AnimateFirstDisplayListener.displayedImages.clear();
		}
	}

	public void setBarTitleTextView(String msg) {
		bartitle_tv.setText(msg);
	}

	public DisplayImageOptions getOptions() {
		return options;
	}

	public AnimateFirstDisplayListener getAnimateListener() {
		return animateListener;
	}

	public int getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// Back goes through exit(). The method returns false for every key, so no key is reported
		// as consumed.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		return false;
	}

	/**
	 * On the review page this switches to the detail page; otherwise it closes the activity.
	 */
	public void exit() {
		if (currentPagerIndex == 1) {
			mViewPager.setCurrentItem(0);
		} else {
			finish();
		}
	}
	/**
	 * GONE also frees the button's space in the title bar layout.
	 */
	public void HideMorebn(boolean ishide){
		if(ishide){
			morebn.setVisibility(View.GONE);
		}else{
			morebn.setVisibility(View.VISIBLE);
		}
		
		
	}

	

	public void setBarTitle(String barTitle) {
		this.barTitle = barTitle;
	}

	/**
	 * Any exception from the lookup, cast or reload is caught and printed.
	 */
	public void refreshReviewlist() {
		try {
			InfoReviewFragment inforeview = (InfoReviewFragment) fragments
					.get(1);
			inforeview.initData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		// Result code 1 on request 20 reports a login, and on 22 a posted review; after a post,
		// the review page is refreshed.
		switch (requestCode) {
		case 20:
			if (resultCode == 1) {
				UIHelper.showColorToast(InfoDetailActivity.this, "登陆成功", AppMsg.STYLE_INFO);
			}
			break;
		case 22:
			if (resultCode == 1) {
				UIHelper.showColorToast(InfoDetailActivity.this, "发表成功", AppMsg.STYLE_INFO);
				InfoReviewFragment inforeview = (InfoReviewFragment) fragments
						.get(1);
				inforeview.onRefresh();
			}
			break;
		}

		// Runs for every request code after the switch, so an SSO result reaches the handler
		// registered for that code; other codes return none.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		return gd.onTouchEvent(event);
	}

	class GestureDetectorListener implements GestureDetector.OnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY) {
			// A fling counts as a horizontal swipe when it moves more than 120 px sideways in
			// either direction, faster than 1000 px/s, with under 120 px of vertical drift; either
			// way the method returns true.
			if ((e1.getX() - e2.getX() > 120 && Math.abs(velocityX) > 1000 && Math
					.abs(e1.getY() - e2.getY()) < 120)
					|| (e2.getX() - e1.getX() > 120
							&& Math.abs(velocityX) > 1000 && Math.abs(e1.getY()
							- e2.getY()) < 120)) {
				if (currentPagerIndex == 0) {

				}

				return true;
			}
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return false;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}

		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			return false;
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Every event goes to the gesture detector before normal dispatch, and its result is
		// ignored, so child views still receive all events.
		gd.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	public InfoDetailModel getInfodetailModel() {
		return infodetailModel;
	}

	public void setInfodetailModel(InfoDetailModel infodetailModel) {
		this.infodetailModel = infodetailModel;
	}

	/**
	 * The popup is built once, tied to the detail fragment and the infoid of the first call; later
	 * calls reuse it. It appears at the view's screen x, 132 dp above the view's top.
	 */
	public void showInfoDetailMenu(View v, int infoid) {
		if (popMenu == null) {
			popMenu = new InfoDetailPop(InfoDetailActivity.this,
					(InfoDetailFragment) fragments.get(0), appDataHelper,
					infoid);
		}
		int[] location = new int[2];
		v.getLocationOnScreen(location);
		popMenu.showAtLocation(v, Gravity.NO_GRAVITY, location[0],
				location[1]
						- DensityUtil.dip2px(this.getApplicationContext(), 132));
	}

	public GlobalContext getAppUtil() {
		return appUtil;
	}

	public void setAppUtil(GlobalContext appUtil) {
		this.appUtil = appUtil;
	}

	@Override
	public void finish() {
		super.finish();

	}

	public UMSocialService getmController() {
		return mController;
	}

	public void setmController(UMSocialService mController) {
		this.mController = mController;
	}

}
