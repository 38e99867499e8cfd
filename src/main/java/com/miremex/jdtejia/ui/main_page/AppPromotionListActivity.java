/*
 * Shows two lists of promoted apps, each loaded from a JSON array and opened in an external viewer
 * when tapped. onCreate runs initData before initView because the adapters are built over the
 * lists that initData parses. initData reads two asset files, falls back to two string resources
 * as a pair when reading fails, and then uses fastjson to turn each text into AppPromotionInfo
 * objects. initView binds one adapter and one click listener to each list and lets the top bar's
 * left button close the screen.
 */
package com.miremex.jdtejia.ui.main_page;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.miremex.jdtejia.R;
import com.miremex.jdtejia.adapter.AppPromotionListAdapter;
import com.miremex.jdtejia.develop.OutputJsonUtils;
import com.miremex.jdtejia.e_base.BaseActivity;
import com.miremex.jdtejia.model.AppPromotionInfo;
import com.miremex.jdtejia.util.JavaUtils;
import com.miremex.jdtejia.view.NoScrollListView;
import com.miremex.jdtejia.view.topbar.BybTopbarCompat;
import com.lidroid.xutils.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 其他App推广
 */

public class AppPromotionListActivity extends BaseActivity {


    private NoScrollListView lvGoodApp;
    private NoScrollListView lvHotApp;
    /**
     * Both lists are replaced by the parsed results in initData, so the empty lists created first
     * are never shown.
     */
    private List<AppPromotionInfo> goodAppInfos;
    private List<AppPromotionInfo> hotAppInfos;
    private AppPromotionListAdapter lvGoodAppAdapter;
    private AppPromotionListAdapter lvHotAppAdapter;
    private BybTopbarCompat bybTopbarCompat;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_promotion);
        initData();
        initView();
    }

    private void initData(){

        //自动输出
        OutputJsonUtils.outputJsonMiremexAppPromotion();

        goodAppInfos = new ArrayList<>();
        hotAppInfos = new ArrayList<>();
        String gooAppInfosJson;
        String hotAppInfosJson;
        AssetManager am = getAssets();

        // Both assets are read inside one try, so if either open fails, both lists switch to the
        // string resources, even when the first file was read.
        try {
            InputStream is = am.open("app_promotion/good_app_infos.json");
            gooAppInfosJson = JavaUtils.getString(is);
            InputStream isHot = am.open("app_promotion/hot_app_infos.json");
            hotAppInfosJson = JavaUtils.getString(isHot);
        } catch (IOException e) {
            gooAppInfosJson = getString(R.string.app_promotion_infos_good_json);
            hotAppInfosJson = getString(R.string.app_promotion_infos_hot_json);
        }

        // Parsing happens after the try, so the asset text and the fallback text are handled the
        // same way.
        goodAppInfos = JSON.parseArray(gooAppInfosJson,AppPromotionInfo.class);
        hotAppInfos = JSON.parseArray(hotAppInfosJson,AppPromotionInfo.class);

    }

    private void initView(){
        lvGoodApp = (NoScrollListView) findViewById(R.id.lv_good_app);
        lvHotApp = (NoScrollListView) findViewById(R.id.lv_hot_app);

        lvGoodApp.setDivider(null);//去除分割线
        lvHotApp.setDivider(null);

        lvGoodAppAdapter = new AppPromotionListAdapter(this,goodAppInfos);
        lvHotAppAdapter = new AppPromotionListAdapter(this,hotAppInfos);

        lvGoodApp.setAdapter(lvGoodAppAdapter);
        lvHotApp.setAdapter(lvHotAppAdapter);

        lvGoodApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // The tapped position indexes goodAppInfos directly, since no header views are
                // added to these lists here.
                String downUrl = goodAppInfos.get(i).downUrl;

                LogUtils.d(downUrl);

                // Any downUrl that JavaUtils.validateHttpUrl rejects is replaced with a fixed
                // fallback address, so the intent is never built from a rejected value.
                if (!JavaUtils.validateHttpUrl(downUrl)){
                    downUrl = "http://www.shop-portal.example/";
                }

                // ACTION_VIEW with this Uri hands the address to an app that handles that kind of
                // link.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
                startActivity(intent);

            }
        });
        lvHotApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Same flow as the upper list, but it indexes hotAppInfos.
                String downUrl = hotAppInfos.get(i).downUrl;

                LogUtils.d(downUrl);

                if (!JavaUtils.validateHttpUrl(downUrl)){
                    downUrl = "http://www.shop-portal.example/";
                }
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
                startActivity(intent);
            }
        });

        bybTopbarCompat = (BybTopbarCompat) findViewById(R.id.miremex_topbar);

        bybTopbarCompat.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {
            @Override
            public void onLeftClick() {
                // The left top bar button closes this screen; title and right clicks do nothing.
                finish();
            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {

            }
        });

    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_app_list, menu);
        // Returning true makes the inflated menu show.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed without any action; other items go to the superclass.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
