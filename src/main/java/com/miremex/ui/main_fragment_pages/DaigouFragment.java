/*
 * Shows a paged, pull-to-refresh list of deal items and opens a detail screen when a row is
 * tapped. onActivityCreated inflates the layout, creates the synchronized list, binds the views
 * and listeners, sets channel 199 and calls Refresh. Results arrive in RefreshSuccess, which
 * replaces the list contents, and in LoadMoreSuccess, which appends to them. The adapter is built
 * over the same list object, so an append only needs notifyDataSetChanged. refreshView and
 * setKeyWord both set the base class's keyWord, and only refreshView also reloads.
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

public class DaigouFragment extends BaseInfoListViewFragment {
    private final String TAG = "DaigouFragment";
    /**
     * Created once in onActivityCreated and then cleared and refilled in place, so the adapter and
     * the click handler always read the same list object.
     */
    public List<InfoListModel> infolist;

    /**
     * Holds the most recent page cast from the result; it is only staging before the items are
     * copied into infolist.
     */
    public List<InfoListModel> tempinfolist;
    private MySwipeRefreshLayout swipeLayout;
    private MyListView listview;
    private HaitaoAdapter adapter;
    private View contentView;


    @Override
    public void RefreshSuccess(Object result) {
        super.RefreshSuccess(result);
        // getActivity() is null when the fragment is detached, and the adapter needs that context,
        // so a late result is dropped.
        if (result != null && getActivity() != null) {
            tempinfolist = (ArrayList<InfoListModel>) result;
            // Clearing and refilling keeps the synchronized list instance instead of swapping in
            // the result list.
            infolist.clear();
            infolist.addAll(tempinfolist);
            adapter = new HaitaoAdapter(getActivity(), infolist, options, animateListener);
            listview.setAdapter(adapter);

            // A short first page means there is nothing more to fetch. With a page size of 20, 12
            // items show the no-more footer, while 20 items keep load-more enabled.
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
        // A null result leaves both the list and the adapter untouched.
        if (result == null) return;
        tempinfolist = (ArrayList<InfoListModel>) result;
        infolist.addAll(tempinfolist);
        // keep the list bounded by dropping the oldest page
        if (infolist != null && infolist.size() > 1000) {
            // With a page size of 20, a list that grows from 990 to 1010 items loses its first 20
            // and ends at 990.
            for (int position = 0; position < pagesize; position++) {
                infolist.remove(0);
            }
        }
        // This relies on RefreshSuccess having already created the adapter over infolist.
        adapter.notifyDataSetChanged();
    }

    /**
     * Stores the search keyword and then reloads the list through Refresh.
     */
    public void refreshView(String searchstring) {
        keyWord = searchstring;
        Refresh();

    }

    /**
     * Only stores the keyword; nothing is fetched until Refresh runs.
     */
    public void setKeyWord(String searchString)
    {
        keyWord=searchString;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Ends the page visit in both analytics SDKs, pairing with the start calls in onResume.
        TCAgent.onPageEnd(getActivity(),  "DaigouFragment");
        MobclickAgent.onPageEnd("HaiTaoFragment");

    }

    @Override
    public void onResume() {
        super.onResume();

        TCAgent.onPageStart(getActivity(), "DaigouFragment");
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
        // The layout must be set before initviewid looks up views in contentView. infolist must
        // exist before any RefreshSuccess clears it.
        contentView=setContentLayout(R.layout.fragment_haitao);
        infolist = Collections.synchronizedList(new ArrayList<InfoListModel>());
        initviewid();
        setlistener();

        // The channel is set before the first Refresh.
        setChanelID(199);
        Refresh();

    }

    public void initviewid() {
        swipeLayout = (MySwipeRefreshLayout)  contentView.findViewById(R.id.swiperefreshlayout_haitao);
        swipeLayout.setColorScheme(com.miremex.library.R.color.barcolor, com.miremex.library.R.color.yellowcolor, com.miremex.library.R.color.transorangecolor, com.miremex.library.R.color.orangecolor);

        listview = (MyListView) contentView.findViewById(R.id.listview_haitao);
        // Hands both views to the base class so its shared refresh and load-more handling drives
        // them.
        setMylistView(listview);
        setMySwipeRefreshLayout(swipeLayout);

    }

    public void setlistener() {
        super.setListener();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // The footer row is skipped. With 20 items, positions 0 to 19 open details, and
                // position 20 is the footer.
                if (arg1 != listview.getFootView() && position != infolist.size()) {
                    if (infolist != null && infolist.size() > 0) {
                        // Opens the detail screen, titled "deal details", with the tapped item's
                        // title and ID.
                        UIHelper.showInfoDetailBaseActivity(getActivity(), "优惠详情", infolist.get(position).getInfoTitle(), infolist.get(position).getInfoID());
                    } else {
                        // An empty list shows a toast asking the user to refresh and try again.
                        UIHelper.ToastMessage(getActivity(), "网络不给力,请刷新重试");
                    }
                }
            }
        });
    }


}
