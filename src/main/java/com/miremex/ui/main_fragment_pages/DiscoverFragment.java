/*
 * Shows deal items in a multi-column, pull-to-refresh list and opens a detail screen when an item
 * is tapped. onCreate sets channel 198, but onActivityCreated later sets DISCHANELID, so that is
 * the channel the first Refresh uses. RefreshSuccess adopts the result list itself as infolist and
 * attaches a new adapter. LoadMoreSuccess appends to that same list and notifies the adapter. The
 * click listener reads infolist to decide which item to open.
 */
package com.miremex.ui.main_fragment_pages;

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

public class DiscoverFragment extends BaseInfoListViewFragment {
    private MyMultiColumnListView mlistview;
    private final String TAG = "DiscoverFragment";
    /**
     * Unlike the single-column pages, this field is replaced by each refresh result rather than
     * filled in place. It stays null until the first successful refresh.
     */
    public ArrayList<InfoListModel> infolist;
    public ArrayList<InfoListModel> tempinfolist;
    private MySwipeRefreshLayout swipeLayout;
    private DiscoverAdapter adapter;
    private View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This channel is overwritten in onActivityCreated before Refresh is called.
        setChanelID(198);
    }

    @Override
    public void RefreshSuccess(Object result) {
        super.RefreshSuccess(result);

        // A detached fragment returns null from getActivity(), so the result is ignored rather
        // than building an adapter with no context.
        if (result != null && getActivity() != null) {
            tempinfolist = (ArrayList<InfoListModel>) result;
            // The result list object itself becomes infolist, so later appends modify the list
            // returned by the refresh.
            infolist = tempinfolist;
            adapter = new DiscoverAdapter(getActivity(), infolist, getBitmapUtils());
            mlistview.setAdapter(adapter);

            // Fewer items than a page means the end has been reached. With a page size of 20, a
            // first page of 8 shows the no-more footer.
            if (infolist.size() < pagesize) {
                mlistview.onLoadingNoMore();
            } else {
                LoadMoreComplete();
            }

        }

    }

    @Override
    public void LoadMoreSuccess(Object result) {
        super.LoadMoreSuccess(result);
        // A null result changes nothing, and the adapter is not notified.
        if (result == null) return;
        tempinfolist = (ArrayList<InfoListModel>) result;
        infolist.addAll(tempinfolist);
        // keep the list bounded by dropping the oldest page
        if (infolist != null && infolist.size() > 1000) {
            // Each pass removes the head. With a page size of 20 and 1005 items, 20 are dropped,
            // leaving 985.
            for (int position = 0; position < pagesize; position++) {
                infolist.remove(0);
            }
        }
        // The adapter holds the same list that was just extended, so notifying is enough to show
        // the new items.
        adapter.notifyDataSetChanged();
    }


    @Override
    public void onPause() {
        super.onPause();
        // Closes the page visit in both analytics SDKs opened in onResume.
        TCAgent.onPageEnd(getActivity(), "DiscoverFragment");
        MobclickAgent.onPageEnd("DiscoverFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "DiscoverFragment");
        MobclickAgent.onPageStart("DiscoverFragment");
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
        // The content layout must exist before initviewid searches it for views.
        contentView = setContentLayout(R.layout.part_discoverfragment);
        initviewid();
        setlistener();

        // The channel is set before Refresh so the initial load uses it.
        setChanelID(DISCHANELID);
        Refresh();

    }

    public void initviewid() {
        swipeLayout = (MySwipeRefreshLayout) contentView.findViewById(R.id.swiperefreshlayout_discover);
        swipeLayout.setColorScheme(com.miremex.library.R.color.barcolor, com.miremex.library.R.color.yellowcolor, com.miremex.library.R.color.transorangecolor, com.miremex.library.R.color.orangecolor);
        mlistview = (MyMultiColumnListView) contentView.findViewById(R.id.listview_discover);
        // Registers the multi-column list and the swipe layout with the base class, which drives
        // loading and refreshing.
        setMyMultiColumnlistView(mlistview);
        setMySwipeRefreshLayout(swipeLayout);
    }

    public void setlistener() {
        // The base listeners are set first, then the item-click handler.
        super.setListener();
        mlistview.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
            public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
                // The footer and the position equal to the list size are ignored. With 30 items,
                // only positions 0 to 29 open details.
                if (view != mlistview.getFootView() && position != infolist.size()) {
                    if (infolist != null && infolist.size() > 0) {
                        // Passes the tapped item's title and ID to the detail screen titled "deal
                        // details".
                        UIHelper.showInfoDetailBaseActivity(getActivity(), "优惠详情", infolist.get(position).getInfoTitle(), infolist.get(position).getInfoID());
                    } else {
                        // With no items loaded, a toast asks the user to refresh and retry.
                        UIHelper.ToastMessage(getActivity(), "网络不给力,请刷新重试");
                    }
                }
            }
        });
    }

}
