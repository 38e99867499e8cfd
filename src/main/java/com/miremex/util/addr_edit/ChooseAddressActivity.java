/*
 * Walks the user down a province, city and district list read from AddressDao, then sends the
 * result to UserAddressEditActivity. One ListView and adapter share the datas list. Each click on
 * a province or city clears that list, refills it with the next level and notifies the adapter,
 * while addrSring grows with each chosen name and userAddressModel collects codes and names. For
 * the names in cityMUCs the city level is skipped by loading the areas of their first city. A
 * district click ends the flow by starting the edit screen and finishing.
 */
package com.miremex.util.addr_edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.model.UserAddressModel;
import com.miremex.ui.usercenter.UserAddressEditActivity;
import com.miremex.util.addr_edit.bean.AddressMeta;
import com.miremex.util.addr_edit.db.AddressDao;
import com.miremex.util.addr_edit.db.AddressDaoImpl;
import com.nostra13.universalimageloader.utils.L;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择地址的Activity
 */
public class ChooseAddressActivity extends Activity {

    private ListView lvAddrs;
    private MyCommonAdapter adapter;

    // 直辖市及港澳台，选中后直接显示区县
    private String[] cityMUCs = {"北京", "上海", "重庆", "天津", "香港", "澳门", "台湾"};

    private TextView tvAddr;
    public static final String KEY_ADDR = "ADDR";
    private static final String KEY_ADDR_CODE = "ADDR_CODE";
    private String addrSring = "";
    private AddressDao addressDao;
    // 数据源
    private List<AddressMeta> datas = new ArrayList<AddressMeta>();
    private UserAddressModel userAddressModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_choose_address);

        userAddressModel = new UserAddressModel();

        // 初始化数据
        initDatas();

        // 初始化View
        initViews();

    }

    private void initDatas() {
        addressDao = AddressDaoImpl.getInstance(this);
        // This replaces the initial empty list. The adapter built later in initViews holds this
        // same list object, so initDatas must run first.
        datas = addressDao.selectProvinces();
    }

    private void initViews() {
        lvAddrs = (ListView) findViewById(R.id.lv_addr);
        tvAddr = (TextView) findViewById(R.id.tv_addr);


        adapter = new MyCommonAdapter(this, datas, R.layout.item_list_address);
        lvAddrs.setAdapter(adapter);

        // 省市区列表设置
        lvAddrs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AddressMeta addressMeta = (AddressMeta) adapter.getItem(position);
                if (addressMeta.getType() == 1) {// 省
                    // 添加省份名字
                    addrSring = addressMeta.getName();
                    tvAddr.setVisibility(View.VISIBLE);
                    tvAddr.setText(addrSring);

                    // Clearing in place, rather than reassigning, keeps the list object the
                    // adapter reads.
                    datas.clear();

                    // For example, picking 北京 loads its cities, takes the first one and lists that
                    // city's areas directly. The next click is then a district, so setStrCityCode
                    // is never called on this path.
                    if (stringContainsItemFromList(addressMeta.getName(), cityMUCs)) {
                        datas.addAll(addressDao.selectAreas(
                                addressDao.selectCities(addressMeta).get(0)));
                    } else {
                        datas.addAll(addressDao.selectCities(addressMeta));
                    }

                    userAddressModel.setStrProvinceCode(addressMeta.getCode());
                    userAddressModel.setStrProvinceName(addressMeta.getName());

                    adapter.notifyDataSetChanged();
                    L.d(addressMeta.getName() + "," + addressMeta.getType());
                } else if (addressMeta.getType() == 2) {// 市

                    // Names are joined with no separator, so 广东 followed by 广州 shows 广东广州.
                    addrSring += addressMeta.getName();//市
                    tvAddr.setVisibility(View.VISIBLE);
                    tvAddr.setText(addrSring);

                    userAddressModel.setStrCityCode(addressMeta.getCode());
                    userAddressModel.setStrCityName(addressMeta.getName());

                    datas.clear();
                    datas.addAll(addressDao.selectAreas(addressMeta));

                    adapter.notifyDataSetChanged();
                } else {// 区

                    addrSring += addressMeta.getName();//区

                    userAddressModel.setStrDistrictCode(addressMeta.getCode());
                    userAddressModel.setStrDistrictName(addressMeta.getName());

                    tvAddr.setVisibility(View.VISIBLE);
                    tvAddr.setText(addrSring);

                    // 将数据回传至UserAddressEditActivity
                    Intent intent = new Intent(ChooseAddressActivity.this, UserAddressEditActivity.class);
                    intent.putExtra(KEY_ADDR, addrSring);
                    intent.putExtra(KEY_ADDR_CODE, addressMeta.getCode());

                    // Only the district code gathered from the clicks is used here; the whole
                    // model is replaced by the one the DAO looks up for that code.
                    userAddressModel = addressDao.selectAddressByAreaCode(userAddressModel.getStrDistrictCode());

                    intent.putExtra("userAddressModel", userAddressModel);

                    // CLEAR_TOP with SINGLE_TOP reuses an existing UserAddressEditActivity in the
                    // task. It closes the activities above it and delivers this intent to it
                    // instead of stacking a new instance.
                    intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(intent);
                    finish();
                }

            }
        });
    }


    /**
     * The match is exact, not by substring, so a name such as 北京市 would not count as a
     * municipality.
     */
    private boolean stringContainsItemFromList(String inputString, String[] items) {
        for (int i = 0; i < items.length; i++) {
            if (inputString.equals(items[i])) {
                return true;
            }
        }
        return false;
    }


}
