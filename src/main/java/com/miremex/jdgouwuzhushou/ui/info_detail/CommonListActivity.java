/*
 * Shows one channel's info items in a paged list with pull-to-refresh and load-more, filtered by a
 * menu value passed in the launching Intent. onCreate sets up image options and then calls init,
 * setlistener and setvalue in that order, because the listeners and the first refresh use the
 * views that init looks up. Requests go to AppDataHelper together with the handler. Each reply
 * arrives as a Message whose what code picks what happens: replace the list, show an error, append
 * a page, roll back the page number, show the empty tip, or stop load-more. The shared state is
 * the page counter index, the filter fields and infolist, which the adapter shows directly.
 */
package com.miremex.jdgouwuzhushou.ui.info_detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.adapter.HaitaoAdapter;
import com.miremex.jdgouwuzhushou.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.util.UIHelper;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * Receives scroll-position callbacks from MyListView so the scroll-bar panel can show the time of
 * the item being passed.
 */
public class CommonListActivity extends BackBnBaseActivity implements MyListView.OnPositionChangedListener {
    public AppDataHelper appDataHelper;
    public ConfigUtil config;

    private MyListView listview;
    private TextView tips;
    private LinearLayout neterror;
    private MySwipeRefreshLayout swipeLayout;
    /**
     * Toast text shown when the load-more reply is code 5.
     */
    private final String loadnomore = "已加载全部信息";
    private HaitaoAdapter adapter;
    /**
     * infolist is the list the adapter displays. tempinfolist only holds the latest reply before
     * it is put into infolist.
     */
    public ArrayList<InfoListModel> infolist, tempinfolist;
    /**
     * These defaults apply until setChanelID overwrites them. istop is reset to 1 there and never
     * changed anywhere else in this class.
     */
    public int infoType = 2, homeshow = 0, istop = 1;
    public String infonation = "0";
    /**
     * Only one of these filters, or infonation, is set at a time. Every request sends all of them,
     * with the unused ones left as empty strings.
     */
    public String CatUrl = "", BrightUrl = "", MallUrl = "", TagUrl = "";
    private ImageView backtopbn;
    /**
     * index is the 1-based page number of the last page requested. pagesize is both the page
     * length and the number of items dropped when the list is trimmed.
     */
    public int index = 1, pagesize = 20;
    public DisplayImageOptions options;
    public AnimateFirstDisplayListener animateListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The content view must be set before init looks up views by id.
        setContentLayout(R.layout.main_haitao);
        appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
        config = appDataHelper.getConfigUtil();
        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder()
                .showImageOnLoading(R.color.white) // 设置图片下载期间显示的图片
                .showImageForEmptyUri(R.color.white) // 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.color.white) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .considerExifParams(true) // 是否考虑JPEG图像EXIF参数（旋转，翻转）
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT) // 设置图片以如何的编码方式显示
                .build();// 构建完成
        animateListener = new AnimateFirstDisplayListener();
        // init must run before setlistener and setvalue, or their view fields would still be null.
        init();
        setlistener();
        setvalue();
    }

    public void init() {
        listview = (MyListView) findViewById(R.id.listview_commonlist);
        swipeLayout = (MySwipeRefreshLayout) findViewById(R.id.swiperefreshlayout_commonlist);
        swipeLayout.setColorScheme(R.color.barcolor, R.color.yellowcolor, R.color.transorangecolor, R.color.orangecolor);
        backtopbn = (ImageView) findViewById(R.id.backtop_commonlist);
        listview.setBacktopbn(backtopbn);
        tips = (TextView) findViewById(R.id.hai_tips_commonlist);
        neterror = (LinearLayout) findViewById(R.id.neterror_layout_commonlist);
    }

    public void setvalue() {
        Bundle bundle = getIntent().getExtras();
        // A missing ChanelID or MenuType falls back to 0. For ChanelID 0 that gives the discount
        // channel.
        int ChanelID = bundle.getInt("ChanelID", 0);
        int MenuType = bundle.getInt("MenuType", 0);
        String MenuUrl = bundle.getString("MenuUrl");
        setChanelID(ChanelID);
        refreshView(MenuUrl, MenuType);
    }

    /**
     * Clears every filter and then sets only the one chosen by type. For example, type 4 with "12"
     * gives infonation "12" and all URL fields "". A type outside 1 to 5 leaves no filter set and
     * infonation at "0".
     */
    public void refreshView(String url, int type) {
        // initdate
        CatUrl = "";
        BrightUrl = "";
        infonation = "0";
        MallUrl = "";
        TagUrl = "";
        switch (type) {
            case 1:
                CatUrl = url;
                break;
            case 2:
                BrightUrl = url;
                break;
            case 3:
                MallUrl = url;
                break;
            case 4:
                infonation = url;
                break;
            case 5:
                TagUrl = url;
                break;
        }
        refresh();
    }

    public void setlistener() {
        neterror.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The error panel is hidden after the request starts so that a tap retries only
                // once per showing.
                refresh();
                neterror.setVisibility(View.GONE);
            }
        });
        listview.setOnPositionChangedListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Taps on the load-more footer are ignored, so only real rows open a detail view.
                if (view != listview.getFootView()) {
                    if (infolist != null && infolist.size() > 0) {
                        String infoUrl = infolist.get(position).getInfoUrl();
                        String infotitle = infolist.get(position).getInfoTitle();
                        UIHelper.gotoView(infoUrl, infotitle, CommonListActivity.this);
                        // The timeout-retry flag is set true only when a tap finds no data, and
                        // cleared when a row opens.
                        config.setHaiTimeoutRetry(false);
                    } else {
                        UIHelper.ToastMessage(getApplicationContext(), "网络不给力,请刷新重试");
                        config.setHaiTimeoutRetry(true);
                    }
                }
            }
        });
        listview.setOnLoadingListener(new MyListView.OnLoadingListener() {

            @Override
            public void onLoading(MyListView myListViewhai) {
                // The page number goes up before the request and is rolled back on failure, so
                // a failed load-more asks for the same page on the next try.
                index++;

                appDataHelper.getLoadMoreInfoListData(index, pagesize, infoType, homeshow, istop, CatUrl, BrightUrl, "", MallUrl, TagUrl, infonation, handler);
            }
        });

        swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                // A pull gives the same full reload as a tap on the error panel.
                refresh();
            }
        });

        backtopbn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Jumps to the first row at once rather than scrolling smoothly.
                listview.setSelection(0);
            }
        });
    }

    @Override
    public void onPositionChanged(MyListView listView, int position, View scrollBarPanel) {
        // Positions at or beyond the list size, such as the footer row, leave the panel text
        // unchanged.
        if (position < infolist.size()) {
            TextView text = (TextView) scrollBarPanel;
            // Replacing the space puts a value like "date time" on two lines in the narrow panel.
            text.setText(infolist.get(position).getInfoTime().replace(" ", "\n"));
        }
    }

    /**
     * Picks infoType and homeshow for the channel. For example, ID 1 gives the haitao channel with
     * infoType 5 and homeshow 0. An ID other than 0, 1 or 2 keeps the earlier values and the
     * title.
     */
    public void setChanelID(int ID) {
        infonation = "0";
        istop = 1;
        switch (ID) {
            case 0:// 优惠
                setTitle("优惠频道");
                infoType = 0;
                homeshow = 1;
                break;
            case 1:// 海淘
                setTitle("海淘频道");
                infoType = 5;
                homeshow = 0;
                break;
            case 2:// 发现
                setTitle("发现频道");
                infoType = 2;
                homeshow = 0;
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The analytics agents and the image loader are resumed here and paused in onPause, so
        // images do not load while the screen is hidden.
        TCAgent.onResume(this);
        MobclickAgent.onResume(this);
        ImageLoader.getInstance().resume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
        MobclickAgent.onPause(this);
        ImageLoader.getInstance().pause();
    }

    private void refresh() {
        swipeLayout.setRefreshing(true);
        tips.setVisibility(View.GONE);
        // Resetting to page 1 means the next load-more asks for page 2, whatever was loaded
        // before.
        index = 1;
        listview.onLoadingComplete();
        appDataHelper.getRefreshInfoListData(index, pagesize, infoType, homeshow, istop, CatUrl, BrightUrl, "", MallUrl, TagUrl, infonation, handler);
        config.setHaiTimeoutRetry(false);
    }

    /**
     * A no-argument Handler binds to the looper of the thread that creates the activity, so
     * handleMessage can update views directly.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every reply code, so the load-more state ends after a refresh as well as
            // after a page.
            listview.onLoadingComplete(); // 加载更多完成

            switch (msg.what) {

                case 70:
                    tempinfolist = (ArrayList<InfoListModel>) msg.obj;
                    infolist = tempinfolist;
                    if (infolist != null) {
                        neterror.setVisibility(View.GONE);
                        // A refresh builds a new adapter over the new list instead of merging with
                        // the old one.
                        adapter = new HaitaoAdapter(getApplicationContext(), infolist, options,
                                animateListener);
                        listview.setAdapter(adapter);
                        listview.setVisibility(View.VISIBLE);
                        config.setHaiShouldRefresh(false);
                        config.setRecTimeoutRetry(false);
                        // Seeds the scroll-bar panel with the first item's time before any
                        // scrolling happens.
                        if (listview.getScrollBarPanel() != null) {
                            TextView text = (TextView) listview.getScrollBarPanel();
                            text.setText(infolist.get(0).getInfoTime().replace(" ", "\n"));
                        }
                    } else {
                        listview.setVisibility(View.GONE);
                        tips.setVisibility(View.VISIBLE);
                    }
                    swipeLayout.setRefreshing(false);
                    break;

                case 71:
                    UIHelper.ToastMessage(getApplicationContext(), "貌似网络不给力");
                    swipeLayout.setRefreshing(false);
                    // The error panel is shown only when nothing is on screen. Rows already loaded
                    // stay visible after a failed refresh.
                    if (infolist == null || infolist.size() < 1) {
                        neterror.setVisibility(View.VISIBLE);
                    }
                    config.setRecTimeoutRetry(true);
                    break;

                case 73:
                    tempinfolist = (ArrayList<InfoListModel>) msg.obj;
                    infolist.addAll(tempinfolist);
                    if (infolist != null) {
                        // drop the oldest page once the list grows too long
                        if (infolist.size() > 1000) {
                            for (int i = 0; i < pagesize; i++) {
                                infolist.remove(0);
                            }
                        }
                    }
                    // The adapter holds infolist itself, so a data-change notice is enough to show
                    // the appended rows.
                    adapter.notifyDataSetChanged();
                    break;

                case 74:
                    // Undoes the increment made in onLoading, so index again names the last page
                    // that loaded.
                    index--;
                    UIHelper.ToastMessage(getApplicationContext(), "貌似网络不给力");
                    break;

                case 1:
                    // Same empty-state display as a refresh that returns a null list under code
                    // 70.
                    listview.setVisibility(View.GONE);
                    tips.setVisibility(View.VISIBLE);
                    swipeLayout.setRefreshing(false);
                    break;

                case 5:
                    UIHelper.ToastMessage(getApplicationContext(), loadnomore);
                    // Tells the list there are no more pages so it stops asking for them.
                    listview.onLoadingNoMore();
                    break;
            }
        }
    };

}
