/*
 * Shows and posts reviews for the item held by the hosting InfoDetailActivity. Pull-to-refresh
 * asks appDataHelper for page 1, and scrolling to the end asks for later pages. Both requests,
 * like review submissions, report back through the handler, which switches on message codes to
 * rebuild or extend the list. Tapping a review opens a small popup whose @ and reply buttons open
 * a ReViewPop composer. The inline send button submits directly. The page counter index, the list
 * reviewList and the tapped row listposition are shared across these paths, and onViewCreated must
 * run before any refresh because it wires the views and appDataHelper.
 */
package com.miremex.jdgouwuzhushou.ui.info_detail;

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

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.adapter.ReviewListAdapter;
import com.miremex.jdgouwuzhushou.base.BaseAuthFragment;
import com.miremex.jdgouwuzhushou.util.UIHelper;
import com.miremex.jdgouwuzhushou.view.pop_window.ReViewPop;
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
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Implements both loading-listener interfaces, and both onLoading overloads issue the same
 * load-more request.
 */
public class InfoReviewFragment extends BaseAuthFragment implements SwipeRefreshLayout.OnRefreshListener, MyListView.OnLoadingListener, MyListViewForInfoReview.OnLoadingListener, View.OnClickListener {
    private InfoDetailActivity baseActivity;
    private AppDataHelper appDataHelper;
    public DisplayImageOptions options;
    public AnimateFirstDisplayListener animateListener;
    private TextView noreview_tv;
    private ImageView neterror_iv;
    private LinearLayout back_layout;
    private ImageButton addreview_ib;
    private UserDataUtil userdata;
    //此处message的what设置成30(提交失败)31(提交成功)64(获取评论成功)65(获取评成失败)66(没有评论)67(加载更多成功)68(加载更多失败)69(没有更多)
    private Handler handler = new Handler() {
        // Runs on the main thread for every result posted by appDataHelper or ReViewPop; the codes
        // are listed in the comment above the field.
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // The refresh spinner is stopped for every message code, including submit results, so
            // no single branch has to remember it.
            swipeLayout.setRefreshing(false);
            switch (msg.what) {
                case 64:
                    if (baseActivity != null) {
                        // A first page replaces the whole list with a new adapter, so a
                        // pull-to-refresh discards any pages loaded earlier.
                        tempReviewList = baseActivity.addReviewFloor((ArrayList<ReviewModel>) msg.obj, index, pagesize, baseActivity.getReviewCount());
                        reviewList = new ArrayList<>();
                        reviewList.addAll(tempReviewList);
                        reviewAdapter = new ReviewListAdapter(baseActivity, reviewList, options, animateListener);
                        infotitle_tv.setText(baseActivity.getInfodetailModel().getInfoTitle());
                        reviewcount_tv.setText(baseActivity.getInfodetailModel().getInfoReview() + "评论");
                        // The header is added only when none is attached, so repeated refreshes
                        // don't stack copies of it.
                        if(listview.getHeaderViewsCount()<1) {
                            listview.addHeaderView(headerView);
                        }
                        listview.setAdapter(reviewAdapter);
                        listview.setVisibility(View.VISIBLE);
                        // A first page shorter than the page size means there is nothing more to
                        // load. For example, 7 reviews stops load-more and overwrites the count
                        // text with "7评论".
                        if (reviewList.size() < 20) {
                            listview.onLoadingNoMore();
                            reviewcount_tv.setText(reviewList.size() + "评论");
                        }
                        swipeLayout.setVisibility(View.VISIBLE);
                        noreview_tv.setVisibility(View.GONE);
                    }
                    break;
                case 65:
                    // The error image is shown only when there is nothing on screen; if reviews
                    // are already listed, only the toast appears.
                    if (reviewList == null || reviewList.isEmpty()) {
                        neterror_iv.setVisibility(View.VISIBLE);
                    }
                    UIHelper.showToast(baseActivity, "貌似网络不给力");
                    break;
                case 66:
                    noreview_tv.setVisibility(View.VISIBLE);
                    break;
                case 67:
                    // Appends to the list and adapter built by case 64, so a load-more result
                    // assumes a refresh has already succeeded.
                    tempReviewList = baseActivity.addReviewFloor((ArrayList<ReviewModel>) msg.obj, index, pagesize, baseActivity.getReviewCount());
                    reviewList.addAll(tempReviewList);
                    reviewAdapter.notifyDataSetChanged();
                    listview.onLoadingComplete();
                    break;
                case 68:
                    // onLoading increments index before requesting, so a failure steps it back and
                    // the retry asks for the same page. For example, a failed page 3 leaves index
                    // at 2, and the next load asks for 3 again; the guard keeps index from
                    // dropping below 1.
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
                    UIHelper.showColorToast(baseActivity, "貌似网络不给力", AppMsg.STYLE_WARN);
                    dismissPGDialog();
                    break;
                case 31:
                    UIHelper.showColorToast(baseActivity, "提交成功", AppMsg.STYLE_INFO);
                    // Clears the reply target and input so the next send is a plain review again.
                    replynickname_layout.setVisibility(View.GONE);
                    isreply = false;
                    reviewcontent_et.setText("");
                    dismissPGDialog();
                    // The count is raised locally first, then the list is reloaded after 1000 ms
                    // so the new review shows up.
                    baseActivity.setReviewCount(baseActivity.getReviewCount() + 1);
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            onRefresh();
                        }
                    }, 1000);
                    break;
                default:
                    break;
            }
        }
    };
    private EditText reviewcontent_et;
    private MyListViewForInfoReview listview;
    private ArrayList<ReviewModel> reviewList;
    private ArrayList<ReviewModel> tempReviewList;
    private ReviewListAdapter reviewAdapter;
    private MySwipeRefreshLayout swipeLayout;
    private Button attabn;
    private Button replybn;
    private Button sendbn;
    private TextView reply_nickname;
    private ImageButton delereplynickname_ib;
    private LinearLayout replynickname_layout;
    private ReViewPop reviewpop;
    private View replyView;
    private PopupWindow replypw;
    private int index;
    private int pagesize = 20;
    private boolean isreply = false;
    private int listposition;// 记录回复点击位置，用于获取该评论的reviewid
    private MyProgressDialogA5Style pgdialog;
    private ImageView backTop_iv;
    private View headerView;
    private TextView infotitle_tv;
    private TextView reviewcount_tv;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent, so layout params from the root element are not applied
        // against the container.
        return inflater.inflate(R.layout.fragment_inforeview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast requires the host activity to be an InfoDetailActivity; every later call reads
        // item data, image options and app helpers from it.
        baseActivity = (InfoDetailActivity) getActivity();
        appDataHelper = baseActivity.getAppDataHelper();
        options = baseActivity.getOptions();
        animateListener = baseActivity.getAnimateListener();
        userdata = appDataHelper.getUserdataUtil();
        // initViewID must come first, because setListener attaches to the views it finds.
        initViewID();
        setListener();
    }

    private void initViewID() {
        swipeLayout = (MySwipeRefreshLayout) getView().findViewById(R.id.swipeLayout_inforeview);
        swipeLayout.setColorScheme(R.color.barcolor, R.color.yellowcolor, R.color.transorangecolor, R.color.orangecolor);
        backTop_iv = (ImageView) getView().findViewById(R.id.backtop_inforeview);
        listview = (MyListViewForInfoReview) getView().findViewById(R.id.listview_inforeview);
        listview.setBacktopbn(backTop_iv);
        addreview_ib = (ImageButton) getView().findViewById(R.id.addreview_inforeview);
        back_layout = (LinearLayout) getView().findViewById(R.id.back_Layout_inforeview);
        noreview_tv = (TextView) getView().findViewById(R.id.noreview_tv_inforeview);
        reviewcontent_et = (EditText) getView().findViewById(R.id.reviewcontent_et_inforeview);
        neterror_iv = (ImageView) getView().findViewById(R.id.neterror_iv_inforeview);
        sendbn = (Button) getView().findViewById(R.id.send_bn_inforeview);
        // The reply popup's content view is inflated separately from the fragment layout, so its
        // buttons are looked up in replyView instead of getView().
        replyView = LayoutInflater.from(baseActivity).inflate(R.layout.view_reply, null);
        attabn = (Button) replyView.findViewById(R.id.atta_bn);
        replybn = (Button) replyView.findViewById(R.id.reply_bn);
        reply_nickname = (TextView) getView().findViewById(R.id.replynickname_tv_inforeview);
        replynickname_layout = (LinearLayout) getView().findViewById(R.id.replynickname_layout_inforeview);
        delereplynickname_ib = (ImageButton) getView().findViewById(R.id.dele_replynickname_ib_inforeview);
        // The header is only inflated here; it is attached to the list when the first page arrives
        // in case 64.
        headerView = LayoutInflater.from(baseActivity).inflate(R.layout.view_header_inforeview, null);
        infotitle_tv = (TextView) headerView.findViewById(R.id.infotitle_inforeview);
        reviewcount_tv = (TextView) headerView.findViewById(R.id.reviewcount_inforeview);
        // Needs replyView already inflated above.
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
            public void onItemClick(AdapterView<?> parent, View view, int i, long id) {
                // The list index counts the header, so it is shifted down by one. A tap on the
                // header gives -1, and a tap on the row just after the last review gives
                // reviewList.size(); both are ignored.
                int position=i;
                if(listview.getHeaderViewsCount()>0) {
                    position--;
                }
                if (position < 0) {
                    return;
                }
                if (position == reviewList.size()) {
                    return;
                }
                back_layout.setFocusable(true);
                back_layout.setFocusableInTouchMode(true);
                back_layout.requestFocus();
                int[] location = new int[2];
                DisplayMetrics metric = new DisplayMetrics();
                baseActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
                int width = metric.widthPixels;
                TextView content = (TextView) view.findViewById(R.id.review_content_tv);
                if (content != null) {
                    content.getLocationOnScreen(location);
                }
                // A tap while the popup is already showing does nothing, and listposition keeps
                // the row from the earlier tap.
                if (replypw == null || replypw.isShowing()) {
                    return;
                }
                // Recorded only when the popup opens, and read later by the @ and reply buttons
                // and by sendReview.
                listposition = position;
                // 弹窗尚未测量时宽度为0，使用默认偏移
                if (replypw.getContentView().getWidth() / 2 != 0) {
                    // Centres the popup horizontally and places it just above the review text. For
                    // example, a screen width of 1080 and a popup width of 320 give x = 540 - 160
                    // = 380.
                    replypw.showAtLocation(content, Gravity.NO_GRAVITY, width / 2 - replypw.getContentView().getWidth() / 2, location[1] - replypw.getContentView().getHeight());
                } else {
                    // Falls back to fixed offsets of 80dp left of centre and 50dp above the text.
                    replypw.showAtLocation(content, Gravity.NO_GRAVITY, width / 2 - DensityUtil.dip2px(baseActivity, 80), location[1] - DensityUtil.dip2px(baseActivity, 50));
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.noreview_tv_inforeview:
                reviewcontent_et.requestFocus();
                break;
            case R.id.back_Layout_inforeview:// 返回
                baseActivity.exit();
                break;
            case R.id.addreview_inforeview:
                // Composing requires login; otherwise the login dialog is opened instead.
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
                if (userdata.isLogin() == false) {
                    openLoginDialogActivityForResult(getActivity());
                    return;
                }
                // Requires at least 3 characters and rejects any text containing "script" in any
                // letter case before submitting.
                if (reviewcontent_et.length() >= 3) {// 评论至少三个字
                    if (reviewcontent_et.getText().toString().toLowerCase().contains("script") != true) {
                        sendReview();
                    } else {
                        UIHelper.showToast(baseActivity, "内容含有敏感字符", Toast.LENGTH_SHORT);
                    }
                } else {
                    UIHelper.showToast(baseActivity, "评论至少3个字哦", Toast.LENGTH_SHORT);
                }
                break;
            case R.id.atta_bn:// @TA
                replypw.dismiss();
                if (userdata.isLogin() == false) {
                    openLoginDialogActivityForResult(getActivity());
                    return;
                }
                // Prefills "@nickname " in non-reply mode, so the composer treats it as an
                // ordinary review that mentions the user.
                showReviewpop(false, "@" + reviewList.get(listposition).getNickName() + " ");
                break;
            case R.id.reply_bn:// 回复
                replypw.dismiss();
                if (userdata.isLogin() == false) {
                    openLoginDialogActivityForResult(getActivity());
                    return;
                }
                // Stores the tapped review in the app util and opens the composer in reply mode.
                // The fragment's own isreply field is not changed, because the parameter of the
                // same name shadows it.
                baseActivity.getAppUtil().setReviewModel(reviewList.get(listposition));
                showReviewpop(true, "回复" + reviewList.get(listposition).getNickName() + ":");
                break;
            default:
                break;
        }
    }

    /**
     * 发表评论区弹窗
     */
    private void showReviewpop(boolean isreply, String replynickname) {
        // A new composer is built on each call and given this fragment's handler, so its submit
        // results arrive as codes 30 and 31 in the handler.
        reviewpop = new ReViewPop(baseActivity, appDataHelper, this, baseActivity.getInfodetailModel(), baseActivity.getAppUtil(), isreply, replynickname, handler);
        reviewpop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * 隐藏弹窗
     */
    private void hideReviewpop() {
        // Safe to call before any composer has been created, and when the composer is already
        // closed.
        if (reviewpop != null) {
            if (reviewpop.isShowing()) {
                reviewpop.dismiss();
            }
        }
    }

    private void sendReview() {
        // Submits the inline input. Results come back through the handler as code 30 or 31, and
        // both branches close the progress dialog.
        String reviewContent = reviewcontent_et.getText().toString();
        int isGood = 0;
        int isBad = 0;
        ReviewModel rm = new ReviewModel();// 如果不是回复，citeReviewID默认为0
        int citeReviewID = 0;
        if (isreply) {// 如果是回复则citeReviewID不为0,为回复位置的reviewID
            // In reply mode the review object from reviewList itself receives the new content and
            // cite ID, rather than a new object.
            rm = reviewList.get(listposition);
            citeReviewID = rm.getReviewID();
        }
        rm.setCiteReviewID(citeReviewID);
        rm.setReviewContent(reviewContent);
        rm.setIsGood(isGood);
        rm.setIsBad(isBad);
        UserInfoModel userinfoModel = userdata.getUserInfo();
        appDataHelper.ReviewInfoInsertSimplify(baseActivity.getInfodetailModel(), rm, userinfoModel, 1, handler);
        showPGDialog();
        HashMap<String, String> map = new HashMap<>();
        // The analytics event carries a single key whose value joins user name, item ID, title and
        // review text with commas.
        map.put("username,infoid,infotitle,review", userdata.getUserName() + "," + baseActivity.getInfodetailModel().getInfoID() + "," + baseActivity.getInfodetailModel().getInfoTitle() + "," + reviewContent);
        MobclickAgent.onEvent(baseActivity, "Review", map);
    }


    public void initData() {
        // Loads only when nothing has been loaded yet, so repeated calls keep the current list.
        if (reviewList == null || reviewList.isEmpty()) {
            onRefresh();
        }
    }

    @Override
    public void onRefresh() {
        DebugUtil.i("InfoReviewFragment","onRefresh()");
        neterror_iv.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshing(true);
        // Each refresh restarts from page 1, with 20 reviews per page.
        index = 1;
        appDataHelper.getRefreshInfoReviewList(baseActivity.infoID, index + "", pagesize + "", 1, handler);
    }

    @Override
    public void onLoading(MyListView view) {
        // The page number advances before the request; case 68 in the handler steps it back on
        // failure.
        index++;
        appDataHelper.getLoadMoreInfoReviewList(baseActivity.infoID, index + "", pagesize + "", 1, handler);
    }

    @Override
    public void onLoading(MyListViewForInfoReview view) {
        index++;
        appDataHelper.getLoadMoreInfoReviewList(baseActivity.infoID, index + "", pagesize + "", 1, handler);
    }

    public void initReplypop(View view) {
        // With WRAP_CONTENT the content width stays 0 until the popup is first measured, which is
        // why the item-click code keeps a fixed-offset fallback.
        replypw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // PopupWindow needs a background drawable together with outside-touchable for taps outside
        // the popup to dismiss it.
        replypw.setBackgroundDrawable(getResources().getDrawable(R.color.transcolor));
        replypw.setOutsideTouchable(true);
        replypw.setAnimationStyle(android.R.style.Animation_Dialog);
        replypw.update();
        replypw.setTouchable(true);
        replypw.setFocusable(false);
    }

    /**
     * 开启进度条对话框 A5
     */
    public void showPGDialog() {
        // A new dialog is created on each call; dismissPGDialog closes only the latest one.
        pgdialog = new MyProgressDialogA5Style(baseActivity, "正在提交...");
        pgdialog.show();
    }

    /**
     * 关闭进度条对话框
     */
    public void dismissPGDialog() {
        if (pgdialog != null) {
            if (pgdialog.isShowing()) {
                pgdialog.dismiss();
            }
        }
        // Also closes the review composer, so both the success and the failure branches of a
        // submission dismiss it.
        hideReviewpop();
    }

}
