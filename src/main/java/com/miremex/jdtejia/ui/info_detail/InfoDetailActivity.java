/*
 * Hosts a two-page ViewPager that shows an info item's detail (page 0) and its reviews (page 1),
 * reading the title, id and source tag from the launching Intent's extras. Page changes go through
 * pageListener to selectTab, which sets the bar title and either hides the keyboard or reloads
 * reviews. The back button and the back key both call exit, which steps from reviews back to
 * detail before finishing. The activity also holds the shared image options, a lazily built popup
 * menu, and the share service whose SSO handlers get onActivityResult callbacks. In onCreate,
 * initViewID must run before setListener and initData, because both use the views it finds.
 */
package com.miremex.jdtejia.ui.info_detail;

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

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.util.GlobalContext;
import com.miremex.jdtejia.util.UIHelper;
import com.miremex.jdtejia.view.pop_window.InfoDetailPop;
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
import com.umeng.socialize.sso.SinaSsoHandler;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;

public class InfoDetailActivity extends FragmentActivity implements
		View.OnClickListener, View.OnTouchListener {

	private ViewPager mViewPager;
	private TextView bartitle_tv;
	private ImageButton backbn, morebn;
	private SeekBar seekbar;

	public DisplayImageOptions options;
	public AnimateFirstDisplayListener animateListener;
	private AppDataHelper appDataHelper;
	private GlobalContext appUtil;
	/**
	 * Position matters: index 0 is the detail fragment and index 1 the review fragment. selectTab,
	 * refreshReviewlist, onActivityResult and showInfoDetailMenu all cast by these indices.
	 */
	private ArrayList<Fragment> fragments = new ArrayList<Fragment>();

	public com.miremex.library.AppDataHelper getAppDataHelper() {
		return appDataHelper;
	}

	/**
	 * Only onPageSelected writes this; exit reads it to decide between switching pages and
	 * finishing.
	 */
	private int currentPagerIndex = 0;

	public String barTitle;
	public String infoTitle;
	/**
	 * Shown in the review page's bar title, so callers should set it before page 1 is selected.
	 */
	public int reviewCount;
	public int infoID;
	private String fromtag = "";
	private AppManager appmanager = AppManager.getAppManager();

	public int getReviewCount() {
		return reviewCount;
	}

	public void setReviewCount(int reviewCount) {
		this.reviewCount = reviewCount;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_info_detatil);
		// Replaces the list from the field initializer, so the fragments are always added to a
		// fresh, empty list.
		fragments = new ArrayList<Fragment>();
		appUtil = (GlobalContext) getApplication();
		appDataHelper = AppDataHelper
				.getAppDataHelper(getApplicationContext());

		// Loading, empty and failed images all show a transparent colour. RGB_565 uses 2 bytes per
		// pixel instead of 4, and IN_SAMPLE_INT downsamples by whole factors. Fragments read these
		// options through getOptions.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.color.transcolor)
				.showImageForEmptyUri(R.color.transcolor)
				.showImageOnFail(R.color.transcolor).cacheInMemory(true)
				.cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.bitmapConfig(Bitmap.Config.RGB_565).build();
		animateListener = new AnimateFirstDisplayListener();

		// The launching Intent must carry extras, or b is null and the next line throws; a missing
		// "infoid" reads as 0.
		Bundle b = this.getIntent().getExtras();
		infoTitle = b.getString("infotitle");
		barTitle = b.getString("bartitle");
		infoID = b.getInt("infoid");
		fromtag = b.getString("fromtag");
		// Must be created before any touch arrives, because dispatchTouchEvent calls gd with no
		// null check.
		gd = new GestureDetector(this, new GestureDetectorListener());
		initViewID();
		setListener();
		initData();

		// The Sina and Tencent Weibo handlers registered here are later looked up by request code
		// in onActivityResult.
		mController = UMServiceFactory.getUMSocialService(
				"com.umeng.share", RequestType.SOCIAL);
		mController.getConfig().setSsoHandler(new SinaSsoHandler());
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

		default:
			break;
		}
	}

	private void initData() {
		DebugUtil.i("infoid", infoID + "");
		// Adding order fixes the page positions: detail first, reviews second.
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

	// 将当前Pager置顶
	public void setCurrentPageView(int position) {
		mViewPager.setCurrentItem(position);
	}

	public void selectTab(int position) {

		InfoReviewFragment inforeview;

		switch (position) {
		case 0:
			setBarTitleTextView(barTitle);
			try {
				InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				// getCurrentFocus can return null, and getWindowToken would then throw. The catch
				// keeps that from stopping the page switch, since the title is already set.
				imm.hideSoftInputFromWindow(InfoDetailActivity.this
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
			} catch (Exception e) {
				e.printStackTrace();
			}

			break;
		case 1:
			// The review list is reloaded every time page 1 is selected, not just the first time.
			inforeview = (InfoReviewFragment) fragments.get(position);
			inforeview.initData();

			// For example, reviewCount 12 gives the title "评论(12)".
			setBarTitleTextView("评论(" + reviewCount + ")");
			break;
		}
	}

	/**
	 * 分页监听设置
	 */
	public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
		public void onPageScrollStateChanged(int arg0) {
		}

		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		public void onPageSelected(int position) {
			currentPagerIndex = position;
			mViewPager.setCurrentItem(position);
			selectTab(position);
		};
	};

	/**
	 * 为评论列表标注楼层号，从当前页的最高楼层依次递减
	 */
	public ArrayList<ReviewModel> addReviewFloor(
			ArrayList<ReviewModel> tempReviewList, int pageIndex,
			int pageSize, int reviewCount) {
		ArrayList<ReviewModel> list = new ArrayList<ReviewModel>();

		// Floors count down from the page's highest number, with pageIndex starting at 1. Example:
		// reviewCount 45, pageSize 20, pageIndex 2 gives topfloor 45 - 20 = 25, so twenty items
		// get 25楼 down to 6楼. When reviewCount is at or below pageSize but the list is longer, the
		// list size is used instead.
		int topfloor = reviewCount;
		if (reviewCount > pageSize) {
			topfloor = reviewCount - (pageIndex - 1) * pageSize;
		} else if (reviewCount < tempReviewList.size()) {
			topfloor = tempReviewList.size();
		}
		// The returned list is new, but it holds the same model objects, which are changed in
		// place. Once topfloor reaches 0, any remaining items get an empty label.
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
		TCAgent.onResume(this);
		MobclickAgent.onResume(this);
		ImageLoader.getInstance().resume();
	}

	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		MobclickAgent.onPause(this);
		// Pausing the loader here and resuming it in onResume stops image work while the screen is
		// not in front.
		ImageLoader.getInstance().pause();

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (animateListener != null) {
			// displayedImages is reached through the class, so it is shared by every instance.
			// Clearing it lets fade-in animations play again for images already shown elsewhere.
			AnimateFirstDisplayListener.displayedImages.clear();
		}
	}

	public void setBarTitleTextView(String title) {
		bartitle_tv.setText(title);
	}

	public DisplayImageOptions getOptions() {
		return options;
	}

	public AnimateFirstDisplayListener getAnimateListener() {
		return animateListener;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			exit();
		}
		// super.onKeyDown is never called, so no key, back included, gets the default Activity
		// handling here.
		return false;
	}

	public void exit() {
		// setCurrentItem(0) fires onPageSelected, which resets currentPagerIndex and restores the
		// detail title.
		if (currentPagerIndex == 1)
			mViewPager.setCurrentItem(0);
		else {
			finish();
		}
	}

	public void HideMorebn(boolean ishide) {
		if (ishide) {
			morebn.setVisibility(View.GONE);
		} else {
			morebn.setVisibility(View.VISIBLE);
		}
	}

	public void setBarTitle(String barTitle) {
		this.barTitle = barTitle;
	}

	public void refreshReviewlist() {
		InfoReviewFragment inforeview;
		try {
			// The catch absorbs an index or cast failure if the review fragment is not at position
			// 1.
			inforeview = (InfoReviewFragment) fragments.get(1);
			inforeview.initData();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
		super.onActivityResult(requestCode, resultCode, intent);
		InfoReviewFragment inforeview;
		switch (requestCode) {
		// Request codes 20 and 22 count as successful only when resultCode is 1. A successful 22
		// also refreshes the review list.
		case 20:
			if (resultCode == 1) {
				UIHelper.showColorToast(this, "登陆成功",
						AppMsg.STYLE_INFO);
			}
			break;
		case 22:
			if (resultCode == 1) {
				UIHelper.showColorToast(this, "发表成功",
						AppMsg.STYLE_INFO);
				inforeview = (InfoReviewFragment) fragments.get(1);
				inforeview.onRefresh();
			}
			break;
		default:
			break;
		}
		// Every result, including codes 20 and 22, is also offered to any SSO handler registered
		// for that request code.
		UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
				requestCode);
		if (ssoHandler != null) {
			ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
		}
	}

	/** 手势监听 **/
	private GestureDetector gd;

	class GestureDetectorListener implements GestureDetector.OnGestureListener {
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {

			// A fling counts as horizontal when it moves more than 120 px sideways at over 1000
			// px/s, with less than 120 px of vertical drift.
			final int FLING_MIN_DISTANCE = 120;
			final int FLING_MIN_VELOCITY = 1000;
			if ((e1.getX() - e2.getX() > FLING_MIN_DISTANCE)
					&& (Math.abs(velocityX) > FLING_MIN_VELOCITY)
					&& (Math.abs(e1.getY() - e2.getY()) < FLING_MIN_DISTANCE)) {
			} else if ((e2.getX() - e1.getX() > FLING_MIN_DISTANCE)
					&& (Math.abs(velocityX) > FLING_MIN_VELOCITY)
					&& (Math.abs(e1.getY() - e2.getY()) < FLING_MIN_DISTANCE)) {
				if (currentPagerIndex == 0) {
				}
			}
			// Returning true marks every fling as consumed by the detector, whether or not it met
			// the thresholds.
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
	public boolean onTouch(View v, MotionEvent event) {
		return gd.onTouchEvent(event);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Each touch is fed to the detector first, and its result is ignored, so normal dispatch
		// to the pager and child views still happens.
		gd.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev);
	}

	/** 更多选项 **/
	private InfoDetailModel infodetailModel;
	private InfoDetailPop popMenu;

	public InfoDetailModel getInfodetailModel() {
		return infodetailModel;
	}

	public void setInfodetailModel(InfoDetailModel infodetailModel) {
		this.infodetailModel = infodetailModel;
	}

	public void showInfoDetailMenu(View v, int infoid) {
		// The popup is built once, bound to the detail fragment and to the infoid of the first
		// call. Later calls reuse it no matter what infoid they pass.
		if (popMenu == null) {
			popMenu = new InfoDetailPop(InfoDetailActivity.this,
					(InfoDetailFragment) fragments.get(0), appDataHelper,
					infoid);
		}

		int[] location = new int[2];
		v.getLocationOnScreen(location);
		// The popup opens at the anchor's on-screen left edge, 132 dp above its top; dip2px
		// converts that height to pixels for the current density.
		popMenu.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1]
				- DensityUtil.dip2px(getApplicationContext(), 132));
	}

	/** 分享相关 **/
	private UMSocialService mController;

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
