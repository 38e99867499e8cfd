/*
 * Discover tab of the search results: a multi-column list loaded through the base list fragment
 * for the current keyword. onCreate sets inherited fields used by the base class, with infoType 0
 * and the mall fields set to others and excluding jd; onActivityCreated inflates the layout, hands
 * the list and swipe layout to the base class and runs the first load. RefreshSuccess replaces the
 * list and adapter with a fresh page, LoadMoreSuccess appends further pages, and tapping a row
 * opens its info URL with its title.
 */
package com.miremex.jdgouwuzhushou.ui.search;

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

public class SearchViewDiscoverFragment extends BaseInfoListViewFragment {
    private View contentView;
    private final String TAG="SearchViewDiscoverFragment";
    public ArrayList<InfoListModel> infolist;
    public ArrayList<InfoListModel> tempinfolist;
    private MySwipeRefreshLayout swipeLayout;
    private MyMultiColumnListView listview;
    private DiscoverAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MallUrl="others";
        exceptMallUrl="'jd'";
        infonation="0";
        infoType = 0;// 0发现 1优惠
        homeshow = 0;
        istop=0;

    }

    @Override
    public void RefreshSuccess(Object msg) {
        super.RefreshSuccess(msg);
        // getActivity is null once the fragment is detached, so a late result is dropped.
        if (msg != null && getActivity() != null) {
            tempinfolist = (ArrayList<InfoListModel>) msg;
            infolist = tempinfolist;
            adapter = new DiscoverAdapter(getActivity(), infolist, getBitmapUtils());
            listview.setAdapter(adapter);
            // 判断加载数据
            if (infolist.size() < pagesize) {
                listview.onLoadingNoMore();
            } else {
                LoadMoreComplete();
            }
        }

    }

    @Override
    public void LoadMoreSuccess(Object msg) {
        super.LoadMoreSuccess(msg);
        // Appends to infolist, so a successful refresh must come first, since infolist and adapter
        // are set only in RefreshSuccess.
        if (msg != null) {
            tempinfolist = (ArrayList<InfoListModel>) msg;
            infolist.addAll(tempinfolist);
            // 解决更多几遍之后的数据量太大而原生态的数据集合
            if (infolist != null && infolist.size() > 1000) {
                for (int i = 0; i < pagesize; i++) {
                    infolist.remove(0);
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Called by the activity on a new search or tab switch; stores the keyword and reloads.
     */
    public void refreshView(String keyword) {
        this.keyWord = keyword;
        Refresh();
    }

    /**
     * Only stores the keyword; the first load happens in onActivityCreated.
     */
    public void setKeyWord(String keyWord) {
        this.keyWord = keyWord;
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("SearchViewDiscoverFragment");
        TCAgent.onPageEnd(getActivity(), "SearchViewDiscoverFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "SearchViewDiscoverFragment");
        MobclickAgent.onPageStart("SearchViewDiscoverFragment");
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
        contentView = setContentLayout(R.layout.fragment_discover);// 设置视图
        setChanelID(2);
        initviewid();
        setlistener();
        // First load uses the keyword given through setKeyWord before attachment.
        refreshView(keyWord);
    }

    private void initviewid() {
        swipeLayout = (MySwipeRefreshLayout) contentView
                .findViewById(R.id.swiperefreshlayout_discover);
        swipeLayout.setColorScheme(R.color.barcolor, R.color.yellowcolor,
                R.color.transorangecolor, R.color.orangecolor);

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
                // Footer taps and the position equal to the row count are ignored, so only data
                // rows open.
                if (view != listview.getFootView()) {
                    if (position != infolist.size()) {
                        // With no rows loaded a network-failure toast asks the user to refresh.
                        if (infolist != null && infolist.size() > 0) {
                            String infoUrl = infolist.get(position)
                                    .getInfoUrl();
                            String infotitle = infolist.get(position)
                                    .getInfoTitle();
                            UIHelper.gotoView(infoUrl, infotitle,
                                    getActivity());// 跳转
                        } else {

                            UIHelper.ToastMessage(getActivity(),
                                    "网络不给力,请刷新重试");
                        }
                    }
                }

            }

        });
    }
}
