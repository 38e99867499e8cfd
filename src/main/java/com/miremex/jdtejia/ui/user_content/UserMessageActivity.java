package com.miremex.jdtejia.ui.user_content;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.adapter.MyPagerAdapter;
import com.miremex.jdtejia.base.BackBnBaseFragmentActivity;
import com.miremex.jdtejia.util.GlobalContext;
import com.miremex.library.widget.PagerSlidingTabStrip;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class UserMessageActivity extends BackBnBaseFragmentActivity {


    public List<Fragment> fragments = new ArrayList<Fragment>();

    private ViewPager pager;

    private final String[] TITLES = {"个人消息", "系统消息"};


    public DisplayImageOptions options;


    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        TCAgent.onPause(this);
        ImageLoader.getInstance().pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        TCAgent.onResume(this);
        ImageLoader.getInstance().resume();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.main_userreview);

        fragments.add(new UserMessageFragment());
        fragments.add(new SysMessageFragment());

        appUtil = (GlobalContext) this.getApplication();

        options = new DisplayImageOptions.Builder().showImageOnLoading(R.color.white) //设置图片在下载期间显示的图片
                .showImageForEmptyUri(R.color.white)//设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.color.white)  //设置图片加载/解码过程中错误时候显示的图片
                .cacheInMemory(true)//设置下载的图片是否缓存在内存中
                .cacheOnDisk(true)//设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) //是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT) //设置图片以如何的编码方式显示
                .build();//构建完成


        //设置标题
        setTitle("我的消息");
        initView();
        setListener();
    }

    private PagerSlidingTabStrip tabs_userreview;

    private void initView() {

        pager = (ViewPager) findViewById(R.id.pager_userreview);
        MyPagerAdapter adapter = new MyPagerAdapter(getSupportFragmentManager(), fragments, pager, TITLES);
        pager.setAdapter(adapter);


        tabs_userreview = (PagerSlidingTabStrip) findViewById(R.id.tabs_userreview);


        tabs_userreview.setTextSize(16);
        tabs_userreview.setViewPager(pager);

        tabs_userreview.setIndicatorColorResource(R.color.barcolor);

    }

    private void setListener() {
        tabs_userreview.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
            }
        });


    }


    public DisplayImageOptions getOptions() {
        return options;
    }

    public void setOptions(DisplayImageOptions options) {
        this.options = options;
    }

    private GlobalContext appUtil;

    public GlobalContext getAppUtil() {
        return appUtil;
    }

    public void setAppUtil(GlobalContext appUtil) {
        this.appUtil = appUtil;
    }


}
