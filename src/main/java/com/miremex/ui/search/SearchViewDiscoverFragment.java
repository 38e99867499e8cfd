/*
 * Lists search results for the discover channel in a multi-column view with pull-to-refresh, on
 * top of BaseInfoListViewFragment, which holds the keyword, pagesize and Refresh. The host
 * activity passes the keyword through setKeyWord or refreshView. onActivityCreated builds the
 * views, registers them with the base class and starts the first load. RefreshSuccess replaces the
 * list with a fresh page, LoadMoreSuccess appends later pages, and tapping an item opens its info
 * URL with its title.
 */
package com.miremex.ui.search;

import android.os.Bundle;
import android.view.View;

import com.miremex.adapter.DiscoverAdapter;
import com.miremex.base.BaseInfoListViewFragment;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyMultiColumnListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.library.widget.PLA_AdapterView;
import com.miremex.util.UIHelper;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SearchViewDiscoverFragment extends BaseInfoListViewFragment {
    private MySwipeRefreshLayout swipeLayout;
    private MyMultiColumnListView listview;
    private DiscoverAdapter adapter;
    public ArrayList<InfoListModel> infolist;
    public ArrayList<InfoListModel> tempinfolist;

    private final String TAG = "SearchViewDiscoverFragment";
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MallUrl = "";
        exceptMallUrl = "";

        // The channel is set again in onActivityCreated, so it is in place before the first load.
        setChanelID(DISCHANELID);

    }

    /**
     * Replaces the list with a fresh page and builds a new adapter. A null result keeps the
     * current list, and a fragment no longer attached skips the update. With a pagesize of 20, a
     * 12-item page marks the end of the results, while a 20-item page leaves loading more enabled.
     */
    @Override
    public void RefreshSuccess(Object o) {
        super.RefreshSuccess(o);

        if (o != null) {
            if (getActivity() != null) {
                tempinfolist = (ArrayList<InfoListModel>) o;
                infolist = tempinfolist;
                adapter = new DiscoverAdapter(getActivity(), infolist,
                        getBitmapUtils());
                listview.setAdapter(adapter);
                if (infolist.size() < pagesize) {
                    listview.onLoadingNoMore();
                } else {
                    LoadMoreComplete();
                }
            }
        }

    }

    /**
     * Needs RefreshSuccess to have created infolist and adapter first. With a pagesize of 20, a
     * list at 990 grows to 1010 and then loses its first 20 items, ending at 990.
     */
    @Override
    public void LoadMoreSuccess(Object o) {
        super.LoadMoreSuccess(o);

        if (o != null) {
            tempinfolist = (ArrayList<InfoListModel>) o;
            infolist.addAll(tempinfolist);
            // drop the oldest page once the list grows too long
            if (infolist != null && infolist.size() > 1000) {
                for (int index = 0; index < pagesize; index++) {
                    infolist.remove(0);
                }
            }
            adapter.notifyDataSetChanged();
        }

    }

    /**
     * Stores the keyword in the inherited field and reloads through Refresh. setKeyWord below only
     * stores it, for use before the view exists.
     */
    public void refreshView(String keyword) {
        keyWord = keyword;
        Refresh();
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Analytics page time runs from onResume to onPause, so only the time the page is visible
     * counts.
     */
    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
        TCAgent.onPageEnd(getActivity(), TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), TAG);
        MobclickAgent.onPageStart(TAG);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    /**
     * Layout, channel, views and listeners are set up before refreshView, since the first load
     * fills the views registered with the base class.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        contentView = setContentLayout(R.layout.fragment_discover);

        setChanelID(DISCHANELID);

        initviewid();
        setlistener();
        refreshView(keyWord);

    }

    private void initviewid() {
        swipeLayout = (MySwipeRefreshLayout) contentView
                .findViewById(R.id.swiperefreshlayout_discover);
        swipeLayout.setColorScheme(com.miremex.library.R.color.barcolor, com.miremex.library.R.color.yellowcolor,
                com.miremex.library.R.color.transorangecolor, com.miremex.library.R.color.orangecolor);
        listview = (MyMultiColumnListView) contentView
                .findViewById(R.id.listview_discover);

        setMyMultiColumnlistView(listview);
        setMySwipeRefreshLayout(swipeLayout);

    }

    public void setlistener() {
        super.setListener();
        listview.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {


            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view,
                                    int position, long id) {

                // Skips the footer row, whose position equals the item count. An empty or missing
                // list shows a toast asking the user to refresh instead of opening a page.
                if (view != listview.getFootView() && position != infolist.size()) {

                    if (infolist != null && infolist.size() > 0) {

                        String infoUrl = infolist.get(position).getInfoUrl();
                        String infotitle = infolist.get(position).getInfoTitle();
                        UIHelper.gotoView(infoUrl, infotitle, getActivity());

                    } else {
                        UIHelper.ToastMessage(getActivity(), "网络不给力,请刷新重试");
                    }
                }
            }
        });

    }

}
