/*
 * Shows one deal and reacts to the replies of AppDataHelper. onViewCreated finds the views, sets
 * the listeners and requests the deal; every answer, including the vote results from VotePop,
 * comes back to the single handler. Message 33 stores the deal, passes it to the activity, draws
 * it and only then starts the "you may also like" and brief review queries, which need its id,
 * type and category URL. infodetailModel stays null until then, and the click paths that read it
 * expect the deal to have loaded.
 */
package com.miremex.ui.info_detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.miremex.adapter.MayLikeAdapter;
import com.miremex.base.BaseFragment;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DensityUtil;
import com.miremex.library.model.InfoDetailModel;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.model.ReviewModel;
import com.miremex.ui.buying.commodity_select.CommoditySelectActivity;
import com.miremex.util.FirstTimeUtil;
import com.miremex.util.UIHelper;
import com.miremex.view.NoScrollListView;
import com.miremex.view.pop_window.BuyiconPop;
import com.miremex.view.pop_window.SettingPop;
import com.miremex.view.pop_window.VotePop;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * 商品: the first page of InfoDetailActivity. It loads the deal (title, price, mall, HTML content,
 * main image) and hands it to the activity for sharing and consulting, then the brief reviews and
 * "you may also like". Its buttons open the vote and the more-menu pop-ups and the deal's mall page,
 * or, for a deal bought through a merchant (IsPurchasing 1), the spec choice.
 */
public class InfoDetailFragment extends BaseFragment implements View.OnClickListener {

    private InfoDetailActivity baseActivity;
    private AppDataHelper appDataHelper;
    private ConfigUtil configUtil;
    /**
     * Set by message 33, then changed in place when a vote succeeds.
     */
    private InfoDetailModel infodetailModel;
    /**
     * Filled by message 42 and indexed by row position when a suggestion is tapped.
     */
    private ArrayList<InfoListModel> mayLikeList;

    private ProgressBar loading_pb;
    private TextView neterror_tv;
    private ScrollView content_sv;
    private ImageView mainimage_iv;
    private TextView title_tv, price_tv, mall_tv;
    private WebView content_wv;
    private Button vote_bn, more_bn, buy_bn;
    private TextView review_tv, maylike_tv;
    private NoScrollListView review_lv, maylike_lv;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the fragment manager adds the returned view to the container.
        return inflater.inflate(R.layout.fragment_info_detail, null);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The host must be InfoDetailActivity; with any other activity this cast fails.
        baseActivity = (InfoDetailActivity) getActivity();
        appDataHelper = baseActivity.getAppDataHelper();
        configUtil = ConfigUtil.getInstance(baseActivity.getApplicationContext());
        // Views first, then listeners, then the request, since both the listeners and the handler
        // write into these views.
        initViewID(view);
        setListener();
        initData();
    }

    private void initViewID(View view) {
        loading_pb = (ProgressBar) view.findViewById(R.id.loading_pb_infodetail);
        neterror_tv = (TextView) view.findViewById(R.id.neterror_tv_infodetail);
        content_sv = (ScrollView) view.findViewById(R.id.content_sv_infodetail);
        mainimage_iv = (ImageView) view.findViewById(R.id.mainimage_iv_infodetail);
        title_tv = (TextView) view.findViewById(R.id.title_tv_infodetail);
        price_tv = (TextView) view.findViewById(R.id.price_tv_infodetail);
        mall_tv = (TextView) view.findViewById(R.id.mall_tv_infodetail);
        content_wv = (WebView) view.findViewById(R.id.content_wv_infodetail);
        vote_bn = (Button) view.findViewById(R.id.vote_bn_infodetail);
        more_bn = (Button) view.findViewById(R.id.more_bn_infodetail);
        buy_bn = (Button) view.findViewById(R.id.buy_bn_infodetail);
        review_tv = (TextView) view.findViewById(R.id.review_tv_infodetail);
        review_lv = (NoScrollListView) view.findViewById(R.id.review_lv_infodetail);
        maylike_tv = (TextView) view.findViewById(R.id.maylike_tv_infodetail);
        maylike_lv = (NoScrollListView) view.findViewById(R.id.maylike_lv_infodetail);

        // The stored percentage applies before any content loads, so the first render already uses
        // it.
        content_wv.getSettings().setTextZoom(configUtil.getTextSize());
        // Links in the deal's text go through the app's link routing.
        content_wv.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true keeps the WebView from opening the link itself; the title passed
                // on is empty.
                UIHelper.gotoView(url, "", baseActivity);
                return true;
            }
        });
    }

    private void setListener() {
        neterror_tv.setOnClickListener(this);
        mainimage_iv.setOnClickListener(this);
        vote_bn.setOnClickListener(this);
        more_bn.setOnClickListener(this);
        buy_bn.setOnClickListener(this);
        review_tv.setOnClickListener(this);
        review_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Any review row, whatever its position, switches to page index 1, just as the
                // review count label does.
                baseActivity.setCurrentPageView(1);
            }
        });
        maylike_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                InfoListModel info = mayLikeList.get(position);
                // Opens a new detail screen for the suggestion, keeping the current bar title.
                UIHelper.showInfoDetailBaseActivity(baseActivity, baseActivity.barTitle, info.getInfoTitle(), info.getInfoID());
            }
        });
    }

    private void initData() {
        // Also the retry path: tapping the error text comes back here, hiding it and showing the
        // spinner again.
        neterror_tv.setVisibility(View.GONE);
        loading_pb.setVisibility(View.VISIBLE);
        // The answer arrives on handler as 33, 34 or 35.
        appDataHelper.getInfoDetail(baseActivity.infoID, handler);
    }

    private void showInfoDetail() {
        loading_pb.setVisibility(View.GONE);
        content_sv.setVisibility(View.VISIBLE);
        ImageLoader.getInstance().displayImage(infodetailModel.getMainImage(), mainimage_iv,
                baseActivity.getOptions(), baseActivity.getAnimateListener());
        // Title and price are parsed as HTML, so tags in them render as formatting rather than
        // text.
        title_tv.setText(Html.fromHtml(infodetailModel.getInfoTitle()));
        price_tv.setText(Html.fromHtml(infodetailModel.getCommodityPrice()));
        // Mall name and time share one line, two spaces apart.
        mall_tv.setText(infodetailModel.getMallName() + "  " + infodetailModel.getInfoTime());
        // The style prefix goes before the content; with a null base URL, link taps are still
        // caught by the client set in initViewID.
        content_wv.loadDataWithBaseURL(null, UIHelper.WEB_STYLE + infodetailModel.getInfoContent(),
                "text/html", "utf-8", null);
        setVoteText();
        review_tv.setText("评论(" + infodetailModel.getInfoReview() + ")");
        // Merchant purchasing wins over the redirect URL: a deal with IsPurchasing 1 and a
        // redirect URL shows 立即代购, and doBuy checks the same field first, so the label and the
        // action agree.
        if (infodetailModel.getIsPurchasing() == 1) {
            buy_bn.setText("立即代购");
            buy_bn.setVisibility(View.VISIBLE);
        } else if (!TextUtils.isEmpty(infodetailModel.getRedirectUrl())) {
            buy_bn.setText("直达链接");
            buy_bn.setVisibility(View.VISIBLE);
        } else {
            buy_bn.setVisibility(View.GONE);
        }
        // Runs after the visibility decision above, since the tip appears only for a visible
        // button.
        showBuyiconTips();
    }

    private void setVoteText() {
        vote_bn.setText("值 " + infodetailModel.getIsGood() + "  不值 " + infodetailModel.getIsBad());
    }

    /**
     * The first time a deal with a buy button is shown, BuyiconPop points at the button.
     */
    private void showBuyiconTips() {
        final FirstTimeUtil firstTimeUtil = new FirstTimeUtil(baseActivity);
        if (buy_bn.getVisibility() == View.VISIBLE && firstTimeUtil.isFirstTimeShowBuyiconTips()) {
            // Posted so the button is laid out before its screen position is read; if the fragment
            // has left in the meantime, isAdded skips the tip and the flag stays unset, so the tip
            // can appear another time.
            buy_bn.post(new Runnable() {
                @Override
                public void run() {
                    if (isAdded()) {
                        int[] location = new int[2];
                        buy_bn.getLocationOnScreen(location);
                        new BuyiconPop(baseActivity).showAtLocation(buy_bn, Gravity.NO_GRAVITY, location[0],
                                location[1] - DensityUtil.dip2px(baseActivity, 60));
                        firstTimeUtil.setIsFristTimeShowBuyiconTips(false);
                    }
                }
            });
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.neterror_tv_infodetail:
                // Retry after a 34 or 35 answer.
                initData();
                break;
            case R.id.mainimage_iv_infodetail:
                UIHelper.showImageZoomDialog(baseActivity, infodetailModel.getMainImage());
                break;
            case R.id.vote_bn_infodetail:
                int[] location = new int[2];
                v.getLocationOnScreen(location);
                // VotePop gets this fragment and the handler, so its result returns here as 21, 22
                // or 23; the pop-up sits 100 dp above the vote button.
                new VotePop(baseActivity, this, appDataHelper, baseActivity.infoID, handler).showAtLocation(v,
                        Gravity.NO_GRAVITY, location[0], location[1] - DensityUtil.dip2px(baseActivity, 100));
                break;
            case R.id.more_bn_infodetail:
                baseActivity.showInfoDetailMenu(v, baseActivity.infoID);
                break;
            case R.id.buy_bn_infodetail:
                doBuy();
                break;
            case R.id.review_tv_infodetail:
                baseActivity.setCurrentPageView(1);
                break;
            default:
                break;
        }
    }

    private void doBuy() {
        if (infodetailModel.getIsPurchasing() == 1) {
            Bundle bundle = new Bundle();
            // The key names are part of the hand-off to CommoditySelectActivity, so they and the
            // values' types go together with what that screen reads.
            bundle.putInt("infoId", infodetailModel.getInfoID());
            bundle.putString("info_detail_url", infodetailModel.getInfoUrl());
            bundle.putString("info_detail_catUrl", infodetailModel.getCatUrl());
            startStardard(CommoditySelectActivity.class, bundle);
        } else {
            // Otherwise the button was labelled 直达链接, and the redirect URL opens through the app's
            // link routing with the deal title.
            UIHelper.gotoView(infodetailModel.getRedirectUrl(), infodetailModel.getInfoTitle(), baseActivity);
        }
    }

    public void showShareView() {
        // Sharing is left to the activity, which received the deal in message 33.
        baseActivity.showShareView();
    }

    public void showSettingView() {
        SettingPop settingPop = new SettingPop(baseActivity, this, configUtil.getTextSize());
        // Shown at the bottom of the activity's root view, starting from the stored text size.
        settingPop.showAtLocation(baseActivity.getRootView(), Gravity.BOTTOM, 0, 0);
    }

    /**
     * textSize is a percentage of the normal text size (SettingPop's slider, ConfigUtil's 80/100/120).
     */
    public void ChangeTextSize(int textSize) {
        // Stored first so later detail pages start at this size, then applied to the open page: a
        // choice of 120 shows the content at 120 percent at once.
        configUtil.setTextSize(textSize);
        content_wv.getSettings().setTextZoom(textSize);
    }

    /**
     * Marks the "good" choice on the vote button; the counts change when the server takes the vote.
     */
    public void setIsGood() {
        // The colour comes from the library module's resources rather than the app's.
        vote_bn.setTextColor(getResources().getColor(com.miremex.library.R.color.orangecolor));
    }

    /**
     * 33/34/35 answer the deal (34: no network, 35: no such deal), 42/43 "you may also like",
     * 64/65/66 the brief reviews (66: none yet), 21/22/23 the vote (23: voted before).
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Replies can arrive after the fragment has been removed; they are dropped then, since
            // the views and the activity may be gone.
            if (!isAdded()) {
                return;
            }
            switch (msg.what) {
                case 33:
                    infodetailModel = (InfoDetailModel) msg.obj;
                    // The activity gets the deal and its review count before anything is drawn, so
                    // its share and review pages can use them.
                    baseActivity.setInfodetailModel(infodetailModel);
                    baseActivity.setReviewCount(infodetailModel.getInfoReview());
                    showInfoDetail();
                    // Both follow-up queries need the loaded deal, so they start only here; their
                    // answers come back as 42 and as 64 to 66.
                    appDataHelper.MayLikeCatInfoListQuery(infodetailModel.getInfoID(), infodetailModel.getInfoType(), 0, 6,
                            infodetailModel.getCatUrl(), "", handler);
                    appDataHelper.getRefreshInfoReviewList(infodetailModel.getInfoID(), "1", "3", 1, handler);
                    break;
                case 34:
                case 35:
                    // Both failures show the same tappable retry text.
                    loading_pb.setVisibility(View.GONE);
                    neterror_tv.setVisibility(View.VISIBLE);
                    break;
                case 42:
                    // Kept in the field because row clicks index into it; the title and the list
                    // are made visible only here.
                    mayLikeList = (ArrayList<InfoListModel>) msg.obj;
                    maylike_lv.setAdapter(new MayLikeAdapter(baseActivity, mayLikeList, baseActivity.getOptions(),
                            baseActivity.getAnimateListener()));
                    maylike_tv.setVisibility(View.VISIBLE);
                    maylike_lv.setVisibility(View.VISIBLE);
                    break;
                case 64:
                    // A reply of 65 has no case and leaves the list as it was.
                    review_lv.setAdapter(new InfoDetailBriefReviewAdapter(baseActivity, (ArrayList<ReviewModel>) msg.obj));
                    review_lv.setVisibility(View.VISIBLE);
                    break;
                case 66:
                    // Replaces the count text that showInfoDetail set.
                    review_tv.setText("评论(0)  暂无评论，快来抢沙发");
                    break;
                case 21:
                    // An msg.obj of "1" counts as a good vote and anything else as bad: with 5
                    // good, a "1" raises it to 6 and the button reads 值 6  不值 followed by the bad
                    // count, with no reload from the server.
                    if ("1".equals(msg.obj)) {
                        infodetailModel.setIsGood(infodetailModel.getIsGood() + 1);
                    } else {
                        infodetailModel.setIsBad(infodetailModel.getIsBad() + 1);
                    }
                    setVoteText();
                    UIHelper.showToast(baseActivity, "投票成功");
                    break;
                case 22:
                    UIHelper.showToast(baseActivity, "貌似网络不给力");
                    break;
                case 23:
                    UIHelper.showToast(baseActivity, "您已经投过票了");
                    break;
                default:
                    break;
            }
        }
    };
}
