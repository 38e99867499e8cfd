/*
 * Shows search results as fragments in a ViewPager, with a PagerSlidingTabStrip above it. init
 * reads "page_type" and "keyword" from the intent extras. A page_type of 1 builds one
 * CategoryInfoListNewFragment per entry of "infotype_tabs" and shows the "title" string in place
 * of the search box. Any other value builds four fixed search tabs, each given the keyword.
 * tabTitles and fragments are filled together and read by position by SearchResultPagerAdapter, so
 * index i in one must match index i in the other.
 */
package com.miremex.ui.search;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.e_base.BaseFragmentActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.widget.PagerSlidingTabStrip;
import com.miremex.ui.main_fragment_pages.DaigouFragment;
import com.miremex.util.GlobalContext;
import com.miremex.view.topbar.ImageViewClickable;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 搜索结果的activity
 */

public class SearchResult2Activity
        extends BaseFragmentActivity {
    /**
     * These views are injected by ButterKnife.inject in onCreate and are null before that call.
     */
    @InjectView(R.id.pager)
    ViewPager pager;

    @InjectView(R.id.tabs)
    PagerSlidingTabStrip tabStrip;

    @InjectView(R.id.iv_btp_back)
    ImageViewClickable ivBack;

    @InjectView(R.id.tv_btp_title)
    TextView tvTitle;

    @InjectView(R.id.et_search)
    EditText etSearch;

    @InjectView(R.id.iv_search)
    ImageViewClickable ivSearch;

    private String strSearchWord;

    private List<String> tabTitles;
    private List<Fragment> fragments;

    private String strTitle;
    private String catUrl;

    private GlobalContext appUtil;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result2);
        // Injection must follow setContentView and precede init, because init and setListeners use
        // the injected views.
        ButterKnife.inject(this);
        init();
        setListeners();
    }

    private void setListeners() {

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Appending "" turns the Editable into a String. The new Bundle carries no
                // "page_type", so the screen it opens takes the default search branch.
                strSearchWord = etSearch.getText() + "";
                Bundle bundle = new Bundle();
                bundle.putString("keyword", strSearchWord);
                forwardTo(SearchResult2Activity.class, bundle);
            }

        });

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();

            }
        });
        // Focus makes the search icon visible; losing focus only logs and does not hide it.
        etSearch.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                LogUtils.i("");
                if (hasFocus) {
                    ivSearch.setVisibility(View.VISIBLE);
                } else {
                    LogUtils.i("hasFocus:false");
                }
            }

        });
    }

    /**
     * 按下屏幕时隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On every ACTION_DOWN the keyboard is hidden using the window token of the cover_touch
        // view, and the event is still dispatched as usual.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = findViewById(R.id.cover_touch);
            hideSoftInput(v);
        }
        return super.dispatchTouchEvent(ev);
    }

    private void hideSoftInput(View v) {
        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
    }

    /**
     * Stays at -1 when no extras or no "page_type" arrive, which selects the default search
     * branch.
     */
    int pageType = -1;

    private void init() {
        strSearchWord = "";

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // Passing the current values as defaults keeps -1 and "" when the keys are missing.
            pageType = bundle.getInt("page_type", pageType);
            strSearchWord = bundle.getString("keyword", strSearchWord);

        }

        switch (pageType) {
            case 1:// 需要处理分类过来的数据
                initDatas_CategoryResult(bundle);
                initViews_CategoryResult();
                break;

            default:// 搜索过来的结果
                initDatas_SearchResult();
                initViews_SearchResult();
                break;
        }

        // Applied after the tab strip has been attached to the pager in both branches.
        tabStrip.setTextSize(16);

    }

    private void initViews_CategoryResult() {
        // Category mode hides the search box and icon, and the title text takes their place.
        ivSearch.setVisibility(View.GONE);
        etSearch.setVisibility(View.GONE);
        tvTitle.setVisibility(View.VISIBLE);
        tvTitle.setText(strTitle);

        SearchResultPagerAdapter searchResultPagerAdapter = new SearchResultPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(searchResultPagerAdapter);
        tabStrip.setViewPager(pager);
    }

    private void initDatas_CategoryResult(Bundle bundle) {
        // Reads the same "title" and "MenuUrl" keys that the category grid in
        // SearchAndCaterogyActivity puts in its Bundle.
        strTitle = bundle.getString("title");
        catUrl = bundle.getString("MenuUrl");
        // The two arrays are paired by index: with infotype_tabs {3, 5} and titles {"A", "B"}, tab
        // "A" shows infoType 3 and tab "B" shows infoType 5.
        int[] infoTypes = bundle.getIntArray("infotype_tabs");
        String[] infoTypeTitles = bundle.getStringArray("infoType_titles");

        tabTitles = new ArrayList<>();
        Collections.addAll(tabTitles, infoTypeTitles);

        fragments = new ArrayList<>();
        for (int infoTypeNum : infoTypes) {
            CategoryInfoListNewFragment categoryInfoListNewFragment = new CategoryInfoListNewFragment();
            Bundle bundleList = new Bundle();
            // Each fragment receives its own info type under the argument key "infoType".
            bundleList.putInt("infoType", infoTypeNum);
            categoryInfoListNewFragment.setArguments(bundleList);
            fragments.add(categoryInfoListNewFragment);
        }
    }

    private void initViews_SearchResult() {
        // Pre-fills the search box with the keyword that arrived in the extras.
        etSearch.setText(strSearchWord);

        SearchResultPagerAdapter searchResultPagerAdapter = new SearchResultPagerAdapter(getSupportFragmentManager(), fragments);
        pager.setAdapter(searchResultPagerAdapter);
        tabStrip.setViewPager(pager);
    }

    private void initDatas_SearchResult() {
        // The order of these titles must match the order in which the four fragments are added
        // below.
        tabTitles = new ArrayList<>();
        tabTitles.add("推荐");
        tabTitles.add("海淘");
        tabTitles.add("代购");
        tabTitles.add("发现");

        fragments = new ArrayList<>();

        //tab1-推荐
        SearchViewRecommendFragment searchViewRecommendFragment = new SearchViewRecommendFragment();
        searchViewRecommendFragment.setKeyWord(strSearchWord);
        fragments.add(searchViewRecommendFragment);

        //tab2-海淘
        SearchViewHaiTaoFragment searchViewHaiTaoFragment = new SearchViewHaiTaoFragment();
        searchViewHaiTaoFragment.setKeyWord(strSearchWord);
        fragments.add(searchViewHaiTaoFragment);

        //tab3-代购
        DaigouFragment daigouFragment = new DaigouFragment();
        daigouFragment.setKeyWord(strSearchWord);
        fragments.add(daigouFragment);

        //tab4-发现
        SearchViewDiscoverFragment searchViewDiscoverFragment = new SearchViewDiscoverFragment();
        searchViewDiscoverFragment.setKeyWord(strSearchWord);
        fragments.add(searchViewDiscoverFragment);
    }

    /**
     * Getting a page looks it up in the list passed to the constructor, while its title comes from
     * the activity's tabTitles at the same index.
     */
    private class SearchResultPagerAdapter extends
            FragmentPagerAdapter {

        private List<Fragment> fragments;

        public SearchResultPagerAdapter(FragmentManager fm,
                                        List<Fragment> fragments) {
            super(fm);
            this.fragments = fragments;
        }

        @Override
        public CharSequence getPageTitle(int position) {

            return tabTitles.get(position);
        }

        @Override
        public Fragment getItem(int position) {

            return fragments.get(position);
        }

        @Override
        public int getCount() {

            // The tab count comes from the fragments list, so tabTitles needs at least as many
            // entries.
            return fragments.size();
        }


    }


}
