/*
 * Shows the signed-in user's coupon list with pull-to-refresh and paged load-more, and opens a
 * detail screen for a tapped coupon. onCreate wires views and listeners, reads the user, then
 * calls onRefresh, which requests page 1; onLoading requests the next page with the same
 * parameters. The list requests and the gift-detail request started from the item dialog all
 * report back through the single handler, whose message code decides whether the list is replaced,
 * appended to, shown as empty or error, or whether the detail screen is launched. pageIndex is
 * shared state: getData reads it and the handler advances it after each page arrives.
 */
package com.miremex.ui.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.DebugUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.model.QuanModel;
import com.miremex.library.model.UserExChangeModel;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.ui.quan.ShowQuanDialogActivity;
import com.miremex.ui.usercenter.adapter.UserQuanAdapter;
import com.miremex.util.UIHelper;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述：优惠券界面
 */
public class UserQuanActivity extends BackBnBaseActivity implements
        SwipeRefreshLayout.OnRefreshListener, MyListView.OnLoadingListener {

    private MyProgressDialogA5Style pgdialog;// 加载中dialog;
    private MySwipeRefreshLayout swipeRefreshLayout;
    private MyListView listview;
    private UserQuanAdapter adapter;
    private UserInfoModel userInfoModel;
    /**
     * Backing list shared with UserQuanAdapter; the handler clears and refills this same instance
     * rather than replacing it, so the adapter only needs notifyDataSetChanged.
     */
    private ArrayList<UserExChangeModel> infoList;

    /**
     * Next page to request; getData resets it to 1 on refresh and the handler increments it after
     * each page arrives, so once a refresh returns, the next load-more sends 2.
     */
    private int pageIndex;
    private int pageSize = 20;
    /**
     * Sent unchanged with every list request as giftID and giftType.
     */
    private String giftId = "0";
    private String giftType = "1";

    private final String TAG = "UserQuanActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout(R.layout.main_userquan);

        // The loading bar stays up until the first handler message hides it.
        showLoadingBar();

        initViewID();
        setListener();
        initData();

        // Runs last because getData needs userInfoModel from initData and the listeners and swipe
        // layout set up above.
        onRefresh();
    }

    private void initViewID() {
        swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.pull_refresh_view_userquan);
        swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(
                R.array.swipethemecolor));
        listview = (MyListView) findViewById(R.id.listview_userquan);
        setTitle("优惠券");
    }

    private void initData() {
        userInfoModel = appUtil.getUserinfo();
        infoList = new ArrayList<>();
    }

    private void setListener() {
        swipeRefreshLayout.setOnRefreshListener(this);
        listview.setOnLoadingListener(this);

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                // Taps on the list's footer view are ignored, so only positions of real rows reach
                // showItemDialog and index infoList.
                if (view.getId() != listview.getFootView().getId()) {
                    showItemDialog(position);
                }
            }
        });
    }

    @Override
    public void clickNetErrorBn() {
        super.clickNetErrorBn();
        // Retrying from the error view repeats a full refresh from page 1.
        onRefresh();
    }


    /**
     * Only a refresh resets pageIndex; a load-more reuses whatever value the handler last advanced
     * it to.
     */
    private void getData(Boolean isRefresh) {
        if (isRefresh) {
            pageIndex = 1;
        }

        RequestParams params = new RequestParams();
        params.add("pageIndex", "" + pageIndex);
        params.add("pageSize", "" + pageSize);
        params.add("userID", "" + userInfoModel.getUserID());
        params.add("giftID", "" + giftId);
        params.add("giftType", "" + giftType);
        params.add("auditType", "1");

        // The reply arrives later on handler, not as a return value; isRefresh is forwarded with
        // the request.
        appDataHelper.ListQuery(params, StaticDataUtil.getUrlWithApi("GetUserExChangeListQueryJson"),
                UserExChangeModel.class, isRefresh, handler);
    }

    /**
     * 显示单击列表弹出dialog对话框
     */
    public void showItemDialog(final int position) {

        DebugUtil.i(TAG, "showItemDialog");

        AlertDialog.Builder builder = new AlertDialog.Builder(this); //先得到构造器
        builder.setItems(R.array.quandialog_menu,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String CouponCode, CouponPwd, mallurl;
                        switch (which) {
                            case 0:
                                // Choice 0 builds the text from the stored exchange record without
                                // a network call; the password line is added only when the
                                // password is not the empty string.
                                CouponCode = "券码：" + infoList.get(position).getCouponCode();
                                CouponPwd = "";
                                mallurl = "http://go.mallguide.example/mall/"
                                        + infoList.get(position).getMallUrl() + "/";
                                if (!"".equals(infoList.get(position).getCouponPwd())) {
                                    CouponPwd = "\n密码：" + infoList.get(position).getCouponPwd();
                                }

                                String content = CouponCode + CouponPwd;
                                Intent i = new Intent(UserQuanActivity.this, ShowQuanDialogActivity.class);
                                i.putExtra("content", content);
                                i.putExtra("mallurl", mallurl);
                                // Code and password are also passed raw, separate from the
                                // formatted content text.
                                i.putExtra("CouponCode",
                                        infoList.get(position).getCouponCode());
                                i.putExtra("CouponPwd",
                                        infoList.get(position).getCouponPwd());

                                startActivity(i);
                                break;

                            case 1:
                                // Choice 1 fetches gift details by this row's giftID; the reply is
                                // handled by the 100 and 102 branches of handler, which also
                                // dismiss this progress dialog.
                                showPGDialog();
                                RequestParams params = new RequestParams();
                                params.add("giftID", ""
                                        + infoList.get(position).getGiftID());
                                params.add("giftName", "");
                                params.add("giftType", "1");
                                appDataHelper.StringQuery(params, StaticDataUtil.getUrlWithApi("GetGiftDetailJson"),
                                        handler);
                                break;
                        }
                        // Closes the menu after either choice; any other index just closes it.
                        dialog.cancel();
                    }
                });
        builder.create().show();
    }


    private void showPGDialog() {
        showPGDialog("努力加载中...");
    }

    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // These four steps run for every message, so any reply ends the spinner, the footer
            // loading state, the loading bar and the progress dialog.
            swipeRefreshLayout.setRefreshing(false);
            listview.onLoadingComplete();

            hideLoadingBar();
            dismissPGDialog();
            switch (msg.what) {
                // 70 replaces the list in place; after a refresh this moves pageIndex from 1 to 2
                // for the next load-more.
                case 70:
                    pageIndex++;

                    infoList.clear();
                    ArrayList<UserExChangeModel> templist1 = (ArrayList<UserExChangeModel>) msg.obj;
                    infoList.addAll(templist1);

                    // The adapter is created on the first list result and bound to the same
                    // infoList; later results only notify it.
                    if (adapter == null) {
                        if (getApplicationContext() != null) {
                            adapter = new UserQuanAdapter(getApplicationContext(),
                                    infoList);
                            listview.setAdapter(adapter);
                        }
                    } else {
                        adapter.notifyDataSetChanged();
                    }
                    break;
                case 71:
                    // The error view appears only when nothing is listed yet; with rows already
                    // present, the old rows stay visible.
                    if (infoList == null || infoList.size() == 0) {
                        showNetErrorView();
                    }
                    break;
                case 72:
                    showEmptyView("暂无优惠券", "", R.drawable.icon_zanwuyouhuiquan);
                    break;
                case 73:
                    // 73 appends a further page; pageIndex advances even when the page is empty.
                    pageIndex++;
                    ArrayList<UserExChangeModel> templist = (ArrayList<UserExChangeModel>) msg.obj;
                    if (templist != null && templist.size() != 0) {
                        infoList.addAll(templist);
                    }
                    adapter.notifyDataSetChanged();

                    break;
                case 74:
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");

                    // The footer is put into its failed state and pageIndex is not advanced, so
                    // the next load-more asks for the same page again.
                    listview.onLoadingFaild();
                    break;
                case 75:
                    UIHelper.showToast(getApplicationContext(), "已经到底了");

                    // The footer is put into its no-more state.
                    listview.onLoadingNoMore();
                    break;
                case 100:
                    // 100 carries a JSON string; a null or empty parse result ends the case
                    // without opening anything.
                    List<QuanModel> quanlist = JSON.parseArray((String) msg.obj, QuanModel.class);
                    if (quanlist == null || quanlist.isEmpty()) {
                        break;
                    }

                    // Only the first parsed entry is used.
                    QuanModel quanmodel = quanlist.get(0);
                    String content = "使用说明：\n" + quanmodel.getGiftContent();
                    // Unlike choice 0 of the item dialog, this launch passes no CouponCode or
                    // CouponPwd extras.
                    String mallurl = "http://go.mallguide.example/mall/"
                            + quanmodel.getMallUrl() + "/";
                    Intent i = new Intent(UserQuanActivity.this, ShowQuanDialogActivity.class);

                    i.putExtra("content", content);
                    i.putExtra("mallurl", mallurl);

                    startActivity(i);
                    break;
                case 102:
                    // 102 only shows a toast; the progress dialog was already dismissed above.
                    UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    break;
            }
        }
    };

    @Override
    public void onRefresh() {
        // The spinner is turned on explicitly because onRefresh is also called from code, not only
        // from a pull gesture.
        swipeRefreshLayout.setRefreshing(true);
        getData(true);
    }

    @Override
    public void onLoading(MyListView view) {
        // Load-more keeps the current pageIndex.
        getData(false);
    }
}
