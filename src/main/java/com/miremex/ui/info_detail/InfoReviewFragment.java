/*
 * Shows the review list for the info item opened in InfoDetailActivity, with pull-to-refresh,
 * paging, a reply popup and a send box. onViewCreated takes shared helpers from the host activity,
 * then binds views and listeners. onRefresh and onLoading ask AppDataHelper for a page, and each
 * result returns as a Message to the handler, which rebuilds or extends reviewList and updates the
 * footer, error and empty views. Tapping a row opens a small popup whose buttons start a mention
 * or a reply through ReViewPop. A successful post refreshes the list one second later.
 */
package com.miremex.ui.info_detail;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.miremex.adapter.ReviewListAdapter;
import com.miremex.base.BaseAuthFragment;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.DensityUtil;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.ReviewModel;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.widget.AppMsg;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MyListViewForInfoReview;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.util.UIHelper;
import com.miremex.view.pop_window.ReViewPop;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

public class InfoReviewFragment extends BaseAuthFragment implements
    SwipeRefreshLayout.OnRefreshListener, MyListView.OnLoadingListener, MyListViewForInfoReview.OnLoadingListener,View.OnClickListener {
    private InfoDetailActivity baseActivity;
    private AppDataHelper appDataHelper;
    private Button replybn, attabn;
    private TextView reply_nickname;
    private View replyView;
    private LinearLayout replynickname_layout;
    private ImageButton delereplynickname_ib, addreview_ib;
    private PopupWindow replypw;
    public DisplayImageOptions options;
    public AnimateFirstDisplayListener animateListener;
    private UserDataUtil userdata;
    private MyListViewForInfoReview listview;
    private ImageView backTop_iv, neterror_iv;
    /**
     * reviewList backs the adapter: a refresh replaces it and a load-more appends to it.
     * tempReviewList holds the last page after addReviewFloor has processed it.
     */
    private ArrayList<ReviewModel> reviewList, tempReviewList;
    private EditText reviewcontent_et;
    private LinearLayout back_layout;
    /**
     * Read by sendReview to decide whether the post cites the tapped review; cleared after a
     * successful post.
     */
    private boolean isreply = false;
    /**
     * listposition is the tapped row with the header already subtracted, used later by the popup
     * buttons and sendReview. index is the current page number sent to the server, and pagesize is
     * the rows per page.
     */
    private int listposition,pagesize=20,index;
    private ReViewPop reviewpop;
    private ReviewListAdapter reviewAdapter;
    private TextView infotitle_tv, noreview_tv;
    private MyProgressDialogA5Style pgdialog;
    private MySwipeRefreshLayout swipeLayout;
    private Button sendbn;

    
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_inforeview, null);
    }
    
    
    
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is InfoDetailActivity; any other host throws
        // ClassCastException here.
        baseActivity=(InfoDetailActivity)getActivity();
        appDataHelper = baseActivity.getAppDataHelper();
        options = baseActivity.getOptions();
        animateListener = baseActivity.getAnimateListener();
        userdata = appDataHelper.getUserdataUtil();        
        // initViewID must run before setListener, because the listeners attach to the fields it
        // fills.
        initViewID();
        setListener();
    }



    private void initViewID() {
        swipeLayout = (MySwipeRefreshLayout) getView().findViewById(R.id.swipeLayout_inforeview);
        swipeLayout.setColorScheme(com.miremex.library.R.color.barcolor,com.miremex.library.R.color.yellowcolor,com.miremex.library.R.color.transorangecolor,com.miremex.library.R.color.orangecolor);
        backTop_iv = (ImageView) getView().findViewById(R.id.backtop_inforeview);
        listview = (MyListViewForInfoReview) getView()
                .findViewById(R.id.listview_inforeview);
        listview.setBacktopbn(backTop_iv);
        addreview_ib = (ImageButton) getView().findViewById(R.id.addreview_inforeview);
        back_layout = (LinearLayout) getView().findViewById(R.id.back_Layout_inforeview);
        noreview_tv = (TextView) getView().findViewById(R.id.noreview_tv_inforeview);
        reviewcontent_et = (EditText) getView().findViewById(
                R.id.reviewcontent_et_inforeview);
        neterror_iv = (ImageView) getView().findViewById(R.id.neterror_iv_inforeview);
        sendbn = (Button) getView().findViewById(R.id.send_bn_inforeview);
        // The reply popup content is inflated apart from the fragment layout, since it lives in
        // its own PopupWindow.
        replyView = LayoutInflater.from(baseActivity).inflate(
                R.layout.view_reply, null);
        attabn = (Button) replyView.findViewById(R.id.atta_bn);
        replybn = (Button) replyView.findViewById(R.id.reply_bn);
        reply_nickname = (TextView) getView().findViewById(R.id.replynickname_tv_inforeview);
        replynickname_layout = (LinearLayout) getView().findViewById(R.id.replynickname_layout_inforeview);
        delereplynickname_ib = (ImageButton) getView().findViewById(
                R.id.dele_replynickname_ib_inforeview);
        initReplypop(replyView);
    }    



    private void setListener() {
        swipeLayout.setOnRefreshListener(this);
        listview.setOnLoadingListener(this);
        noreview_tv.setOnClickListener(this);
        neterror_iv.setOnClickListener(this);
        sendbn.setOnClickListener(this);
        attabn.setOnClickListener(this);
        replybn.setOnClickListener(this);
        back_layout.setOnClickListener(this);
        delereplynickname_ib.setOnClickListener(this);
        addreview_ib.setOnClickListener(this);
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Shifts the adapter position past the header, so with one header a tap at
                // position 1 becomes review 0.
                if (listview.getHeaderViewsCount() > 0) {
                    position--;
                }
                // A negative position is the header, and position equal to reviewList.size() is
                // the row after the last review, such as a footer; neither opens the popup.
                if (position >= 0 && position != reviewList.size()) {
                    // Moves focus onto back_layout, away from the edit box, before the popup
                    // appears.
                    back_layout.setFocusable(true);
                    back_layout.setFocusableInTouchMode(true);
                    back_layout.requestFocus();
                    int[] location = new int[2];
                    DisplayMetrics metric = new DisplayMetrics();
                    baseActivity.getWindowManager().getDefaultDisplay()
                            .getMetrics(metric);
                    int width = metric.widthPixels; // 屏幕宽度（像素）
                    TextView content = (TextView) view.findViewById(R.id.review_content_tv);
                    if (content != null) {
                        content.getLocationOnScreen(location);
                    }
                    // listposition is recorded only when the popup is about to open, so the
                    // buttons act on the row that opened it.
                    if (replypw != null && !replypw.isShowing()) {
                        listposition = position;
                        // Before its first layout the popup width is 0, so the fallback uses fixed
                        // 80dp and 50dp offsets. Otherwise it is centred horizontally above the
                        // review text: with a 1080px screen and a 300px popup, x = 540 - 150 =
                        // 390, and y = text top minus popup height.
                        if (replypw.getContentView().getWidth() / 2 != 0) {
                            replypw.showAtLocation(
                                    content,
                                    Gravity.NO_GRAVITY,
                                    width / 2
                                            - replypw.getContentView().getWidth() / 2,
                                    location[1]
                                            - replypw.getContentView().getHeight());
                        } else {
                            replypw.showAtLocation(content, Gravity.NO_GRAVITY,
                                    width / 2 - DensityUtil.dip2px(baseActivity, 80),
                                    location[1] - DensityUtil.dip2px(baseActivity, 50));
                        }
                    }
                }
            }
        });
    }



    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message stops the refresh spinner first, whatever its code.
            swipeLayout.setRefreshing(false);
            switch (msg.what) {
            case 64:
                if (baseActivity != null) {
                    // The raw page goes through addReviewFloor with the page number, page size and
                    // total review count before it is shown.
                    tempReviewList=baseActivity.addReviewFloor((ArrayList<ReviewModel>)msg.obj, index, pagesize, baseActivity.getReviewCount());
                    // A new list and adapter replace the old ones, so a refresh discards every
                    // earlier page.
                    reviewList = new ArrayList<ReviewModel>();
                    reviewList.addAll(tempReviewList);
                    reviewAdapter = new ReviewListAdapter(baseActivity, reviewList, options, animateListener);
                    listview.setAdapter(reviewAdapter);
                    listview.setVisibility(View.VISIBLE);
                    // A first page with fewer than 20 rows means no further page exists, so the
                    // footer switches to its no-more state at once.
                    if (reviewList.size() < 20) {
                        listview.onLoadingNoMore();
                    }
                    swipeLayout.setVisibility(View.VISIBLE);
                    noreview_tv.setVisibility(View.GONE);                    
                }
                break;
            case 65:
                // The error icon appears only when nothing is on screen; reviews already shown
                // stay visible and only the toast is added.
                if (reviewList == null|| reviewList.isEmpty()) {
                    neterror_iv.setVisibility(View.VISIBLE);
                }
                UIHelper.showToast(baseActivity, "貌似网络不给力");
                break;
            case 66:
                noreview_tv.setVisibility(View.VISIBLE);
                break;
            case 67:
                // Appends to the existing list and adapter, so it needs an earlier 64 message to
                // have created them.
                tempReviewList=baseActivity.addReviewFloor((ArrayList<ReviewModel>)msg.obj, index, pagesize, baseActivity.getReviewCount());
                reviewList.addAll(tempReviewList);
                reviewAdapter.notifyDataSetChanged();
                listview.onLoadingComplete();
                break;
            case 68:
                // Steps the page back so the next load-more asks for the same page again: a
                // failure at index 3 leaves 2, and the retry requests 3. Index never drops below
                // 1.
                if (index > 1) {
                    index--;
                }
                listview.onLoadingFaild();
                UIHelper.showToast(baseActivity, "貌似网络不给力");
                break;
           case 69:
                listview.onLoadingNoMore();
                break;
            case 30:
                // Codes 30 and 31 come from posting, through sendReview or ReViewPop, which both
                // receive this handler.
                UIHelper.showColorToast(baseActivity, "貌似网络不给力", AppMsg.STYLE_WARN);
                dismissPGDialog();
                break;
            case 31:
                UIHelper.showColorToast(baseActivity, "提交成功", AppMsg.STYLE_INFO);
                replynickname_layout.setVisibility(View.GONE);
                isreply = false;
                reviewcontent_et.setText("");
                dismissPGDialog();
                // The local total is raised at once, so the next addReviewFloor call sees the new
                // count.
                baseActivity.setReviewCount(baseActivity.getReviewCount() + 1);
                // The refresh is delayed 1000 ms after a successful post.
                new Handler().postDelayed(new Runnable() {

                    @Override
                    public void run() {
                        onRefresh();
                    }
                }, 1000);
                break;
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.noreview_tv_inforeview:
            reviewcontent_et.requestFocus();
            break;
        case R.id.back_Layout_inforeview:
            baseActivity.exit();
            break;
        case R.id.addreview_inforeview:
            // Adding a review requires login; otherwise the login screen opens for a result.
            if (userdata.isLogin()) {
                showReviewpop(false, "");
            } else {
                openLoginDialogActivityForResult(getActivity());
            }
            break;
        case R.id.neterror_iv_inforeview:
            neterror_iv.setVisibility(View.GONE);
            onRefresh();
            break;
        case R.id.send_bn_inforeview:
            if (userdata.isLogin()) {
                // Content needs at least 3 characters, and any case-insensitive occurrence of
                // "script" is rejected before sending.
                if (reviewcontent_et.length() >= 3) {
                    if (reviewcontent_et.getText().toString().toLowerCase()
                            .contains("script")) {
                        UIHelper.showToast(baseActivity, "内容含有敏感字符",
                                Toast.LENGTH_SHORT);
                    } else {
                        sendReview();
                    }
                } else {
                    UIHelper.showToast(baseActivity, "评论至少3个字哦", Toast.LENGTH_SHORT);
                }
            } else {
                openLoginDialogActivityForResult(getActivity());
            }
            break;
        case R.id.atta_bn:
            replypw.dismiss();
            if (userdata.isLogin()) {
                // A mention opens the compose popup as a normal review, prefilled with "@nickname
                // ".
                showReviewpop(false,
                        "@" + reviewList.get(listposition).getNickName() + " ");
            } else {
                openLoginDialogActivityForResult(getActivity());
            }
            break;
        case R.id.reply_bn:
            replypw.dismiss();
            if (userdata.isLogin()) {
                // The target review is stored in the app util, and the popup opens in reply mode
                // with a "回复nickname:" prefix.
                baseActivity.getAppUtil().setReviewModel(reviewList.get(listposition));
                showReviewpop(true,
                        "回复" + reviewList.get(listposition).getNickName() + ":");
            } else {
                openLoginDialogActivityForResult(getActivity());
            }
            break;
        }
        
    }

    private void showReviewpop(boolean isreply, String replynickname) {
        // A new ReViewPop is built on every call and shown at the bottom of the fragment's view.
        // The handler passed in lets it report its result as 30 or 31.
        reviewpop = new ReViewPop(baseActivity, appDataHelper, this,
                baseActivity.getInfodetailModel(), baseActivity.getAppUtil(), isreply,
                replynickname, handler);
        reviewpop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }
    
    private void hideReviewpop(){
        if(reviewpop!=null&&reviewpop.isShowing()){
            reviewpop.dismiss();
        }
    }

    private void sendReview() {
        String reviewContent = reviewcontent_et.getText().toString();
        int citeReviewID, isGood =0, isBad = 0;
        ReviewModel rm = new ReviewModel();
        citeReviewID = 0;
        // In reply mode, rm is the tapped review's own model, so its fields are overwritten and
        // citeReviewID takes its review ID. Otherwise a new model with cite ID 0 is sent.
        if (isreply) {
            rm = reviewList.get(listposition);
            citeReviewID = rm.getReviewID();
        }
        rm.setCiteReviewID(citeReviewID);
        rm.setReviewContent(reviewContent);
        rm.setIsGood(isGood);
        rm.setIsBad(isBad);
        UserInfoModel userinfoModel = userdata.getUserInfo();
        appDataHelper.ReviewInfoInsertSimplify(baseActivity.getInfodetailModel(), rm,
                userinfoModel, 1, handler);
        // The progress dialog opens after the request is dispatched and is closed by the handler
        // on code 30 or 31.
        showPGDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        // The analytics event packs four values into one comma-joined string under one
        // comma-joined key.
        map.put("username,infoid,infotitle,review", userdata.getUserName() + ","
                + baseActivity.getInfodetailModel().getInfoID() + ","
                + baseActivity.getInfodetailModel().getInfoTitle() + ","
                + reviewContent);
        MobclickAgent.onEvent(baseActivity, "Review", map);
    }



    public void initData() {
        // Loads only when nothing is shown yet, so repeated calls do not refetch a list that is
        // already loaded.
        if (reviewList == null || reviewList.isEmpty()) {
            onRefresh();
        }
    }



    @Override
    public void onRefresh() {
        DebugUtil.i("InfoReviewFragment", "onRefresh()");
        neterror_iv.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshing(true);
        // A refresh always restarts from page 1.
        index = 1;
        appDataHelper.getRefreshInfoReviewList(baseActivity.infoID, index + "", pagesize + "", 1, handler);
    }
    
    @Override
    public void onLoading(MyListView view) {
        // Both list types share the same load-more behaviour: raise the page, then request it.
        index++;
        appDataHelper.getLoadMoreInfoReviewList(baseActivity.infoID, index + "", pagesize + "", 1, handler);
    }

    @Override
    public void onLoading(MyListViewForInfoReview view) {
        index++;
        appDataHelper.getLoadMoreInfoReviewList(baseActivity.infoID, index + "", pagesize + "", 1, handler);
    }
    
    public void initReplypop(View view) {     
        replypw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // A background drawable together with setOutsideTouchable lets touches outside the popup
        // dismiss it. Being non-focusable, it leaves focus with the fragment's views.
        replypw.setBackgroundDrawable(getResources().getDrawable(
                com.miremex.library.R.color.transcolor));
        replypw.setOutsideTouchable(true);
        replypw.setAnimationStyle(android.R.style.Animation_Dialog);
        replypw.update();
        replypw.setTouchable(true);
        replypw.setFocusable(false);
        }
    
    public void showPGDialog() {
        pgdialog = new MyProgressDialogA5Style(baseActivity, "正在提交...");
        pgdialog.show();
    }
    
    /**
     * Both the failure and the success path come here, so the compose popup closes together with
     * the dialog.
     */
    public void dismissPGDialog(){
        if(pgdialog!=null&&pgdialog.isShowing()){
            pgdialog.dismiss();
        }
        hideReviewpop();
    }
}
