/*
 * Shows the push tags as a checkable list and records the chosen ones in ConfigUtil. The list is
 * first filled from a cached JSON string, or from a bundled string resource when there is no
 * cache. It is rebuilt when the handler gets message 88 carrying a fresh list from AppDataHelper.
 * Tapping a row toggles its box and adds or removes that row's menu URL from the stored tags, and
 * the title-bar checkbox selects or clears all. Each time the screen stops, PushUtil.setTag is
 * called on a background thread.
 */
package com.miremex.jdtejia.ui.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.miremex.jdtejia.R;
import com.miremex.jdtejia.base.BackBnBaseActivity;
import com.miremex.jdtejia.util.push.PushUtil;
import com.miremex.library.ACache;
import com.miremex.library.AppDataHelper;
import com.miremex.library.AppManager;
import com.miremex.library.ConfigUtil;
import com.miremex.library.model.PushTagModel;
import com.miremex.library.widget.PinnedHeaderListView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class PushTagActivity extends BackBnBaseActivity {
    private static final String TAG = PushTagActivity.class.getSimpleName();
    private AppManager appmanager = AppManager.getAppManager();

    private PushTagAdapter tagadapter;
    private PinnedHeaderListView taglistview;
    private CheckBox cbox;
    private ArrayList<PushTagModel> PushTagList;
    private ConfigUtil config;
    private AppDataHelper appDataHelper;

    /**
     * Replaces both PushTagList and the adapter together, so the positions used by the click
     * listener index the same list the adapter shows.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // push tag list loaded
                case 88:
                    PushTagList = (ArrayList<PushTagModel>) msg.obj;
                    tagadapter = new PushTagAdapter(PushTagActivity.this, PushTagList);
                    taglistview.setAdapter(tagadapter);
                    taglistview.setOnScrollListener(tagadapter);
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        MobclickAgent.onResume(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.appmanager.finishActivity(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.addContentLayout(R.layout.activity_pushtag);
        appmanager.addActivity(this);
        appDataHelper = AppDataHelper
                .getAppDataHelper(getApplicationContext());
        config = new ConfigUtil(getApplicationContext());
        setTitle("推送内容");
        setCheckboxVisiable(true);
        initWidget();
        initView();
        setListener();
    }

    private void initWidget() {
        taglistview = (PinnedHeaderListView) findViewById(R.id.pushtag_listview);
        cbox = this.getCheckbox();
        View HeaderView = getLayoutInflater().inflate(R.layout.item_menu_header, taglistview, false);
        taglistview.setPinnedHeader(HeaderView);

    }

    private void initView() {
        setCheckboxVisiable(true);
        // The cached query result is used when present; otherwise the bundled resource fills the
        // list, so rows can appear before the network query answers.
        String result = ACache.get(this.getApplicationContext()).getAsString("GetPushTagListQuery");
        if (result == null) {
            result = this.getApplicationContext().getResources().getString(R.string.pushcategory_data);

        }
        PushTagList = (ArrayList<PushTagModel>) JSON.parseArray(result, PushTagModel.class);
        tagadapter = new PushTagAdapter(this, PushTagList);
        taglistview.setAdapter(tagadapter);
        taglistview.setOnScrollListener(tagadapter);
        // Starts the query whose result comes back as message 88 on handler.
        appDataHelper.getPushTagListQuery(handler);
    }


    private void setListener() {
        taglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {

                // The ViewHolder was attached by PushTagAdapter.getView. The new checkbox state is
                // copied into the shared static isSelected map, so a recycled row view redraws
                // with the right state.
                PushTagAdapter.ViewHolder vh = (PushTagAdapter.ViewHolder) arg1.getTag();
                vh.cbox.toggle();
                PushTagAdapter.isSelected.put(arg2, vh.cbox.isChecked());

                if (vh.cbox.isChecked()) {
                    config.addPushTag(PushTagList.get(arg2).getMenuUrl());
                } else {
                    config.delePushTag(PushTagList.get(arg2).getMenuUrl());
                }

            }

        });


        cbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Checking clears the stored tags and then adds every row's URL, so the stored set
                // matches the whole list. init() then rebuilds isSelected from the config, which
                // marks every row checked.
                if (isChecked) {
                    // The label switches to the opposite action.
                    setCheckboxtext("全不选");
                    config.clearPushTag();
                    for (int i = 0; i < PushTagList.size(); i++) {
                        config.setPushTags(PushTagList.get(i).getMenuUrl());
                    }
                    tagadapter.init();
                    tagadapter.notifyDataSetChanged();
                } else {
                    setCheckboxtext("全选");
                    // Unchecking clears all stored tags, so the init() that follows marks every
                    // row unchecked.
                    config.clearPushTag();
                    tagadapter.init();
                    tagadapter.notifyDataSetChanged();
                }
            }

        });

    }

    @Override
    protected void onStop() {
        super.onStop();
        // The tag call runs on a new thread each time the screen stops, after all edits made here
        // are already stored in config.
        new Thread() {
            @Override
            public void run() {
                super.run();
                PushUtil.setTag(getApplicationContext());
            }
        }.start();
    }
}
