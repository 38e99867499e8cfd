/*
 * Hosts two message lists in a ViewPager driven by a tab strip. UserMessageFragment is tab 0 and
 * SysMessageFragment is tab 1, titled from TITLES in the same order. The activity also holds the
 * application's GlobalContext, which both fragments read through getAppUtil() to get the user ID
 * for their requests. It also keeps image display options that other code can read or replace.
 */
package com.miremex.ui.jd.user_content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.miremex.adapter.MyPagerAdapter;
import com.miremex.base.BackBnBaseFragmentActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppManager;
import com.miremex.library.widget.PagerSlidingTabStrip;
import com.miremex.ui.MainActivity;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;
import java.util.List;

public class UserMessageActivity extends BackBnBaseFragmentActivity {
    private PagerSlidingTabStrip tabs;
    private ViewPager pager;
    /**
     * The order must match TITLES, and both fragments must be added before initView() hands this
     * list to the pager adapter.
     */
    public List<Fragment> fragments = new ArrayList<Fragment>();
    public DisplayImageOptions options;
    private GlobalContext appUtil;
    private final String[] TITLES = {"个人消息", "系统消息"};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.main_userreview);
        fragments.add(new UserMessageFragment());
        fragments.add(new SysMessageFragment());

        appUtil = (GlobalContext) getApplication();
        // Loading, empty-URI and failed images all show white. Images are cached in memory and on
        // disk and decoded at a reduced integer sample size.
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(com.miremex.library.R.color.white)
                .showImageForEmptyUri(com.miremex.library.R.color.white)
                .showImageOnFail(com.miremex.library.R.color.white).cacheInMemory(true)
                .cacheOnDisk(true).considerExifParams(true)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();

        setTitle("我的消息");
        initView();
        setListener();
    }

    private void initView() {
        pager = (ViewPager) findViewById(R.id.pager_userreview);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(),
                fragments, pager, TITLES);
        pager.setAdapter(adapter);
        tabs = (PagerSlidingTabStrip) findViewById(R.id.tabs_userreview);
        tabs.setTextSize(16);
        // The tab strip is bound to the pager, so its page-change listener, set in setListener(),
        // is the one that receives page selections.
        tabs.setViewPager(pager);
        tabs.setIndicatorColorResource(com.miremex.library.R.color.barcolor);

    }

    private void setListener() {
        this.tabs.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageSelected(int position) {

                // swipe-back only on the first tab, so paging works on the others
                if (position == 0) {
                    setCanSwipeBack(true);
                } else {
                    setCanSwipeBack(false);
                }
            }

            @Override
            public void onPageScrolled(int position, float positionOffset,
                                       int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    public DisplayImageOptions getOptions() {
        return options;
    }

    public void setOptions(DisplayImageOptions options) {
        this.options = options;
    }

    /**
     * Each fragment casts its host to this class and calls this method during its first refresh,
     * so appUtil is assigned in onCreate.
     */
    public GlobalContext getAppUtil() {
        return appUtil;
    }

    public void setAppUtil(GlobalContext appUtil) {
        this.appUtil = appUtil;
    }

    @Override
    public void finish() {
        AppManager currentActivityManager = AppManager.getAppManager();
        // When AppManager records no running MainActivity, the splash screen is started before
        // this activity closes.
        if (!currentActivityManager.isActivityExist(MainActivity.class)) {
            UIHelper.showSplashActivity(this);
        }
        super.finish();
    }

}
