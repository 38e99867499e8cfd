package com.miremex.jdtejia.ui.user_content;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.RedirectUtil;
import com.miremex.library.model.MessageModel;
import com.miremex.library.widget.MyListViewForInfoReview;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SysMessageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    private final String TAG = "SysMessageFragment";

    private AppDataHelper appDataHelper;

    private MyListViewForInfoReview listview;
    private MySwipeRefreshLayout swipeLayout;
    private SysMessageAdapter adapter;

    private ArrayList<MessageModel> infolist;
    private ArrayList<MessageModel> tempinfolist;

    private int messgetype = 1;

    private TextView tips;
    private int index = 1;
    private int pagesize = 20;

    private LinearLayout neterror;

    private UserMessageActivity ua;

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

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        DebugUtil.i(TAG, "onCreateView");
        return inflater.inflate(R.layout.main_mymessage, null);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
        ua = (UserMessageActivity) getActivity();
        init();
        setlistener();
        onRefresh();
    }


    public void init() {

        listview = (MyListViewForInfoReview) getView().findViewById(
                R.id.listview_usermessage);


        swipeLayout = (MySwipeRefreshLayout) getView().findViewById(
                R.id.swipelayout_usermessage);

        swipeLayout.setColorScheme(R.color.barcolor, R.color.yellowcolor,
                R.color.transorangecolor, R.color.orangecolor);

        tips = (TextView) getView().findViewById(R.id.tips_tv);

        neterror = (LinearLayout) getView().findViewById(
                R.id.neterror_iv);

    }


    public void setlistener() {
        swipeLayout.setOnRefreshListener(this);
        neterror.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                neterror.setVisibility(View.GONE);
                onRefresh();
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int position,
                                    long arg3) {
                if (arg1 == listview.getFootView()
                        || position == infolist.size()) {

                } else {
                    String content = infolist.get(position).getMessageContent();

                    // quoted miremex.com link inside the message content
                    String regExp = "(?<=(\"))http://[^\"/]+\\.biyabi\\.com[^\"]*(?=(\"))";

                    String url = RedirectUtil.GetParamFromUrl(regExp, content);

                    if (!TextUtils.isEmpty(url)) {
                        UIHelper.gotoView(url, "", getActivity());

                    }

                }
            }
        });


        listview.setOnLoadingListener(new MyListViewForInfoReview.OnLoadingListener() {

            @Override
            public void onLoading(MyListViewForInfoReview myListViewhai) {
                appDataHelper.GetUserMessageListLoadMore(""
                                + (++index), "" + pagesize,
                        ua.getAppUtil().getUserinfo().getUserID(),
                        "" + messgetype, handler);
            }
        });


    }

    @Override
    public void onRefresh() {
        swipeLayout.setRefreshing(true);
        tips.setVisibility(View.GONE);
        listview.onLoadingComplete();

        index = 1;
        appDataHelper.GetUserMessageListRefresh(
                "" + index, "" + pagesize,
                ua.getAppUtil().getUserinfo().getUserID(), "" + messgetype,
                handler);
    }


    private final String loadnomore = "已加载全部信息";
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            swipeLayout.setRefreshing(false);
            listview.onLoadingComplete();
            switch (msg.what) {
                // refresh succeeded
                case 70:
                    tempinfolist = (ArrayList<MessageModel>) msg.obj;
                    infolist = tempinfolist;
                    if (infolist != null && getActivity() != null) {
                        {

                            neterror.setVisibility(View.GONE);
                            adapter = new SysMessageAdapter(getActivity(), infolist);
                            listview.setAdapter(adapter);

                            listview.setVisibility(View.VISIBLE);
                        }

                    }


                    appDataHelper.UserMessageReadStatusUpdate(ua.getAppUtil().getUserinfo().getUserID(), messgetype, handler);

                    break;
                // refresh network error
                case 71:
                    UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
                    if (infolist == null || infolist.size() < 1) {
                        neterror.setVisibility(View.VISIBLE);
                    }
                    break;

                // no messages
                case 72:
                    listview.setVisibility(View.GONE);
                    tips.setVisibility(View.VISIBLE);
                    listview.onLoadingComplete();
                    break;
                // next page loaded
                case 73:
                    tempinfolist = (ArrayList<MessageModel>) msg.obj;

                    infolist.addAll(tempinfolist);
                    // drop the oldest page once the list grows too large
                    if (infolist != null && infolist.size() > 1000) {
                        for (int i = 0; i < pagesize; i++) {
                            infolist.remove(0);
                        }
                    }

                    adapter.notifyDataSetChanged();

                    break;
                // next page network error
                case 74:
                    UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
                    listview.onLoadingFaild();
                    if (index > 1) {
                        index--;
                    }

                    break;
                // no more pages
                case 75:
                    UIHelper.ToastMessage(getActivity(), loadnomore);
                    listview.onLoadingNoMore();
                    break;


                default:
                    break;
            }
        }
    };

}
