/*
 * Builds a looping image banner header in which each promotion gets a page image, a title and a
 * dot. Data requested through AppDataHelper arrives in DataHandler and is split into parallel
 * lists before initHeadImage builds the dots and binds the pager. The adapter reports
 * Integer.MAX_VALUE pages and maps each position to an image with position % images.size(), so
 * paging never ends. start schedules a background tick every VIEWPAGETIME seconds that posts to
 * ViewPagerhandler, which advances the page on the handler's thread; start does nothing until a
 * load has produced more than one promotion.
 */
package com.miremex.jdtejia.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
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

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.util.UIHelper;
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

public class PromotionViewUtil {
    /**
     * Optional; when set, the banner's touch listener disables it during a drag.
     */
    private MySwipeRefreshLayout swipeLayout;

    public RelativeLayout getPromotionView() {
        return headview;
    }

    public MySwipeRefreshLayout getSwipeLayout() {
        return swipeLayout;
    }

    public void setSwipeLayout(MySwipeRefreshLayout swipeLayout) {
        this.swipeLayout = swipeLayout;
    }

    private ScheduledExecutorService scheduledExecutor;
    private Handler handler;
    private RelativeLayout headview;
    private MarqueTextView pagertitle;
    private AppDataHelper appDataHelper;
    private LayoutInflater layoutInflater;
    private Activity context;
    private LinearLayout point_layout;
    private ArrayList<View> dots;
    private MyPageAdapter adapter;
    /**
     * Holds a pager position, not an image index: it grows past the image count and is reduced
     * with % images.size() wherever an image, title or dot is picked.
     */
    private int currentItem = 0;
    private int oldPosition = 0;
    // 设置头图切换时间
    private final int VIEWPAGETIME = 15;
    private DisplayImageOptions options;
    private FrameLayout frameLayout;
    private ArrayList<String> titles;
    private ArrayList<String> promotionUrl;
    private ArrayList<String> imageUrl;
    private List<ImageView> images;
    private ViewPager viewPager;
    private MyListView listview;

    private Handler DataHandler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Both codes carry an ArrayList<PromotionModel> in obj and are handled the same way.
            // The lists are rebuilt first because initHeadImage reads imageUrl and titles.
            switch (msg.what) {
                case 6:
                    initDataWithPromotionData((ArrayList<PromotionModel>) msg.obj);
                    initHeadImage();
                    break;
                case 700:
                    initDataWithPromotionData((ArrayList<PromotionModel>) msg.obj);
                    initHeadImage();
                    break;


            }
        }
    };

    public PromotionViewUtil(Activity context, Handler handler, MyListView listview) {
        this.context = context;
        this.handler = handler;
        this.listview = listview;
        appDataHelper = AppDataHelper.getAppDataHelper(context);
        layoutInflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        headview = (RelativeLayout) layoutInflater.inflate(R.layout.view_promotion_header, null);
        //动态设置控件的高度
        frameLayout = (FrameLayout) headview.findViewById(R.id.frame_promotion);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) frameLayout.getLayoutParams();

        // The banner height is half the screen width in pixels, which keeps a 2:1 frame: a
        // 1080-pixel-wide screen gives 540. A width of zero or less falls back to 500 pixels.
        int ScreenWidth = context.getWindowManager().getDefaultDisplay().getWidth();
        if (ScreenWidth > 0) {
            layoutParams.height = ScreenWidth / 2;
        } else {
            layoutParams.height = 500;
        }
        frameLayout.setLayoutParams(layoutParams);
        options = new DisplayImageOptions.Builder()
                // 设置图片下载期间显示的图片
                .showImageOnLoading(R.drawable.detailplaceholder)
                        // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(R.color.white)
                        // 设置图片加载/解码过程中错误时候显示的图片
                .showImageOnFail(R.color.white)
                        // 设置下载的图片是否缓存在内存中
                .cacheInMemory(true)
                        // 设置下载的图片是否缓存在SD卡中
                .cacheOnDisk(true)
                .considerExifParams(true)
                        // 设置图片的缩放解码方式
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
    }


    public void start() {
        // A second start while running is ignored. With no data or only one promotion there is
        // nothing to rotate, so no executor is made. The first tick comes 15 seconds after start,
        // then one every 15 seconds.
        if (scheduledExecutor == null && promotionUrl != null && promotionUrl.size() > 1) {
            scheduledExecutor = Executors.newSingleThreadScheduledExecutor();
            scheduledExecutor.scheduleAtFixedRate(new MyPageTask(), VIEWPAGETIME,
                    VIEWPAGETIME, TimeUnit.SECONDS);
        }
    }

    public void stop() {
        if (scheduledExecutor != null) {
            // Clearing the field lets a later start create a new executor, since a shut-down
            // executor takes no new tasks.
            scheduledExecutor.shutdown();
            scheduledExecutor = null;
        }
    }

    /***
     * 执行轮播图切换任务
     *
     */
    private class MyPageTask implements Runnable {
        @Override
        public void run() {
            // Runs on the executor thread, so it only posts a message. The page change happens on
            // the thread that created ViewPagerhandler, which is the thread that constructed this
            // object.
            ViewPagerhandler.sendEmptyMessage(0);
        }
    }

    // 使用Handler切换view中界面
    private Handler ViewPagerhandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            // Advancing from currentItem keeps auto-rotation in step with manual swipes, because
            // onPageSelected writes the selected position back. Example with 3 images: currentItem
            // 4 becomes 5, which shows image 5 % 3 = 2.
            if (viewPager != null) {
                currentItem++;
                viewPager.setCurrentItem(currentItem);
            }
        }
    };

    /**
     * 适配器
     */
    private class MyPageAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            // This effectively unbounded count lets the pager scroll forward indefinitely; real
            // images are picked with position % images.size().
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // With three or fewer images, positions the pager holds at the same time can map to
            // one ImageView (with two images, positions 4 and 6 both give index 0). Views are
            // therefore not removed here; instantiateItem detaches and re-adds them instead.
            if (imageUrl.size() > 3) {
                viewPager.removeView(images.get(position % images.size()));
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            // One ImageView serves many positions, and a View may have only one parent. It is
            // removed before being added again, because adding it while still attached would
            // throw.
            viewPager.removeView(images.get(position % images.size()));
            viewPager.addView(images.get(position % images.size()));
            // The listener is replaced on each instantiation with the current position. URL and
            // title use the same index as the image, so a tap opens the promotion being shown.
            images.get(position % images.size()).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    String url = promotionUrl.get(position % images.size());
                    String title = titles.get(position % images.size());
                    UIHelper.gotoView(url, title, context);
                }
            });
            return images.get(position % images.size());
        }
    }

    /**
     * 页面切换时更新标题和指示点
     */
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
            // The title and the new dot use the same modulo index as the adapter, for example
            // position 7 with 3 images selects entry 1. The dot of the previous position is then
            // reset.
            pagertitle.setText(titles.get(position % images.size()));
            dots.get(position % images.size()).setBackgroundResource(R.drawable.dot_focused);
            dots.get(oldPosition % images.size()).setBackgroundResource(R.drawable.dot_normal);
            oldPosition = position;
        }
    }

    /**
     * 初始化点
     */
    private void initHeadImage() {
        // The views are found once. Every data load rebuilds the dots and rebinds the adapter.
        if (point_layout == null) {
            point_layout = (LinearLayout) headview.findViewById(R.id.point_layout);
            dots = new ArrayList<View>();
        }
        // Dots are rebuilt from scratch on every load so their count matches imageUrl.size(). Each
        // dot is a 6dp square with a 5dp margin on both sides.
        point_layout.removeAllViews();
        dots.clear();
            for (int i = 0; i < imageUrl.size(); i++) {
                View dot = new View(context);
                dot.setBackgroundResource(R.drawable.dot_normal);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                params.leftMargin = DensityUtil.dip2px(context, 5);
                params.rightMargin = DensityUtil.dip2px(context, 5);
                params.width = DensityUtil.dip2px(context, 6);
                params.height = DensityUtil.dip2px(context, 6);
                // 给小圆点添加布局参数
                point_layout.addView(dot, params);
                dots.add(dot);
            }
        // Pager, title view, touch listener and page-change listener are set up on the first load
        // only. Later loads set the same adapter again so the pager reads its pages for the new
        // images.
        if (viewPager == null) {
            viewPager = (ViewPager) headview.findViewById(R.id.vp);
            viewPager.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The swipe-to-refresh layout is turned off while a finger is on the banner,
                    // so a horizontal drag is not taken as a pull. It is turned back on on
                    // ACTION_UP or ACTION_CANCEL. Returning false lets the pager still handle the touch.
                    if (swipeLayout != null) {
                        swipeLayout.setEnabled(false);
                        switch (event.getAction()) {
                            case MotionEvent.ACTION_UP:
                            case MotionEvent.ACTION_CANCEL:
                                swipeLayout.setEnabled(true);
                                break;
                        }
                    }
                    return false;
                }
            });

            pagertitle = (MarqueTextView) headview.findViewById(R.id.title);
            adapter = new MyPageAdapter();
            viewPager.setAdapter(adapter);
            viewPager.setOnPageChangeListener(new MyOnPageChangeListener());
            viewPager.removeAllViews();
        } else {
            viewPager.setAdapter(adapter);
        }
            // Every load restarts at position 0 and sets the first title and the focused dot
            // directly. This needs at least one promotion: with an empty list, dots.get(0) and
            // titles.get(0) throw.
            currentItem = 0;
            dots.get(0).setBackgroundResource(R.drawable.dot_focused);
            oldPosition = currentItem;
            LogUtils.d("currentItem:" + currentItem);
            pagertitle.setText(titles.get(0));
    }

    /**
     * Builds four lists in the order of promotionList, so index i of titles, promotionUrl,
     * imageUrl and images all describe the same promotion. The adapter and the page listener rely
     * on this pairing.
     */
    private void initDataWithPromotionData(ArrayList<PromotionModel> promotionList) {
        titles = new ArrayList<String>();
        // 标题
        for (PromotionModel promotion : promotionList) {
            titles.add(promotion.getProName());
        }
        promotionUrl = new ArrayList<String>();
        // 地址
        for (PromotionModel promotion : promotionList) {
            promotionUrl.add(promotion.getProWebsite());
        }
        imageUrl = new ArrayList<String>();
        // 图片地址
        for (PromotionModel promotion : promotionList) {
            imageUrl.add(promotion.getProImage());
        }
        images = new ArrayList<ImageView>();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.FILL_PARENT,
                ViewGroup.LayoutParams.FILL_PARENT);
        for (int i = 0; i < imageUrl.size(); i++) {
            ImageView imageView = new ImageView(context);
            // An empty image URL gets a bundled default picture and no load. Any other URL is
            // handed to ImageLoader with the shared options and stored as the view's tag.
            if (!imageUrl.get(i).equals("")) {
                imageView.setTag(imageUrl.get(i));
                imageView.setLayoutParams(layoutParams);
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                ImageLoader.getInstance().displayImage(imageUrl.get(i), imageView, options);
            } else {
                imageView.setImageResource(R.drawable.scrollerviewdefaultimage);
            }
            images.add(imageView);
        }
    }

    /**
     * OnPause stops rotation. OnResume only restarts it when start's conditions hold, that is,
     * after a load with more than one promotion.
     */
    public void OnPause() {
        stop();
    }

    public void OnResume() {
        start();
    }


    /**
     * Both loaders deliver their results to DataHandler asynchronously; their arguments are passed
     * to AppDataHelper as given.
     */
    public void initPromotionDataFromJd() {
        appDataHelper.getPromotionDataWithMallUrl("", "0", DataHandler);
    }

    public void initPromotionData() {
        appDataHelper.getPromotionData("0", "6", DataHandler);
    }

}
