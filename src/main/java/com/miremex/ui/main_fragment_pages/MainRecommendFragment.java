/*
 * Shows the recommended-deals tab: a pull-to-refresh list of InfoListModel items with a rotating
 * promotion banner attached as the list header. The base list fragment calls back into
 * RefreshSuccess, which replaces the list contents and rebuilds the adapter, and LoadMoreSuccess,
 * which appends a page and caps the list size. PromotionViewUtil owns the banner view, which is
 * started, paused, resumed and stopped along with header attachment and the fragment lifecycle.
 * onActivityCreated must run first, since it inflates the layout, creates infolist and wires the
 * views that every later callback uses.
 */
package com.miremex.ui.main_fragment_pages;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.miremex.adapter.HaitaoAdapter;
import com.miremex.base.BaseInfoListViewFragment;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.util.UIHelper;
import com.miremex.view.PromotionViewUtil;
import com.lidroid.xutils.util.LogUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MainRecommendFragment extends BaseInfoListViewFragment {
    private final String TAG = "RecommendFragment";
    private View contentView;
    /**
     * Synchronized list created in onActivityCreated; each adapter is built on this same object,
     * so it is cleared and refilled in place rather than replaced.
     */
    public List<InfoListModel> infolist;
    private MyListView listview;
    /**
     * Holds the most recent page delivered by a refresh or load-more callback.
     */
    public List<InfoListModel> tempinfolist;
    private HaitaoAdapter adapter;

    private MySwipeRefreshLayout swipeLayout;
    //////////轮播图片部分//////////
    private RelativeLayout headview;
    private PromotionViewUtil promotionVIewUtil;
    /**
     * Becomes true after the first successful refresh; until then RefreshSuccess does not try to
     * remove a header.
     */
    private boolean ishadsetadapter = false;
    /**
     * Bound to the looper of the thread that constructs the fragment, then passed to
     * PromotionViewUtil.
     */
    private Handler handler = new Handler();

    @Override
    public void RefreshSuccess(Object result) {
        super.RefreshSuccess(result);
        if (result != null && getActivity() != null) {
            tempinfolist = (ArrayList<InfoListModel>) result;
            infolist.clear();
            infolist.addAll(tempinfolist);
            // A new adapter is created on every refresh, so the earlier adapter and its scroll
            // state are discarded.
            adapter = new HaitaoAdapter(getActivity(), infolist, options, animateListener);
            listview.setAdapter(adapter);
            // A first page shorter than pagesize means there is nothing further, so the footer
            // switches to its no-more state; a full page leaves loading more enabled.
            if (infolist.size() < pagesize) {
                listview.onLoadingNoMore();
            } else {
                LoadMoreComplete();
            }
            // IsshouldShowPromotion always returns true, so in practice this adds the header when
            // it is missing.
            if (IsshouldShowPromotion()) {
                addHeadView();
            } else {
                //没有促销信息的 清空当前带有页头的Adapter
                if (ishadsetadapter) {
                    removeHeadView();
                }
            }
            if (listview.getHeaderViewsCount() > 0) {
                promotionVIewUtil.start();
            }
            ishadsetadapter = true;
        }
    }

    @Override
    public void LoadMoreSuccess(Object result) {
        super.LoadMoreSuccess(result);
        if (result != null) {
            tempinfolist = (ArrayList<InfoListModel>) result;
            infolist.addAll(tempinfolist);
            // Caps memory use: with a pagesize of 20, for example, a list that grows to 1010 items
            // loses its first 20 and keeps 990, after which the adapter is told to redraw.
            if (infolist != null && infolist.size() > 1000) {
                // drop the oldest page from the front of the list
                for (int i = 0; i < pagesize; i++) {
                    infolist.remove(0);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void Refresh() {
        super.Refresh();
        if (IsshouldShowPromotion()) {
            // Banner data is reloaded on each refresh, not only on first display.
            promotionVIewUtil.initPromotionDataFromJd();
            addHeadView();
        } else {
            removeHeadView();
        }
    }

    //友盟/渠道统计
    @Override
    public void onPause() {
        super.onPause();
        // Page-end events for both analytics SDKs use the same page name as onResume, so each
        // visit pairs up.
        TCAgent.onPageEnd(getActivity(), "RecommendFragment");
        MobclickAgent.onPageEnd("RecommendFragment");
        promotionVIewUtil.OnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "RecommendFragment");
        MobclickAgent.onPageStart("RecommendFragment");
        // Resumes the banner only when the header is attached, whereas onPause pauses it in every
        // case.
        if (listview.getHeaderViewsCount() > 0) {
            promotionVIewUtil.OnResume();
        }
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
        // Order matters: the layout must be inflated before initviewid looks up views in
        // contentView, and infolist must exist before a refresh callback fills it.
        contentView = setContentLayout(R.layout.fragment_jd_recommond);
        infolist = Collections.synchronizedList(new ArrayList<InfoListModel>());
        initviewid();
        setlistener();
        //设置当前fragment的ChelID
        setChanelID(197);
        Refresh();
        // addHeadView checks the header count, so calling it after Refresh, which may already have
        // added the header, does not add it twice.
        addHeadView();
    }

    public void initviewid() {
        listview = (MyListView) contentView.findViewById(R.id.listview_haitao);
        //设置轮播视图
        promotionVIewUtil = new PromotionViewUtil(getActivity(), handler, listview);
        headview = promotionVIewUtil.getPromotionView();
        swipeLayout = (MySwipeRefreshLayout) contentView.findViewById(R.id.swiperefreshlayout_haitao);
        swipeLayout.setColorScheme(com.miremex.library.R.color.barcolor, com.miremex.library.R.color.yellowcolor,
                com.miremex.library.R.color.transorangecolor, com.miremex.library.R.color.orangecolor);
        promotionVIewUtil.setSwipeLayout(swipeLayout);

        // Registers the list and swipe layout with the base fragment.
        setMylistView(listview);
        setMySwipeRefreshLayout(swipeLayout);
    }

    public void setlistener() {
        super.setListener();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long i) {
                LogUtils.d("position:" + position);
                if (view == listview.getFootView()) {
                    return;
                }
                // With the banner header attached, ListView counts it as row 0, so tapping the
                // first item reports position 1, which is shifted to index 0.
                if (listview.getHeaderViewsCount() >= 1) {
                    position = position - 1;
                }
                // A position one past the last item is the loading row at the end of the list, not
                // an item.
                if (position == infolist.size()) {
                    return;
                }
                if (infolist == null || infolist.size() <= 0) {
                    UIHelper.ToastMessage(getActivity(), "网络不给力,请刷新重试");
                    return;
                }
                UIHelper.showInfoDetailBaseActivity(getActivity(), "优惠详情", infolist.get(position).getInfoTitle(), infolist.get(position).getInfoID());
            }
        });
    }

    private boolean IsshouldShowPromotion() {
        if (("").equals(CatUrl) && "".equals(BrightUrl) && "jd".equals(MallUrl) && "0".equals(infonation)) {
        }
        // Returns true in every case; the check above does not affect the result.
        return true;
    }

    /**
     * 添加头部滚动视图
     */
    public void addHeadView() {
        // Adds only when no header is present and UIHelper reports an SDK version above 8; the
        // banner is started before it is attached, and the same view is registered as ignored with
        // both the swipe layout and the list.
        if (headview != null && listview.getHeaderViewsCount() < 1 && UIHelper.getAndroidSDKVersion() > 8) {
            promotionVIewUtil.start();
            listview.addHeaderView(headview);
            swipeLayout.addIgnoredView(headview);
            listview.addIgnoredView(headview);
        }
    }

    /**
     * 移除头部滚动视图
     */
    public void removeHeadView() {
        // Mirrors addHeadView: stops the banner, detaches the header and removes both ignored-view
        // registrations, doing nothing when no header is attached.
        if (headview != null && listview.getHeaderViewsCount() >= 1) {
            promotionVIewUtil.stop();
            listview.removeHeaderView(headview);
            swipeLayout.removeIgnoredView(headview);
            listview.removeIgnoredView(headview);
        }
    }
}
