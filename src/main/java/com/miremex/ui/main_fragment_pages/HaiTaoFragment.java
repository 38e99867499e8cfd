/*
 * Displays a paged deal list for channel 196 in a swipe-refresh list view and opens details when a
 * row is tapped. onActivityCreated sets up the layout, the synchronized list, the views and the
 * listener before calling Refresh. RefreshSuccess replaces the list contents and attaches a fresh
 * adapter, and LoadMoreSuccess appends pages to that same list and only notifies the adapter. Once
 * the list exceeds 1000 items, the oldest page is dropped.
 */
package com.miremex.ui.main_fragment_pages;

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
import java.util.Collections;
import java.util.List;

public class HaiTaoFragment extends BaseInfoListViewFragment {
    private final String TAG = "HaiTaoFragment";
    /**
     * One synchronized list, created in onActivityCreated and mutated in place by both callbacks
     * and read by the click handler.
     */
    public List<InfoListModel> infolist;
    /**
     * Staging reference for the page most recently received.
     */
    public List<InfoListModel> tempinfolist;
    private MySwipeRefreshLayout swipeLayout;
    private MyListView listview;
    private HaitaoAdapter adapter;
    private View contentView;


    @Override
    public void RefreshSuccess(Object result) {
        super.RefreshSuccess(result);
        // A null getActivity() means the fragment is detached and there is no context for the
        // adapter, so the result is skipped.
        if (result != null && getActivity() != null) {
            tempinfolist = (ArrayList<InfoListModel>) result;
            // Contents are replaced rather than the reference, so infolist stays the same
            // synchronized instance.
            infolist.clear();
            infolist.addAll(tempinfolist);
            adapter = new HaitaoAdapter(getActivity(), infolist, options, animateListener);
            listview.setAdapter(adapter);

            // Fewer items than a page signal the end. With a page size of 20, 17 items show the
            // no-more footer.
            if (infolist.size() < pagesize) {
                listview.onLoadingNoMore();
            } else {
                LoadMoreComplete();
            }

        }

    }

    @Override
    public void LoadMoreSuccess(Object result) {
        super.LoadMoreSuccess(result);
        // A null result returns before the list or adapter is touched.
        if (result == null) return;
        tempinfolist = (ArrayList<InfoListModel>) result;
        infolist.addAll(tempinfolist);
        // keep the list bounded by dropping the oldest page
        if (infolist != null && infolist.size() > 1000) {
            // Trims the oldest page from the front. With a page size of 20, 1020 items become
            // 1000.
            for (int position = 0; position < pagesize; position++) {
                infolist.remove(0);
            }
        }
        // Requires the adapter from RefreshSuccess; since it wraps infolist, notifying shows the
        // appended rows.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Matches the page-start calls in onResume for both analytics SDKs.
        TCAgent.onPageEnd(getActivity(), "HaiTaoFragment");
        MobclickAgent.onPageEnd("HaiTaoFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "HaiTaoFragment");
        MobclickAgent.onPageStart("HaiTaoFragment");
        if (config != null) {
            if (config.getHaiTimeoutRetry()) {
            }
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
        // The layout must be in place before initviewid finds views in it, and infolist before any
        // callback uses it.
        contentView = setContentLayout(R.layout.fragment_haitao);
        infolist = Collections.synchronizedList(new ArrayList<InfoListModel>());
        initviewid();
        setlistener();
        // The channel is set ahead of Refresh so the first load requests it.
        setChanelID(196);
        Refresh();
    }

    public void initviewid() {
        swipeLayout = (MySwipeRefreshLayout) contentView.findViewById(R.id.swiperefreshlayout_haitao);
        swipeLayout.setColorScheme(com.miremex.library.R.color.barcolor, com.miremex.library.R.color.yellowcolor, com.miremex.library.R.color.transorangecolor, com.miremex.library.R.color.orangecolor);

        listview = (MyListView) contentView.findViewById(R.id.listview_haitao);
        // Registers the list and the swipe layout with the base class, which runs the shared
        // refresh and load-more behaviour.
        setMylistView(listview);
        setMySwipeRefreshLayout(swipeLayout);

    }

    public void setlistener() {
        super.setListener();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The footer row is ignored. With 20 items, positions 0 to 19 are items and 20 is
                // the footer.
                if (arg1 != listview.getFootView() && position != infolist.size()) {
                    if (infolist != null && infolist.size() > 0) {
                        // Opens the detail screen, titled "deal details", for the tapped item's
                        // title and ID.
                        UIHelper.showInfoDetailBaseActivity(getActivity(), "优惠详情", infolist.get(position).getInfoTitle(), infolist.get(position).getInfoID());
                    } else {
                        // When no items are loaded, a toast asks the user to refresh and try
                        // again.
                        UIHelper.ToastMessage(getActivity(), "网络不给力,请刷新重试");
                    }
                }
            }

        });
    }

}
