/*
 * Shows the review list for the item held by the hosting InfoDetailActivity, and lets a logged-in
 * user post a review, mention a reviewer or reply to one. onViewCreated must run first: it takes
 * the data helper, image options and user data from the activity, binds the views and wires the
 * listeners. Loading and submitting go through AppDataHelper, which is handed the shared handler.
 * handleMessage then rebuilds or extends reviewList, updates the header and the empty and error
 * views, and keeps the paging index in step. Tapping a review opens a small popup, and its two
 * buttons act on the tapped row through listposition.
 */
package com.miremex.jdtejia.ui.info_detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.adapter.ReviewListAdapter;
import com.miremex.jdtejia.base.BaseAuthFragment;
import com.miremex.jdtejia.util.UIHelper;
import com.miremex.jdtejia.view.pop_window.ReViewPop;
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

public class InfoReviewFragment extends BaseAuthFragment implements SwipeRefreshLayout.OnRefreshListener, MyListView.OnLoadingListener, MyListViewForInfoReview.OnLoadingListener, View.OnClickListener
{

    private MyListViewForInfoReview listview;
    private ImageButton addreview_ib;
    private MyProgressDialogA5Style pgdialog;

    private ReViewPop reviewpop;
    private ReviewListAdapter reviewAdapter;
    private ArrayList<ReviewModel> reviewList;
    private ArrayList<ReviewModel> tempReviewList;
    private EditText reviewcontent_et;
    /**
     * Page number of the last requested page. A refresh resets it to 1, and each load-more raises
     * it by one before making the request.
     */
    private int index;
    /**
     * Rows asked for per page. A refresh that returns fewer rows than this marks the list as
     * having no further pages.
     */
    private int pagesize = 20;

    public DisplayImageOptions options;
    public AnimateFirstDisplayListener animateListener;

    private ImageView backTop_iv;
    private ImageView neterror_iv;
    private TextView noreview_tv;

    private UserDataUtil userdata;
    private InfoDetailActivity baseActivity;
    private AppDataHelper appDataHelper;

    private LinearLayout back_layout;
    private ImageButton delereplynickname_ib;
    private Button sendbn;
    private PopupWindow replypw;
    private Button attabn;
    private Button replybn;
    private View replyView;
    private TextView reply_nickname;

    /**
     * Index into reviewList, with the header row already subtracted, of the row whose popup was
     * last opened. The popup buttons and reply submissions read the review at this index.
     */
    private int listposition;
    /**
     * When true, sendReview posts a reply that cites the review at listposition. A successful
     * submit sets it back to false.
     */
    private boolean isreply = false;
    private LinearLayout replynickname_layout;

    private TextView reviewcount_tv;
    private MySwipeRefreshLayout swipeLayout;
    private View headerView;
    private TextView infotitle_tv;

    @Override
    public void onActivityCreated(Bundle savedInstanceState)
    {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {

        // With a null parent, the layout params of the XML root are not resolved against the
        // container.
        return inflater.inflate(R.layout.fragment_inforeview, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);

        // The cast requires the host to be an InfoDetailActivity; any other host throws
        // ClassCastException here.
        baseActivity = (InfoDetailActivity) getActivity();

        appDataHelper = baseActivity.getAppDataHelper();
        options = baseActivity.getOptions();
        animateListener = baseActivity.getAnimateListener();
        userdata = appDataHelper.getUserdataUtil();
        // Views must be bound before setListener runs, because setListener dereferences every one
        // of them.
        initViewID();
        setListener();
    }

    private void initViewID()
    {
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
        // This view is not part of the fragment layout. It becomes the content of the reply popup
        // built in initReplypop.
        replyView = LayoutInflater.from(baseActivity).inflate(R.layout.view_reply, null);
        attabn = (Button) replyView.findViewById(R.id.atta_bn);
        replybn = (Button) replyView.findViewById(R.id.reply_bn);
        reply_nickname = (TextView) getView().findViewById(R.id.replynickname_tv_inforeview);
        replynickname_layout = (LinearLayout) getView().findViewById(R.id.replynickname_layout_inforeview);
        delereplynickname_ib = (ImageButton) getView().findViewById(R.id.dele_replynickname_ib_inforeview);

        // The header is inflated here but is attached to the list only after the first successful
        // refresh.
        headerView = LayoutInflater.from(baseActivity).inflate(R.layout.view_header_inforeview, null);
        infotitle_tv = (TextView) headerView.findViewById(R.id.infotitle_inforeview);
        reviewcount_tv = (TextView) headerView.findViewById(R.id.reviewcount_inforeview);
        initReplypop(replyView);
    }

    private void setListener()
    {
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

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {

                // Once the header is attached, list positions are shifted by one. For example,
                // clicking position 1 means review 0.
                if (listview.getHeaderViewsCount() > 0)
                {
                    position--;
                }
                // The header itself (-1 after the shift) and a row one past the last review are
                // ignored.
                if (position < 0 || position == reviewList.size())
                {
                    return;
                }
                // Moves focus onto the back layout before the popup is placed.
                back_layout.setFocusable(true);
                back_layout.setFocusableInTouchMode(true);
                back_layout.requestFocus();
                int[] location = new int[2];
                // 获取屏幕的宽
                DisplayMetrics metric = new DisplayMetrics();
                baseActivity.getWindowManager().getDefaultDisplay().getMetrics(metric);
                int width = metric.widthPixels; // 屏幕宽度（像素）
                TextView content = (TextView) view.findViewById(R.id.review_content_tv);
                if (content != null)
                {
                    content.getLocationOnScreen(location);
                }
                // listposition is updated only when the popup is not already open, so tapping
                // another row while it is showing does nothing.
                if (replypw != null && !replypw.isShowing())
                {
                    listposition = position;
                    // Before the popup has been shown once, its content width is still 0, so fixed
                    // 80dp and 50dp offsets are used instead. Otherwise it is centred horizontally
                    // just above the text: on a 1080px screen with a 320px popup, x = 540 - 160 =
                    // 380. Its y is the text's top minus the popup height.
                    if (replypw.getContentView().getWidth() / 2 != 0)
                    {
                        replypw.showAtLocation(content, 0, width / 2 - replypw.getContentView().getWidth() / 2, location[1] - replypw.getContentView().getHeight());
                    }
                    else
                    {
                        replypw.showAtLocation(content, 0, width / 2 - DensityUtil.dip2px(baseActivity, 80), location[1] - DensityUtil.dip2px(baseActivity, 50));
                    }
                }

            }
        });

    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.noreview_tv_inforeview:
                reviewcontent_et.requestFocus();
                break;
            case R.id.back_Layout_inforeview:
                baseActivity.exit();
                break;
            case R.id.addreview_inforeview:
                // Logged-out users are sent to the login dialog in every action branch instead of
                // acting.
                if (userdata.isLogin())
                {
                    showReviewpop(false, "");
                }
                else
                {
                    openLoginDialogActivityForResult(getActivity());
                }
                break;
            case R.id.neterror_iv_inforeview:
                neterror_iv.setVisibility(View.GONE);
                onRefresh();
                break;
            case R.id.send_bn_inforeview:
                if (userdata.isLogin())
                {
                    // Fewer than 3 characters only shows a toast, and nothing is sent.
                    if (reviewcontent_et.length() < 3)
                    {
                        UIHelper.showToast(baseActivity, "评论至少3个字哦", 0);
                    }
                    else
                    {
                        // Lower-casing makes the check match the word in any letter case.
                        // sendReview reads the field again, so the text is sent as typed.
                        String content = reviewcontent_et.getText().toString().toLowerCase();
                        if (content.contains("script"))
                        {
                            UIHelper.showToast(baseActivity, "内容含有敏感字符", 0);

                            break;
                        }
                        else
                        {
                            sendReview();
                        }
                    }
                }
                else
                {
                    openLoginDialogActivityForResult(getActivity());
                }
                break;
            case R.id.atta_bn:
                replypw.dismiss();
                if (userdata.isLogin())
                {
                    // Opens a plain review prefilled with an @-mention of the row chosen from the
                    // popup.
                    showReviewpop(false, "@" + reviewList.get(listposition).getNickName() + " ");
                }
                else
                {
                    openLoginDialogActivityForResult(getActivity());
                }
                break;
            case R.id.reply_bn:
                replypw.dismiss();
                if (userdata.isLogin())
                {
                    // The chosen review is stored on the activity's app util before the compose
                    // popup opens in reply mode.
                    baseActivity.getAppUtil().setReviewModel(reviewList.get(listposition));
                    showReviewpop(true, "回复" + reviewList.get(listposition).getNickName() + ":");
                }
                else
                {
                    openLoginDialogActivityForResult(getActivity());
                }
                break;
        }
    }

    private void showReviewpop(boolean isreply, String replynickname)
    {

        // A new popup is built on every call. It gets this fragment as listener and the shared
        // handler.
        reviewpop = new ReViewPop(baseActivity, appDataHelper, this, baseActivity.getInfodetailModel(), baseActivity.getAppUtil(), isreply, replynickname, handler);
        reviewpop.showAtLocation(getView(), Gravity.BOTTOM, 0, 0);

    }

    private void hideReviewpop()
    {
        if (reviewpop != null && reviewpop.isShowing())
        {
            reviewpop.dismiss();
        }

    }

    private void sendReview()
    {
        String reviewContent = reviewcontent_et.getText().toString();
        int isGood = 0;
        int isBad = 0;
        // A fresh model is used for a plain review. A reply instead reuses and overwrites the
        // existing list entry at listposition.
        ReviewModel rm = new ReviewModel();
        int citeReviewID = 0;
        if (isreply)
        {
            rm = reviewList.get(listposition);
            citeReviewID = rm.getReviewID();
        }

        rm.setCiteReviewID(citeReviewID);
        rm.setReviewContent(reviewContent);
        rm.setIsGood(isGood);
        rm.setIsBad(isBad);

        UserInfoModel userinfoModel = userdata.getUserInfo();
        // The shared handler is passed so that the submission outcome can arrive as one of its
        // submit cases.
        appDataHelper.ReviewInfoInsertSimplify(baseActivity.getInfodetailModel(), rm, userinfoModel, 1, handler);
        // The progress dialog is closed by dismissPGDialog, which both submit cases in the handler
        // call.
        showPGDialog();
        HashMap<String, String> map = new HashMap<String, String>();
        // Umeng receives a single key whose value joins user name, info id, title and review text
        // with commas.
        map.put("username,infoid,infotitle,review", userdata.getUserName()+","+baseActivity.getInfodetailModel().getInfoID()+","+baseActivity.getInfodetailModel().getInfoTitle()+","+reviewContent);
        MobclickAgent.onEvent(baseActivity, "Review",map );
    }

    public void initData()
    {
        // Refreshes only when nothing has loaded yet, so repeated calls keep the list already
        // shown.
        if (reviewList == null || reviewList.isEmpty())
        {
            onRefresh();
        }

    }

    @Override
    public void onRefresh()
    {
        DebugUtil.i("InfoReviewFragment", "onRefresh()");
        // Hides any earlier network-error image and shows the spinner until the handler receives a
        // message.
        neterror_iv.setVisibility(View.GONE);
        swipeLayout.setVisibility(View.VISIBLE);
        swipeLayout.setRefreshing(true);
        index = 1;
        appDataHelper.getRefreshInfoReviewList(baseActivity.infoID, "" + index, "" + pagesize, 1, handler);

    }

    @Override
    public void onLoading(MyListView view)
    {
        // Both onLoading overloads do the same work because the fragment is registered under both
        // list listener interfaces.
        index++;
        appDataHelper.getLoadMoreInfoReviewList(baseActivity.infoID, "" + index, "" + pagesize, 1, handler);
    }

    @Override
    public void onLoading(MyListViewForInfoReview view)
    {
        index++;
        appDataHelper.getLoadMoreInfoReviewList(baseActivity.infoID, "" + index, "" + pagesize, 1, handler);
    }

    public void initReplypop(View view)
    {
        // Wrap-content sizing leaves the content width at 0 until the first show, which is why the
        // click handler checks it.
        replypw = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        replypw.setBackgroundDrawable(getResources().getDrawable(R.color.transcolor));
        // Outside touches are delivered together with the background drawable set above, so
        // tapping elsewhere can close the popup.
        replypw.setOutsideTouchable(true);
        replypw.setAnimationStyle(android.R.style.Animation_Dialog);// 动画
        replypw.update();
        replypw.setTouchable(true);// 设置popupwindow可点击,当设置为false时，触摸事件都交给上层处理
        // popupwindow获取焦点：默认为false（不能获取焦点，如果为true，在popWindow第一次获取事件之后，下层的布局无法再响应用户事件）
        replypw.setFocusable(false); // 设置popupwindow是否获取焦点

    }

    private Handler handler = new Handler()
    {
        public void handleMessage(android.os.Message msg)
        {
            super.handleMessage(msg);
            // Every message, including submit results, stops the refresh spinner.
            swipeLayout.setRefreshing(false);
            switch (msg.what)
            {
                case 64: // 刷新评论列表成功
                    if (baseActivity != null)
                    {
                        // The activity post-processes each page, given the page index, page size
                        // and total review count, before the rows are used.
                        tempReviewList = baseActivity.addReviewFloor((ArrayList<ReviewModel>) msg.obj, index, pagesize, baseActivity.getReviewCount());
                        reviewList = new ArrayList<ReviewModel>();
                        reviewList.addAll(tempReviewList);
                        reviewAdapter = new ReviewListAdapter(baseActivity, reviewList, options, animateListener);

                        infotitle_tv.setText(baseActivity.getInfodetailModel().getInfoTitle());
                        reviewcount_tv.setText(baseActivity.getInfodetailModel().getInfoReview() + "评论");
                        // The header count check keeps repeated refreshes from adding the header
                        // twice.
                        if (listview.getHeaderViewsCount() < 1)
                        {
                            listview.addHeaderView(headerView);
                        }
                        listview.setAdapter(reviewAdapter);
                        listview.setVisibility(View.VISIBLE);
                        // For example, 7 rows with a page size of 20 ends paging, and the header
                        // count is overwritten with 7 in place of the model's review figure.
                        if (reviewList.size() < pagesize)
                        {
                            listview.onLoadingNoMore();
                            reviewcount_tv.setText(reviewList.size() + "评论");
                        }

                        swipeLayout.setVisibility(View.VISIBLE);
                        noreview_tv.setVisibility(View.GONE);
                    }
                    break;
                case 67: // 加载更多成功
                    // Assumes an earlier refresh-success message already created reviewList and
                    // reviewAdapter. New rows are appended and the existing adapter is notified.
                    tempReviewList = baseActivity.addReviewFloor((ArrayList<ReviewModel>) msg.obj, index, pagesize, baseActivity.getReviewCount());
                    reviewList.addAll(tempReviewList);
                    reviewAdapter.notifyDataSetChanged();
                    listview.onLoadingComplete();
                    break;
                case 68: // 加载更多失败
                    // Undoes the increment from onLoading, but never goes below 1. After refresh
                    // index is 1, a load asks for 2, a failure returns it to 1, and the next load
                    // asks for 2 again.
                    if (index > 1)
                    {
                        index--;
                    }
                    listview.onLoadingFaild();
                    UIHelper.showToast(baseActivity, "貌似网络不给力");
                    break;
                case 65: // 刷新失败
                    // The error image is shown only when there is no list to fall back on.
                    // Otherwise only the toast appears.
                    if (reviewList == null || reviewList.isEmpty())
                    {
                        neterror_iv.setVisibility(View.VISIBLE);
                    }
                    UIHelper.showToast(baseActivity, "貌似网络不给力");
                    break;
                case 66: // 暂无评论
                    noreview_tv.setVisibility(View.VISIBLE);
                    break;
                case 69: // 没有更多
                    listview.onLoadingNoMore();
                    break;
                case 30: // 提交评论失败
                    UIHelper.showColorToast(baseActivity, "貌似网络不给力", AppMsg.STYLE_WARN);
                    dismissPGDialog();
                    break;
                case 31: // 提交评论成功
                    UIHelper.showColorToast(baseActivity, "提交成功", AppMsg.STYLE_INFO);

                    replynickname_layout.setVisibility(View.GONE);
                    isreply = false;
                    reviewcontent_et.setText("");
                    dismissPGDialog();
                    // The activity's review count is raised locally by one, so later floor
                    // calculations take the new review into account.
                    baseActivity.setReviewCount(baseActivity.getReviewCount() + 1);
                    // The refresh waits 1000ms. The new Handler is created on the thread running
                    // handleMessage, so onRefresh runs there as well.
                    new Handler().postDelayed(new Runnable()
                    {
                        @Override
                        public void run()
                        {
                            onRefresh();
                        }
                    }, 1000);
                    break;
            }
        }

    };

    public void showPGDialog()
    {
        // A new dialog is created on every call, and pgdialog keeps only the latest one.
        pgdialog = new MyProgressDialogA5Style(baseActivity, "正在提交...");
        pgdialog.show();
    }

    public void dismissPGDialog()
    {
        if (pgdialog != null && pgdialog.isShowing())
        {
            pgdialog.dismiss();
        }
        // Closing the progress dialog also closes the compose popup, so either submit outcome
        // dismisses both.
        hideReviewpop();
    }

}
