/*
 * Drives a paged, pull-to-refresh list of info items. Subclasses hand it a single- or multi-column
 * list and a swipe layout through the setters, and setListener ties reaching the end to LoadMore
 * and pulling or tapping the error area to Refresh. Filter fields set by setChanelID and
 * refreshView become query parameters for getListData, while the coupon channel goes through the
 * separate coupon queries on AppDataHelper. Results arrive as messages 70–75 on the shared
 * handler, which calls the Refresh and LoadMore callbacks and advances the page index. Those
 * callbacks toggle the progress bar, no-data text, error view and swipe state, so initViewID must
 * have bound the views first.
 */
package com.miremex.base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.e_base.LazyFragment;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.Interface.InfoListViewInterface;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MyMultiColumnListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.ui.MainActivity;
import com.miremex.ui.search.SearchResultActivity;
import com.miremex.util.AppInitUtil;
import com.miremex.util.UIHelper;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class BaseInfoListViewFragment extends LazyFragment implements InfoListViewInterface{
    /**
     * Used as the page name for both the start call in onResume and the end call in onPause, so
     * each analytics page start is matched by an end.
     */
    private final String TAG="BaseInfoListViewFragment";
    public ConfigUtil config;
    public DisplayImageOptions options;
    public AnimateFirstDisplayListener animateListener;
    public AppDataHelper appDataHelper;
    public MainActivity main;
    public SearchResultActivity searchActivity;
    //////////////动态变化的view//////////////////////
    private MySwipeRefreshLayout swipeLayout;
    private MyListView listview;
    private MyMultiColumnListView multicolumnlistview;
    private ImageView backtop_iv;
    private TextView nodata_tips;
    private LinearLayout neterror,content_layout,progressbar_layout;
    private View contentView,netErrorTipsView,progressbar_view,emptyView;
    private LayoutInflater inflater;
    ///////////////////界面传值的变量/////////////////////////////////////
    private boolean isShouldRefresh;
    /**
     * Compared only with QUANCHANELID, to choose between the coupon queries and getListData.
     */
    private int chanelID;
    public int infoType=0;
    public String infonation="0";
    public int homeshow=0;
    public int istop=1;
    public String CatUrl="";
    public String BrightUrl="";
    public String MallUrl="";
    public String TagUrl="";
    public String keyWord="";
    public String exceptMallUrl="";
    private int giftType=1;
    private String mallLetter="";
    ////////////////////变量///////////////////////////
    public final int RECCHANELID=0,HAICHANELID=1,DISCHANELID=2,QUANCHANELID=3,DAIGOUCHANELID=4;
    /**
     * Page number sent with the next request. Refresh resets it to 1 and the handler adds one
     * after each successful page, so after a successful refresh the next LoadMore asks for page 2,
     * then 3.
     */
    public int index=1,pagesize=20;
    private boolean islowSdk=false;
    private final String loadnomore="已加载全部信息";

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_base_info_listview, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The inflater must be set before initViewID, which uses it for the progress view;
        // getView() works there because onCreateView has already returned the layout.
        inflater = LayoutInflater.from(getActivity());
        options = AppInitUtil.getOptions();
        config = AppInitUtil.getConfigUtil();
        animateListener = new AnimateFirstDisplayListener();
        appDataHelper = AppDataHelper.getAppDataHelper(getActivity());

        initViewID();
    }

    @Override
    public void onPause() {
        super.onPause();
        TCAgent.onPageEnd(getActivity(), TAG);
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), TAG);
        MobclickAgent.onPageStart(TAG);
        if (isShouldRefresh) {
            Refresh();
        }
    }

    @Override
    public void initViewID(){
        content_layout = (LinearLayout) (getView().findViewById(R.id.contentView_baseinfolistfragment));
        backtop_iv = (ImageView) (getView().findViewById(R.id.backtop_baseinfolistfragment));
        nodata_tips = (TextView) (getView().findViewById(R.id.nodata_tv_baseinfolistfragment));
        neterror = (LinearLayout) (getView().findViewById(R.id.neterror_layout_baseinfolistfragment));
        progressbar_layout = (LinearLayout) (getView().findViewById(R.id.progressbar_layout_baseinfolist));
        // The spinner lives inside progressbar_layout, so showProgressBar and hideProgressBar only
        // toggle that container.
        progressbar_view = inflater.inflate(R.layout.view_circularprogressbar, null);
        progressbar_layout.addView(progressbar_view);
    }

    /**
     * 设置主体变化布局
     */
    public View setContentLayout(int resId) {
        // Inflated without a parent, so the MATCH_PARENT params are set by hand; if content_layout
        // is null the view is returned unattached. This must run before any refresh can fail,
        // because showNetErrorView and hideNetErrorView use contentView without a null check.
        contentView = ((LayoutInflater) getActivity().getSystemService(android.content.Context.LAYOUT_INFLATER_SERVICE)).inflate(resId, null);
        WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        contentView.setLayoutParams(mLayoutParams);
        if (content_layout != null) {
            content_layout.addView(contentView);
        }
        return contentView;
    }

    @Override
    public void initData() {

    }

    @Override
    public void setListener() {
        // Each widget is optional, and only those passed through the setters before this call get
        // listeners, so the setters must run first.
        if (multicolumnlistview != null) {
            multicolumnlistview.setBacktopbn(backtop_iv);
            multicolumnlistview.setOnLoadingListener(new MyMultiColumnListView.OnLoadingListener() {
                @Override
                public void onLoading(MyMultiColumnListView l) {
                    LoadMore();
                }
            });
        }
        if (listview != null) {
            listview.setBacktopbn(backtop_iv);
            listview.setOnLoadingListener(new MyListView.OnLoadingListener() {
                @Override
                public void onLoading(MyListView l) {
                    LoadMore();
                }
            });
        }
        if (swipeLayout != null) {
            swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                @Override
                public void onRefresh() {
                    Refresh();
                }
            });
        }

        // neterror is looked up in initViewID, so setListener must run after it.
        neterror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Refresh();
            }
        });
    }


    public void setMyMultiColumnlistView(MyMultiColumnListView ml) {
        multicolumnlistview = ml;
    }

    public void setMylistView(MyListView l) {
        listview = l;
    }

    public void setMySwipeRefreshLayout(MySwipeRefreshLayout sl) {
        swipeLayout = sl;
    }

    public BitmapUtils getBitmapUtils(){
       return   AppInitUtil.getBitmapUtils();
    }

    /**
     * Resets infonation and istop, then each case overrides only some fields; any field a case
     * leaves alone, such as MallUrl, exceptMallUrl or homeshow, keeps its earlier value.
     * QUANCHANELID has no case of its own and uses the coupon queries instead.
     */
    public void setChanelID(int ID) {
        infonation="0";
        istop=1;
        chanelID = ID;
        switch (ID) {
            case RECCHANELID: {
                infoType = 0;
                homeshow = 1;
                break;
            }
            case HAICHANELID: {
                infoType = 5;
                homeshow = 0;
                break;
            }
            case DISCHANELID: {
                infoType = 2;
                homeshow = 0;
                break;
            }
            // There is no break here, so DAIGOUCHANELID runs into case 199 and ends with infoType
            // 100.
            case DAIGOUCHANELID: {
            }
            case 199:{
                infoType = 100;
            }
            break;
            case 195: {
                infoType = 1;   //行情的
            }
            break;
            case 194:{
                infoType = 5;
                exceptMallUrl="'amazon'";
                MallUrl="others";
            }
            break;
            case 200:{
                infoType = 5;
                istop=1;
            }
            break;
            case 197:{
                MallUrl="jd";
                istop=1;
            }
            break;
            case 198:{
                exceptMallUrl="'jd'";
                MallUrl="others";
                infonation="1";
                istop=1;
            }
            break;
            case 193:
            {
                MallUrl="amazon";         //亚马逊直邮做特殊处理
            }
            break;
        }
    }

    /**
     * Does nothing until a list has been supplied. Otherwise all five filters are cleared and only
     * the one picked by type (1 CatUrl, 2 BrightUrl, 3 MallUrl, 4 infonation, 5 TagUrl) receives
     * url, and any other type just clears them. Example: refreshView("x", 3) reloads with
     * mallUrl=x, empty catUrl, brightUrl and tagUrl, and infoNation 0.
     */
    public void refreshView(String url,int type){
        if(listview!=null||multicolumnlistview!=null) {
            CatUrl="";
            BrightUrl="";
            infonation="0";
            MallUrl = "";
            TagUrl="";
            switch (type){
                case 1:CatUrl=url;break;
                case 2:BrightUrl=url;break;
                case 3:MallUrl=url;break;
                case 4:infonation=url;break;
                case 5:TagUrl=url;break;
                default:break;
            }
            Refresh();
        }
    }

    @Override
    public void LoadMore() {
        if (chanelID == QUANCHANELID) {
            LoadMoreQuan();
        } else {
            getListData(false);
        }
    }

    @Override
    public void Refresh() {
        refreshChangeView();
        // Reset here as well as in getListData and RefreshQuan, so both request paths start at
        // page 1.
        index = 1;
        if (chanelID == QUANCHANELID) {
            RefreshQuan();
        } else {
            getListData(true);
        }
    }

    /**
     * On a load-more call, index is left where the handler last advanced it, so pages follow one
     * another without gaps. The flag and the handler go to ListQuery, which reports back to the
     * handler as a message.
     */
    private void getListData(Boolean isRefrsh) {
        if (isRefrsh) {
            index = 1;
        }
        RequestParams params = new RequestParams();
        params.add("pageIndex", "" + index);
        params.add("pageSize", "" + pagesize);
        params.add("infoType", "" + infoType);
        params.add("homeShow", "" + homeshow);
        params.add("isTop", "" + istop);
        params.add("catUrl", CatUrl);
        params.add("tagUrl",TagUrl);
        params.add("brightUrl",BrightUrl);
        params.add("keyWord", keyWord);
        params.add("mallUrl", MallUrl);
        params.add("exceptMallUrl",exceptMallUrl);
        params.add("infoNation",infonation);
        appDataHelper.ListQuery(params, appDataHelper.getUrlWithApi("GetInfoListWithHomeshowAndIstop_exceptMallUrlJson"), InfoListModel.class, isRefrsh, handler);
    }

    public void refreshChangeView() {
        // && binds tighter than ||, so the centre spinner shows if either supplied list is empty;
        // a filled list keeps its rows, with only the swipe indicator running.
        if (listview != null && listview.getCount() == 0 || multicolumnlistview != null && multicolumnlistview.getCount() == 0) {
            showProgressBar();
        } else {
            hideProgressBar();
        }
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(true);
        }
        neterror.setVisibility(View.GONE);
        nodata_tips.setVisibility(View.GONE);
    }

    @Override
    public void LoadMoreComplete() {
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        if (listview != null) {
            listview.onLoadingComplete();
        }
        if (multicolumnlistview != null) {
            multicolumnlistview.onLoadingComplete();
        }
    }

    @Override
    public void LoadMoreSuccess(Object o) {

    }


    @Override
    public void LoadMoreTimeout() {
        UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
        if (listview != null) {
            listview.onLoadingFaild();
        }
        if (multicolumnlistview != null) {
            multicolumnlistview.onLoadingFaild();
        }
    }

    @Override
    public void LoadMoreNoData() {
        UIHelper.ToastMessage(getActivity(), "已加载全部信息");
        if (listview != null) {
            listview.onLoadingNoMore();
        }
        if (multicolumnlistview != null) {
            multicolumnlistview.onLoadingNoMore();
        }
    }


    @Override
    public void RefreshComplete() {
        // Pull-to-refresh is turned back on only when a list has rows, which undoes RefreshTimeout
        // disabling it for an empty list.
        if ((listview != null && listview.getCount() != 0 || (multicolumnlistview != null && multicolumnlistview.getCount() != 0))) {
            if (swipeLayout != null) {
                swipeLayout.setEnabled(true);
            }
        }
        if (swipeLayout != null) {
            swipeLayout.setRefreshing(false);
        }
        hideProgressBar();
        if (listview != null) {
            listview.onLoadingComplete();
        }
        if (multicolumnlistview != null) {
            multicolumnlistview.onLoadingComplete();
        }
    }

    //显示中间的加载进度
    void showProgressBar() {
        if (progressbar_layout != null) {
            progressbar_layout.setVisibility(View.VISIBLE);
        }
    }

    //隐藏中间的加载进度
    void hideProgressBar() {
        if (progressbar_layout != null) {
            progressbar_layout.setVisibility(View.GONE);
        }
    }

    @Override
    public void RefreshSuccess(Object o) {
        isShouldRefresh = false;
        if (netErrorTipsView != null) {
            hideNetErrorView();
        }
        if (o == null) {
            if (listview != null) {
                listview.setVisibility(View.GONE);
            }
            if (multicolumnlistview != null) {
                multicolumnlistview.setVisibility(View.GONE);
            }
            nodata_tips.setVisibility(View.VISIBLE);
        } else {
            if (listview != null) {
                listview.setVisibility(View.VISIBLE);
            }
            if (multicolumnlistview != null) {
                multicolumnlistview.setVisibility(View.VISIBLE);
            }
            nodata_tips.setVisibility(View.GONE);
        }
    }


    @Override
    public void RefreshTimeout() {
        UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
        // Only an empty list swaps to the error view; when rows are already shown, the toast alone
        // reports the failure and the old rows stay.
        if (listview != null && listview.getCount() == 0 || multicolumnlistview != null && multicolumnlistview.getCount() == 0) {
            showNetErrorView();
            hideProgressBar();
            if (swipeLayout != null) {
                // While the error view is shown, the retry button and the neterror click are the
                // ways to reload.
                swipeLayout.setEnabled(false);
            }
        }
        isShouldRefresh = true;
    }

    @Override
    public void RefreshNoData() {
        if (listview != null) {
            listview.setVisibility(View.GONE);
        }
        if (multicolumnlistview != null) {
            multicolumnlistview.setVisibility(View.GONE);
        }
        nodata_tips.setVisibility(View.VISIBLE);
    }


    @Override
    public void RefreshQuan() {
        index = 1;
        appDataHelper.getRefreshQuanListData(index, pagesize, giftType, MallUrl, mallLetter, infonation, handler);
    }

    @Override
    public void LoadMoreQuan() {
        // Requests the current index for the coupon request. The handler then increments index on
        // message 73.
        appDataHelper.getLoadMoreQuanListData(index, pagesize, giftType, MallUrl, mallLetter, infonation, handler);
    }

    // 70-72: 刷新成功/失败/无数据；73-75: 加载更多成功/失败/无数据
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 70: {
                    RefreshSuccess(msg.obj);
                    RefreshComplete();
                    // Since Refresh set index to 1, advancing here makes the next LoadMore request
                    // page 2.
                    index++;
                    break;
                }
                case 71: {
                    // Failure leaves index unchanged, so the next retry asks for the same page.
                    RefreshComplete();
                    RefreshTimeout();
                    break;
                }
                case 72: {
                    // Hides the lists and shows the no-data text; index is not advanced.
                    RefreshNoData();
                    RefreshComplete();
                    break;
                }
                case 73: {
                    index++;
                    LoadMoreSuccess(msg.obj);
                    LoadMoreComplete();
                    break;
                }
                case 74: {
                    // As with refresh failures, index does not move, so reaching the end again
                    // retries the same page.
                    LoadMoreComplete();
                    LoadMoreTimeout();
                    break;
                }
                case 75: {
                    LoadMoreComplete();
                    // onLoadingNoMore marks the list as exhausted, and index stays where it is.
                    LoadMoreNoData();
                    break;
                }
                default:
                    break;
            }
        }

    };

    @Override
    public void onDestroy() {
        super.onDestroy();
        // displayedImages is reached through the class, so this clears the set shared by every
        // AnimateFirstDisplayListener, not just this fragment's.
        AnimateFirstDisplayListener.displayedImages.clear();
    }

    public void showNetErrorView() {
        contentView.setVisibility(View.GONE);
        // The tips view is inflated and added on the first failure only and is just made visible
        // again afterwards.
        if (netErrorTipsView == null) {
            netErrorTipsView = inflater.inflate(R.layout.part_tipsview, null);
            WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            netErrorTipsView.setLayoutParams(mLayoutParams);
            if (content_layout != null) {
                Button retryBn = (Button) netErrorTipsView.findViewById(R.id.button_tips);
                retryBn.setVisibility(View.VISIBLE);
                retryBn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // Refresh hides the inline error and no-data states and starts page 1;
                        // hiding this view then brings contentView back while the request runs.
                        Refresh();
                        hideNetErrorView();
                    }
                });
                content_layout.addView(netErrorTipsView);
            }
        } else {
            netErrorTipsView.setVisibility(View.VISIBLE);
        }
    }

    public void hideNetErrorView() {
        DebugUtil.i("hideNetErrorView");
        if (netErrorTipsView != null) {
            netErrorTipsView.setVisibility(View.GONE);
        }
        contentView.setVisibility(View.VISIBLE);
    }

    public void showEmptyView(String mainTitle, String subTitle, int resID) {
        if (contentView != null) {
            contentView.setVisibility(View.GONE);
        }

        // Texts and image are applied only when the view is first built; later calls only make it
        // visible again and ignore their arguments.
        if (emptyView == null) {

            emptyView = inflater.inflate(R.layout.part_tipsview, null);

            TextView mainTitle_tv = (TextView) emptyView.findViewById(R.id.maintitle_tv_tips);
            TextView subTitle_tv = (TextView) emptyView.findViewById(R.id.subtitle_tv_tips);
            ImageView imageView = (ImageView) emptyView.findViewById(R.id.imageview_tips);
            imageView.setImageResource(resID);
            mainTitle_tv.setText(mainTitle);
            subTitle_tv.setText(subTitle);

            WindowManager.LayoutParams mLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
            emptyView.setLayoutParams(mLayoutParams);

            if (content_layout != null) {
                content_layout.addView(emptyView);
            }
        } else {
            emptyView.setVisibility(View.VISIBLE);
        }
    }


    public void hideEmptyView() {
        // Restores content_layout and contentView, then hides emptyView if it was ever built.
        content_layout.setVisibility(View.VISIBLE);
        if (contentView != null) {
            contentView.setVisibility(View.VISIBLE);
        }

        if (emptyView != null) {
            emptyView.setVisibility(View.GONE);
        }
    }

}
