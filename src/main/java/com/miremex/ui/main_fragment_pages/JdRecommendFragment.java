/*
 * Shows the recommended info list for the jd mall, with an optional promotion banner as the list
 * header. onActivityCreated creates a synchronized infolist, wires the views, selects RECCHANELID
 * and calls Refresh, which also loads promotion data and adds or removes the header.
 * RefreshSuccess refills that same list in place and rebuilds the adapter, while LoadMoreSuccess
 * appends pages and trims the oldest. The promotion helper is started, paused, resumed and stopped
 * to match whether the header is shown. Item clicks shift the position past the header before
 * opening an item.
 */
package com.miremex.ui.main_fragment_pages;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.adapter.HaitaoAdapter;
import com.miremex.base.BaseInfoListViewFragment;
import com.miremex.util.UIHelper;
import com.miremex.view.PromotionViewUtil;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.lidroid.xutils.util.LogUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 首页-->京东
 *
 */
public class JdRecommendFragment extends BaseInfoListViewFragment {

    private final String TAG = "RecommendFragment";
    private View contentView;
    private MyListView listview;
    private HaitaoAdapter adapter;
    public List<InfoListModel> tempinfolist;
    public List<InfoListModel> infolist;
    private MySwipeRefreshLayout swipeLayout;
    private RelativeLayout headview;
    /**
     * This becomes true after the first successful refresh, and only from then on may
     * RefreshSuccess remove the header.
     */
    private boolean ishadsetadapter = false;
    private Handler handler = new Handler();
    private PromotionViewUtil promotionVIewUtil;

    public JdRecommendFragment() {
    }

    @Override
    public void RefreshSuccess(Object o) {
        super.RefreshSuccess(o);
        if (o != null && getActivity() != null) {
            tempinfolist = (ArrayList<InfoListModel>) o;
            // The list is cleared and refilled in place rather than replaced, so the click handler
            // keeps reading the same synchronized list.
            infolist.clear();
            infolist.addAll(tempinfolist);

            adapter = new HaitaoAdapter(getActivity(), infolist, options,
                    animateListener);
            listview.setAdapter(adapter);
            if (infolist.size() < pagesize) {
                listview.onLoadingNoMore();
            } else {
                LoadMoreComplete();
            }
            // 判断是否显示促销信息
            if (IsshouldShowPromotion()) {
                addHeadView();
            } else if (ishadsetadapter) {
                removeHeadView();
            }
            // The banner is restarted whenever a header is present, whether it was just added or
            // was already there.
            if (listview.getHeaderViewsCount() > 0) {
                promotionVIewUtil.start();
            }
            ishadsetadapter = true;
        }
    }

    @Override
    public void LoadMoreSuccess(Object o) {
        super.LoadMoreSuccess(o);
        if (o != null) {
            tempinfolist = (ArrayList<InfoListModel>) o;
            infolist.addAll(tempinfolist);
            // Caps the list size. With a page size of 20, growing to 1020 items drops the oldest
            // 20, leaving 1000.
            if (infolist != null && infolist.size() > 1000) {
                // drop the oldest page
                for (int index = 0; index < pagesize; index++) {
                    infolist.remove(0);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void Refresh() {
        super.Refresh();
        // Promotion data is reloaded on every refresh while the filters match; otherwise the
        // banner header is taken off.
        if (IsshouldShowPromotion()) {
            promotionVIewUtil.initPromotionDataFromJd();
            addHeadView();
        } else {
            removeHeadView();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), TAG);
        MobclickAgent.onPageEnd(TAG);

        // The promotion helper is paused even when no header is shown, but onResume only resumes
        // it when a header exists.
        promotionVIewUtil.OnPause();

    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), TAG);
        MobclickAgent.onPageStart(TAG);
        if (listview.getHeaderViewsCount() > 0)
            promotionVIewUtil.OnResume();
        if (config != null && config.getHaiTimeoutRetry()) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        contentView = setContentLayout(R.layout.fragment_jd_recommond);
        // The list must be created before Refresh, because RefreshSuccess clears and fills it
        // instead of assigning a new one.
        infolist = Collections.synchronizedList(new ArrayList<InfoListModel>());
        initviewid();
        setlistener();
        setChanelID(RECCHANELID);
        Refresh();
        // Refresh already adds the header in this case, and addHeadView's header-count check keeps
        // it from being added twice.
        if (IsshouldShowPromotion()) {
            addHeadView();
        }
    }

    public void initviewid() {
        // The listview field is looked up first, so the promotion helper receives the list view.
        listview = (MyListView) contentView.findViewById(R.id.listview_haitao);
        promotionVIewUtil = new PromotionViewUtil(getActivity(), handler,
                listview);
        headview = promotionVIewUtil.getPromotionView();

        swipeLayout = (MySwipeRefreshLayout) contentView
                .findViewById(R.id.swiperefreshlayout_haitao);
        swipeLayout.setColorScheme(R.color.barcolor, R.color.yellowcolor,
                R.color.transorangecolor, R.color.orangecolor);
        promotionVIewUtil.setSwipeLayout(swipeLayout);
        setMylistView(listview);
        setMySwipeRefreshLayout(swipeLayout);
    }

    public void setlistener() {
        super.setListener();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                                    int position, long arg3) {
                LogUtils.d("position:" + position);

                if (arg1 != listview.getFootView()) {
                    // With a header, positions count it as row 0. Tapping the first item gives
                    // position 1, which becomes 0 here; a tap on the header becomes -1 and is
                    // skipped.
                    if (listview.getHeaderViewsCount() >= 1) {
                        position--;
                    }
                    if (position >= 0 && position != infolist.size()) {
                        if (infolist != null && infolist.size() > 0) {
                            String infoUrl = infolist.get(position).getInfoUrl();
                            String infotitle = infolist.get(position).getInfoTitle();
                            UIHelper.gotoView(infoUrl, infotitle, getActivity());
                        } else {
                            UIHelper.ToastMessage(getActivity(), "网络不给力,请刷新重试");
                        }

                    }
                }
            }
        });
    }

    /**
     * The promotion shows only when CatUrl and BrightUrl are both empty, MallUrl is "jd" and
     * infonation is "0".
     */
    private boolean IsshouldShowPromotion() {
        return "".equals(CatUrl) && "".equals(BrightUrl)
                && "jd".equals(MallUrl) && "0".equals(infonation);
    }

    public void addHeadView() {

        // At most one header is added, and only on SDK versions above 8. The header is also
        // registered as an ignored view with both the swipe layout and the list.
        if (null != headview && listview.getHeaderViewsCount() < 1
                && UIHelper.getAndroidSDKVersion() > 8) {
            promotionVIewUtil.start();
            listview.addHeaderView(headview);
            swipeLayout.addIgnoredView(headview);
            listview.addIgnoredView(headview);
        }
    }

    public void removeHeadView() {
        // This mirrors addHeadView: it stops the banner and unregisters the header from both
        // ignore lists along with removing it.
        if (null != headview && listview.getHeaderViewsCount() >= 1) {
            promotionVIewUtil.stop();
            listview.removeHeaderView(headview);
            swipeLayout.removeIgnoredView(headview);
            listview.removeIgnoredView(headview);
        }
    }
}
