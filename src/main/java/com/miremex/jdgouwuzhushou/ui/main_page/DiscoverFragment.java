/*
 * Shows a paged, multi-column list of info items, with pull-to-refresh and load-more handled
 * through the base list fragment. onCreate sets the inherited query fields. onActivityCreated then
 * inflates the layout, wires the views and click listener, selects channel 2 and starts the first
 * Refresh. RefreshSuccess swaps in a new list and adapter, and LoadMoreSuccess appends to that
 * same list. Tapping an item opens its URL and title through UIHelper.
 */
package com.miremex.jdgouwuzhushou.ui.main_page;

import android.os.Bundle;
import android.view.View;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.adapter.DiscoverAdapter;
import com.miremex.jdgouwuzhushou.base.BaseInfoListViewFragment;
import com.miremex.jdgouwuzhushou.util.UIHelper;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyMultiColumnListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.library.widget.PLA_AdapterView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class DiscoverFragment extends BaseInfoListViewFragment {

    private final String TAG = "DiscoverFragment";
    private MyMultiColumnListView mlistview;
    private View contentView;
    private DiscoverAdapter adapter;
    public ArrayList<InfoListModel> tempinfolist;
    public ArrayList<InfoListModel> infolist;
    private MySwipeRefreshLayout swipeLayout;

    public DiscoverFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These inherited fields are set in onCreate so they already hold these values when
        // onActivityCreated starts the first Refresh.
        MallUrl = "others";
        exceptMallUrl = "'jd'";
        infonation = "0";
        infoType = 0;
        homeshow = 0;
        istop = 0;
    }

    @Override
    public void RefreshSuccess(Object o) {
        super.RefreshSuccess(o);
        if (o != null && getActivity() != null) {
            // The received list becomes infolist itself rather than a copy, so later load-more
            // pages are appended to this same object. A new adapter is built on every refresh.
            tempinfolist = (ArrayList<InfoListModel>) o;
            infolist = tempinfolist;
            adapter = new DiscoverAdapter(getActivity(), infolist, getBitmapUtils());
            mlistview.setAdapter(adapter);
            // A short first page is taken to mean there are no further pages. With a page size of
            // 20, 15 items switches the footer to no-more, while 20 items keeps loading more
            // enabled.
            if (infolist.size() < pagesize) {
                mlistview.onLoadingNoMore();
            } else {
                LoadMoreComplete();
            }
        }
    }

    @Override
    public void LoadMoreSuccess(Object o) {
        super.LoadMoreSuccess(o);
        if (o != null) {
            tempinfolist = (ArrayList<InfoListModel>) o;
            // Keeps the list near 1000 rows. With a page size of 20, growing to 1020 items removes
            // the first 20, leaving 1000. Each remove(0) shifts every remaining element of the
            // ArrayList.
            infolist.addAll(tempinfolist);
            if (infolist != null && infolist.size() > 1000) {
                // drop the oldest page
                for (int index = 0; index < pagesize; index++) {
                    infolist.remove(0);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(TAG);
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), TAG);
        MobclickAgent.onPageStart(TAG);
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
        // The layout must exist before initviewid looks up views, and the views must exist before
        // listeners are set and Refresh fills the list.
        contentView = setContentLayout(R.layout.part_discoverfragment);
        initviewid();
        setlistener();
        setChanelID(2);
        Refresh();
    }

    public void initviewid() {
        swipeLayout = (MySwipeRefreshLayout) contentView.findViewById(R.id.swiperefreshlayout_discover);
        swipeLayout.setColorScheme(R.color.barcolor, R.color.yellowcolor, R.color.transorangecolor,
                R.color.orangecolor);
        mlistview = (MyMultiColumnListView) contentView.findViewById(R.id.listview_discover);
        setMyMultiColumnlistView(mlistview);
        setMySwipeRefreshLayout(swipeLayout);
    }

    public void setlistener() {
        super.setListener();

        mlistview.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
                // Taps on the footer view, or on the position just past the last item, are
                // ignored.
                if (view != mlistview.getFootView() && position != infolist.size()) {
                    if (infolist != null && infolist.size() > 0) {
                        String infoUrl = infolist.get(position).getInfoUrl();
                        String infotitle = infolist.get(position).getInfoTitle();
                        // The tapped row's position indexes infolist directly, because this list
                        // adds no header row.
                        UIHelper.gotoView(infoUrl, infotitle, getActivity());
                    } else {
                        UIHelper.ToastMessage(getActivity(), "网络不给力,请刷新重试");
                    }

                }

            }
        });
    }

}
