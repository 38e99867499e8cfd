/*
 * Shows a priced order confirmation and places the order. onCreate reads the logged-in user and
 * the p_Commoditylist extra, builds the views, then asks CommodityListPrice for the per-category
 * prices. The answer fills billConfirmCategories, the list adapter and the summed total. The
 * address is picked in another screen, whose result arrives in onActivityResult and sets
 * userAddressModel. submitOrder needs both the loaded categories and that address before it sends
 * the same commodity string through AddOrder; on success it hands the server's result string to
 * SettlementActivity and closes.
 */
package com.miremex.ui.buying.bill;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.bean.buying.bill_confirm_page.BillConfirmCategory;
import com.miremex.e_base.BaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.UserAddressModel;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.ui.buying.settlement.SettlementActivity;
import com.miremex.util.UIHelper;
import com.miremex.util.net_data.AddOrder;
import com.miremex.util.net_data.CommodityListPrice;
import com.miremex.view.topbar.BybTopbarCompat;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;

/**
 * 确认订单: the bills of the extra "p_Commoditylist" ("traderID_tagID_count,…", from the cart or
 * the merchant choice), priced by the server, one per trader and mall. The user picks the delivery
 * address from the address list; the order then goes to the server, and its answer to
 * SettlementActivity as "add_order_success_result".
 */
public class BillConfirmActivity extends BaseActivity {

    private BybTopbarCompat topbar;
    private View address_layout;
    private TextView tvAddressContacts;
    private TextView tvAddressDetail;
    private ListView lvBills;
    private TextView tvTotal;
    private Button btnSubmit;

    /**
     * Sent unchanged to both the price query and AddOrder, so the order placed covers exactly the
     * commodities that were priced.
     */
    private String p_Commoditylist;
    private UserInfoModel userInfoModel;
    /**
     * Null until an address is picked; submitOrder refuses to send while it is null.
     */
    private UserAddressModel userAddressModel;
    /**
     * Handed to BillListAdapter in initView; while it is empty, submitOrder treats the prices as
     * not yet loaded.
     */
    private List<BillConfirmCategory> billConfirmCategories = new ArrayList<>();
    private BillListAdapter billListAdapter;
    /**
     * One dialog shared by the price and order requests; every callback, success or failure,
     * dismisses it.
     */
    private MyProgressDialogA5Style progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bill_confirm);
        // Loaded first because both network calls send this user's ID and app password.
        userInfoModel = UserDataUtil.getInstance(getApplicationContext()).getUserInfo();
        p_Commoditylist = getIntent().getStringExtra("p_Commoditylist");
        progressDialog = new MyProgressDialogA5Style(this, "加载中");
        // initView must run before getBillPrices, because the price callback uses billListAdapter
        // and tvTotal, which initView sets.
        initView();
        getBillPrices();
    }

    private void initView() {
        topbar = (BybTopbarCompat) findViewById(R.id.miremex_topbar);
        address_layout = findViewById(R.id.address_layout_billconfirm);
        tvAddressContacts = (TextView) findViewById(R.id.tv_address_contacts);
        tvAddressDetail = (TextView) findViewById(R.id.tv_address_detail);
        lvBills = (ListView) findViewById(R.id.lv_bills);
        tvTotal = (TextView) findViewById(R.id.tv_bills_total_cost_value);
        btnSubmit = (Button) findViewById(R.id.btn_submit_order);

        topbar.setTitle("确认订单");
        // Only the left button acts, closing the screen without placing an order; title and right
        // clicks do nothing.
        topbar.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {
            @Override
            public void onLeftClick() {
                finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });
        billListAdapter = new BillListAdapter(this, billConfirmCategories);
        lvBills.setAdapter(billListAdapter);
        address_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                UIHelper.showUserAddressListActivity(BillConfirmActivity.this, false);
            }
        });
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitOrder();
            }
        });
    }

    private void getBillPrices() {
        progressDialog.show();
        CommodityListPrice.getInstance().getInfo(userInfoModel.getUserID(), userInfoModel.getStrAPPPwd(), p_Commoditylist,
                new CommodityListPrice.GetInfoCallback() {
                    @Override
                    public void onSuccess(List<BillConfirmCategory> categories) {
                        progressDialog.dismiss();
                        // Cleared and refilled in place, so it stays the same object given to
                        // BillListAdapter, and notifyDataSetChanged redraws the new bills.
                        billConfirmCategories.clear();
                        billConfirmCategories.addAll(categories);
                        billListAdapter.notifyDataSetChanged();
                        // Sums each category's total exactly in BigDecimal, then rounds once to
                        // two places with HALF_UP. For example, 10.005 plus 5 gives 15.005, shown
                        // as 15.01 after the rmb symbol.
                        BigDecimal totalCost = new BigDecimal(0);
                        for (BillConfirmCategory category : billConfirmCategories) {
                            totalCost = totalCost.add(category.getTotalCost());
                        }
                        tvTotal.setText(getString(R.string.rmb) + totalCost.setScale(2, RoundingMode.HALF_UP));
                    }

                    @Override
                    public void onFail() {
                        progressDialog.dismiss();
                        UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                    }
                });
    }

    private void submitOrder() {
        // The checks run in order, prices first and then address, so a bill that failed to load
        // never reaches the address check.
        if (billConfirmCategories.isEmpty()) {
            UIHelper.showToast(getApplicationContext(), "订单信息未加载完成");
        } else if (userAddressModel == null) {
            UIHelper.showToast(getApplicationContext(), "请选择收货地址");
        } else {
            progressDialog.show();
            AddOrder.getInstance().send(userInfoModel.getUserID(), userInfoModel.getStrAPPPwd(), p_Commoditylist,
                    userAddressModel.getiAddressNumber() + "", new AddOrder.AddOrderCallback() {
                        @Override
                        public void onSuccess(String result) {
                            progressDialog.dismiss();
                            Bundle bundle = new Bundle();
                            bundle.putString("add_order_success_result", result);
                            // Finishing after starting SettlementActivity means going back from
                            // the settlement does not return to this bill.
                            startStardard(SettlementActivity.class, bundle);
                            finish();
                        }

                        @Override
                        public void onFail() {
                            // Failure dismisses the dialog but keeps the screen, the loaded bills
                            // and the chosen address, so the user can submit again.
                            progressDialog.dismiss();
                            UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
                        }
                    });
        }
    }

    /**
     * The address list (pick mode) answers request 2 with result 2 and the chosen UserAddressModel.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled pick or a missing intent leaves the current address
        // untouched.
        if (requestCode == 2 && resultCode == 2 && data != null) {
            userAddressModel = (UserAddressModel) data.getSerializableExtra("UserAddressModel");
            // Contacts and mobile phone are joined by two spaces. The detail line concatenates
            // province, city, district and street with no separator.
            tvAddressContacts.setText(userAddressModel.getStrContacts() + "  " + userAddressModel.getStrMobilePhone());
            tvAddressDetail.setText(userAddressModel.getStrProvinceName() + userAddressModel.getStrCityName()
                    + userAddressModel.getStrDistrictName() + userAddressModel.getStrAddress());
        }
    }
}
