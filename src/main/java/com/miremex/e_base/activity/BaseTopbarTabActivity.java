/*
 * Hosts a two-page ViewPager under a topbar with two tab labels, and keeps the labels' text sizes,
 * the shown page and back navigation in step. onCreate reads the selected and unselected sizes,
 * binds the views, checks that exactly two fragments were supplied through addFragments, builds
 * the pager adapter and then attaches the listeners. Tab clicks, page changes and back presses all
 * meet in currentPagerIndex. A page change records the index and enlarges the selected label. Back
 * or the topbar's left button steps back one page, and finishes the activity only from the first
 * page.
 */
package com.miremex.e_base.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.miremex.e_base.BaseFragmentActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.FragmentViewPagerAdapter;
import com.miremex.view.topbar.BybTopbarCompat;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;

public class BaseTopbarTabActivity extends BaseFragmentActivity implements View.OnClickListener {

    // ==========Topbar控件==========
    private BybTopbarCompat bybTopbarCompat;
    public ImageView ivZixun;
    private TextView tvTabShangpin;
    private TextView tvTabPinglun;
    private int tabTextSizeOn;
    private int tabTextSizeOff;


    // ==========ViewPager==========
    private ViewPager viewPager;
    /**
     * Index of the page on screen; written by onPageSelected and onClick, and read and decremented
     * by exit.
     */
    private int currentPagerIndex = 0;
    // Fragments
    private ArrayList<Fragment> fragments = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.base_activity_topbar_tab);
        ButterKnife.inject(this);

        // The sizes must be read before initViews, which applies them to both labels at once.
        initDatas();

        // A failure here, such as a wrong fragment count, is only printed: the activity stays open
        // without a pager adapter, and setListener still runs afterwards.
        try {
            initViews();
        } catch (Exception e) {
            e.printStackTrace();
        }

        setListener();

    }


    /**
     * 初始化数据
     */
    private void initDatas() {
        // getDimension returns pixels, which is why the labels are sized with COMPLEX_UNIT_PX; the
        // int cast drops any fraction.
        tabTextSizeOn = (int) getResources().getDimension(R.dimen.miremex_topbar_tab_title_size_selected);
        tabTextSizeOff = (int) getResources().getDimension(R.dimen.miremex_topbar_tab_title_size_off);
    }

    /**
     * 初始化控件
     * @throws Exception
     */
    private void initViews() throws Exception{
        ivZixun = (ImageView) findViewById(R.id.iv_zixun);
        viewPager = (ViewPager) findViewById(R.id.mViewPager_infodetail);
        tvTabShangpin = (TextView) findViewById(R.id.tv_tab_shangpin);
        tvTabPinglun = (TextView) findViewById(R.id.tv_tab_pinglun);
        bybTopbarCompat = (BybTopbarCompat) findViewById(R.id.miremex_topbar);

        // Page 0 is the starting page, so the first label begins at the larger size.
        tvTabShangpin.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizeOn);
        tvTabPinglun.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizeOff);

        // Exactly two pages match the two labels, and selectTopTab only handles positions 0 and 1.
        if(fragments == null || fragments.size() != 2) {
            throw new Exception("Check the Fragment count, and add Fragments");
        }

        // The pager and fragment list go into the adapter's constructor; the adapter itself is not
        // kept in a field.
        new FragmentViewPagerAdapter(getSupportFragmentManager(), viewPager, fragments);
    }

    /**
     * 添加Fragment
     */
    protected void addFragments(Fragment fevAProductsCompareFragment, Fragment fevBProdcutsDescribeFragment){
        // Clearing first means repeated calls replace the pages instead of growing the list past
        // two. This must run before this class's onCreate reaches initViews.
        fragments.clear();
        fragments.add(fevAProductsCompareFragment);
        fragments.add(fevBProdcutsDescribeFragment);
    }

    /**
     * 设置监听
     */
    private void setListener() {
        tvTabShangpin.setOnClickListener(this);
        tvTabPinglun.setOnClickListener(this);
        viewPager.setOnPageChangeListener(pageListener);
        bybTopbarCompat.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {
            @Override
            public void onLeftClick() {
                // The left topbar button behaves exactly like the back key.
                exit();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
    }

    // ==========ViewPager页面改变监听==========
    public ViewPager.OnPageChangeListener pageListener = new ViewPager.OnPageChangeListener() {
        // 正处于拖动过程中
        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
        }

        @Override
        public void onPageSelected(int position) {
            // Both swipes and setCurrentItem calls end here, so the index and the label sizes
            // follow every page change.
            currentPagerIndex = position;
            viewPager.setCurrentItem(position);
            selectTopTab(position);
        }
    };

    private void selectTopTab(int position) {
        LogUtils.d(getResources().getDimension(R.dimen.miremex_topbar_tab_title_size_selected) + "");
        // Any position other than 0 or 1 leaves both label sizes unchanged.
        if (position == 0) {
            tvTabShangpin.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizeOn);
            tvTabPinglun.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizeOff);
        } else if (position == 1) {
            tvTabPinglun.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizeOn);
            tvTabShangpin.setTextSize(TypedValue.COMPLEX_UNIT_PX, tabTextSizeOff);
        }
    }

    public void exit() {
        // Example: on page 1 the first back press shows page 0, and a second back press finishes
        // the activity.
        if (currentPagerIndex > 0) {
            currentPagerIndex--;
            viewPager.setCurrentItem(currentPagerIndex);
            return;
        } else {
            finish();
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is routed to exit, and the method returns false for every key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            exit();
        }
        return false;

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_tab_shangpin:
                // The label sizes are not set here; onPageSelected updates them when the page
                // actually changes.
                viewPager.setCurrentItem(0);
                currentPagerIndex = 0;
                break;
            case R.id.tv_tab_pinglun:
                viewPager.setCurrentItem(1);
                currentPagerIndex = 1;
                break;
        }
    }
}
