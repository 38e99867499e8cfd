/*
 * Push tag subscription screen. It reads the saved tag set from PushUtil, parses the full tag list
 * from a JSON string resource into PushSubModel items with fastjson, and shows them in a grid. The
 * adapter gets the same set object, so each tap toggles membership in it and updates the
 * selected/total counter. The right button saves that set through setTag and applyPushTag, then
 * clears the first-run flag. On a first run, an intro alert appears after a short delay.
 */
package com.miremex.ui.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.DebugUtil;
import com.miremex.util.FirstTimeUtil;
import com.miremex.util.UIHelper;
import com.miremex.util.push.PushUtil;

import java.util.ArrayList;
import java.util.Set;

public class PushSubActivity extends BackBnBaseActivity{
	
	private GridView gridView;
	
	private ArrayList<PushSubModel> list;
	
	private PushSubAdapter adapter;
	
	private PushUtil pushUtil;
	
	private Set<String> pushtagSet;
	
	private TextView selectCount_tv;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_pushsub);
		
		pushUtil = new PushUtil(this);
		// This same Set instance goes to the adapter, which changes it in place. After that,
		// pushtagSet and adapter.getSelectSet() are the same object.
		pushtagSet = pushUtil.getPushTagSet();
		setTitle("推送标签订阅");
		initViewID();
		setListener();
		initData();
		setCanSwipeBack(false);
		setRightbnImage(R.drawable.cart_wancheng_2x);
		
		// The alert is posted 100 ms later on a main-thread handler, so the runOnUiThread inside
		// showTipsAlert runs its body immediately.
		if(new FirstTimeUtil(getApplicationContext()).isFirstTimeRun()){
			Handler handler = new Handler();
			handler.postDelayed(new Runnable() {

				@Override
				public void run() {
					showTipsAlert();
				}
			}, 100);
		}
	}
	
	public void showTipsAlert() {
		runOnUiThread(new Runnable(){
			@Override
			public void run() {
				UIHelper.showAlertDialog(PushSubActivity.this, "比呀比实时推送",
						"欢迎使用比呀比实时推送服务，订阅推送标签定制您的推送。推送标签也可以在个人中心-推送设置修改。",
						"我知道了", new UIHelper.OnAlertDialogClickListener(){

							@Override
							public void NegativeButtonClick() {
								
							}

							@Override
							public void Cancel() {
								
							}

							@Override
							public void PositiveButtonClick() {
								
							}
                    
                });
			}
		});
        
    }
	
	void initViewID(){
		gridView = (GridView) findViewById(R.id.gridview_pushsub);
		selectCount_tv = (TextView) findViewById(R.id.selectcount_tv_pushsub);
	}
	
	void initData(){
		String pushtagData = getApplicationContext().getResources().getString(R.string.pushtag_data);
		// The tag data comes from a string resource, so the grid's contents and order are fixed by
		// that JSON.
		list = (ArrayList<PushSubModel>) JSON.parseArray(pushtagData, PushSubModel.class);
		adapter = new PushSubAdapter(this, list,pushtagSet);
		for(String tag : pushtagSet){
			DebugUtil.i("pushtagSet", tag + "");
		}
		DebugUtil.i("pushtagSet", pushtagSet.size() + "");
		gridView.setAdapter(adapter);
		// For example, 3 saved tags out of 12 listed shows 3/12. Saved tags that are not in the
		// list still add to the first number.
		selectCount_tv.setText(pushtagSet.size()+"/"+list.size());
	}
	
	void setListener(){
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener(){

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int i, long l) {
				// The grid position indexes list directly, because the adapter draws items in the
				// same order. Tags are matched by menuName.
				PushSubModel pushSubModel = list.get(i);
				adapter.addTag(pushSubModel.getMenuName());
				
				adapter.notifyDataSetChanged();
				selectCount_tv.setText(adapter.getSelectSet().size()+"/"+list.size());
			}
		});
	}
	
	@Override
	public void clickRightbn() {
		super.clickRightbn();
		// The set is saved first and then applied, so PushUtil keeps the same selection that is
		// pushed out.
		pushUtil.setTag(getApplicationContext(), adapter.getSelectSet());
		pushUtil.applyPushTag(adapter.getSelectSet());
		UIHelper.showToast(getApplicationContext(), "订阅成功！");
		new FirstTimeUtil(getApplicationContext()).setIsFristTimeRun(false);
		finish();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Leaving in any way also clears the first-run flag, so the intro alert shows only on the
		// first visit, even without saving.
		new FirstTimeUtil(getApplicationContext()).setIsFristTimeRun(false);
	}
}
