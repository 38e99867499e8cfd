/*
 * Shows search results for the keyword held on the GlobalContext application object, in two tabs
 * backed by a recommend fragment and a discover fragment, with a search box in the top bar.
 * onCreate copies the keyword into the box and into both fragments. Each search from the top-bar
 * right button or the ENTER key then stores the new keyword back on GlobalContext, asks
 * AppDataHelper for a count that replies through the handler, refreshes the visible tab and adds
 * the word to a history list in ACache. Changing tabs refreshes the newly shown fragment with the
 * stored keyword, so a tab hidden during a search catches up when it is selected. onCreate must
 * call initViewID, initData and setListenr in that order, because each uses fields the one before
 * it sets.
 */
package com.miremex.jdtejia.ui.search;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.adapter.FragmentTabAdapter;
import com.miremex.jdtejia.util.GlobalContext;
import com.miremex.jdtejia.util.SystemUtils;
import com.miremex.jdtejia.view.topbar.BybTopbarCompat;
import com.miremex.library.ACache;
import com.miremex.library.AppDataHelper;
import com.miremex.library.AppManager;
import com.miremex.library.BitmapHelp;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.model.SearchCountModel;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

/**
 * 搜索结果activity
 */
public class SearchResultActivity extends FragmentActivity implements
        View.OnTouchListener {
    /**
     * Application object cast in initData; its search keyword is the single value that both tabs
     * and the history read from and that searches overwrite.
     */
    private GlobalContext appUtil;
    private AppDataHelper appDataHelper;
    private BitmapUtils bitmapUtils;
    public DisplayImageOptions options;
    private ConfigUtil config;
    private ACache cache;
    /**
     * True when the device reports an Android SDK version below 11; set once in onCreate.
     */
    private boolean islowapi;// android api
    private BybTopbarCompat bybTopbarCompat;
    /**
     * Index 0 holds the recommend fragment and index 1 the discover fragment; the casts in the tab
     * listener and in refreshFragment rely on this order.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private RadioGroup rgs;
    private RadioButton haibn;
    private RadioButton recbn;
    private RadioButton disbn;
    private AutoCompleteTextView keyWord;
    private FragmentTabAdapter tabAdapter;
    private AppManager appmanager = AppManager.getAppManager();
    /**
     * Copy of the history list most recently read from the cache in addkeyWord.
     */
    private ArrayList<String> historyList;
    /**
     * Tab index last reported by the tab adapter; it starts at 0, so searches refresh the
     * recommend fragment until the user changes tabs.
     */
    private int currentIndex;

    public BitmapUtils getBitmapUtils() {
        return bitmapUtils;
    }

    public void setBitmapUtils(BitmapUtils bitmapUtils) {
        this.bitmapUtils = bitmapUtils;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        bybTopbarCompat = (BybTopbarCompat) findViewById(R.id.miremex_topbar);
        bybTopbarCompat.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {
                DebugUtil.i("searchbn", "click");
                // Blank or whitespace-only input is ignored, but a non-blank keyword is stored
                // untrimmed, so leading or trailing spaces reach the search.
                if (!keyWord.getText().toString().trim().equals("")) {
                    appUtil.setSearchKeyWord(keyWord.getText().toString());
                    refreshFragment(appUtil.getSearchKeyWord());
                    // 搜索词入缓存
                    addkeyWord(keyWord.getText().toString());
                    // 隐藏键盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 2); // imm.HIDE_NOT_ALWAYS
                }
            }

            @Override
            public void onLeftClick() {
                // Closes through AppManager, which received this activity at the end of onCreate.
                appmanager.finishActivity(SearchResultActivity.this);
            }
        });
        appDataHelper = AppDataHelper
                .getAppDataHelper(getApplicationContext());
        if (appDataHelper.getAndroidSDKVersion() < 11)
            islowapi = true;
        // Placeholder colour while loading, a fallback drawable on failure, and RGB_565 bitmaps
        // that use 2 bytes per pixel instead of the 4 of ARGB_8888.
        bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
        bitmapUtils.configDefaultLoadingImage(R.color.transcolor);
        bitmapUtils
                .configDefaultLoadFailedImage(R.drawable.scrollerviewdefaultimage);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // Image loader settings that the getter hands to the fragments: white for loading, empty
        // and failed images, memory and disk caching, EXIF orientation, and downscaling by an
        // integer sample factor.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.white)
                .showImageForEmptyUri(R.color.white).showImageOnFail(R.color.white)
				.cacheInMemory(true).cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();
        initViewID();
        initData();
        setListenr();
        // Registers with AppManager so that its later finishActivity calls can close this
        // activity.
        appmanager.addActivity(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        MobclickAgent.onResume(this);
        // Resumes image loading that onPause paused.
        ImageLoader.getInstance().resume();

    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
        TCAgent.onPause(this);
        // Stops image loading while the activity is not in the foreground.
        ImageLoader.getInstance().pause();

    }

    /**
     * 加载控件id
     */
    private void initViewID() {
        rgs = (RadioGroup) findViewById(R.id.tabs_rg);
        recbn = (RadioButton) findViewById(R.id.tab_rb_a);
        disbn = (RadioButton) findViewById(R.id.tab_rb_b);
        haibn = (RadioButton) findViewById(R.id.tab_rb_c);
        keyWord = (AutoCompleteTextView) findViewById(R.id.search_et_searchview);
    }

    /**
     * 数据初始化
     */
    private void initData() {
        appUtil = (GlobalContext) getApplication();
        keyWord.setText(appUtil.getSearchKeyWord());
        // The keyword is set before the fragments are attached, so each fragment's
        // onActivityCreated runs its first load with it.
        SearchViewRecommendFragment search = new SearchViewRecommendFragment();
        search.setKeyWord(appUtil.getSearchKeyWord());
        fragments.add(search);
        SearchViewDiscoverFragment search_jingxuan = new SearchViewDiscoverFragment();
        search_jingxuan.setKeyWord(appUtil.getSearchKeyWord());
        fragments.add(search_jingxuan);

        // Binds the radio group to the fragments list, showing the checked tab's fragment in
        // tab_content and reporting changes to the listener set in setListenr.
        tabAdapter = new FragmentTabAdapter(this, fragments,
                R.id.tab_content, rgs);
        cache = ACache.get(getApplicationContext());
        // First count request for the initial keyword.
        setSearchCount();
    }

    private void setSearchCount() {
        // The handler is passed so that the count comes back as a Message to handleMessage.
        appDataHelper.getSearchCount(appUtil.getSearchKeyWord(), handler);
    }

    /**
     * Created on the thread that builds the activity, so replies run on that thread's looper; each
     * reply sets the two tab labels to fixed texts.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            SearchCountModel searchCountModel = (SearchCountModel) msg.obj;
            recbn.setText("优惠");
            disbn.setText("发现");

        }

    };

    public GlobalContext getAppUtil() {
        return appUtil;
    }

    public void setAppUtil(GlobalContext appUtil) {
        this.appUtil = appUtil;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.d("");
        // Hides the keyboard for touches that reach the activity, then falls back to the default
        // handling.
        SystemUtils.hiddenKeyboard(this);
        return super.onTouchEvent(event);
    }

    /**
     * 设置监听事件
     */
    private void setListenr() {
        // Touches on the container go to onTouch below, which also hides the keyboard.
        findViewById(R.id.ll_container).setOnTouchListener(this);
        tabAdapter
                .setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {

                    @Override
                    public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
                                                         int checkedId, int index) {
                        // 判断当前点击的是第几个tab
                        // 如果点击的是第一个,取SearchViewRecommendFragment实例 调用refreshView 刷新
                        // 如果点击的是第二个,取SearchViewDiscoverFragment实例 调用refreshView 刷新
                        currentIndex = index;
                        switch (index) {
                            case 0:
                                SearchViewRecommendFragment search_cuxiao = (SearchViewRecommendFragment) fragments
                                        .get(0);
                                search_cuxiao
                                        .refreshView(appUtil.getSearchKeyWord());
                                break;
                            case 1:
                                SearchViewDiscoverFragment search_jingxuan = (SearchViewDiscoverFragment) fragments
                                        .get(1);
                                // The discover fragment refreshes here only while it is resumed;
                                // before that, its own onActivityCreated runs the first load.
                                if (search_jingxuan.isResumed())
                                    search_jingxuan
                                            .refreshView(appUtil.getSearchKeyWord());
                                break;
                            default:
                                break;
                        }

                    }
                });
        keyWord.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Returning false leaves the key to the view's default handling. Only ENTER's
                // key-down runs this block, so it runs once per press.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus()
                            .getWindowToken(), 2); // imm.HIDE_NOT_ALWAYS
                    // 回车
                    if (!keyWord.getText().toString().trim().equals("")) {
                        appUtil.setSearchKeyWord(keyWord.getText().toString());
                        refreshFragment(appUtil.getSearchKeyWord());
                        // 搜索词入缓存
                        addkeyWord(keyWord.getText().toString());
                    }
                }
                return false;
            }
        });
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    /**
     * Requests a new count and reloads only the tab at currentIndex. For example, with
     * currentIndex 1 only the discover list reloads, and the recommend list picks up the stored
     * keyword when its tab is next checked.
     */
    private void refreshFragment(String keyWord) {
        setSearchCount();
        switch (currentIndex) {
            case 0:
                SearchViewRecommendFragment search_tuijian = (SearchViewRecommendFragment) fragments
                        .get(0);
                search_tuijian.refreshView(keyWord);
                break;
            case 1:
                SearchViewDiscoverFragment search_xinwen = (SearchViewDiscoverFragment) fragments
                        .get(1);
                search_xinwen.refreshView(keyWord);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the ConfigUtil on first use and returns the same instance afterwards.
     */
    public ConfigUtil getConfigUtil() {
        if (config != null) {
            return config;
        } else {
            config = new ConfigUtil(getApplicationContext());
            return config;
        }
    }

    public DisplayImageOptions getOptions() {
        return options;
    }

    public void setOptions(DisplayImageOptions options) {
        this.options = options;
    }

    /**
     * 把搜索词放入history缓存
     *
     * @param string
     */
    private void addkeyWord(String string) {
        // 去重放入缓存
        if (!string.equals("")) {
            // The cached object is cast to ArrayList<String>, so the key must only ever hold that
            // type.
            historyList = (ArrayList<String>) cache
                    .getAsObject("search_history");
            // New words go to the front, so the list is newest first; a word already present
            // leaves the list unchanged instead of moving it. Example: ["a","b"] plus "c" gives
            // ["c","a","b"], and then "a" changes nothing.
            if (historyList != null && !historyList.contains(string)) {
                historyList.add(0, keyWord.getText().toString());
                cache.put("search_history", historyList);
            } else if (historyList == null) {
                historyList = new ArrayList<String>();
                historyList.add(0, keyWord.getText().toString());
                cache.put("search_history", historyList);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // BACK closes through AppManager; every key returns false, and super is not called.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            appmanager.finishActivity(this);
        }
        return false;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Listener for the container; it hides the keyboard and returns false so the touch still
        // reaches the rest of the view system.
        LogUtils.d("");
        SystemUtils.hiddenKeyboard(this);
        return false;
    }

}
