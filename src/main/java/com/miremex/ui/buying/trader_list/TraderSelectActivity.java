/*
 * Lets the user pick a trader for one commodity tag, then either add the item to the cart or go on
 * to bill confirmation. initDatas reads the commodity, count, price and currency from the
 * launching Intent and creates the trader list. initViews fills the price card and hooks that list
 * to TraderListAdapter, and initAsyncDatas requests the traders for the tag and count and
 * refreshes the adapter. The chosen trader arrives through onMerchantSelectChanged and is held in
 * p_iTraderID, which both checkout actions require to be non-zero. Network failures and cart
 * results become toasts and navigation through the Handler built in initHandlers.
 */
package com.miremex.ui.buying.trader_list;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miremex.bean.buying.trader.TraderBean;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppManager;
import com.miremex.library.UserDataUtil;
import com.miremex.ui.buying.BaseBuyingActivity;
import com.miremex.ui.buying.bill.BillConfirmActivity;
import com.miremex.ui.buying.merchant_detail.TraderDetailActivity;
import com.miremex.ui.info_detail.InfoDetailActivity;
import com.miremex.ui.jd.user_center.LoginDialogActivity;
import com.miremex.util.FirstTimeUtil;
import com.miremex.util.T;
import com.miremex.util.UserUtils;
import com.miremex.util.currency.CurrencyDao;
import com.miremex.util.currency.CurrencyDaoImpl;
import com.miremex.util.net_data.AddCart;
import com.miremex.util.net_data.PurchasingTradersListQuery;
import com.miremex.view.button.NeosButtonFlatLocal;
import com.miremex.view.tag.TagBean;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class TraderSelectActivity extends BaseBuyingActivity implements OnTraderSelectedListener {
    private String commodityIcon;
    private String commodityTitle;
    private ListView lvMerchants;
    /**
     * Field copy of the second per-item price; initDatas sets it to 0, and the same-named
     * parameters in later methods never write it back.
     */
    private float daigouPrice;
    private String commodityTotalPriceString;
    private String daigouTotalPriceString;
    private TextView tvCommodityValue;
    private TextView tvDaigouValue;
    private TextView tvTotalPriceValue;
    private int p_iCommodityTagID;
    private float commodityTotalPrice;
    private float daigouTotalPrice;
    private float totalPrice;
    private int iCurrency;
    private float commodityPrice;
    /**
     * Lets the anonymous Handler show toasts with the activity as context.
     */
    private Context context = this;
    private String strInfoDetalUrl = "";

    public String getStrInfoDetalUrl() {
        return strInfoDetalUrl;
    }

    public int getiCurrency() {
        return iCurrency;
    }

    public void setiCurrency(int iCurrency) {
        this.iCurrency = iCurrency;
    }

    private TagBean tagBeanSelected;

    public TagBean getTagBeanSelected() {
        return tagBeanSelected;
    }

    private List<TraderBean> traderBeans;
    /**
     * 0 means no trader is chosen; gotoBillConfirm and addCart refuse to proceed until a
     * selection, or a single-result auto-select, sets it.
     */
    int p_iTraderID = 0;

    @InjectView(R.id.tv_commodity_price_title)
    TextView tvCommodityPriceTitle;

    @InjectView(R.id.iv_trader_icon)
    ImageView ivCommodityIcon;

    @InjectView(R.id.tv_commodity_title)
    TextView tvCommodityTitle;

    @InjectView(R.id.yd_cover)
    RelativeLayout ydCover;

    @InjectView(R.id.yd_01)
    ImageView ivYd01;

    @InjectView(R.id.yd_02)
    ImageView ivYd02;

    @InjectView(R.id.btn_add_to_cart)
    NeosButtonFlatLocal btnAddToCart;

    TraderListAdapter traderListAdapter;

    private Handler uiHanlder;

    @OnClick(R.id.yd_cover)
    void dismissYd() {
        ydCover.setVisibility(View.GONE);
        ivYd01.setVisibility(View.GONE);
        ivYd02.setVisibility(View.GONE);
    }

    @OnClick(R.id.btn_goto_bill_confirm)
    void gotoBillConfirm() {
        if (p_iTraderID == 0) {
            T.showShort(this, getString(R.string.miremex_please_select_daigoushangjia));
        } else {
            UserDataUtil userDataUtil = new UserDataUtil(this);

            if (userDataUtil.isLogin()) {
                Bundle bundle = new Bundle();
                // Joins trader, tag and count with underscores, e.g. trader 7, tag 42 and count 3
                // give "7_42_3".
                String p_Commoditylist = p_iTraderID + "_" + p_iCommodityTagID + "_" + commodityCount;
                bundle.putString("p_Commoditylist", p_Commoditylist);
                startStardard(BillConfirmActivity.class, bundle);
            } else {
                // Without a login the user is sent to the login screen, and checkout is not
                // resumed from here.
                startStardard(LoginDialogActivity.class);
            }
        }
    }

    @OnClick(R.id.btn_add_to_cart)
    void addCart() {

        AddCart addCart = AddCart.getInstance();
        // Login is checked before the trader selection here, the reverse of gotoBillConfirm, so a
        // logged-out user gets the login dialog even with no trader chosen.
        if (UserUtils.isLogin()) {
            if (p_iTraderID == 0) {
                Toast.makeText(this, getString(R.string.miremex_please_select_daigoushangjia), Toast.LENGTH_SHORT).show();
            } else {
                UserDataUtil userDataUtil = UserDataUtil.getInstance(this);
                String p_iUserID = userDataUtil.getUserInfo().getUserID();
                String p_strPwd = userDataUtil.getUserInfo().getStrAPPPwd();
                // Both callbacks only clear the loading indicator; uiHanlder is passed along with
                // the request, and any message it later receives is handled by the switch in
                // initHandlers.
                addCart.send(p_iUserID, p_strPwd, p_iCommodityTagID, p_iTraderID, commodityCount, new AddCart.AddCartCallback() {
                    @Override
                    public void onSuccess() {
                        dismissPageLoading();
                    }

                    @Override
                    public void onFail() {
                        dismissPageLoading();
                    }
                }, uiHanlder);
            }
        } else {
            overlay(LoginDialogActivity.class);
        }
    }

    /**
     * Defaults to 1 but is overwritten in initDatas from "p_iCount", which reads as 0 if that
     * extra is absent.
     */
    private int commodityCount = 1;

    public int getCommodityCount() {
        return commodityCount;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_select);
        // Injection must follow setContentView and precede initGuideViews, which touches the
        // injected guide views.
        ButterKnife.inject(this);
        initGuideViews();
        AppManager appManager = AppManager.getAppManager();
        appManager.addActivity(this);
    }

    @Override
    protected void onStart() {
        LogUtils.d("");
        super.onStart();
    }

    @Override
    protected void onRestart() {
        LogUtils.d("");
        super.onRestart();
    }

    @Override
    protected void initBaseTopbar(ImageView ivBtpBack, TextView tvBtpTitle) {
        super.initBaseTopbar(ivBtpBack, tvBtpTitle);
        // Set after super so this title replaces whatever the base top bar put there.
        tvBtpTitle.setText(getString(R.string.miremex_xuanzhe_daigou_shangjia));
    }

    @Override
    protected void initHandlers() {
        super.initHandlers();
        // Created here because initAsyncDatas and addCart both post to or hand over uiHanlder, so
        // this must have run before either of them.
        uiHanlder = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // network failure
                    case 201:
                        showHintNetFail(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Retry reruns the whole trader query with the same tag and count.
                                initAsyncDatas();
                            }
                        });
                        break;
                    // added to cart
                    case 11:
                        T.showShort(context, "成功加入购物车");
                        // After a successful add, the user is returned to InfoDetailActivity
                        // rather than staying on the trader list.
                        goBackTo(InfoDetailActivity.class);
                        break;
                    // adding to cart failed
                    case 12:
                        T.showShort(context, "加入购物车失败");
                        break;
                    // requested count exceeds stock; arg1 holds the remaining amount
                    case 209:
                        // For example, arg1 3 produces the message ending in "3件", while 0 shows
                        // the out-of-stock text instead.
                        switch (msg.arg1) {
                            case 0:
                                T.showShort(context, "库存不足");
                                break;
                            default:
                                T.showShort(context, "还可以添加" + msg.arg1 + "件");
                                break;
                        }
                        break;
                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void initAsyncDatas() {
        super.initAsyncDatas();
        PurchasingTradersListQuery purchasingTradersListQuery = PurchasingTradersListQuery.getInstance();
        // Tag id and count are sent as decimal strings, e.g. 42 and 3 become "42" and "3".
        purchasingTradersListQuery.getTradersList("" + p_iCommodityTagID, "" + commodityCount, new PurchasingTradersListQuery.GetTradersListCallback() {
            @Override
            public void onSuccess(List<TraderBean> traderBeansAysnc) {
                dismissPageLoading();
                // The list is refilled in place, so the list object handed to TraderListAdapter in
                // initViews stays the one being updated.
                traderBeans.clear();
                traderBeans.addAll(traderBeansAysnc);
                // With exactly one trader, it is marked selected and its id stored, so both
                // checkout buttons work without a tap; with zero or several traders, p_iTraderID
                // keeps its previous value.
                if (traderBeansAysnc.size() == 1) {
                    traderBeans.get(0).setIsSelected(true);
                    p_iTraderID = traderBeansAysnc.get(0).getTraderID();
                }
                traderListAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFail() {
                dismissPageLoading();
                // The failure is routed through the Handler as code 201, which shows the retry
                // hint.
                Message msg = new Message();
                msg.what = 201;
                uiHanlder.sendMessage(msg);
            }
        });
    }

    private void initGuideViews() {

        FirstTimeUtil firstTimeUtil = new FirstTimeUtil(this);
        // The flag is saved as soon as the guide is shown, so the guide appears at most once even
        // if the user never dismisses it.
        if (!firstTimeUtil.isGuide03shown()) {
            ydCover.setVisibility(View.VISIBLE);
            ivYd01.setVisibility(View.VISIBLE);
            ivYd02.setVisibility(View.VISIBLE);
            firstTimeUtil.setGuide03shown(true);
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Expects the launching Intent to carry extras that include a non-null "tag_bean", since
        // its mall name is logged right away; missing int extras read as 0.
        Bundle bundle = getIntent().getExtras();
        commodityCount = bundle.getInt("p_iCount");
        p_iCommodityTagID = bundle.getInt("p_iCommodityTagID");
        // Read as a double and narrowed to float, so every later price calculation here uses float
        // precision.
        commodityPrice = (float) bundle.getDouble("current_tag_price");
        iCurrency = bundle.getInt("iCurrency");
        commodityIcon = bundle.getString("commodityUrl");
        commodityTitle = bundle.getString("commodity_title");
        tagBeanSelected = ((TagBean) bundle.getSerializable("tag_bean"));
        strInfoDetalUrl = bundle.getString("info_detail_url");
        LogUtils.d(tagBeanSelected.getStrMallName());
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(commodityIcon, ivCommodityIcon);
        daigouPrice = 0;
        // Must exist before initViews builds the adapter around it.
        traderBeans = new ArrayList<>();
    }

    @Override
    protected void initViews() {
        super.initViews();
        tvCommodityTitle.setText(commodityTitle);
        tvCommodityPriceTitle.setVisibility(View.GONE);
        tvCommodityValue = (TextView) findViewById(R.id.tv_commodity_price_value);
        tvDaigouValue = (TextView) findViewById(R.id.tv_commodity_daigou_cost_value);
        tvTotalPriceValue = (TextView) findViewById(R.id.tv_commodity_total_cost_value);
        lvMerchants = (ListView) findViewById(R.id.lv_merchants);

        traderListAdapter = new TraderListAdapter(this, traderBeans, this);
        lvMerchants.setAdapter(traderListAdapter);

        // Tapping a row opens that trader's detail page; choosing a trader goes through the
        // adapter's OnTraderSelectedListener callback instead.
        lvMerchants.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle params = new Bundle();
                TraderBean traderBean = traderListAdapter.getItem(position);
                params.putString("merchant_id", String.valueOf(traderListAdapter.getItem(position).getTraderID()));
                params.putString("trader_name", traderBean.getTraderName());
                params.putString("trader_image", traderBean.getLogo());
                startStardard(TraderDetailActivity.class, params);
            }
        });
        // At this point daigouPrice is 0, so the total equals count times unit price.
        setPriceCardTexts(commodityPrice, daigouPrice, commodityCount);
    }

    private void setShitTotalPrice(BigDecimal decTotalPrice) {
        // Shows the BigDecimal's own text, e.g. 37.04 shows as "37.04", without the currency
        // suffix that setPriceCardTexts adds.
        tvTotalPriceValue.setText(String.valueOf(decTotalPrice));
    }

    private void setPriceCardTexts(float commodityPrice, float daigouPrice, int commodityCount) {
        // Example: unit price 12.5 and count 2 give 25.0 for the commodity and 0.0 for the second
        // line while daigouPrice is 0, so the total is shown as "25.0元".
        commodityTotalPrice = commodityCount * commodityPrice;
        daigouTotalPrice = commodityCount * daigouPrice;
        totalPrice = commodityTotalPrice + daigouTotalPrice;

        CurrencyDao currencyDao = CurrencyDaoImpl.getInstance(this);
        // The currency name is looked up by iCurrency converted to a string.
        String currencyName = currencyDao.getCurrencyName("" + iCurrency);
        // Only the unit price is rounded, to two places with half-up, so 12.5 prints as 12.50; the
        // totals below are printed as raw floats.
        commodityTotalPriceString = "商品单价：" + currencyName
                + " "
                + BigDecimal.valueOf(commodityPrice).setScale(2, BigDecimal.ROUND_HALF_UP)
                + "\n数量：" + commodityCount;

        daigouTotalPriceString = daigouTotalPrice + "X" + commodityCount + "=" + daigouTotalPrice + "元";

        tvCommodityValue.setText(commodityTotalPriceString);
        tvCommodityValue.setTextColor(getResources().getColor(R.color.miremex_text_hint));
        tvDaigouValue.setText(daigouTotalPriceString);
        tvTotalPriceValue.setText(totalPrice + "元");
    }

    @Override
    public void onMerchantSelectChanged(float daigouPrice, boolean selected, BigDecimal decTotalPrice, int traderID) {
        // Only the supplied total and trader id are used; daigouPrice and selected are ignored, so
        // whichever traderID arrives becomes the one sent to checkout and the cart.
        setShitTotalPrice(decTotalPrice);
        p_iTraderID = traderID;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        return super.dispatchTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Logs each touch the views did not consume, then falls back to the default handling.
        LogUtils.d("super.onTouchEvent --> onFling");
        return super.onTouchEvent(event);
    }
}
