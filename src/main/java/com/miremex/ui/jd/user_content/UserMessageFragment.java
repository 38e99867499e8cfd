/*
 * Shows the signed-in user's type-2 messages as a list with pull-to-refresh and paged load-more.
 * onActivityCreated builds the views, wires the listeners and starts a refresh. Both refresh and
 * load-more go through AppDataHelper and reply to one Handler. The handler replaces the list on a
 * page-1 result, appends on a later page, and shows empty, error or end-of-list states for the
 * other codes. Tapping a row opens a link found in the message text, and DebugUtil logs each step
 * of that tap.
 */
package com.miremex.ui.jd.user_content;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.RedirectUtil;
import com.miremex.library.model.MessageModel;
import com.miremex.library.widget.MyListViewForInfoReview;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.ui.usercenter.BaseFragment;
import com.miremex.util.UIHelper;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UserMessageFragment extends BaseFragment implements
        SwipeRefreshLayout.OnRefreshListener {
    /**
     * Used as the log tag and as the page name reported to both analytics agents in onPause and
     * onResume.
     */
    private final String TAG = "UserMessageFragment";

    private MyListViewForInfoReview listview;
    private MyMessageAdapter adapter;
    private ArrayList<MessageModel> infolist;
    private MySwipeRefreshLayout swipeLayout;

    private AppDataHelper appDataHelper;

    private UserMessageActivity ua;
    private ArrayList<MessageModel> tempinfolist;

    private int messgetype = 2;

    /**
     * Shared by onRefresh, the load-more listener and the failure case of the handler, so it
     * always names the last page requested.
     */
    private int index = 1;
    private int pagesize = 20;

    private final String loadnomore = "已加载全部信息";

    public UserMessageFragment() {
        super();
    }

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
     * Views must exist before setlistener() attaches to them, and onRefresh() needs appDataHelper
     * and ua. This fixes the order below.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        setContentLayout(R.layout.main_mymessage);
        appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
        // Throws ClassCastException unless the host is UserMessageActivity, which supplies the
        // user ID used by every request here.
        ua = (UserMessageActivity) getActivity();
        showLoadingBar();
        init();
        setlistener();
        onRefresh();
    }

    public void init() {
        this.listview = (MyListViewForInfoReview) getView().findViewById(
                R.id.listview_usermessage);
        this.swipeLayout = (MySwipeRefreshLayout) getView().findViewById(
                R.id.swipelayout_usermessage);
        swipeLayout.setColorScheme(com.miremex.library.R.color.barcolor,
                com.miremex.library.R.color.yellowcolor,
                com.miremex.library.R.color.transorangecolor,
                com.miremex.library.R.color.orangecolor);
    }

    /**
     * Retrying from the error screen reloads from page 1 rather than resuming load-more.
     */
    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        onRefresh();
    }

    public void setlistener() {
        this.swipeLayout.setOnRefreshListener(this);
        this.listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                DebugUtil.i(TAG, "position" + position);
                // The footer and the row just after the data are skipped, so
                // infolist.get(position) below is never called with position equal to the size.
                if (view == listview.getFootView()) {

                } else if (position == infolist.size()) {

                } else {
                    String content = infolist.get(position).getMessageContent();
                    DebugUtil.i(TAG, "content" + content);
                    // extracts a quoted site link from the message body
                    String regExp = "(?<=(\"))http://[^\"/]+\\.dealsite\\.example[^\"]*(?=(\"))";

                    String url = RedirectUtil.GetParamFromUrl(regExp, content);
                    if (!TextUtils.isEmpty(url)) {
                        DebugUtil.i(TAG, "url" + url);
                        UIHelper.gotoView(url, "", getActivity());
                    }

                }
            }
        });
        this.listview
                .setOnLoadingListener(new MyListViewForInfoReview.OnLoadingListener() {

                    @Override
                    public void onLoading(
                            MyListViewForInfoReview myListViewhai) {
                        // index is raised before the request is built. Ten load-mores after a
                        // refresh therefore ask for pages 2 through 11, each with pagesize 20.
                        appDataHelper
                                .GetUserMessageListLoadMore("" + ++index, ""
                                        + pagesize, ua.getAppUtil()
                                        .getUserinfo().getUserID(), ""
                                        + messgetype, handler);

                    }
                });
    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        listview.onLoadingComplete();
        // Restarting at page 1 makes the reply arrive as a refresh result that replaces infolist,
        // instead of appending to it.
        index = 1;
        appDataHelper.GetUserMessageListRefresh("" + index, "" + pagesize, ua
                        .getAppUtil().getUserinfo().getUserID(), "" + messgetype,
                handler);
    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // This prefix runs for every msg.what, including codes the switch does not handle.
            swipeLayout.setRefreshing(false);
            listview.onLoadingComplete();
            hideLoadingBar();
            switch (msg.what) {
                case 70: // refresh succeeded

                    tempinfolist = (ArrayList<MessageModel>) msg.obj;
                    // A new adapter is built on each refresh, so later appends must go through
                    // this infolist for notifyDataSetChanged() to show them.
                    infolist = tempinfolist;
                    if (infolist != null && getActivity() != null) {
                        adapter = new MyMessageAdapter(getActivity(), infolist);
                        listview.setAdapter(adapter);
                        listview.setVisibility(View.VISIBLE);
                    }
                    // Marks this message type as read for the user. Any reply it posts comes back
                    // through this same handleMessage.
                    appDataHelper.UserMessageReadStatusUpdate(ua.getAppUtil()
                            .getUserinfo().getUserID(), messgetype, handler);

                    break;
                case 73: // load more succeeded
                    tempinfolist = (ArrayList<MessageModel>) msg.obj;
                    infolist.addAll(tempinfolist);
                    // drop the oldest page once the list grows past 1000 items
                    if (infolist != null && infolist.size() > 1000) {
                        // Removes pagesize items from the front once the total passes 1000. For
                        // example, 1003 items drop to 983.
                        for (int i = 0; i < pagesize; i++) {
                            infolist.remove(0);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    break;
                case 72: // no messages
                    listview.setVisibility(View.GONE);
                    showEmptyView("暂无消息", "", R.drawable.icon_zanwuxiaoxi);
                    listview.onLoadingComplete();
                    break;
                case 71: // refresh failed
                    UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
                    // A failed refresh keeps rows that are already shown and only toasts. The
                    // error view, whose button calls clickNetErrorBn, appears only when there is
                    // nothing to show.
                    if (infolist == null || infolist.size() < 1) {
                        showNetErrorView();
                    }
                    break;
                case 74: // load more failed
                    UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
                    listview.onLoadingFaild();
                    // The guard keeps index at 1 or above. A failed page 3 sets it back to 2, so
                    // the next load-more asks for page 3 again.
                    if (index > 1) {
                        index -= 1;
                    }
                    break;
                case 75: // nothing more to load
                    // Marks the footer as having no more pages after the server reports the end of
                    // the list.
                    UIHelper.ToastMessage(getActivity(), loadnomore);
                    listview.onLoadingNoMore();
                    break;
            }
        }
    };

}
