/*
 * Base activity that fetches a paged info list through a
 * GetInfoListWithHomeshowAndIstop_exceptMallUrl request object and turns that object's Handler
 * messages into AsyncNetCallback calls. Refresh resets the page index to 1 and passes the public
 * query fields and the handler to the request object. The handler then calls the refresh or
 * load-more callbacks according to the message code. The request object is created in onCreate, so
 * Refresh needs onCreate to have run first.
 */
package com.miremex.jdgouwuzhushou.e_base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.miremex.jdgouwuzhushou.ui.MainActivity;
import com.miremex.jdgouwuzhushou.ui.search.SearchResultActivity;
import com.miremex.jdgouwuzhushou.util.net.GetInfoListWithHomeshowAndIstop_exceptMallUrl;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BaseNetInfoListActivity extends BaseActivity implements
        AsyncNetCallback {
    /**
     * Public query parameters are read by Refresh each time it is called, so a change takes effect
     * on the next refresh.
     */
    public int infoType = 2;
    public String infonation = "0";
    public int homeshow = 0;
    public int istop = 1;

    public String CatUrl = "", BrightUrl = "", MallUrl = "jd", TagUrl = "",
            keyWord = "", exceptMallUrl = "";
    public AppDataHelper appDataHelper;
    public DisplayImageOptions options;
    GetInfoListWithHomeshowAndIstop_exceptMallUrl apiGetInfoList;
    public AnimateFirstDisplayListener animateListener;
    public MainActivity main;
    public ConfigUtil config;
    public SearchResultActivity searchActivity;

    private int chanelID;
    private final int RECCHANELID = 0, HAICHANELID = 1, DISCHANELID = 2,
            QUANCHANELID = 3;
    /**
     * index is the page number sent with a request, restarting at 1 on refresh, and pagesize is
     * the number of items per page.
     */
    public int index = 1, pagesize = 20;
    private final String loadnomore = "已加载全部信息";
    private boolean isShouldRefresh;
    private int giftType = 1;
    private boolean islowSdk;
    private String mallLetter = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initData();
    }

    private void initData() {
        apiGetInfoList = new GetInfoListWithHomeshowAndIstop_exceptMallUrl(
                this);
    }

    @Override
    public void LoadMore() {

    }

    @Override
    public void LoadMoreComplete() {

    }

    @Override
    public void LoadMoreSuccess(Object obj) {

    }

    @Override
    public void LoadMoreTimeout() {

    }

    @Override
    public void LoadMoreNoData() {

    }

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, normally
     * the main thread, so every callback below runs there.
     */
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            // Code 70 carries a refresh result: the data callback runs before the completion
            // callback.
            case 70:
                onRefreshSuccess(msg.obj);
                RefreshComplete();
                break;
            // Code 71 is a refresh timeout, and completion is reported before the timeout.
            case 71:
                RefreshComplete();
                RefreshTimeout();
                break;
            // Code 1 goes to RefreshNoData, then completion; codes not listed in this switch are
            // ignored.
            case 1:
                RefreshNoData();
                RefreshComplete();
                break;
            // Code 73 hands the loaded page object to LoadMoreSuccess before completion.
            case 73:
                LoadMoreSuccess(msg.obj);
                LoadMoreComplete();

                break;
            case 74:
                // The guard keeps index at least 1: a failure at index 3 rolls it back to 2, while
                // at index 1 it stays 1.
                if (index >= 2) {
                    // 网络错误时 页数减1
                    index--;
                }
                LoadMoreComplete();
                LoadMoreTimeout();
                break;
            // Code 5 reports completion and then no data, leaving index unchanged.
            case 5:
                LoadMoreComplete();
                LoadMoreNoData();
                break;
            }
        };
    };

    @Override
    public void Refresh() {
        // Every refresh starts again from page 1, and the handler gets the result.
        index = 1;
        apiGetInfoList.refresh(index, pagesize, infoType, homeshow, istop,
                CatUrl, BrightUrl, keyWord, MallUrl, exceptMallUrl, TagUrl,
                infonation, handler);
    }

    @Override
    public void RefreshComplete() {

    }

    @Override
    public void onRefreshSuccess(Object obj) {

    }

    @Override
    public void RefreshTimeout() {

    }

    @Override
    public void RefreshNoData() {

    }

}
