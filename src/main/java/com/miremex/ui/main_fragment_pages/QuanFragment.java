/*
 * Shows the coupon tab: a pull-to-refresh list of QuanModel items whose taps open
 * QuanDetailActivity. The base list fragment calls RefreshSuccess, which adopts the returned list
 * and builds a new adapter on it, and LoadMoreSuccess, which appends a page and trims the oldest
 * one once the list passes 1000 items. onActivityCreated inflates the layout, wires the views and
 * click listener, sets the coupon channel and starts the first refresh.
 */
package com.miremex.ui.main_fragment_pages;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.miremex.adapter.QuanAdapter;
import com.miremex.base.BaseInfoListViewFragment;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.model.QuanModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.ui.quan.QuanDetailActivity;
import com.miremex.util.UIHelper;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class QuanFragment extends BaseInfoListViewFragment {
    private final String TAG = "QuanFragment";
    private View contentView;
    /**
     * Null until the first successful refresh, which assigns it the returned list object itself.
     */
    private ArrayList<QuanModel> infolist;
    private MyListView listview;
    private ArrayList<QuanModel> tempinfolist;
    private QuanAdapter adapter;
    private MySwipeRefreshLayout swipeLayout;


    @Override
    public void RefreshSuccess(Object result) {
        super.RefreshSuccess(result);
        if (result != null && getActivity() != null) {
            tempinfolist = (ArrayList<QuanModel>) result;
            // infolist and the adapter now share the result object, so later appends in
            // LoadMoreSuccess show up in the adapter after notifyDataSetChanged.
            infolist = tempinfolist;
            adapter = new QuanAdapter(getActivity(), infolist, getBitmapUtils());
            listview.setAdapter(adapter);
            // Fewer than pagesize items on the first page marks the end of the data; otherwise the
            // list stays ready to load more.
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
        if (result != null) {
            tempinfolist = (ArrayList<QuanModel>) result;
            infolist.addAll(tempinfolist);
            // With a pagesize of 20, for example, growing to 1020 items drops the first 20,
            // leaving 1000.
            if (infolist != null && infolist.size() > 1000) {
                // drop the oldest page from the front of the list
                for (int i = 0; i < pagesize; i++) {
                    infolist.remove(0);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Page start and end for both analytics SDKs use the same name, so each visit pairs up.
        TCAgent.onPageEnd(getActivity(), "QuanFragment");
        MobclickAgent.onPageEnd("QuanFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "QuanFragment");
        MobclickAgent.onPageStart("QuanFragment");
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
        // The layout is inflated first because initviewid looks up both views inside contentView.
        contentView = setContentLayout(R.layout.fragment_quan);
        initviewid();
        setlistener();
        setChanelID(QUANCHANELID);
        Refresh();
    }

    public void initviewid() {
        swipeLayout = (MySwipeRefreshLayout) contentView.findViewById(R.id.swiperefreshlayout_quan);
        swipeLayout.setColorScheme(com.miremex.library.R.color.barcolor, com.miremex.library.R.color.yellowcolor,
                com.miremex.library.R.color.transorangecolor, com.miremex.library.R.color.orangecolor);
        listview = (MyListView) contentView.findViewById(R.id.listview_quan);
        setMylistView(listview);
        setMySwipeRefreshLayout(swipeLayout);
    }

    public void setlistener() {
        super.setListener();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long i) {
                // There is no header here, so the position maps directly to the list index; the
                // footer view and the position one past the last item both belong to the loading
                // row and are ignored.
                if (view == listview.getFootView()) {
                    return;
                }
                if (position == infolist.size()) {
                    return;
                }
                if (infolist != null && infolist.size() > 0) {
                    Intent intent = new Intent(getActivity(), QuanDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Only the gift ID is passed to the detail screen, under the key giftID.
                    bundle.putString("giftID", infolist.get(position).getGiftID());
                    intent.putExtras(bundle);
                    getActivity().startActivity(intent);
                } else {
                    // Shown when there is nothing to open, for example after a refresh returned an
                    // empty list.
                    UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
                }
            }
        });
    }
}
