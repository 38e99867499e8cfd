/*
 * Hosts two info-list tabs under a top bar that has a keyword field. onCreate reads the title from
 * the intent and wires the top bar. It then sets up image loading settings that hosted fragments
 * can fetch through the getters, builds the tabs and registers the activity with AppManager. A
 * submitted keyword is stored in GlobalContext and in a search history kept in ACache. A search
 * count request is sent for the keyword held in GlobalContext, and the handler updates the tab
 * labels.
 */
package com.miremex.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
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
import com.miremex.library.model.SearchCountModel;
import com.miremex.util.GlobalContext;
import com.miremex.util.SystemUtils;
import com.miremex.view.topbar.BybTopbarCompat;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class CategoryInfoListTabActivity extends FragmentActivity {

    /**
     * Tab order follows list order; initData fills it before FragmentTabAdapter is created.
     */
    public List<Fragment>                   fragments   = new ArrayList<Fragment>();
    private RadioGroup                      rgs;
    public DisplayImageOptions              options;
    private FragmentTabAdapter              tabAdapter;
    private RadioButton                     recbn;
    private RadioButton                     disbn;
    private RadioButton                     haibn;
    private AppManager                      appmanager  = AppManager
                                                                .getAppManager();
    private AutoCompleteTextView            keyWord;
    private GlobalContext                   appUtil;
    private int                             currentIndex;
    private AppDataHelper                   appDataHelper;
    private BitmapUtils                     bitmapUtils;
    private ConfigUtil                      config;
    private boolean                         islowapi;
    private ACache                          cache;
    private ArrayList<String>               historyList;
    /**
     * For any message, it sets the labels of the first two tab buttons to fixed texts. It is
     * created in a field initializer, so it uses the looper of the thread that constructs the
     * activity.
     */
    private Handler                         handler     = new Handler() {
                                                            @Override
                                                            public void handleMessage(
                                                                    Message msg) {
                                                                super
                                                                        .handleMessage(msg);
                                                                SearchCountModel searchcount = (SearchCountModel) msg.obj;

                                                                recbn.setText("优惠");
                                                                disbn.setText("发现");
                                                            }
                                                        };
    private BybTopbarCompat bybTopbarCompat;
    /**
     * Default title, replaced by initNeosData when the intent carries a title extra.
     */
    private String topbarTitle ="分类推荐";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_category_info_list_tab);
        // Runs before the top bar is set up, so that an intent title is the one shown.
        initNeosData();

        bybTopbarCompat = (BybTopbarCompat)findViewById(R.id.miremex_topbar);
        bybTopbarCompat.setTitle(topbarTitle);
        bybTopbarCompat.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {
            @Override
            public void onLeftClick() {
                appmanager.finishActivity(CategoryInfoListTabActivity.this);
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {
                DebugUtil.i("searchbn", "click");
                // Blank or whitespace-only input is ignored. A non-blank keyword is stored and
                // added to the history with its untrimmed text.
                if (!keyWord.getText().toString().trim()
                        .equals("")) {
                    appUtil.setSearchKeyWord(keyWord.getText().toString());
                    addkeyWord(keyWord.getText().toString());
                    // The keyboard is hidden only when a view has the focus.
                    SystemUtils.hiddenKeyboard(CategoryInfoListTabActivity.this);
                }
            }
        });
        appDataHelper = AppDataHelper
                .getAppDataHelper(getApplicationContext());
        // islowapi is set only for SDK versions below 11 and never cleared here.
        if (appDataHelper.getAndroidSDKVersion() < 11) {
            islowapi = true;
        }

        // The shared BitmapUtils shows a transparent color while loading and the app logo on
        // failure. It decodes to RGB_565, which uses 2 bytes per pixel instead of the 4 used by
        // ARGB_8888.
        bitmapUtils = BitmapHelp
                .getBitmapUtils(getApplicationContext());

        bitmapUtils
                .configDefaultLoadingImage(com.miremex.library.R.color.transcolor);
        bitmapUtils
                .configDefaultLoadFailedImage(R.drawable.miremex_logo);
        bitmapUtils
                .configDefaultBitmapConfig(android.graphics.Bitmap.Config.RGB_565);

        // Exposed through getOptions. IN_SAMPLE_INT shrinks images by whole-number factors while
        // decoding.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(com.miremex.library.R.color.white)
                        // 设置图片在下载期间显示的图片
                        // 设置图片Uri为空或是错误的时候显示的图片
                .showImageForEmptyUri(com.miremex.library.R.color.white).showImageOnFail(com.miremex.library.R.color.white)
                        // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true)
                        // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)
                        // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true)
                        // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                        // 设置图片以如何的编码方式显示
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        // initViewID must run before initData, which hands the radio group rgs to
        // FragmentTabAdapter.
        initViewID();
        initData();
        // Registers with AppManager, which the top bar's left button and the back key use to
        // finish this activity.
        appmanager.addActivity(this);

    }

    private void initNeosData() {
        if(getIntent().getStringExtra("title") != null){
            topbarTitle = getIntent().getStringExtra("title");
        }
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
        // Resumes ImageLoader on every resume; nothing in this activity pauses it.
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
        appUtil = (GlobalContext) getApplication();
        // The first tab fragment gets no arguments. The second gets mallUrl "others" and an empty
        // exceptMallUrl.
        fragments.add(new CategoryInfoListNewFragment());
        Fragment fragmentB = new CategoryInfoListNewFragment();
        Bundle bundle = new Bundle();
        bundle.putString("mallUrl", "others");
        bundle.putString("exceptMallUrl", "");
        fragmentB.setArguments(bundle);
        fragments.add(fragmentB);
        tabAdapter = new FragmentTabAdapter(this, fragments,
                R.id.tab_content, rgs);
        // cache must be set before addkeyWord runs from the top bar's search action.
        cache = ACache.get(getApplicationContext());
        setSearchCount();

    }

    private void setSearchCount() {
        // Sends the keyword currently held in GlobalContext and passes handler for the reply.
        appDataHelper.getSearchCount(appUtil.getSearchKeyWord(), handler);
    }

    public GlobalContext getAppUtil() {
        return appUtil;
    }

    public void setAppUtil(GlobalContext appUtil) {
        this.appUtil = appUtil;
    }


    private void setListenr() {
        tabAdapter
                .setOnRgsExtraCheckedChangedListener(new FragmentTabAdapter.OnRgsExtraCheckedChangedListener() {

                    @Override
                    public void OnRgsExtraCheckedChanged(RadioGroup radioGroup,
                            int checkedId, int index) {
                        currentIndex = index;
                        switch (index) {
                            case 0:
                                SearchViewRecommendFragment rec = (SearchViewRecommendFragment) fragments
                                        .get(0);
                                rec.refreshView(appUtil.getSearchKeyWord());
                                break;
                            case 1:

                                SearchViewDiscoverFragment dis = (SearchViewDiscoverFragment) fragments
                                        .get(1);
                                if (dis.isResumed()) {
                                    dis.refreshView(appUtil.getSearchKeyWord());
                                }
                                break;

                            default:
                                break;
                        }
                    }
                });
    }

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        return super.onCreateView(name, context, attrs);
    }

    private void refreshFragment(String str) {
        setSearchCount();
        switch (currentIndex) {
            case 0:
                SearchViewRecommendFragment rec = (SearchViewRecommendFragment) fragments
                        .get(0);
                rec.refreshView(str);
                break;
            case 1:
                SearchViewDiscoverFragment dis = (SearchViewDiscoverFragment) fragments
                        .get(1);
                dis.refreshView(str);

                break;
            default:
                break;
        }
    }

    public ConfigUtil getConfigUtil() {
        // Creates the ConfigUtil on the first call and returns the same instance afterwards.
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
     * The history is a list stored under "search_history" in ACache, newest first, and the whole
     * list is written back after a change. With [a, b], adding c stores [c, a, b]. Adding a again
     * leaves the list unchanged and does not move a forward. An empty string does nothing.
     */
    private void addkeyWord(String str) {

        if (!str.equals("")) {
            historyList = (ArrayList<String>) cache
                    .getAsObject("search_history");
            if (historyList != null && !historyList.contains(str)) {
                // Inserts the field's current text; the only caller passes that same text as str.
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
        switch (keyCode) {
            // The back key finishes the activity through AppManager. Every key, the back key
            // included, returns false.
            case KeyEvent.KEYCODE_BACK:

                appmanager.finishActivity(this);
                break;
        }
        return false;
    }

}
