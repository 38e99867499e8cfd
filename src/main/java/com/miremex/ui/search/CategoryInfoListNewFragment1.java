/*
 * Shows a paged list of info items in a pull-to-refresh list and, for one combination of URL
 * fields, a promotion header above it. onActivityCreated first settles the URL fields, then builds
 * the views and calls Refresh. RefreshSuccess replaces the list contents and the adapter, and
 * LoadMoreSuccess appends further pages to the same list. IsshouldShowPromotion decides whether a
 * header is wanted. addHeadView and removeHeadView keep three things in step: the header, its
 * ignored-view registrations and the PromotionViewUtil's start and stop. The item list is shared
 * by these callbacks and the click listener, which maps tapped rows back to list indexes.
 */
package com.miremex.ui.search;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.miremex.adapter.CategoryInfoAdapter;
import com.miremex.base.BaseInfoListViewFragment1;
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

public class CategoryInfoListNewFragment1 extends BaseInfoListViewFragment1 {
    private MyListView listview;
    private MySwipeRefreshLayout swipeLayout;
    private CategoryInfoAdapter adapter;
    /**
     * Created in onActivityCreated as a synchronized list and then only edited in place, so an
     * adapter built on it sees later changes through notifyDataSetChanged.
     */
    public List<InfoListModel> infolist;
    public List<InfoListModel> tempinfolist;
    private View contentView;
    private final String TAG = "CategoryListNewFragment";
    private RelativeLayout headview;
    private PromotionViewUtil promotionVIewUtil;
    /**
     * Set at the end of every successful refresh and never cleared here.
     */
    private boolean ishadsetadapter = false;

    public CategoryInfoListNewFragment1() {
    }

    /**
     * Built by the no-argument constructor, so it posts to the looper of the thread that
     * constructs the fragment; PromotionViewUtil receives it in initviewid.
     */
    private Handler handler = new Handler();

    @Override
    public void RefreshSuccess(Object object) {
        super.RefreshSuccess(object);
        if (object != null && getActivity() != null) {
            // The result is taken as a list of InfoListModel and copied into infolist rather than
            // assigned, so infolist keeps its identity.
            tempinfolist = (ArrayList<InfoListModel>) object;
            infolist.clear();
            infolist.addAll(tempinfolist);

            // A new adapter is built over the same infolist on each refresh; LoadMoreSuccess later
            // calls notifyDataSetChanged on this adapter.
            adapter = new CategoryInfoAdapter(getActivity(), infolist, getBitmapUtils());
            listview.setAdapter(adapter);

            // A page shorter than pagesize means there is no further page. With pagesize 20, a
            // page of 13 items switches the footer to its no-more state, while a page of 20 leaves
            // loading more possible.
            if (infolist.size() < pagesize) {
                listview.onLoadingNoMore();
            } else {
                LoadMoreComplete();
            }

            // When promotion applies the header is kept or added; otherwise removeHeadView() runs
            // on every refresh after the first adapter was set. Only the first refresh can keep a
            // header added earlier.
            if (IsshouldShowPromotion()) {
                addHeadView();
            } else {
                if (ishadsetadapter) {
                    removeHeadView();
                }
            }

            // The header count tells whether the promotion header is attached, so the promotion is
            // started only while it is shown.
            if (listview.getHeaderViewsCount() > 0) {
                promotionVIewUtil.start();
            }

            ishadsetadapter = true;
        }
    }

    @Override
    public void LoadMoreSuccess(Object object) {
        super.LoadMoreSuccess(object);
        // Relies on the adapter created by an earlier RefreshSuccess.
        if (object != null) {
            tempinfolist = (ArrayList<InfoListModel>) object;
            infolist.addAll(tempinfolist);
            // The list is capped by dropping the oldest pagesize items once it holds more than
            // 1000. With pagesize 20, 1005 items become 985.
            if (infolist != null
                    && infolist.size() > 1000) {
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
        // The header state is settled before data arrives; only the promoted case also asks
        // PromotionViewUtil to load its data.
        if (IsshouldShowPromotion()) {
            promotionVIewUtil.initPromotionDataFromJd();
            addHeadView();
        } else {
            removeHeadView();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        Bundle bundle = getArguments();
        if (bundle != null) {

            // Arguments take precedence here; initDatasLi later replaces MallUrl with the activity
            // intent's value when present, and sets it to "" only if unset.
            MallUrl = bundle.getString("mallUrl");
            exceptMallUrl = bundle.getString("exceptMallUrl");
        }
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), TAG);
        MobclickAgent.onPageEnd(TAG);

        // The promotion is paused whether or not a header is attached, while onResume resumes it
        // only when one is.
        promotionVIewUtil.OnPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), TAG);
        MobclickAgent.onPageStart(TAG);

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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // infoType is read from the arguments only when the fragment is hosted by
        // SearchResult2Activity; otherwise it keeps whatever value it had.
        if (getActivity() instanceof SearchResult2Activity) {
            Bundle bundle = getArguments();
            if (bundle != null) {
                infoType = bundle.getInt("infoType", 0);
                LogUtils.d(infoType + "");
            }
        }

    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The URL fields must be settled before Refresh, since IsshouldShowPromotion compares them
        // with fixed strings.
        initDatasLi();

        // The content layout must be set before initviewid, which looks its views up in
        // contentView.
        contentView = setContentLayout(R.layout.fragment_jd_recommond);
        // infolist must exist before Refresh, because RefreshSuccess clears and refills it.
        infolist = Collections
                .synchronizedList(new ArrayList<InfoListModel>());
        initviewid();
        setlistener();
        setChanelID(0);

        Refresh();
        // addHeadView ends by calling removeHeadView when promotion does not apply, so the header
        // is then added and removed at once.
        addHeadView();
    }

    private void initDatasLi() {
        // CatUrl always comes from the intent's MenuUrl extra or becomes empty, so fragment
        // arguments never set it.
        String catUrl = getActivity().getIntent().getStringExtra("MenuUrl");
        if (catUrl != null) {
            CatUrl = catUrl;
        } else {
            CatUrl = "";
        }

        String mallUrl = getActivity().getIntent().getStringExtra("mallUrl");
        if (mallUrl != null) {
            MallUrl = mallUrl;
        } else if (MallUrl == null) {
            MallUrl = "";
        }

        if (exceptMallUrl == null) {
            exceptMallUrl = "";
        }
    }

    public void initviewid() {
        listview = (MyListView) contentView.findViewById(R.id.listview_haitao);
        // PromotionViewUtil is bound to the list, the handler and later the swipe layout, and it
        // supplies the header view. headview may be null, and both addHeadView and removeHeadView
        // check for that.
        promotionVIewUtil = new PromotionViewUtil(getActivity(), handler, listview);
        headview = promotionVIewUtil.getPromotionView();

        swipeLayout = (MySwipeRefreshLayout) contentView.findViewById(R.id.swiperefreshlayout_haitao);
        swipeLayout.setColorScheme(com.miremex.library.R.color.barcolor, com.miremex.library.R.color.yellowcolor,
                com.miremex.library.R.color.transorangecolor, com.miremex.library.R.color.orangecolor);
        promotionVIewUtil.setSwipeLayout(swipeLayout);

        // Hands both widgets to the base class.
        setMylistView(listview);
        setMySwipeRefreshLayout(swipeLayout);
    }

    public void setlistener() {
        super.setListener();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                LogUtils.d("position:" + position);
                // Taps on the footer view do nothing.
                if (view == listview.getFootView()) {

                } else {
                    // With a header attached, list positions run one ahead of infolist indexes:
                    // tapping the first item gives position 1, which is read as index 0.
                    if (listview.getHeaderViewsCount() >= 1) {
                        position--;
                    }
                    // A position equal to the item count points past the last item and is ignored.
                    if (position == infolist.size()) {
                        return;
                    }
                    if (infolist != null && infolist.size() > 0) {
                        String infoUrl = infolist.get(position).getInfoUrl();
                        String infotitle = infolist.get(position).getInfoTitle();
                        UIHelper.gotoView(infoUrl, infotitle, getActivity());
                    } else {
                        // With an empty list a toast asks the user to refresh and try again.
                        UIHelper.ToastMessage(getActivity(), "网络不给力,请刷新重试");
                    }

                }
            }

        });
    }

    private boolean IsshouldShowPromotion() {
        // All four conditions must hold: no category URL, no BrightUrl, MallUrl exactly "jd" and
        // infonation "0". Because equals is called on the literals, a null field counts as no
        // match instead of throwing.
        return "".equals(CatUrl) && "".equals(BrightUrl) && "jd".equals(MallUrl) && "0".equals
                (infonation);
    }

    public void addHeadView() {
        // The header is added at most once, and only when headview exists and the SDK version is
        // above 10. It is registered as ignored in both the swipe layout and the list.
        if (headview != null && listview.getHeaderViewsCount() < 1 && UIHelper.getAndroidSDKVersion() > 10) {
            promotionVIewUtil.start();
            listview.addHeaderView(headview);
            swipeLayout.addIgnoredView(headview);
            listview.addIgnoredView(headview);
        }

        // When promotion does not apply, any header just added is removed again.
        if (!IsshouldShowPromotion()) {
            removeHeadView();
        }
    }

    public void removeHeadView() {
        // Reverses addHeadView step by step, stopping the promotion before the header is detached.
        if (headview != null && listview.getHeaderViewsCount() >= 1) {
            promotionVIewUtil.stop();
            listview.removeHeaderView(headview);
            swipeLayout.removeIgnoredView(headview);
            listview.removeIgnoredView(headview);
        }
    }

}
