/*
 * Shows search results for one keyword in two tabs, a recommend list and a discover list, both
 * reading the keyword kept on the GlobalContext application object. onCreate wires the top bar and
 * image loading, then calls initViewID, initData and setListenr in that order, since initData
 * needs the views and setListenr needs the tab adapter that initData builds. A search from the top
 * bar's right button or the Enter key stores the keyword globally, asks for result counts, reloads
 * the fragment of the selected tab and puts the keyword at the front of a cached search history.
 * Touches on the container or on the activity itself hide the soft keyboard.
 */
package com.miremex.jdgouwuzhushou.ui.search;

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

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.adapter.FragmentTabAdapter;
import com.miremex.jdgouwuzhushou.util.GlobalContext;
import com.miremex.jdgouwuzhushou.util.SystemUtils;
import com.miremex.jdgouwuzhushou.view.topbar.BybTopbarCompat;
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
 * Implements OnTouchListener so the root container can send its touches to onTouch, which hides
 * the keyboard.
 */
public class SearchResultActivity extends FragmentActivity implements
        View.OnTouchListener {
    /**
     * Index 0 holds the SearchViewRecommendFragment and index 1 the SearchViewDiscoverFragment;
     * refreshFragment and the tab listener cast by these positions, so the order added in initData
     * must stay.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    private FragmentTabAdapter tabAdapter;
    private RadioGroup rgs;
    private RadioButton recbn, disbn,haibn;
    private BitmapUtils bitmapUtils;
    private AutoCompleteTextView keyWord;
    /**
     * Last tab index reported by the tab adapter's listener; as an int field it starts at 0, so
     * before any tab change refreshFragment targets the recommend fragment.
     */
    private int currentIndex;
    private AppManager appmanager = AppManager.getAppManager();
    private GlobalContext appUtil;
    private AppDataHelper appDataHelper;
    private BybTopbarCompat bybTopbarCompat;
    private ConfigUtil config;
    public DisplayImageOptions options;
    private ACache cache;
    private ArrayList<String> historyList;
    /**
     * Set only when the reported SDK version is below 11; otherwise it keeps its default false.
     */
    private boolean islowapi;

    @Override
    protected void onCreate(Bundle arg0) {
        super.onCreate(arg0);
        setContentView(R.layout.activity_search_result);
        bybTopbarCompat = (BybTopbarCompat) findViewById(R.id.miremex_topbar);
        bybTopbarCompat
                .setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {

                    @Override
                    public void onTitleClick() {

                    }

                    @Override
                    public void onRightClick() {
                        DebugUtil.i("searchbn", "click");
                        // Blank or whitespace-only input is ignored, so an empty search neither
                        // replaces the stored keyword nor enters the history; the stored keyword
                        // is the untrimmed text.
                        if (!(keyWord.getText().toString().trim().equals(""))) {
                            appUtil.setSearchKeyWord(keyWord.getText()
                                    .toString());
                            // The keyword is stored first because refreshFragment calls
                            // setSearchCount, which reads the global keyword rather than its
                            // argument.
                            SearchResultActivity.this
                                    .refreshFragment(appUtil.getSearchKeyWord());
                            addkeyWord(keyWord.getText().toString());
                            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                            inputMethodManager.hideSoftInputFromWindow(
                                    getCurrentFocus().getWindowToken(),
                                    InputMethodManager.HIDE_NOT_ALWAYS);
                        }

                    }

                    @Override
                    public void onLeftClick() {
                        // Closes this screen through the shared AppManager, the same path
                        // onKeyDown uses for the hardware back key.
                        appmanager.finishActivity(SearchResultActivity.this);

                    }
                });
        appDataHelper = AppDataHelper
                .getAppDataHelper(getApplicationContext());
        if (appDataHelper.getAndroidSDKVersion() < 11) {
            islowapi = true;
        }
        bitmapUtils = BitmapHelp.getBitmapUtils(getApplicationContext());
        // Defaults for images loaded through the BitmapUtils exposed by getBitmapUtils: the
        // transcolor resource while loading, a placeholder drawable on failure, and RGB_565, which
        // uses 2 bytes per pixel against 4 for ARGB_8888.
        bitmapUtils.configDefaultLoadingImage(R.color.transcolor);
        bitmapUtils.configDefaultLoadFailedImage(R.drawable.scrollerviewdefaultimage);
        bitmapUtils.configDefaultBitmapConfig(Bitmap.Config.RGB_565);
        // Image loader options exposed through getOptions: white shown while loading, for an empty
        // URI and on failure, caching in memory and on disk, EXIF orientation honoured, and
        // decoding reduced by an integer sample factor.
        options = new DisplayImageOptions.Builder()
        .showImageOnLoading(R.color.white)
        .showImageForEmptyUri(R.color.white) 
        .showImageOnFail(R.color.white) 
        .cacheInMemory(true)  
        .cacheOnDisk(true) 
        .considerExifParams(true) 
        .imageScaleType(ImageScaleType.IN_SAMPLE_INT) 
        .build(); 
        // Order matters: initData reads keyWord and rgs found by initViewID, and setListenr uses
        // tabAdapter created in initData.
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

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        MobclickAgent.onResume(this);
        // Resumes image loading that onPause paused.
        ImageLoader.getInstance().resume();
    }
    /**
     * Created as a field on the main thread, so handleMessage runs there and may change the tab
     * buttons; it receives the reply to appDataHelper.getSearchCount.
     */
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.obj is cast, so the sender must post a SearchCountModel or null.
            SearchCountModel searchmodel = (SearchCountModel) msg.obj;
            recbn.setText("优惠");
            disbn.setText("发现");
        }

    };


    @Override
    protected void onPause() {
        MobclickAgent.onPause(this);
        super.onPause();
        TCAgent.onPause(this);
        // Pauses image loading while the screen is not in front.
        ImageLoader.getInstance().pause();
    }
    private void initViewID() {
        rgs = (RadioGroup) findViewById(R.id.tabs_rg);
        recbn = (RadioButton) findViewById(R.id.tab_rb_a);
        disbn = (RadioButton) findViewById(R.id.tab_rb_b);
        haibn = (RadioButton) findViewById(R.id.tab_rb_c);
        keyWord = (AutoCompleteTextView) findViewById(R.id.search_et_searchview);
    }

    private void initData() {
        // The application object holds the keyword shared between screens; each fragment gets it
        // through setKeyWord before attachment, so its onActivityCreated can load with it.
        appUtil = (GlobalContext) getApplication();
        keyWord.setText(appUtil.getSearchKeyWord());
        SearchViewRecommendFragment homeFragment = new SearchViewRecommendFragment();
        SearchViewDiscoverFragment discoverFragment = new SearchViewDiscoverFragment();
        homeFragment.setKeyWord(appUtil.getSearchKeyWord());
        fragments.add(homeFragment);
        discoverFragment.setKeyWord(appUtil.getSearchKeyWord());
        fragments.add(discoverFragment);
        // The adapter is given the fragment list, the tab_content container id and the radio
        // group; its extra change listener is attached later in setListenr.
        tabAdapter = new FragmentTabAdapter(this, fragments, R.id.tab_content,
                rgs);
        cache = ACache.get(getApplicationContext());
        // 设置列表数量
        setSearchCount();

    }
    private void setSearchCount() {
        // Requests counts for the current global keyword; the reply arrives through handler.
        appDataHelper.getSearchCount(appUtil.getSearchKeyWord(), handler);
    }

    public GlobalContext getAppUtil() {
        return appUtil;
    }

    public void setAppUtil(GlobalContext appUtil) {
        this.appUtil = appUtil;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        LogUtils.d("");
        // Reached for touches no child view consumed, so tapping empty space hides the keyboard.
        SystemUtils.hiddenKeyboard(this);
        return super.onTouchEvent(event);
    }

    private void setListenr() {
        // Touches on the root container go to onTouch, which also hides the keyboard.
        findViewById(R.id.ll_container).setOnTouchListener(this);
        tabAdapter
                .setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {
                    @Override
                    public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
                            int checkedId, int index) {
                        // Kept so a later search reloads only the tab now shown.
                        currentIndex = index;
                        switch (index) {
                            case 0:
                                final SearchViewRecommendFragment recfragment;
                                recfragment = (SearchViewRecommendFragment) fragments
                                        .get(0);
                                {
                                    // The recommend fragment reloads with the global keyword on
                                    // every switch to it, with no resume check.
                                    recfragment.refreshView(appUtil.getSearchKeyWord());
                                }
                                    
                                break;

                            case 1:
                                SearchViewDiscoverFragment disfragment = (SearchViewDiscoverFragment) fragments
                                        .get(1);
                                // The discover fragment reloads only if already resumed; on its
                                // first showing its own onActivityCreated loads with the keyword
                                // it was given.
                                if(disfragment.isResumed())
                                    disfragment.refreshView(appUtil
                                        .getSearchKeyWord());
                                break;
                        }
                    }
                });
        keyWord.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // 66 is KeyEvent.KEYCODE_ENTER; acting only on ACTION_DOWN keeps one press from
                // searching twice.
                if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!(keyWord.getText().toString().trim().equals(""))) {
                        appUtil.setSearchKeyWord(keyWord.getText().toString());
                        SearchResultActivity.this
                                .refreshFragment(appUtil.getSearchKeyWord());
                        addkeyWord(keyWord.getText().toString());
                    }

                }
                // Returning false leaves the key to the text view's default handling.
                return false;
            }

        });
    }
    
    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {

        return super.onCreateView(name, context, attrs);
    }

    /**
     * Requests the new count, then reloads only the current tab's fragment; the other tab is
     * reloaded by the tab listener with the global keyword when the user switches to it.
     */
    private void refreshFragment(String keyword) {
        setSearchCount();
        switch (currentIndex) {
            case 0:
                final SearchViewRecommendFragment recfragment;
                recfragment = (SearchViewRecommendFragment) fragments.get(0);
                recfragment.refreshView(keyword);
                break;

            case 1:
                SearchViewDiscoverFragment disfragment = (SearchViewDiscoverFragment) fragments
                        .get(1);
                disfragment.refreshView(keyword);
                break;
    }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtils.d("");
        SystemUtils.hiddenKeyboard(this);
        // Returning false lets the touch continue to the container's normal handling.
        return false;
    }

    public ConfigUtil getConfigUtil() {
        // Created on first call and reused afterwards.
        if (config != null)
            return config;
        else {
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
     * Reads the history list cached under "search_history": a keyword already in it is left where
     * it is, a new one goes to the front, and a missing list is created with it. Example: with [a,
     * b], searching c gives [c, a, b], while searching a leaves [a, b]. The text added is read
     * from the keyWord box, which both callers pass as keyword.
     */
    private void addkeyWord(String keyword) {
        if (!keyword.equals("")) {
            historyList = (ArrayList<String>) cache.getAsObject("search_history");
            if (historyList != null&&!historyList.contains(keyword)) {
                historyList.add(0, keyWord.getText().toString());
                // Puts the list back so the change is kept in the cache.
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
        // Back finishes through AppManager; false is returned for every key, back included.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            appmanager.finishActivity(this);
        }
        return false;
    }  
}
