/*
 * Shows the push categories as a sectioned checkbox list and stores which ones the user subscribes
 * to. The list first comes from a cached JSON string or, if none is cached, from a bundled
 * resource. AppDataHelper is then asked for a fresh copy, which arrives on the handler as message
 * 88 and replaces both the list and the adapter. Row clicks and the select-all checkbox from
 * getCheckbox write category urls into ConfigUtil, and PushTagAdapter.init rebuilds its selection
 * map from those stored urls. When the screen stops, PushUtil.setTag runs on a worker thread.
 */
package com.miremex.jdgouwuzhushou.ui.setting;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.alibaba.fastjson.JSON;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.util.push.PushUtil;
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

	private ConfigUtil config;
	private PushTagAdapter tagadapter;
	private PinnedHeaderListView taglistview;
	private ArrayList<PushTagModel> PushTagList;
	private CheckBox cbox;
	private AppDataHelper appDataHelper;
	private static final String TAG = "PushTagActivity";
	private AppManager appmanager = AppManager.getAppManager();
	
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
		appmanager.finishActivity(this);
		
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_pushtag);
		
		appmanager.addActivity(this);
		
		appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
		
		config = new ConfigUtil(getApplicationContext());
		
		setTitle("推送内容");
		
		setCheckboxVisiable(true);
		
		initWidget();
		
		initView();
		
		setListener();
		
	}
	
	private void initWidget(){
		
		taglistview = (PinnedHeaderListView) findViewById(R.id.pushtag_listview);
		
		cbox = getCheckbox();
		
		// Passing the list as parent with attach false lets the header take its layout params
		// without being added to the list as a row.
		View HeaderView = getLayoutInflater().inflate(R.layout.item_menu_header, taglistview, false);
		
		taglistview.setPinnedHeader(HeaderView);
		
	}
	
	private void initView(){
		
		setCheckboxVisiable(true);
		
		ACache aCache = ACache.get(getApplicationContext());
		
		String result = aCache.getAsString("GetPushTagListQuery");
		
		// fall back to the bundled tag list when nothing is cached yet
		if (result == null) {

			result = getApplicationContext().getResources().getString(R.string.pushcategory_data);
					
		}
		
		PushTagList = (ArrayList<PushTagModel>) JSON.parseArray(result,PushTagModel.class);
		
		tagadapter = new PushTagAdapter(this, PushTagList);
		taglistview.setAdapter(tagadapter);
		taglistview.setOnScrollListener(tagadapter);
		
		// The fresh list comes back asynchronously through handler; until then the cached or
		// bundled list is shown.
		appDataHelper.getPushTagListQuery(handler);
	
	}
	
	private void setListener(){
		
		taglistview.setOnItemClickListener(new AdapterView.OnItemClickListener() {			
			@Override
			public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
				
				// The holder that PushTagAdapter.getView set on the row gives direct access to its
				// checkbox, since the click lands on the row rather than on the box.
				PushTagAdapter.ViewHolder holder = (PushTagAdapter.ViewHolder) view.getTag();
				
				holder.cbox.toggle();

				// Recording the new state in the adapter's map keeps the box correct when this row
				// view is recycled and redrawn.
				tagadapter.isSelected.put(position, holder.cbox.isChecked());
												
				if (holder.cbox.isChecked()==true) {
					
					config.addPushTag(PushTagList.get(position).getMenuUrl());
					
				}else {
					
					config.delePushTag(PushTagList.get(position).getMenuUrl());
					
				}
				
			}
		});
		
		cbox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView,boolean isChecked) {
				
				if(isChecked == true){
					
					setCheckboxtext("全不选");
					
					// Clearing first means the stored tags are rebuilt from the whole list rather
					// than added on top of earlier selections.
					config.clearPushTag();
					
					for(int i=0;i<PushTagList.size();i++){
						
						config.setPushTags(PushTagList.get(i).getMenuUrl());
						
					}
					
					// init re-reads the stored tags into the selection map, and the redraw then
					// shows every box checked here, or every box cleared in the other branch.
					tagadapter.init();
					
					tagadapter.notifyDataSetChanged();

				}else {
					
					setCheckboxtext("全选");
					
					config.clearPushTag();

					tagadapter.init();
					
					tagadapter.notifyDataSetChanged();
					
				}
				
			}
		});		
		
	}
	
	private Handler handler = new Handler(){
		
		@Override
		public void handleMessage(Message msg) {
			
			super.handleMessage(msg);
			
			switch (msg.what) {
			
				case 88:

					// Replacing the list as well as the adapter keeps the click listener's
					// PushTagList.get(position) in step with the rows on screen; the new adapter's
					// constructor calls init, which reloads the selection from ConfigUtil.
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
	protected void onStop() {
		super.onStop();
		
		// setTag runs on a new thread so it stays off the main thread, and it runs on every stop
		// with whatever selection is stored by then.
		new Thread(){
			public void run() {
				super.run();
				PushUtil.setTag(getApplicationContext());
				
			}
		}.start();
		
	}
	
}
