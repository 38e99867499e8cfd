/*
 * Shows a paged list of recommended items for a search keyword, built on a base info-list fragment
 * that runs the loads and calls back here. onActivityCreated sets the layout and channel, binds
 * the list and swipe views, attaches listeners and starts a refresh with the current keyword.
 * RefreshSuccess replaces infolist and the adapter with the first page, and LoadMoreSuccess
 * appends later pages to that same list. A tap on a row opens the URL of its entry, and page start
 * and end events go to two analytics agents.
 */
package com.miremex.ui.search;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.miremex.adapter.HaitaoAdapter;
import com.miremex.base.BaseInfoListViewFragment;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.util.SystemUtils;
import com.miremex.util.UIHelper;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SearchViewRecommendFragment extends BaseInfoListViewFragment {

    private View contentView;

    private MyListView listview;
    private HaitaoAdapter adapter;
    /**
     * Backs the adapter. After a refresh it is the same list object as tempinfolist, and later
     * pages are appended to it in place.
     */
    public ArrayList<InfoListModel> infolist;
    public ArrayList<InfoListModel> tempinfolist;

    private MySwipeRefreshLayout swipeLayout;
    private final String TAG = "SearchViewRecommendFragment";

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Any touch on the root view hides the soft keyboard. Returning false leaves the event
        // unconsumed, so scrolling and clicks still work.
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                SystemUtils.hiddenKeyboard(getActivity());
                return false;
            }
        });
    }

    @Override
    public void RefreshSuccess(Object data) {
        super.RefreshSuccess(data);
        if (data == null || getActivity() == null)
            return;
        tempinfolist = (ArrayList<InfoListModel>) data;
        infolist = tempinfolist;

        // Each refresh builds a new adapter over the new list, replacing whatever pages were shown
        // before.
        adapter = new HaitaoAdapter(getActivity(), infolist, options,animateListener);
        listview.setAdapter(adapter);

        // A short first page means nothing more to load. With a page size of 20, 15 items switch
        // the footer to no-more, while 20 items end the loading state so another page can be
        // requested.
        if (infolist.size() < pagesize)
            listview.onLoadingNoMore();
        else
            LoadMoreComplete();

    }

    @Override
    public void LoadMoreSuccess(Object data) {
        super.LoadMoreSuccess(data);

        if (data == null)
            return;
        tempinfolist = (ArrayList<InfoListModel>) data;
        infolist.addAll(tempinfolist);

        // Drop the oldest page once the list grows past 1000 items
        if(infolist != null && infolist.size() > 1000)
            for (int i = 0; i < pagesize; i++) {
                infolist.remove(0);
            }
        adapter.notifyDataSetChanged();

    }

    public void refreshView(String keyword) {
        keyWord = keyword;
        Refresh();
    }

    public void setKeyWord(String key_word){
        keyWord = key_word;
    }
    @Override
    public void onPause() {
        super.onPause();
        // Ends the page with both agents under the same TAG that onResume starts, so each start
        // has a matching end.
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

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The order matters here. The layout must exist before initviewid looks up views in
        // contentView, and setlistener uses the listview that initviewid assigns. The first
        // refresh then runs with whatever keyword setKeyWord stored.
        contentView = setContentLayout(R.layout.fragment_jd_recommond);
        setChanelID(RECCHANELID);
        initviewid();
        setlistener();
        refreshView(keyWord);

    }


    private void initviewid() {

        swipeLayout = (MySwipeRefreshLayout) contentView.findViewById(R.id.swiperefreshlayout_haitao);
        swipeLayout.setColorScheme(com.miremex.library.R.color.barcolor, com.miremex.library.R.color.yellowcolor,
                com.miremex.library.R.color.transorangecolor, com.miremex.library.R.color.orangecolor);
        listview = (MyListView) contentView.findViewById(R.id.listview_haitao);
        setMylistView(listview);
        setMySwipeRefreshLayout(swipeLayout);

    }

    public void setlistener() {
        super.setListener();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                                    long arg3) {
                // Clicks on the footer row, or on the position just past the last item, have no
                // entry behind them and are ignored.
                if (arg1 == listview.getFootView())
                    return;
                if (arg2 == infolist.size())
                    return;
                if (infolist != null && infolist.size() > 0) {
                    String url = infolist.get(arg2).getInfoUrl();
                    String infotitle = infolist.get(arg2).getInfoTitle();
                    UIHelper.gotoView(url, infotitle, getActivity());

                } else {
                    // With an empty list, the tap shows a toast asking the user to refresh instead
                    // of opening anything.
                    UIHelper.ToastMessage(getActivity(), "网络不给力,请刷新重试");
                }


            }
        });
    }
}
