/*
 * Shows a pinned-header list of push categories, with a check box per row and a select-all check
 * box, and keeps the selected categories' menu urls in ConfigUtil. The list is first parsed from a
 * cached JSON entry, or from a bundled string resource when the cache is empty. It is replaced
 * when AppDataHelper posts message 88 with a fresh list. Tapping a row toggles its box, records
 * the state in PushTagAdapter's static isSelected map and adds or removes the url. On stop,
 * pushUtil.setTag is called with null on a new thread.
 */
package com.miremex.ui.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.ACache;
import com.miremex.library.AppDataHelper;
import com.miremex.library.AppManager;
import com.miremex.library.ConfigUtil;
import com.miremex.library.model.PushTagModel;
import com.miremex.library.widget.PinnedHeaderListView;
import com.miremex.util.push.PushUtil;

import java.util.ArrayList;

public class PushTagActivity extends BackBnBaseActivity {
	private static final String TAG = "PushTagActivity";

	private AppManager appmanager = AppManager.getAppManager();
	private AppDataHelper appDataHelper;
	private PinnedHeaderListView taglistview;
	private ArrayList<PushTagModel> PushTagList;
	private PushTagAdapter tagadapter;
	private ConfigUtil config;
	private PushUtil pushUtil;
	
	private CheckBox cbox;

	@Override
	protected void onDestroy() {
		super.onDestroy();
		appmanager.finishActivity(PushTagActivity.this);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		pushUtil = new PushUtil(getApplicationContext());
		addContentLayout(R.layout.activity_pushtag);
		// Registered here and removed again in onDestroy through the same AppManager.
		appmanager.addActivity(PushTagActivity.this);
		appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
		config = new ConfigUtil(getApplicationContext());
		setTitle("推送内容");
		setCheckboxVisiable(true);
		initWidget();
		initView();
		setListener();
	}

	private void initWidget() {
		taglistview = (PinnedHeaderListView) findViewById(R.id.pushtag_listview);
		cbox = getCheckbox();
		
		// 设置固定Header
		View HeaderView = getLayoutInflater().inflate(R.layout.item_menu_header, taglistview, false);
		taglistview.setPinnedHeader(HeaderView);
	}

	private void initView() {
		setCheckboxVisiable(true);
		String result = ACache.get(getApplicationContext()).getAsString("GetPushTagListQuery");
		// A null cache entry means nothing has been stored under this key, so the bundled JSON
		// keeps the screen from starting empty.
		if (result == null) {
			result = getApplicationContext().getResources().getString(R.string.pushcategory_data);
		}
		PushTagList = (ArrayList<PushTagModel>) JSON.parseArray(result, PushTagModel.class);
		tagadapter = new PushTagAdapter(PushTagActivity.this, PushTagList);
		taglistview.setAdapter(tagadapter);
		taglistview.setOnScrollListener(tagadapter) ;
		// The request answers through handler, which swaps in a new adapter over the list shown
		// here.
		appDataHelper.getPushTagListQuery(handler);
	}

	private void setListener() {
		taglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

				// Each row view carries the ViewHolder that PushTagAdapter.getView set as its tag,
				// so the row's check box is reached without a lookup.
				PushTagAdapter.ViewHolder holder = (PushTagAdapter.ViewHolder) view.getTag();
				holder.cbox.toggle();
				// isSelected is keyed by position, so recycled rows get the toggled state back
				// when getView reads the map.
				PushTagAdapter.isSelected.put(position, holder.cbox.isChecked());
				if(holder.cbox.isChecked()){
					config.addPushTag(PushTagList.get(position).getMenuUrl());
				}else{
					config.delePushTag(PushTagList.get(position).getMenuUrl());
				}
			}

		});
		
		cbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Select all clears the stored tags and adds every url. init() then rebuilds
				// isSelected from config so that every row box shows the new stored state.
				if(isChecked){
					setCheckboxtext("全不选");
					config.clearPushTag();
					for(int i=0;i<PushTagList.size();i++){
						config.setPushTags(PushTagList.get(i).getMenuUrl());
					}
					tagadapter.init();
					tagadapter.notifyDataSetChanged();
				}else{
					setCheckboxtext("全选");
					config.clearPushTag();
					tagadapter.init();
					tagadapter.notifyDataSetChanged();
				}
			}
		});

	}

	/**
	 * Created as a field while the activity is constructed, so it handles messages on that
	 * thread's looper, the main thread, where touching the list is allowed.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			// push tag list loaded
			case 88:
				PushTagList = (ArrayList<PushTagModel>) msg.obj;
				// The new adapter runs init(), which replaces the static selection maps for the
				// new list.
				tagadapter = new PushTagAdapter(PushTagActivity.this, PushTagList);
				taglistview.setAdapter(tagadapter);
				taglistview.setOnScrollListener(tagadapter) ;
				break;
			default:
				break;
			}
		}
	};
	@Override
	protected void onStop() {
		super.onStop();
		// setTag runs on a separate thread, so the work is kept off the main thread while the
		// activity stops.
		new Thread(){
			@Override
			public void run() {
				super.run();
				pushUtil.setTag(getApplicationContext(), null);
			}
		}.start();
	}
}
