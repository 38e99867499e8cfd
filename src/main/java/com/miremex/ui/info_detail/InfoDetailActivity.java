/*
 * Shows an info detail screen as two ViewPager pages, product and reviews, with tab labels and a
 * more-menu popup for share, home, consult and help. onCreate reads titles and an id from the
 * intent extras, then builds views, data and listeners in a fixed order. Page changes go through
 * pageListener, which restyles the tabs and reloads reviews. Fragments share state through the
 * public getters: image options, the detail model, the review count and the Umeng controller.
 * Leaving goes through exit and the overridden finish, which may start a splash screen or a rating
 * dialog first.
 */
package com.miremex.ui.info_detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.GestureDetector.OnGestureListener;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.WindowManager.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.SeekBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.zaltetro.lib.interfaces.KFAPIs;
import com.miremex.e_base.BaseFragmentActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.AppDataHelper;
import com.miremex.library.AppManager;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.DensityUtil;
import com.miremex.library.FragmentViewPagerAdapter;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.InfoDetailModel;
import com.miremex.library.model.ReviewModel;
import com.miremex.library.widget.AppMsg;
import com.miremex.model.ChatOrderInfoModel;
import com.miremex.ui.MainActivity;
import com.miremex.ui.jd.user_center.AgreementActivity;
import com.miremex.util.FirstTimeUtil;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.miremex.util.pingfen.PingfenUtils;
import com.miremex.view.pop_window.InfoDetailPop;
import com.miremex.view.pop_window.PopHintView;
import com.miremex.view.pop_window.SharePop;
import com.miremex.view.topbar.BybTopbarCompat;
import com.miremex.view.topbar.ImageViewClickable;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.socialize.controller.UMServiceFactory;
import com.umeng.socialize.controller.UMSocialService;
import com.umeng.socialize.sso.TencentWBSsoHandler;
import com.umeng.socialize.sso.UMSsoHandler;

import java.util.ArrayList;
import java.util.List;

/**
 * @ClassName InfoDetailActivity
 * @Description：资讯详情页面
 */
public class InfoDetailActivity extends BaseFragmentActivity implements OnClickListener, OnTouchListener {
    /**
     * List inside the more-menu popup; its rows come from popMenuBeans, and its click positions
     * match the POP_MENU constants.
     */
    private ListView lvPop;
    private List<PopMenuBean> popMenuBeans;
    private MyPopListAdapter popListAdapter;
    int paddingRight;

    /**
     * Read from the intent extras in onCreate; setBarTitle can replace barTitle later.
     */
    public String infoTitle, barTitle;
    public int infoID;
    private UserDataUtil userDataUtil;
    public AnimateFirstDisplayListener animateListener;
    AppManager appManager = AppManager.getAppManager();
    /**
     * Filled by the generated injector, so these fields must not be private; the injector also
     * routes their clicks to popUpMore and goToCart.
     */
    @InjectView(R.id.btn_top_more)
    ImageViewClickable btnPopMore;
    @InjectView(R.id.btn_goto_cart)
    ImageViewClickable btnCart;
    private ViewPager mViewPager;
    /**
     * Index 0 holds the detail fragment and index 1 the review fragment; selectTab,
     * refreshReviewlist, onActivityResult and showInfoDetailMenu cast by these indices.
     */
    private ArrayList<Fragment> fragments = new ArrayList<>();
    private TextView tvTabShangpin, tvTabPinglun;
    /**
     * Changed only by pageListener; exit uses it to choose between switching to page 0 and
     * finishing.
     */
    private int currentPagerIndex = 0;
    private String fromtag = "";
    private SeekBar seekbar;
    private GlobalContext appUtil;
    /**
     * Shared with the fragments through getReviewCount and setReviewCount.
     */
    public int reviewCount;
    private AppManager appmanager = AppManager.getAppManager();
    /**
     * Stays null until setInfodetailModel is called; the consult menu item checks for null and
     * shows a toast instead.
     */
    private InfoDetailModel infodetailModel;
    private View rootView;
    private AppDataHelper appDataHelper;
    private boolean canSwipeBack;// 可以侧滑返回
    /**
     * Receives touches from both dispatchTouchEvent and onTouch.
     */
    private GestureDetector gd;

    private ImageButton backbn;
    private ConfigUtil configUtil;
    private InfoDetailPop popMenu;

    private UMSocialService mController;
    PopHintView popHintView;


    /**
     * Passed to each new SharePop; the common text stays empty, and showShareView sets the weibo
     * text.
     */
    private String shareContent_common = "";
    private String shareContent_weibo = "";

    /**
     * 跳转购物车
     */
    @OnClick(R.id.btn_goto_cart)
    void goToCart() {
        // Passes index 2 under the open_main_page_i key to MainActivity, which is opened through
        // the base-class overlay helper.
        Bundle bundle = new Bundle();
        bundle.putInt("open_main_page_i", 2);
        overlay(MainActivity.class, bundle);
    }

    /**
     * pop菜单：分享、首页、咨询、帮助
     */
    private PopupWindow popupWindowMenu;
    private View popMenuView;
    /**
     * 150dp in pixels, set in initViews; showPopMenu also uses it to right-align the popup.
     */
    int popupWidth;
    /**
     * Pixel sizes of the selected and unselected tab labels, read from dimensions in initDatas.
     */
    int tabTextSizeOn, tabTextSizeOff;


    /**
     * 弹出 更多 按钮
     */
    @OnClick(R.id.btn_top_more)
    void popUpMore() {
        // Toggles the menu: a second tap on the more button closes an open menu.
        if (popupWindowMenu.isShowing()) {
            dismisPopMenu();
        } else {
            this.showPopMenu();
        }
    }

    private void showPopMenu() {
        // Dims the whole window to half opacity while the menu is open; dismisPopMenu and the
        // dismiss listener set it back to 1.
        LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 0.5f;
        getWindow().setAttributes(lp);
        // The x offset is screen width minus popup width minus a padding dimension, which puts the
        // popup's right side near the screen edge. For example, a 1080 px screen and a 450 px
        // popup give 630 px minus that padding.
        popupWindowMenu.showAsDropDown(bybTopbarCompat, this.getResources().getDisplayMetrics().widthPixels
                - popupWidth - this.getResources().getDimensionPixelSize(R.dimen.miremex_padding_fix), 0);
    }

    private void dismisPopMenu() {
        // Dismissing also fires the dismiss listener from setListener, which sets the same alpha.
        popupWindowMenu.dismiss();
        LayoutParams lp = getWindow().getAttributes();
        lp.alpha = 1f;
        getWindow().setAttributes(lp);
    }

    /**
     * Used as the anchor for the share popup.
     */
    public View getRootView() {
        return rootView;
    }

    public AppDataHelper getAppDataHelper() {
        return appDataHelper;
    }

    private BybTopbarCompat bybTopbarCompat;

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        LogUtils.d("");

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.inject, which finds the buttons in it.
        this.setContentView(R.layout.activity_info_detatil);
        ButterKnife.inject(this);
        canSwipeBack = true;
        configUtil = ConfigUtil.getInstance(getApplicationContext());
        userDataUtil = UserDataUtil.getInstance(this);
        fragments = new ArrayList<Fragment>();
        appUtil = (GlobalContext) getApplication();
        appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
        // Image options that fragments read through getOptions. They use transparent placeholders
        // while loading and for empty or failed images, cache in memory and on disk, and apply
        // EXIF rotation. RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888.
        options = new DisplayImageOptions.Builder().showImageOnLoading(com.miremex.library.R.color.transcolor)
                .showImageForEmptyUri(com.miremex.library.R.color.transcolor)
                .showImageOnFail(com.miremex.library.R.color.transcolor).cacheInMemory(true).cacheOnDisk(true)
                .considerExifParams(true).imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .bitmapConfig(Bitmap.Config.RGB_565).build();
        animateListener = new AnimateFirstDisplayListener();
        // The starting intent must carry extras, because b is used without a null check; a missing
        // infoid key yields 0.
        Bundle b = this.getIntent().getExtras();
        infoTitle = b.getString("infotitle");
        barTitle = b.getString("bartitle");
        infoID = b.getInt("infoid");
        fromtag = b.getString("fromtag");
        gd = new GestureDetector(this, new GestureDetectorListener());
        // Order matters here. initViewID finds mViewPager before initDatas attaches the adapter,
        // and initDatas fills popMenuBeans and the tab sizes before initViews uses them. initViews
        // creates lvPop and the popup before setListener configures them.
        initViewID();
        initDatas();
        initViews();
        setListener();

        // SharePop uses this Umeng controller, and onActivityResult uses it to complete SSO
        // logins; the Tencent Weibo SSO handler is registered on it here.
        mController = UMServiceFactory.getUMSocialService("com.umeng.share",
                com.umeng.socialize.bean.RequestType.SOCIAL);
        mController.getConfig().setSsoHandler(new TencentWBSsoHandler());
        mController.getConfig().closeToast();
        mController.getConfig().setDefaultShareLocation(false);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // On every resume, a logged-in user is logged out of KFAPIs and then logged back in as a
        // visitor.
        if (userDataUtil.isLogin()) {
            KFAPIs.Logout(this);
            KFAPIs.visitorLogin(this);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Called on each start, but the guide hint appears only while its flag is unset.
        initGuideViews();
    }


    private void initGuideViews() {
        final FirstTimeUtil firstTimeUtil = new FirstTimeUtil(this);
        // The hint is shown 100 ms later, and the flag is stored at that moment, so later starts
        // skip it.
        if (!firstTimeUtil.isGuideOfPopMenushown()) {
            popHintView = PopHintView.newInstance(this, btnPopMore, R.drawable.guide_info_detail_pop_menu);
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    popHintView.show();
                    firstTimeUtil.setGuideOfPopMenushown(true);
                }
            }, 100);
        }
    }

    private void initViews() {
        popMenuView = LayoutInflater.from(this).inflate(R.layout.pop_more_menu, null);
        lvPop = (ListView) popMenuView.findViewById(R.id.lv_menu);
        // The adapter shows the four entries built in initDatas, so initDatas must run before
        // this.
        popListAdapter = new MyPopListAdapter(this, popMenuBeans, R.layout.pop_more_menu_item);
        lvPop.setAdapter(popListAdapter);

        rootView = findViewById(R.id.root_view);

        // Starts with the product tab styled as selected, matching the pager's first page.
        tvTabShangpin.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizeOn);
        tvTabPinglun.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizeOff);
        tvTabPinglun.setOnClickListener(this);
        tvTabShangpin.setOnClickListener(this);

        // Converts 150dp and 300dp to pixels, e.g. a width of 450 px at density 3; the popup
        // itself is created with wrap-content height.
        popupWidth = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 150, getResources().getDisplayMetrics());
        int popupHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 300, getResources().getDisplayMetrics());
        popupWindowMenu = new PopupWindow(popMenuView, popupWidth, LayoutParams.WRAP_CONTENT);
        Drawable drawable = ContextCompat.getDrawable(this, R.drawable.pop_up_menu);
        popupWindowMenu.setBackgroundDrawable(drawable);

    }

    private void initViewID() {
        mViewPager = (ViewPager) findViewById(R.id.mViewPager_infodetail);
        tvTabShangpin = (TextView) findViewById(R.id.tv_tab_shangpin);
        tvTabPinglun = (TextView) findViewById(R.id.tv_tab_pinglun);
        bybTopbarCompat = (BybTopbarCompat) findViewById(R.id.miremex_topbar);
    }

    private void setListener() {
        // Only the left top-bar button has an action: it calls exit, which steps back from the
        // reviews page before finishing.
        bybTopbarCompat.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onLeftClick() {
                exit();
            }

            @Override
            public void onRightClick() {

            }
        });

        lvPop.setOnItemClickListener(new OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The menu closes first, whatever item was picked.
                dismisPopMenu();
                // Positions equal the POP_MENU constants because initDatas adds the beans in that
                // order.
                switch (position) {
                    case POP_MENU_SHARED:// 分享
                        showShareView();
                        break;
                    case POP_MENU_MAIN_PAGE:// 主页
                        // finish here goes through the overridden finish, so the splash and rating
                        // checks still apply.
                        goBackTo(MainActivity.class);
                        finish();
                        break;
                    case POP_MENU_CONSULT:// 咨询
                        // Copies price, title, mall name, URL and the purchasing flag from the
                        // loaded detail into the consult request.
                        if (infodetailModel != null) {
                            ChatOrderInfoModel chatOrderInfoModel = new ChatOrderInfoModel();
                            chatOrderInfoModel.setCommodityPrice(infodetailModel.getCommodityPrice());
                            chatOrderInfoModel.setCommodityDes(infodetailModel.getInfoTitle());
                            chatOrderInfoModel.setMallName(infodetailModel.getMallName());
                            chatOrderInfoModel.setInfoUrl(infodetailModel.getInfoUrl());
                            chatOrderInfoModel.setIsPurchasing(infodetailModel.getIsPurchasing());


                            UIHelper.showTraderConsultActivity(InfoDetailActivity.this, true, chatOrderInfoModel);
                        } else {
                            UIHelper.showToast(InfoDetailActivity.this, "信息未加载完成");
                        }

                        break;
                    case POP_MENU_HELP:// 帮助
                        // Opens AgreementActivity with a title and a fixed help page URL as
                        // extras.
                        Intent helpActivity = new Intent();
                        helpActivity.setClass(InfoDetailActivity.this, AgreementActivity.class);
                        helpActivity.putExtra("Title", "帮助");
                        helpActivity.putExtra("Url", "http://www.shophelper.example/web/help.html");
                        startActivity(helpActivity);
                        break;
                    default:
                        break;
                }
            }
        });

        popupWindowMenu.setOnDismissListener(new OnDismissListener() {

            @Override
            public void onDismiss() {
                LogUtils.d("");
                // Restores full window opacity however the menu closes, including outside touches
                // that never reach dismisPopMenu.
                LayoutParams lp = getWindow().getAttributes();
                lp.alpha = 1f;
                getWindow().setAttributes(lp);
            }
        });
        // Focusable lets the popup take key events, and outside-touchable lets a touch outside
        // close it; the interceptor returns false, so touches get normal handling.
        popupWindowMenu.setFocusable(true);
        popupWindowMenu.setTouchable(true);
        popupWindowMenu.setTouchInterceptor(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return false;
            }
        });
        popupWindowMenu.setOutsideTouchable(true);
    }

    public void showShareView() {
        // A new SharePop is built on every call, using the current detail model, which is null
        // until setInfodetailModel runs.
        shareContent_weibo = "#比呀比#";
        popShare = new SharePop(this, infodetailModel, this.getmController(), shareContent_common, shareContent_weibo);
        popShare.showAtLocation(this.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    // 初始化默认图片参数
    public DisplayImageOptions options;// 封面option

    @Override
    public void onClick(View v) {
        // Tab clicks only move the pager; restyling and reloading follow through
        // pageListener.onPageSelected.
        switch (v.getId()) {
            case R.id.tv_tab_shangpin:// 商品
                setCurrentPageView(0);
                break;
            case R.id.tv_tab_pinglun:// 评论
                setCurrentPageView(1);
                break;
            default:
                break;
        }

    }

    private void initDatas() {
        // 10dp converted to pixels, e.g. 30 px at density 3.
        paddingRight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources()
                .getDisplayMetrics());

        // The order here fixes the list positions handled by the item click switch.
        popMenuBeans = new ArrayList<PopMenuBean>();
        popMenuBeans.add(new PopMenuBean(POP_MENU_SHARED, R.drawable.fenxiang2x, "分享"));
        popMenuBeans.add(new PopMenuBean(POP_MENU_MAIN_PAGE, R.drawable.shouye2x, "首页"));
        popMenuBeans.add(new PopMenuBean(POP_MENU_CONSULT, R.drawable.zixun2x, "咨询"));
        popMenuBeans.add(new PopMenuBean(POP_MENU_HELP, R.drawable.bangzhu2x, "帮助"));

        DebugUtil.i("infoid", infoID + "");
        fragments.add(new InfoDetailFragment());
        fragments.add(new InfoReviewFragment());

        FragmentViewPagerAdapter adapter = new FragmentViewPagerAdapter(getSupportFragmentManager(), mViewPager,
                fragments);
        adapter.setOnExtraPageChangeListener(new FragmentViewPagerAdapter.OnExtraPageChangeListener() {
            @Override
            public void onExtraPageSelected(int i) {
                System.out.println("Extra...i: " + i);
            }
        });
        // pageListener keeps currentPagerIndex, the tab text sizes and the review reload in step
        // with the visible page.
        mViewPager.setOnPageChangeListener(pageListener);
        getResources().getDisplayMetrics();
        // The int cast truncates the dimension, e.g. 16.5 px becomes 16.
        tabTextSizeOn = (int) getResources().getDimension(R.dimen.miremex_topbar_tab_title_size_selected);
        tabTextSizeOff = (int) getResources().getDimension(R.dimen.miremex_topbar_tab_title_size_off);
    }

    private void selectTopTab(int position) {
        LogUtils.d(getResources().getDimension(R.dimen.miremex_topbar_tab_title_size_selected) + "");
        // Positions other than 0 and 1 leave both labels unchanged.
        if (position == 0) {
            tvTabShangpin.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizeOn);
            tvTabPinglun.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizeOff);
        } else if (position == 1) {
            tvTabPinglun.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizeOn);
            tvTabShangpin.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizeOff);
        }
    }

    public OnPageChangeListener pageListener = new OnPageChangeListener() {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            // Records the page first, so exit sees the new index.
            currentPagerIndex = position;
            mViewPager.setCurrentItem(position);
            selectTab(position);
            selectTopTab(position);
        }

        @Override
        public void onPageScrollStateChanged(int status) {
        }
    };
    private SharePop popShare;

    /**
     * When the page actually changes, the pager then fires onPageSelected on pageListener.
     */
    public void setCurrentPageView(final int i) {
        mViewPager.setCurrentItem(i);
    }

    public void selectTab(int position) {
        switch (position) {
            case 0:
                // getCurrentFocus can return null when no view has focus; the catch stops that
                // from escaping the switch.
                try {// hide keyboard
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(InfoDetailActivity.this.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case 1:// 评论
                // The review list is reloaded each time the reviews page is selected.
                InfoReviewFragment inforeview = (InfoReviewFragment) fragments.get(position);
                inforeview.initData();
                break;
            default:
                break;
        }
    }

    /**
     * Numbers reviews with descending floor labels and returns the same objects, changed in place,
     * in a new list. With reviewCount 25, pageSize 10 and pageIndex 2, topfloor is 25 - 10 = 15,
     * so ten items get 15 down to 6. When the count fits in one page but is below the list size,
     * the list size is used; count 3 with 5 items gives 5 down to 1. Once topfloor reaches 0, the
     * remaining items get an empty label.
     */
    public ArrayList<ReviewModel> addReviewFloor(ArrayList<ReviewModel> tempReviewList, int pageIndex, int pageSize,
                                                 int reviewCount) {
        ArrayList<ReviewModel> list = new ArrayList<ReviewModel>();
        int topfloor = reviewCount;
        if (reviewCount > pageSize) {
            topfloor = reviewCount - (pageIndex - 1) * pageSize;
        } else if (reviewCount < tempReviewList.size()) {
            topfloor = tempReviewList.size();
        }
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
    protected void onDestroy() {
        super.onDestroy();
        if (animateListener != null) {
            // Empties the listener's displayedImages collection when the screen is destroyed.
            animateListener.displayedImages.clear();
        }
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
        LogUtils.d("");
        // Back first closes the guide hint if one exists. If the menu is open, back then closes it
        // and consumes the key; otherwise exit runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popHintView != null) {
                popHintView.dismiss();
            }

            if (popupWindowMenu.isShowing()) {
                dismisPopMenu();
                return true;
            }
            exit();
            return false;
        }
        return false;
    }

    public void exit() {
        // 如果当前评论，返回到商品
        if (currentPagerIndex == 1) {
            // From the reviews page, back switches to the product page instead of finishing.
            mViewPager.setCurrentItem(0);
        } else
            finish();
    }


    /**
     * GONE also removes the button from the layout, rather than only hiding it.
     */
    public void HideMorebn(boolean ishide) {
        if (ishide) {
            btnPopMore.setVisibility(View.GONE);
        } else {
            btnPopMore.setVisibility(View.VISIBLE);
        }
    }

    public void setBarTitle(String ti) {
        barTitle = ti;
    }

    public void refreshReviewlist() {
        try {
            // Index 1 is the review fragment; any exception while reloading is printed and
            // ignored.
            InfoReviewFragment inforeview = (InfoReviewFragment) fragments.get(1);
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
            // Request 20 reports a login and request 22 a posted review, with result code 1
            // meaning success; only 22 refreshes the review page.
            case 20:
                if (resultCode == 1) {
                    UIHelper.showColorToast(this, "登陆成功", AppMsg.STYLE_INFO);
                }
                break;
            case 22:
                if (resultCode == 1) {
                    UIHelper.showColorToast(this, "发表成功", AppMsg.STYLE_INFO);
                    inforeview = (InfoReviewFragment) fragments.get(1);
                    inforeview.onRefresh();
                }
            default:
                break;
        }

        // SSO授权回调
        UMSsoHandler ssoHandler = mController.getConfig().getSsoHandler(
                requestCode);
        if (ssoHandler != null) {
            ssoHandler.authorizeCallBack(requestCode, resultCode, intent);
        }
    }

    /**
     * 手势处理
     *
     * @param v
     * @param event
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Returns whether the detector consumed the event.
        return gd.onTouchEvent(event);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Every touch reaches the detector before normal dispatch, so gestures are seen even when
        // a child view consumes the event.
        gd.onTouchEvent(ev);
        return super.dispatchTouchEvent(ev);
    }

    class GestureDetectorListener implements OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            // This checks for a fling of more than 120 px horizontally either way, faster than
            // 1000 px/s horizontally, with under 120 px of vertical travel. The method returns
            // true in every case.
            if (((e1.getX() - e2.getX()) > 120 && (Math.abs(velocityX) > 1000) && (Math.abs(e1.getY() - e2.getY()) < 120))
                    || ((e2.getX() - e1.getX()) > 120 && (Math.abs(velocityX) > 1000) && (Math.abs(e1.getY() - e2
                    .getY()) < 120))) {
            }
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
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

    public InfoDetailModel getInfodetailModel() {
        return infodetailModel;
    }

    public void setInfodetailModel(InfoDetailModel infodetailModel) {
        this.infodetailModel = infodetailModel;
    }

    public void showInfoDetailMenu(View v, int infoid) {
        if (popMenu == null) {
            // Created once and then reused, so the fragment and infoid from the first call stay
            // bound to it.
            popMenu = new InfoDetailPop(this, (InfoDetailFragment) fragments.get(0), appDataHelper, infoid);
        }
        int[] location = new int[2];
        v.getLocationOnScreen(location);
        // Shows at the view's screen position shifted up by 132dp, e.g. 396 px at density 3, so
        // the popup opens above the view.
        popMenu.showAtLocation(v, Gravity.NO_GRAVITY, location[0], location[1] - DensityUtil.dip2px(getApplicationContext(), 132));// 向上弹出

    }


    public GlobalContext getAppUtil() {
        return appUtil;
    }

    public void setAppUtil(GlobalContext appUtil) {
        this.appUtil = appUtil;
    }


    @Override
    public void finish() {
        // When AppManager tracks no MainActivity, the splash activity is started before leaving.
        if (!appManager.isActivityExist(MainActivity.class)) {
            UIHelper.showSplashActivity(this);
        }

        final PingfenUtils pingfenUtils = PingfenUtils.newInstance(this);
        // hasPinfen is a static flag set by either dialog choice; until it is set, each exit
        // counts a back visit, and the helper decides whether to show the dialog.
        if (GlobalContext.hasPinfen) {
            super.finish();
        } else {
            pingfenUtils.addInfoDetailBackTime();
            boolean isShowing = pingfenUtils.showPingfenDialog(new PingfenUtils.DialogOnClickListener() {
                @Override
                public void onClickPingfen() {
                    // Opens the app's store page through a market URI, ignoring any exception,
                    // such as no app handling it; this choice does not finish the activity.
                    try {
                        Uri uri = Uri.parse("market://details?id=" + getPackageName());
                        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        startActivity(intent);
                        GlobalContext.hasPinfen = true;
                    } catch (Exception ignored) {

                    }
                }

                @Override
                public void onClickJujue() {
                    // Calls the base finish directly, so the splash and rating checks in this
                    // override are not run again.
                    InfoDetailActivity.super.finish();
                    GlobalContext.hasPinfen = true;
                }
            });

            // If the dialog is not shown, the activity finishes at once; if it is shown, leaving
            // waits for a dialog button.
            if (!isShowing) {
                super.finish();
            }
        }

    }

    public UMSocialService getmController() {
        return mController;
    }

    public void setmController(UMSocialService mController) {
        this.mController = mController;
    }


    /**
     * Positions of the more-menu rows; they must match the add order in initDatas.
     */
    static final int POP_MENU_SHARED = 0;
    static final int POP_MENU_MAIN_PAGE = 1;
    static final int POP_MENU_CONSULT = 2;
    static final int POP_MENU_HELP = 3;

}
