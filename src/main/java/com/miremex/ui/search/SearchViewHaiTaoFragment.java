/*
 * Lists search results for the haitao channel in a single-column view with pull-to-refresh,
 * following the same pattern as the discover fragment on the shared BaseInfoListViewFragment base.
 * The keyword arrives through setKeyWord or refreshView. onActivityCreated sets up the layout,
 * channel and views before loading. The success callbacks either replace the list with a new page
 * or append the next one, and tapping an item opens its info URL with its title.
 */
package com.miremex.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.miremex.adapter.HaitaoAdapter;
import com.miremex.base.BaseInfoListViewFragment;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.util.UIHelper;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SearchViewHaiTaoFragment extends BaseInfoListViewFragment {
    private MySwipeRefreshLayout swipeLayout;
    private MyListView listview;

    private HaitaoAdapter adapter;
    public ArrayList<InfoListModel> infolist;
    public ArrayList<InfoListModel> tempinfolist;

    private final String TAG = "SearchViewHaiTaoFragment";
    private View contentView;

    /**
     * A new page replaces the list and gets a new HaitaoAdapter built with the inherited options
     * and animateListener. A page shorter than pagesize stops loading more.
     */
    @Override
    public void RefreshSuccess(Object o) {
        super.RefreshSuccess(o);

        if (o != null) {
            if (getActivity() != null) {
                tempinfolist = (ArrayList<InfoListModel>) o;
                infolist = tempinfolist;
                adapter = new HaitaoAdapter(getActivity(), infolist, options,
                        animateListener);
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
     * Expects RefreshSuccess to have run first. Past 1000 items one page is removed from the
     * front: with a pagesize of 20, 1010 items become 990.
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
     * Stores the keyword and reloads at once. setKeyWord only stores it, for a fragment whose view
     * does not exist yet.
     */
    public void refreshView(String keyword) {
        keyWord = keyword;
        Refresh();
    }

    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    /**
     * Page analytics stop here and restart in onResume, so only the time the page is visible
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
     * With no onCreate override, the channel is first set here, before initviewid and the first
     * load in refreshView.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        contentView = setContentLayout(R.layout.part_haitaofragment);

        setChanelID(HAICHANELID);

        initviewid();
        setlistener();
        refreshView(keyWord);

    }

    private void initviewid() {

        swipeLayout = (MySwipeRefreshLayout) contentView
                .findViewById(R.id.swiperefreshlayout_haitao);
        swipeLayout.setColorScheme(com.miremex.library.R.color.barcolor, com.miremex.library.R.color.yellowcolor,
                com.miremex.library.R.color.transorangecolor, com.miremex.library.R.color.orangecolor);
        listview = (MyListView) contentView.findViewById(R.id.listview_haitao);

        // Hands the single-column list and the refresh layout to the base class for its refresh
        // and paging.
        setMylistView(listview);
        setMySwipeRefreshLayout(swipeLayout);
    }

    public void setlistener() {

        super.setListener();

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The footer row sits at position infolist.size() and is ignored. An empty or
                // missing list shows the toast below instead of opening a page.
                if (view != listview.getFootView() && position != infolist.size()) {

                    if (infolist != null && infolist.size() > 0) {

                        String infoUrl = infolist.get(position).getInfoUrl();
                        String infotitle = infolist.get(position).getInfoTitle();
                        UIHelper.gotoView(infoUrl, infotitle, getActivity());

                    } else {
                        UIHelper.ToastMessage(getActivity(),
                                "\u00cd\u00f8\u00c2\u00e7\u00b2\u00bb\u00b8\u00f8\u00c1\u00a6,\u00c7\u00eb\u00cb\u00a2\u00d0\u00c2\u00d6\u00d8\u00ca\u00d4");
                    }
                }

            }
        });

    }

}
