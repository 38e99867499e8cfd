/*
 * Presents a paged list of deal items for channel 195 in a swipe-refresh list view and opens an
 * item's details on tap. onActivityCreated builds the content view, creates the synchronized list,
 * wires the views and click handling, and starts the first Refresh. RefreshSuccess swaps the list
 * contents and attaches a new adapter, and LoadMoreSuccess appends a page to the same list.
 * refreshView changes the base class's keyWord and reloads, while setKeyWord only stores it.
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

public class GuoneiFragment extends BaseInfoListViewFragment {
    private final String TAG = "DaigouFragment";
    /**
     * Filled in place by both result callbacks; this one instance is shared by the adapter and the
     * click handler.
     */
    public List<InfoListModel> infolist;
    /**
     * Temporary holder for the page just received, copied into infolist right after the cast.
     */
    public List<InfoListModel> tempinfolist;
    private MySwipeRefreshLayout swipeLayout;
    private MyListView listview;
    private HaitaoAdapter adapter;
    private View contentView;


    @Override
    public void RefreshSuccess(Object result) {
        super.RefreshSuccess(result);
        // Skips results that arrive while the fragment has no activity, since the adapter is built
        // from getActivity().
        if (result != null && getActivity() != null) {
            tempinfolist = (ArrayList<InfoListModel>) result;
            // Clear-then-add keeps the existing synchronized list instead of adopting the result
            // object.
            infolist.clear();
            infolist.addAll(tempinfolist);
            adapter = new HaitaoAdapter(getActivity(), infolist, options, animateListener);
            listview.setAdapter(adapter);

            // A first page smaller than a full page ends paging. With a page size of 20, 5 items
            // show the no-more footer, and 20 leave load-more on.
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
        // A null page leaves the list and the adapter unchanged.
        if (result == null) return;
        tempinfolist = (ArrayList<InfoListModel>) result;
        infolist.addAll(tempinfolist);
        // keep the list bounded by dropping the oldest page
        if (infolist != null && infolist.size() > 1000) {
            // When the list passes 1000 items, the oldest page is removed. For example, 1015 items
            // with a page size of 20 become 995.
            for (int position = 0; position < pagesize; position++) {
                infolist.remove(0);
            }
        }
        // The adapter created in RefreshSuccess must already exist, because this call assumes it.
        adapter.notifyDataSetChanged();
    }

    /**
     * Sets keyWord and immediately reloads through Refresh.
     */
    public void refreshView(String searchstring) {
        keyWord = searchstring;
        Refresh();

    }

    /**
     * Records the keyword without fetching; it has no effect on the list until Refresh is called.
     */
    public void setKeyWord(String searchString)
    {
        keyWord=searchString;
    }

    @Override
    public void onPause() {
        super.onPause();

        // Ends the page session in both analytics SDKs, matching the start calls in onResume.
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
        // setContentLayout must run before initviewid, which looks up views inside contentView.
        contentView=setContentLayout(R.layout.fragment_haitao);
        // The list has to exist before RefreshSuccess clears it or the click handler reads it.
        infolist = Collections.synchronizedList(new ArrayList<InfoListModel>());
        initviewid();
        setlistener();

        // The channel is chosen before Refresh so the first request uses it.
        setChanelID(195);
        Refresh();
    }

    public void initviewid() {
        swipeLayout = (MySwipeRefreshLayout) contentView.findViewById(R.id.swiperefreshlayout_haitao);
        swipeLayout.setColorScheme(com.miremex.library.R.color.barcolor, com.miremex.library.R.color.yellowcolor, com.miremex.library.R.color.transorangecolor, com.miremex.library.R.color.orangecolor);

        listview = (MyListView) contentView.findViewById(R.id.listview_haitao);
        // Gives both views to the base class so its shared pull-to-refresh and load-more logic
        // controls them.
        setMylistView(listview);
        setMySwipeRefreshLayout(swipeLayout);

    }

    public void setlistener() {
        super.setListener();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
                // Taps on the footer are ignored. With 20 items, position 20 is the footer and
                // does nothing.
                if (arg1 != listview.getFootView() && position != infolist.size()) {
                    if (infolist != null && infolist.size() > 0) {
                        // The detail screen opens titled "deal details", using the item's title
                        // and ID.
                        UIHelper.showInfoDetailBaseActivity(getActivity(), "优惠详情", infolist.get(position).getInfoTitle(), infolist.get(position).getInfoID());
                    } else {
                        // With an empty list, the user is told by a toast to refresh and try
                        // again.
                        UIHelper.ToastMessage(getActivity(), "网络不给力,请刷新重试");
                    }
                }
            }
        });
    }


}
