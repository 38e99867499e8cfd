/*
 * Builds an auto-scrolling promotion banner meant to sit at the top of a list: a ViewPager of
 * images, a marquee title and one dot per image. initPromotionData or initPromotionDataFromJd asks
 * AppDataHelper for promotions, and the reply arrives on DataHandler, which fills the title, link
 * and image lists and rebuilds the pager and dots. The adapter reports an effectively endless page
 * count and maps each position to an image by modulo, so the banner wraps around. start and stop
 * run a background timer that every 15 seconds posts to ViewPagerhandler, which advances the page.
 */
package com.miremex.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DensityUtil;
import com.miremex.library.model.PromotionModel;
import com.miremex.library.widget.MarqueTextView;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 头部滚动控件
 *
 *
 */
public class PromotionViewUtil {

	/**
	 * Holds a raw pager position, not an image index; it is reduced modulo the image count only
	 * when the dot is looked up.
	 */
	private int oldPosition = 0;// 记录上一次点的位置
	/**
	 * Shared by the page listener and the timer handler: a swipe sets it and a timer tick
	 * increments it, so auto-scroll continues from wherever the user left the pager.
	 */
	private int currentItem;// 当前页面
	private ArrayList<View> dots; // 图片标题正文的那些点
	private ViewPager viewPager; // 标题图片控件
	private LinearLayout point_layout; // 点
	/**
	 * titles, promotionUrl, imageUrl and images are filled in the order of the promotion list, so
	 * one index refers to the same promotion in all four.
	 */
	private ArrayList<String> titles;
	private ArrayList<String> promotionUrl;//促销链接
	private ArrayList<String> imageUrl;//图片链接
	private List<ImageView> images;
	private MyPageAdapter adapter;
	private RelativeLayout headview;
	private MarqueTextView pagertitle;
	private FrameLayout frameLayout;
	private LayoutInflater layoutInflater;
	private Activity context;
	private DisplayImageOptions options;
	private Handler handler;
	private ScheduledExecutorService scheduledExecutor;
	/**
	 * Seconds between automatic page turns, used both as the initial delay and as the period.
	 */
	private final int VIEWPAGETIME = 15;
	private AppDataHelper appDataHelper;
	private MyListView listview;
	private MySwipeRefreshLayout swipeLayout;

	public PromotionViewUtil(Activity context,Handler handler,MyListView listview){
		this.context=context;
		this.handler=handler;
		this.listview=listview;
		this.appDataHelper=AppDataHelper.getAppDataHelper(context);
		layoutInflater=(LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		headview = (RelativeLayout) layoutInflater.inflate(R.layout.view_promotion_header, null);
		frameLayout=(FrameLayout)headview.findViewById(R.id.frame_promotion);
		RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();
		// The banner is half as tall as the screen is wide; for example, 1080 px wide gives 540
		// px. If the width reads as zero or less, 500 px is used.
		int screenWidth=context.getWindowManager().getDefaultDisplay().getWidth();
		if(screenWidth>0){
			layoutParams.height = screenWidth / 2;
		}
		else{
			layoutParams.height = 500;
		}
		frameLayout.setLayoutParams(layoutParams);


		options = new DisplayImageOptions.Builder()
				.showImageOnLoading( R.drawable.detailplaceholder)
				.showImageForEmptyUri(R.color.white)
				.showImageOnFail(R.color.white) // resource or drawable
				.cacheInMemory(true)
				.cacheOnDisk(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
				.build();
	}

	public RelativeLayout getPromotionView(){
		return headview;
	}

	/**
	 * Both message codes are handled the same way: the promotion list in obj replaces the banner
	 * data, and the header is rebuilt from it.
	 */
	protected Handler DataHandler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
				// promotion data loaded
				case 6:
					initDataWithPromotionData((ArrayList<PromotionModel>) msg.obj);
					initHeadImage();
					break;
				// promotion data with mall url loaded
				case 700:
					initDataWithPromotionData((ArrayList<PromotionModel>) msg.obj);
					initHeadImage();
					break;
			}
		}

	};

	public MySwipeRefreshLayout getSwipeLayout() {
		return swipeLayout;
	}

	public void setSwipeLayout(MySwipeRefreshLayout swipeLayout) {
		this.swipeLayout = swipeLayout;
	}

	public void  start() {
		// Before any data has arrived promotionUrl is null, so start does nothing, and a single
		// promotion gets no timer either. The null check on scheduledExecutor keeps a second call
		// from starting a second timer.
		if (scheduledExecutor == null && promotionUrl!=null && promotionUrl.size()>1 ) {
			scheduledExecutor = Executors
					.newSingleThreadScheduledExecutor();
			scheduledExecutor.scheduleAtFixedRate(
					new MyPageTask(),
					VIEWPAGETIME,
					VIEWPAGETIME,
					TimeUnit.SECONDS);
		}
	}

	/**
	 * 停止ViewPager定时滑动
	 */
	public void  stop() {
		if (scheduledExecutor != null) {
			// Setting the field back to null lets a later start create a fresh executor, because a
			// shut-down executor cannot accept new tasks.
			scheduledExecutor.shutdown();
			scheduledExecutor = null;
		}
	}

	public void OnPause() {
		stop();
	}

	public void OnResume() {
		start();
	}

	private class MyPageTask implements Runnable {
		@Override
		public void run() {
			// Runs on the executor thread, so it only posts a message; the page change itself
			// happens in ViewPagerhandler.
			ViewPagerhandler.sendEmptyMessage(0);
		}
	}

	/**
	 * A Handler built with no Looper argument is bound to the thread that creates this object, and
	 * that thread performs the page change.
	 */
	protected Handler ViewPagerhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (viewPager != null) {
				// Moving to currentItem + 1 triggers onPageSelected, which updates the title and
				// dots; with the endless count, there is no last page to stop at.
				currentItem++;
				viewPager.setCurrentItem(currentItem);
			}
		}
	};

	/**
	 * 初始化头部图片
	 */
	private void initHeadImage() {
		// The header is built again each time data arrives, so that dots, images and title
		// match the new promotions.
		if (point_layout != null) {
			point_layout.removeAllViews();
			point_layout = null;
		}
		// Always true at this point, so dots, listeners, adapter and title are set up again on
		// every data load.
		if (point_layout == null) {
			point_layout = (LinearLayout) headview
					.findViewById(R.id.point_layout);
			dots = new ArrayList<View>();
			// Each image gets one 6 dp dot with 5 dp margins on each side, converted to pixels
			// through DensityUtil.dip2px.
			for (int i = 0; i < imageUrl.size(); i++) {
				View v = new View(context);
				v.setBackgroundResource(R.drawable.dot_normal);
				LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
						new ViewGroup.LayoutParams(
								ViewGroup.LayoutParams.WRAP_CONTENT,
								ViewGroup.LayoutParams.WRAP_CONTENT));
				layoutParams.leftMargin = DensityUtil.dip2px(context, 5f);
				layoutParams.rightMargin = DensityUtil.dip2px(context, 5f);
				layoutParams.width = DensityUtil.dip2px(context, 6f);
				layoutParams.height = DensityUtil.dip2px(context, 6f);
				point_layout.addView(v, layoutParams);
				dots.add(v);

			}

			viewPager = (ViewPager) headview.findViewById(R.id.vp);
			viewPager.setOnTouchListener(new View.OnTouchListener() {
				@Override
				public boolean onTouch(View v, MotionEvent event) {
					if(swipeLayout!=null){
						// Pull-to-refresh is disabled while the pager is touched and enabled again
						// on ACTION_UP or ACTION_CANCEL, so horizontal swipes are not taken as refresh gestures.
						swipeLayout.setEnabled(false);
						switch (event.getAction()) {
							case MotionEvent.ACTION_UP:
							case MotionEvent.ACTION_CANCEL:
								swipeLayout.setEnabled(true);
								break;
							case MotionEvent.ACTION_DOWN:
								break;
						}
					}
					// Returning false lets the ViewPager still receive the event and scroll with
					// it.
					return false;
				}
			});
			pagertitle = (MarqueTextView) headview.findViewById(R.id.title);
			// A new adapter makes the pager build its pages again from the new image list.
			adapter = new MyPageAdapter();
			viewPager.setAdapter(adapter);
			viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
			viewPager.removeAllViews();
			// Needs at least one promotion, since dots.get(0) and titles.get(0) fail on an empty
			// list.
			currentItem = 0;
			dots.get(0).setBackgroundResource(R.drawable.dot_focused);
			oldPosition = currentItem;
			LogUtils.d("currentItem:" + currentItem);
			pagertitle.setText(titles.get(0));
		}

	}

	// 滑动页面的适配器
	private class MyPageAdapter extends PagerAdapter {

		@Override
		public int getCount() {
			// An effectively endless count lets the user and the timer keep moving forward, while
			// instantiateItem maps each position back to an image.
			return Integer.MAX_VALUE;
		}

		// 判断是否是同一张图片
		@Override
		public boolean isViewFromObject(View arg0, Object arg1) {
			return arg0 == arg1;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			// The pager keeps the current page and one neighbour on each side alive. With three or
			// fewer images, a destroyed position can share its ImageView with one of those pages,
			// so the view is left attached.
			if(imageUrl.size() > 3){
				viewPager.removeView(images.get(position % images.size()));
			}

		}

		/**
		 * 这个方法用来实例化页卡
		 */
		@Override
		public Object instantiateItem(ViewGroup container, final int position) {
			// Removing first keeps addView from failing when the same ImageView is still attached
			// for another position; for example, with 3 images, positions 1 and 4 both use
			// images.get(1).
			viewPager.removeView(images.get(position % images.size()));
			viewPager.addView(images.get(position % images.size()));
			images.get(position % images.size()).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// position is captured when the page is created, so the link and title match
					// the image shown, at index position % images.size().
					String url=promotionUrl.get(position % images.size());
					String title=titles.get(position % images.size());
					UIHelper.gotoView(url,title,context);
				}
			});
			return images.get(position % images.size());
		}
	}

	private class MyOnPageChangeListener implements ViewPager.OnPageChangeListener {

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			currentItem = position;
			LogUtils.d("currentItem:" + currentItem);
			// Maps the raw position to an image index; for example, with 4 images, moving from
			// position 3 to 4 focuses dot 0 and resets dot 3.
			pagertitle.setText(titles.get(position % images.size()));
			dots.get(position % images.size()).setBackgroundResource(
					R.drawable.dot_focused);
			dots.get(oldPosition % images.size()).setBackgroundResource(
					R.drawable.dot_normal);

			oldPosition = position;
		}
	}

	/**
	 * 用促销数据填充标题、链接和图片列表
	 * @param promotionList
	 */
	private void initDataWithPromotionData(ArrayList<PromotionModel> promotionList){
		titles=new ArrayList<>();
		for(PromotionModel p:promotionList){
			titles.add(p.getProName());
		}

		promotionUrl = new ArrayList<>();
		for(PromotionModel p:promotionList){
			promotionUrl.add(p.getProWebsite());
		}

		imageUrl = new ArrayList<>();
		for(PromotionModel p:promotionList){
			imageUrl.add(p.getProImage());
		}


		images=new ArrayList<>();
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		// An empty image URL gets the default drawable instead of a download, and each loaded
		// ImageView carries its URL as its tag.
		for(int i=0;i<imageUrl.size();i++){
			ImageView imageView = new ImageView(context);
			if(!imageUrl.get(i).equals("")){
				imageView.setTag(imageUrl.get(i));
				imageView.setLayoutParams(params);
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage(imageUrl.get(i), imageView,
						options);
			}else{
				imageView.setImageResource(R.drawable.scrollerviewdefaultimage);
			}
			images.add(imageView);
		}
	}
	///Api 请求
	/**
	 * 有jd的接口
	 */
	public void initPromotionDataFromJd(){
		// The reply is delivered to DataHandler, which rebuilds the banner.
		appDataHelper.getPromotionDataWithMallUrl("","0",DataHandler);
	}
	/**
	 * 没有jd的接口
	 */
	public void initPromotionData(){
		appDataHelper.getPromotionData("0","6",DataHandler);
	}
}
