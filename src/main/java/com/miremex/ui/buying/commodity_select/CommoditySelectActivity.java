/*
 * Shows one commodity's title, icon and purchasable tags, lets the user pick a tag and a count,
 * and passes the choice to the trader-selection screen. initDatas reads the intent extras and the
 * currency lookup, initViews wires the tag flow layout to an adapter over tagCommodityBeans, and
 * initAsyncDatas refills that same list from the network query before refreshing the adapter. A
 * tag selection, made by the user or automatically when the query returns one tag, updates the
 * shared price, currency, tag id and selected bean and sets isAllFill, which gates the next-step
 * button. A failed query posts a message to uiHandler, which offers a retry.
 */
package com.miremex.ui.buying.commodity_select;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.PersistableBundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miremex.e_base.C;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppManager;
import com.miremex.ui.buying.BaseBuyingActivity;
import com.miremex.ui.buying.trader_list.TraderSelectActivity;
import com.miremex.util.FirstTimeUtil;
import com.miremex.util.T;
import com.miremex.util.currency.CurrencyDao;
import com.miremex.util.currency.CurrencyDaoImpl;
import com.miremex.util.net_data.InfoWithCommodityTagListQuery;
import com.miremex.view.EditCount.EditCountTextWithController;
import com.miremex.view.EditCount.OnEditCountChangedListener;
import com.miremex.view.button.NeosButtonFlatRemote;
import com.miremex.view.tag.OnTagSelectChangedListener;
import com.miremex.view.tag.TagAdapter;
import com.miremex.view.tag.TagBean;
import com.miremex.view.tag.TagFlowLayout;
import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.util.LogUtils;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class CommoditySelectActivity extends BaseBuyingActivity implements View.OnClickListener {
    /**
     * Gate for the next-step button, set through enableNextStep and disableNextStep and set again
     * in onRestart when a bean is still selected.
     */
    private boolean isAllFill = false;
    private NeosButtonFlatRemote btnSelectTrader;
    private String strInfoDetalUrl = "";
    private String catUrl;//商品的 cat URL
    /**
     * Id of the chosen tag, -1 until a tag is chosen.
     */
    private int p_iCommodityTagID = -1;
    private String commodityIcon;
    /**
     * Quantity sent to the next screen; starts at 1 and follows every change reported by etCount.
     */
    private int p_iCount = 1;
    /**
     * Currency code of the selected tag, narrowed to int and used, as text, as the key for the
     * currency name.
     */
    private int iCurrency = 0;
    /**
     * Null when the user clears the selection; passed on as a Serializable extra.
     */
    private TagBean tagBeanSelected;
    @InjectView(R.id.tv_goto_size_readme)
    TextView tvGotoSizeReadme;
    @InjectView(R.id.tv_commodity_title)
    TextView tvCommodityTitle;
    @InjectView(R.id.iv_trader_icon)
    ImageView ivCommodityIcon;
    @InjectView(R.id.tv_commodity_price_value)
    TextView tvPrice;
    @InjectView(R.id.et_count)
    EditCountTextWithController etCount;
    private TagFlowLayout tagFlowOfCommodityTags;
    private TagAdapter tagAdapter;
    /**
     * Backing list handed to tagAdapter; cleared and refilled in place when the query returns.
     */
    private List<TagBean> tagCommodityBeans;
    private List<String> tags;
    private List<Boolean> tagsStatus;
    /**
     * Created in initHandlers; receives the failure message posted from the query callback.
     */
    Handler uiHandler;
    private Context context = this;
    //for YD
    @InjectView(R.id.yd_cover)
    RelativeLayout ydCover;
    @InjectView(R.id.yd_01)
    ImageView ivYd01;
    @InjectView(R.id.yd_02)
    ImageView ivYd02;
    private CurrencyDao currencyDao;
    private String currencyName;
    /**
     * Zero when no tag is selected; shown with two decimals and converted to double when passed
     * on.
     */
    BigDecimal decCurrentTagPrice;

    @OnClick(R.id.yd_cover)
    void dismissYd() {
        ydCover.setVisibility(View.GONE);
        ivYd01.setVisibility(View.GONE);
        ivYd02.setVisibility(View.GONE);
    }

    /**
     * Creates the tag list and the zero price before any lifecycle method, so initViews can hand
     * the list to the adapter and setViewOfPrice has a price from the start.
     */
    public CommoditySelectActivity() {
        tagCommodityBeans = new ArrayList<TagBean>();
        decCurrentTagPrice = BigDecimal.valueOf(0.0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_commodity_selected);
        ButterKnife.inject(this);
        // Runs after ButterKnife.inject because initYd touches the injected guide views.
        initYd();
        AppManager appManager = AppManager.getAppManager();
        appManager.addActivity(this);//将当前 Activity 推入栈中
    }

    @Override
    protected void onStart() {
        super.onStart();
        LogUtils.d("");
    }

    @Override
    public void onSaveInstanceState(Bundle outState, PersistableBundle outPersistentState) {
        super.onSaveInstanceState(outState, outPersistentState);
        LogUtils.d("");
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onRestoreInstanceState(savedInstanceState, persistentState);
        LogUtils.d("");
    }

    @Override
    protected void onPause() {
        super.onPause();
        LogUtils.d("");
    }

    @Override
    protected void onStop() {
        super.onStop();
        LogUtils.d("");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtils.d("");
    }

    @Override
    protected void initBaseTopbar(ImageView ivBtpBack, TextView tvBtpTitle) {
        super.initBaseTopbar(ivBtpBack, tvBtpTitle);
        tvBtpTitle.setText(getString(R.string.miremex_haiwaidaigou));
    }

    @Override
    protected void initHandlers() {
        super.initHandlers();
        // A Handler built without arguments binds to the looper of the thread that creates it, so
        // messages from the query callback are handled there.
        uiHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                switch (msg.what) {
                    // 201 is the code posted by the query's onFail; the retry action reruns the
                    // whole query.
                    case 201:
                        LogUtils.d("NET FAIL");
                        showHintNetFail(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                initAsyncDatas();
                            }
                        });
                        break;

                    default:
                        break;
                }
            }
        };
    }

    @Override
    protected void setListeners() {
        super.setListeners();
        // Keeps p_iCount in step with the count widget so onClick sends the latest value.
        etCount.setOnEditCountChangedListener(new OnEditCountChangedListener() {

            @Override
            public void onEditCountChanged(int count) {
                p_iCount = count;
            }
        });
        // Opens a list dialog of size guides; item index 0, 1 or 2 is sent as size_readme 1, 2 or
        // 3, which ImageSizeReadmeActivity maps to a picture.
        tvGotoSizeReadme.setOnClickListener(new View.OnClickListener() {
            Dialog dialog = null;
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(CommoditySelectActivity.this);
                builder.setItems(R.array.size_readme_list, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String strItem = getResources().getStringArray(R.array.size_readme_list)[which];
                        LogUtils.d(strItem);
                        Bundle bundle = new Bundle();
                        switch (which) {
                            case 0:
                                bundle.putInt("size_readme", 1);
                                break;

                            case 1:
                                bundle.putInt("size_readme", 2);
                                break;

                            case 2:
                                bundle.putInt("size_readme", 3);
                                break;
                        }
                        // An index past 2 leaves size_readme unset; Bundle.getInt then reads 0 on
                        // the other side, which shows the error toast.
                        startStardard(ImageSizeReadmeActivity.class, bundle);
                    }

                });
                dialog = builder.create();
                dialog.show();
            }
        });
    }

    @Override
    protected void initAsyncDatas() {
        super.initAsyncDatas();
        InfoWithCommodityTagListQuery infoWithCommodityTagListQuery = InfoWithCommodityTagListQuery.getInstance();
        // The infoId extra is read as an int, 0 when the key is absent, and sent as a string;
        // getExtras must return a bundle here.
        infoWithCommodityTagListQuery.getCommodityPageInfo("" + getIntent().getExtras().getInt("infoId", 0), new InfoWithCommodityTagListQuery.GetCommodityPageCallback() {
            @Override
            public void onSuccess(String title, String urlIcon, List<TagBean> tagBeans) {
                // tagAdapter must already exist from initViews and currencyDao from initDatas
                // before this callback runs.
                dismissPageLoading();
                tvCommodityTitle.setText(title);
                tagCommodityBeans.clear();
                //只有一个商品标签时直接默认选中
                tagCommodityBeans.addAll(tagBeans);
                // With exactly one tag, that tag is marked selected and the same state a user
                // selection sets is filled in, so the next step is open at once; a lone tag priced
                // 9.5 shows as the currency name followed by 9.50.
                if (tagBeans.size() == 1) {
                    tagBeans.get(0).setIsSelected(true);
                    decCurrentTagPrice = tagBeans.get(0).getDecTagPrice();
                    iCurrency = (int) tagBeans.get(0).getiCurrency();
                    currencyName = currencyDao.getCurrencyName(iCurrency + "");
                    setViewOfPrice(currencyName, decCurrentTagPrice);
                    p_iCommodityTagID = tagBeans.get(0).getiCommodityTagID();
                    tagBeanSelected = tagBeans.get(0);
                    enableNextStep();
                }
                tagAdapter.notifyDataSetChanged();
                BitmapUtils bitmapUtils = new BitmapUtils(context);
                bitmapUtils.display(ivCommodityIcon, urlIcon);
                commodityIcon = urlIcon;
            }

            @Override
            public void onFail() {
                LogUtils.d("");
                dismissPageLoading();
                // Posting to uiHandler moves the retry prompt onto the handler's thread.
                Message msg = new Message();
                msg.what = 201;
                uiHandler.sendMessage(msg);
            }
        });
    }

    /**
     * 显示引导页，第一次使用的话.
     */
    private void initYd() {
        // The stored flag is set as soon as the guide is shown, so the overlay appears on the
        // first visit only.
        FirstTimeUtil firstTimeUtil = new FirstTimeUtil(this);
        if (!firstTimeUtil.isGuide02shown()) {
            ydCover.setVisibility(View.VISIBLE);
            ivYd01.setVisibility(View.VISIBLE);
            ivYd02.setVisibility(View.VISIBLE);
            firstTimeUtil.setGuide02shown(true);
        }
    }

    @Override
    protected void initDatas() {
        super.initDatas();
        // Either extra may be missing and read as null; initViews calls contains on catUrl, so the
        // caller must supply info_detail_catUrl.
        strInfoDetalUrl = getIntent().getStringExtra("info_detail_url");
        catUrl = getIntent().getStringExtra("info_detail_catUrl");
        tags = new ArrayList<String>();
        tagsStatus = new ArrayList<Boolean>();
        currencyDao = CurrencyDaoImpl.getInstance(context);
    }

    @Override
    protected void initViews() {
        super.initViews();
        hideViews();
        // Shows the size-guide link when catUrl contains any entry of C.fushiUrls; the loop stops
        // at the first match.
        for (String fushiUrl : C.fushiUrls) {
            //如果含有特殊, 符合URL, 显示询问尺寸的按钮
            if (catUrl.contains(fushiUrl)) {
                tvGotoSizeReadme.setVisibility(View.VISIBLE);
                break;
            }
        }
        tagFlowOfCommodityTags = (TagFlowLayout) findViewById(R.id.tf_commodity_tags);
        // The adapter is given tagCommodityBeans, the list that initAsyncDatas later refills
        // before calling notifyDataSetChanged.
        tagAdapter = new TagAdapter(this, tagCommodityBeans);
        tagFlowOfCommodityTags.setAdapter(tagAdapter);
        btnSelectTrader = (NeosButtonFlatRemote) findViewById(R.id.btn_select_trader);
        btnSelectTrader.setOnClickListener(this);
        // Stays disabled until a tag is chosen here or preselected in initAsyncDatas.
        disableNextStep();
        tagFlowOfCommodityTags.setOnTagSelectChangedListener(new OnTagSelectChangedListener() {
            @Override
            public void onTagSelected(int position, String tag, boolean tagSelected) {
                // On a cleared selection the price drops to zero and the button is disabled;
                // otherwise the tag at that position supplies the id, price and currency.
                if (position == -1) //没有被选中
                {
                    LogUtils.d("no selected");
                    decCurrentTagPrice = BigDecimal.valueOf(0.0);
                    setViewOfPrice(currencyName, decCurrentTagPrice);
                    disableNextStep();
                    tagBeanSelected = null;
                } else {
                    tagBeanSelected = tagAdapter.getItem(position);
                    p_iCommodityTagID = tagBeanSelected.getiCommodityTagID();
                    decCurrentTagPrice = tagBeanSelected.getDecTagPrice();
                    iCurrency = (int) tagBeanSelected.getiCurrency();
                    currencyName = currencyDao.getCurrencyName(iCurrency + "");
                    setViewOfPrice(currencyName, decCurrentTagPrice);
                    enableNextStep();
                }
            }
        });
    }

    /**
     * 只显示价格栏目, 隐藏代购费和总费用栏目.
     */
    private void hideViews() {
        findViewById(R.id.tv_commodity_price_title).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_commodity_price_value).setVisibility(View.VISIBLE);
        findViewById(R.id.tv_commodity_daigou_cost).setVisibility(View.GONE);
        findViewById(R.id.tv_commodity_daigou_cost_value).setVisibility(View.GONE);
        findViewById(R.id.tv_commodity_total_cost).setVisibility(View.GONE);
        findViewById(R.id.tv_commodity_total_cost_value).setVisibility(View.GONE);
    }

    /**
     * Only flips the flag; the button stays clickable and onClick checks the flag.
     */
    private void enableNextStep() {
        isAllFill = true;
    }

    private void disableNextStep() {
        isAllFill = false;
    }

    /**
     * 将钱币单位和钱币格式化, 生成字符串
     *
     * @param currencyName    钱币单位
     * @param decCurrentPrice 钱币
     */
    private void setViewOfPrice(String currencyName, BigDecimal decCurrentPrice) {
        // setScale(2, ROUND_HALF_UP) rounds to cents, so 12.345 becomes 12.35 and 0.0 becomes
        // 0.00; the name and amount are joined by one space.
        tvPrice.setText(currencyName + " " + decCurrentPrice.setScale(2, BigDecimal.ROUND_HALF_UP));
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogUtils.d("");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        LogUtils.d("");
        // Returning to this screen sets isAllFill when any bean is still selected, then redraws
        // the tags.
        for (TagBean tagBean : tagCommodityBeans) {
            if (tagBean.isSelected()) {
                isAllFill = true;
                break;
            }
        }
        tagAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        LogUtils.d("");
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        LogUtils.d("");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_select_trader:
                // Without a selected tag only a short toast asking the user to choose a commodity
                // tag is shown.
                if (isAllFill) {
                    // The bundle carries what the trader screen reads: tag id, count, price as a
                    // double, currency code, icon URL, title, the selected bean and the detail
                    // URL.
                    Bundle bundle = new Bundle();
                    bundle.putInt("p_iCommodityTagID", p_iCommodityTagID);
                    bundle.putInt("p_iCount", p_iCount);
                    bundle.putDouble("current_tag_price", decCurrentTagPrice.doubleValue());
                    bundle.putInt("iCurrency", iCurrency);
                    bundle.putString("commodityUrl", commodityIcon);
                    // Concatenating with an empty string turns the CharSequence from getText into
                    // a String.
                    bundle.putString("commodity_title", "" + tvCommodityTitle.getText());
                    bundle.putSerializable("tag_bean", tagBeanSelected);//当前选中的商品标签Bean
                    bundle.putString("info_detail_url", strInfoDetalUrl);
                    startStardard(TraderSelectActivity.class, bundle);
                } else {
                    T.showShort(this, "请选择商品标签");
                }
                break;
        }
    }
}
