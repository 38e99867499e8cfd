/*
 * Shows two non-scrolling lists of promoted apps, each filled from a JSON array. initData must run
 * before initView, because initView builds each adapter from those lists. Each asset file is read
 * into a string and parsed with fastjson into AppPromotionInfo objects. If reading either asset
 * throws IOException, both lists come from string resources instead. Tapping a row opens that
 * app's download URL through a view intent, and the top bar's left button closes the screen.
 */
package com.miremex.ui.jd;

import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;

import com.alibaba.fastjson.JSON;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.adapter.AppPromotionListAdapter;
import com.miremex.develop.OutputJsonUtils;
import com.miremex.e_base.BaseActivity;
import com.miremex.model.AppPromotionInfo;
import com.miremex.util.JavaUtils;
import com.miremex.view.NoScrollListView;
import com.miremex.view.topbar.BybTopbarCompat;
import com.lidroid.xutils.util.LogUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * app推广活动
 */
public class AppPromotionListActivity extends BaseActivity {
    private NoScrollListView lvGoodApp;
    private NoScrollListView lvHotApp;
    private AppPromotionListAdapter lvGoodAppAdapter;
    private AppPromotionListAdapter lvHotAppAdapter;

    private List<AppPromotionInfo> goodAppInfos;
    private List<AppPromotionInfo> hotAppInfos;

    private BybTopbarCompat bybTopbarCompat;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_app_promotion);
        initData();
        initView();
    }

    private void initData() {
        OutputJsonUtils.outputJsonMiremexAppPromotion();//开发过程中使用的，快速获得json

        goodAppInfos = new ArrayList<>();
        hotAppInfos = new ArrayList<>();

        String gooAppInfosJson;
        String hotAppInfosJson;
        AssetManager am = this.getAssets();
        try {
            // Both assets are read inside one try block, so a failure on the second file discards
            // the first result and both lists fall back to the resource copies.
            InputStream is = am.open("app_promotion/good_app_infos.json");
            gooAppInfosJson = JavaUtils.getString(is);

            InputStream isHot = am.open("app_promotion/hot_app_infos.json");
            hotAppInfosJson = JavaUtils.getString(isHot);
        } catch (IOException e) {
            gooAppInfosJson = getString(R.string.app_promotion_infos_good_json);
            hotAppInfosJson = getString(R.string.app_promotion_infos_hot_json);
        }

        // The parsed lists replace the empty ones created above. The click handlers below index
        // these same lists by row position.
        goodAppInfos = JSON.parseArray(gooAppInfosJson, AppPromotionInfo.class);
        hotAppInfos = JSON.parseArray(hotAppInfosJson, AppPromotionInfo.class);
    }

    private void initView() {
        lvGoodApp = (NoScrollListView) findViewById(R.id.lv_good_app);
        lvHotApp = (NoScrollListView) findViewById(R.id.lv_hot_app);


        lvGoodApp.setDivider(null);
        lvHotApp.setDivider(null);

        // Each list gets its own adapter over its own data, so the two lists never share rows.
        lvGoodAppAdapter = new AppPromotionListAdapter(this, goodAppInfos);
        lvHotAppAdapter = new AppPromotionListAdapter(this, hotAppInfos);

        lvGoodApp.setAdapter(lvGoodAppAdapter);
        lvHotApp.setAdapter(lvHotAppAdapter);

        lvGoodApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String downUrl = goodAppInfos.get(i).downUrl;
                LogUtils.d(downUrl);
                // A download URL that fails the HTTP check is replaced with a fixed home page
                // address before building the intent.
                if (!JavaUtils.validateHttpUrl(downUrl)) {
                    downUrl = "http://www.miremex.com/";
                }

                // An ACTION_VIEW intent with an http URI lets the system choose an app that can
                // open web links.
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
                startActivity(intent);
            }
        });

        lvHotApp.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // This uses the same handling as the good-app list but indexes hotAppInfos.
                // Position i maps straight to the data because no header is added to either list.
                String downUrl = hotAppInfos.get(i).downUrl;
                LogUtils.d(downUrl);
                if (!JavaUtils.validateHttpUrl(downUrl)) {
                    downUrl = "http://www.miremex.com/";
                }

                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(downUrl));
                startActivity(intent);
            }
        });


        bybTopbarCompat = (BybTopbarCompat) findViewById(R.id.miremex_topbar);
        bybTopbarCompat.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {
            @Override
            public void onLeftClick() {
                // The left button works as back: finishing the activity returns to the previous
                // screen.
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
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        int id = item.getItemId();

        //noinspection SimplifiableIfStatement
        if (id == R.id.action_settings) {
            // The settings item is consumed with no action, and every other item goes to the
            // default handling.
            return true;
        }

        return super.onOptionsItemSelected(item);
    }
}
