/*
 * Shows one merchant's profile. The view is inflated and bound; once it exists, the merchant id is
 * taken from TraderDetailActivity's static field and requested from the detail query singleton. On
 * success, the bound views are filled with names, district, contacts, profile text, four ratings
 * rounded to one decimal place, and the logo. A failed request leaves every view with the text its
 * layout defines.
 */
package com.miremex.ui.buying.merchant_detail;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.miremex.base.BaseFragment;
import com.miremex.bean.buying.trader.TraderBean;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.net_data.PurchasingTradersDetailQuery;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;

public class TraderDetailFragment extends BaseFragment {
    @InjectView(R.id.iv_trader_icon)
    ImageView ivTraderIcon;
    @InjectView(R.id.tv_merchant_name)
    TextView tvTraderName;
    @InjectView(R.id.tv_trader_full_name)
    TextView tvFullName;
    @InjectView(R.id.tv_trader_district_value)
    TextView tvDistrict;
    @InjectView(R.id.tv_trader_credit_value)
    TextView tvCredit;
    @InjectView(R.id.tv_trader_tel_value)
    TextView tvTel;
    @InjectView(R.id.tv_qq_value)
    TextView tvQQ;
    @InjectView(R.id.tv_trader_email_value)
    TextView tvEMail;
    @InjectView(R.id.tv_trader_detail)
    TextView tvDetail;
    @InjectView(R.id.tv_miaoshu_value)
    TextView tvMiaoshu;
    @InjectView(R.id.tv_fuwu_value)
    TextView tvFuwu;
    @InjectView(R.id.tv_fahuo_value)
    TextView tvFahuo;
    @InjectView(R.id.tv_wuliu_value)
    TextView tvWuliu;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent returns an unattached view that the framework attaches to
        // container. Layout params declared on the layout's root are therefore not applied against
        // container.
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_trader_detail_info, null);
        // Binding has to happen here, before onViewCreated triggers the request whose result
        // writes to these fields.
        ButterKnife.inject(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initAsyncData();
    }
    private void initAsyncData() {
        // Stays "0" when the fragment is hosted by any activity other than TraderDetailActivity.
        String traderID="0";
        Activity activity = getActivity();
        if(activity instanceof TraderDetailActivity){
            TraderDetailActivity traderlist = (TraderDetailActivity) activity;
            // The id comes from the static field, so it is whatever the most recent
            // TraderDetailActivity launch stored there.
            traderID = TraderDetailActivity.tradeId;
        }
        PurchasingTradersDetailQuery purchasingTradersDetail = PurchasingTradersDetailQuery.getInstance();
        purchasingTradersDetail.getPurchasingTradersDetail(traderID, new PurchasingTradersDetailQuery.GetPurchasingTradersDetailCallback() {
            @Override
            public void onSuccess(TraderBean traderBean) {
                setTraderView(traderBean);
            }

            @Override
            public void onFail() {

            }
        });
    }

    private void setTraderView(@NonNull TraderBean traderBean){
        tvTraderName.setText(traderBean.getShortTradeName());
        tvFullName.setText(traderBean.getTraderName());
        // The three parts are joined with no separator. A null part appears as the text null.
        String strDistrict = traderBean.getStrProvinceName()+traderBean.getStrCityName()+traderBean.getStrDistrictName();
        tvDistrict.setText(strDistrict);
        tvTel.setText(traderBean.getStrTelephone());
        tvQQ.setText(traderBean.getStrQQ());
        tvEMail.setText(traderBean.getStrEmail());
        tvDetail.setText(traderBean.getTraderProfile());
        // setScale(1, ROUND_HALF_UP) keeps one decimal place, rounding halves upward: 4.85 gives
        // 4.9 and 4.84 gives 4.8. The empty-string prefix turns the result into text.
        tvMiaoshu.setText(""+traderBean.getDecAccordWithDescription().setScale(1, BigDecimal.ROUND_HALF_UP));
        tvWuliu.setText(""+traderBean.getDecDeliverySpeed().setScale(1, BigDecimal.ROUND_HALF_UP));
        // This rating, unlike the other three, is wrapped with BigDecimal.valueOf before rounding.
        // For a double, that goes through its decimal string form, so 4.85 still rounds to 4.9.
        tvFuwu.setText(""+BigDecimal.valueOf(traderBean.getDecService()).setScale(1,BigDecimal.ROUND_HALF_UP));
        tvFahuo.setText(""+traderBean.getDecLogisticsSpeed().setScale(1, BigDecimal.ROUND_HALF_UP));
        // displayImage loads the logo URL into the icon asynchronously, so the picture may appear
        // after the text.
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(traderBean.getLogo(),ivTraderIcon);
    }
}
