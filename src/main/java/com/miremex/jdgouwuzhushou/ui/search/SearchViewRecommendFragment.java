/*
 * Recommend tab of the search results: a single-column list loaded through the base list fragment
 * for the current keyword, with channel 0. onActivityCreated inflates the layout, hands the list
 * and swipe layout to the base class, sets the click listener and runs the first load with the
 * keyword given through setKeyWord. RefreshSuccess replaces the list and builds a HaitaoAdapter
 * using the inherited options and animateListener, LoadMoreSuccess appends further pages, and
 * touching the fragment's root view hides the soft keyboard. Tapping a row opens its info URL with
 * its title.
 */
package com.miremex.jdgouwuzhushou.ui.search;

import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.adapter.HaitaoAdapter;
import com.miremex.jdgouwuzhushou.base.BaseInfoListViewFragment;
import com.miremex.jdgouwuzhushou.util.SystemUtils;
import com.miremex.jdgouwuzhushou.util.UIHelper;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SearchViewRecommendFragment extends
        BaseInfoListViewFragment {
    private final String TAG="SearchViewRecommendFragment";
    private View contentView;
    public ArrayList<InfoListModel> infolist;
    public ArrayList<InfoListModel> tempinfolist;
    private HaitaoAdapter adapter;
    private MySwipeRefreshLayout swipeLayout;
    private MyListView listview;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Returns false so the touch is not consumed and scrolling and clicks still work.
        view.setOnTouchListener(new View.OnTouchListener() {

            @Override
            public boolean onTouch(View v, MotionEvent event) {
            	SystemUtils.hiddenKeyboard(getActivity());
                return false;
            }

        });
    }

    @Override
    public void RefreshSuccess(Object msg) {
        // Each refresh makes a new adapter over the received list; fewer rows than pagesize marks
        // the end, otherwise LoadMoreComplete is called. Example: pagesize 20 and 20 rows leaves
        // paging open.
        super.RefreshSuccess(msg);
        // 刷新成功
        if (msg != null && getActivity() != null) {
            tempinfolist = (ArrayList<InfoListModel>) msg;
            infolist = tempinfolist;
            adapter = new HaitaoAdapter(getActivity(), (ArrayList<InfoListModel>) msg,
                    options, animateListener);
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
     * Called by the activity on a new search and on every switch to this tab; stores the keyword
     * and reloads.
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
        MobclickAgent.onPageEnd("SearchViewRecommendFragment");
        TCAgent.onPageEnd(getActivity(), "SearchViewRecommendFragment");
    }

    @Override
    public void onResume() {
        super.onResume();
        TCAgent.onPageStart(getActivity(), "SearchViewRecommendFragment");
        MobclickAgent.onPageStart("SearchViewHaiTaoFragment");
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
        contentView = setContentLayout(R.layout.fragment_jd_recommond);// 设置视图
        setChanelID(0);
        initviewid();
        setlistener();
        // First load uses the keyword set before attachment.
        refreshView(keyWord);
    }

    private void initviewid() {
        swipeLayout = (MySwipeRefreshLayout) contentView
                .findViewById(R.id.swiperefreshlayout_haitao);
        swipeLayout.setColorScheme(R.color.barcolor, R.color.yellowcolor,
                R.color.transorangecolor, R.color.orangecolor);

        listview = (MyListView) contentView.findViewById(R.id.listview_haitao);
        setMylistView(listview);
        setMySwipeRefreshLayout(swipeLayout);
    }

    public void setlistener() {
        super.setListener();
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1,
                    int position, long arg3) {
                // Footer taps and the position equal to the row count are ignored, so only data
                // rows open.
                if (arg1 != listview.getFootView()) {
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
