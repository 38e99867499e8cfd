/*
 * Runs the search results screen: a query field, a top bar whose right button searches, and three
 * tabbed fragments that list results for the current keyword. The keyword is kept on the
 * GlobalContext application object. initData seeds the field and each fragment from it, and each
 * search writes it back before reloading the tab at currentIndex. A search also asks AppDataHelper
 * for a count, passing handler, and adds the query to a history list held in ACache. Touches on
 * the container, or touches that no view handles, hide the soft keyboard.
 */
package com.miremex.ui.search;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.miremex.adapter.FragmentTabAdapter;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.ACache;
import com.miremex.library.AppDataHelper;
import com.miremex.library.AppManager;
import com.miremex.library.BitmapHelp;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.SystemBarTintManager;
import com.miremex.library.model.SearchCountModel;
import com.miremex.util.GlobalContext;
import com.miremex.util.SystemUtils;
import com.miremex.view.topbar.BybTopbarCompat;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends FragmentActivity implements View.OnTouchListener {
    /**
     * Tab fragments in tab order: 0 recommend, 1 discover, 2 haitao. refreshFragment and the tab
     * listener cast by these positions, so the order built in initData must match them.
     */
    public List<Fragment> fragments = new ArrayList<>();
    private FragmentTabAdapter tabAdapter;
    private RadioButton recbn, disbn, haibn;
    private RadioGroup rgs;

    private AutoCompleteTextView keyWord;

    private AppManager appmanager = AppManager.getAppManager();
    private ConfigUtil config;
    protected SystemBarTintManager mTintManager;
    private BybTopbarCompat bybTopbarCompat;
    private BitmapUtils bitmapUtils;
    public DisplayImageOptions options;
    private AppDataHelper appDataHelper;
    private GlobalContext appUtil;
    private ACache cache;

    private boolean islowapi;
    /**
     * Last tab index reported by the tab listener. It starts at 0, so a search made before any tab
     * change reloads the recommend fragment.
     */
    private int currentIndex;

    /**
     * Working copy of the cached search history, read again from the cache on every addkeyWord
     * call.
     */
    private ArrayList<String> historyList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_search_result);


        // FLAG_TRANSLUCENT_STATUS exists only from API 19, so older devices keep an opaque status
        // bar; the tint manager below colors the area behind the bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            setTranslucentStatus(true);
        }
        mTintManager = new SystemBarTintManager(this);
        mTintManager.setStatusBarTintEnabled(true);
        mTintManager.setStatusBarTintResource(com.miremex.library.R.color.barcolor);

        bybTopbarCompat = (BybTopbarCompat) findViewById(R.id.miremex_topbar);

        bybTopbarCompat.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {
            @Override
            public void onLeftClick() {
                // Closing through appmanager keeps its activity list in step with the entry added
                // at the end of onCreate.
                appmanager.finishActivity(SearchResultActivity.this);

            }

            @Override
            public void onTitleClick() {
            }

            @Override
            public void onRightClick() {

                DebugUtil.i("searchbn","click");
                //刷新Fragment
                if (!keyWord.getText().toString().trim().equals("")) {
                    appUtil.setSearchKeyWord(keyWord.getText().toString());
                    refreshFragment(appUtil.getSearchKeyWord());

                    //搜索记录
                    addkeyWord(keyWord.getText().toString());

                    //隐藏软件盘
                    SystemUtils.hiddenKeyboard(SearchResultActivity.this);


                }
            }

        });


        appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());

        if (appDataHelper.getAndroidSDKVersion() < 11)
            islowapi = true;

        bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
        // Loading shows a transparent color and failures show the app logo; RGB_565 uses 2 bytes
        // per pixel instead of 4 for ARGB_8888.
        bitmapUtils.configDefaultLoadingImage(com.miremex.library.R.color.transcolor);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.miremex_logo);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);


        // Universal Image Loader options: a white placeholder while loading, for an empty URI and
        // on failure, caching in memory and on disk, EXIF orientation applied, and images
        // subsampled by an integer factor. They are exposed through a public field and getOptions.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(com.miremex.library.R.color.white)
                .showImageForEmptyUri(com.miremex.library.R.color.white)
                .showImageOnFail(com.miremex.library.R.color.white)
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        // initData needs the views found by initViewID (keyWord, rgs), and setListenr needs the
        // tabAdapter built in initData, so this order is fixed.
        initViewID();
        initData();
        setListenr();

        appmanager.addActivity(this);
    }

    public BitmapUtils getBitmapUtils() {
        return bitmapUtils;
    }

    public void setBitmapUtils(BitmapUtils bitmapUtils) {
        this.bitmapUtils = bitmapUtils;
    }

    /**
     * OR sets the translucent bit and AND with its complement clears it, leaving every other
     * window flag as it was; nothing changes until the attributes are written back.
     */
    @TargetApi(19)
    protected void setTranslucentStatus(boolean on) {
        Window win = getWindow();
        WindowManager.LayoutParams winParams = win.getAttributes();
        final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
        if (on) {
            winParams.flags |= bits;
        } else {
            winParams.flags &= ~bits;
        }
        win.setAttributes(winParams);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        MobclickAgent.onResume(this);
        // Restarts image loading tasks in case the shared ImageLoader was paused.
        ImageLoader.getInstance().resume();
    }

    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
        TCAgent.onPause(this);
    }

    private void initViewID() {
        rgs = (RadioGroup) findViewById(R.id.tabs_rg);
        recbn = (RadioButton) findViewById(R.id.tab_rb_a);
        disbn = (RadioButton) findViewById(R.id.tab_rb_b);
        haibn = (RadioButton) findViewById(R.id.tab_rb_c);

        keyWord = (AutoCompleteTextView) findViewById(R.id.search_et_searchview);


    }

    private void initData() {
        // appUtil must be assigned before anything reads the keyword, and the cast requires the
        // application class to be GlobalContext.
        appUtil = (GlobalContext) getApplication();
        keyWord.setText(appUtil.getSearchKeyWord());

        // Each fragment gets the keyword before it is attached, because its onActivityCreated
        // starts the first load with it.
        SearchViewRecommendFragment searchViewRecommendFragment = new SearchViewRecommendFragment();

        searchViewRecommendFragment.setKeyWord(appUtil.getSearchKeyWord());
        fragments.add(searchViewRecommendFragment);

        SearchViewDiscoverFragment searchViewDiscoverFragment = new SearchViewDiscoverFragment();
        searchViewDiscoverFragment.setKeyWord(appUtil.getSearchKeyWord());
        fragments.add(searchViewDiscoverFragment);

        SearchViewHaiTaoFragment searchViewHaiTaoFragment = new SearchViewHaiTaoFragment();
        searchViewHaiTaoFragment.setKeyWord(appUtil.getSearchKeyWord());
        fragments.add(searchViewHaiTaoFragment);

        // The adapter swaps fragments inside R.id.tab_content as rgs changes and reports the new
        // index, which matches the order of the fragments list.
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content, rgs);
        cache = ACache.get(getApplicationContext());

        setSearchCount();

    }

    /**
     * Requests a result count for the keyword currently stored in appUtil, so callers must store a
     * new keyword first.
     */
    private void setSearchCount() {
        // 设置搜索的商品数量
        appDataHelper.getSearchCount(appUtil.getSearchKeyWord(), handler);
    }

    public GlobalContext getAppUtil() {
        return appUtil;
    }

    public void setAppUtil(GlobalContext appUtil) {
        this.appUtil = appUtil;
    }

    /**
     * Built during activity construction on the main thread, so handleMessage runs there and may
     * touch the radio buttons. Every message resets the three tab labels to the fixed texts shown.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message message) {
            super.handleMessage(message);
            SearchCountModel entity = (SearchCountModel) message.obj;

            recbn.setText("优惠");
            disbn.setText("发现");
            haibn.setText("海淘");


        }
    };

    /**
     * Touches on the container hide the keyboard. Returning false leaves the event unconsumed, so
     * normal touch handling still takes place.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {

        LogUtils.d("");
        SystemUtils.hiddenKeyboard(this);
        return false;
    }

    /**
     * Touches that no view consumes also hide the keyboard before the default handling runs.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        LogUtils.d("");
        SystemUtils.hiddenKeyboard(this);
        return super.onTouchEvent(event);
    }


    private void setListenr() {

        findViewById(R.id.ll_container).setOnTouchListener(this);

        tabAdapter.setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
            @Override
            public void OnRgsExtraCheckedChanged(RadioGroup radioGroup, int checkedId, int index) {
                // currentIndex is stored so that refreshFragment later reloads this same tab.
                // Recommend is reloaded on every selection, even when the keyword has not changed.
                currentIndex = index;
                switch (index) {
                    case 0: // 优惠
                        SearchViewRecommendFragment rec = (SearchViewRecommendFragment) fragments.get(index);
                        rec.refreshView(appUtil.getSearchKeyWord());
                        break;
                    // setKeyWord comes first so that a fragment not yet resumed loads the new
                    // keyword from its own onActivityCreated, while a resumed one is reloaded
                    // right away.
                    case 1: // 发现
                        SearchViewDiscoverFragment dis = (SearchViewDiscoverFragment) fragments.get(index);
                        dis.setKeyWord(appUtil.getSearchKeyWord());
                        if (dis.isResumed()) {
                            dis.refreshView(appUtil.getSearchKeyWord());
                        }
                        break;
                    case 2: // 海淘
                        SearchViewHaiTaoFragment hai = (SearchViewHaiTaoFragment) fragments.get(index);
                        // Like the discover tab: reloaded here once resumed, else it loads by itself.
                        hai.setKeyWord(appUtil.getSearchKeyWord());
                        if (hai.isResumed()) {
                            hai.refreshView(appUtil.getSearchKeyWord());
                        }
                        break;
                }
            }
        });

        keyWord.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // Only the Enter key's down event searches, so one press searches once. Returning
                // false lets the text view handle the key as well.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {

                    //隐藏软件盘
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    // The keyboard is hidden on every Enter press, even when the text is blank.
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);


                    // Uses the same blank check and keyword flow as the top bar's right button.
                    if (!keyWord.getText().toString().trim().equals("")) {
                        appUtil.setSearchKeyWord(keyWord.getText().toString());
                        refreshFragment(appUtil.getSearchKeyWord());

                        //搜索记录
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
     * This refreshes the result count, then reloads the visible tab.
     */
    private void refreshFragment(String keyword) {

        setSearchCount();

        // currentIndex is the tab last reported by the tab listener, so only the visible fragment
        // reloads here. The other two read the keyword from appUtil when their tab is next
        // selected.
        switch (currentIndex) {
            case 0: // 导购
                SearchViewRecommendFragment rec = (SearchViewRecommendFragment) fragments.get(0);
                rec.refreshView(keyword);
                break;
            case 1: // 发现
                SearchViewDiscoverFragment dis = (SearchViewDiscoverFragment) fragments.get(1);
                dis.refreshView(keyword);
                break;
            case 2: // 海淘
                SearchViewHaiTaoFragment hai = (SearchViewHaiTaoFragment) fragments.get(2);
                hai.refreshView(keyword);
                break;

        }
    }

    /**
     * Creates one ConfigUtil with the application context on first call and returns the same
     * instance afterwards.
     */
    public ConfigUtil getConfigUtil() {

        if (config != null) {
            return config;
        } else {
            config = new ConfigUtil(this.getApplicationContext());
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
     * Keeps the history newest first under the cache key search_history. A keyword not yet present
     * goes to index 0, a repeat leaves the list unchanged, and a missing list is created. Example:
     * [b, a] plus c gives [c, b, a], and adding a again leaves it [b, a]. The stored entry is read
     * from the text field, which both callers also pass in as keyword.
     */
    private void addkeyWord(String keyword) {

        if (!keyword.equals("")) {

            historyList = (ArrayList<String>) cache.getAsObject("search_history");
            if (historyList != null && !historyList.contains(keyword)) {
                historyList.add(0, keyWord.getText().toString());
                cache.put("search_history", historyList);
            } else if (historyList == null) {
                historyList = new ArrayList<>();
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

        // Back closes the screen through appmanager. super.onKeyDown is never called, so no key
        // gets the default activity handling here.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            appmanager.finishActivity(this);
        }

        return false;
    }

}
