/*
 * Runs a customer-service chat screen. onCreate binds the views, fills a list with five sample
 * messages, wraps that same list in an adapter for the list view, and registers the activity with
 * the app manager. Sending adds the typed text to the shared list, tells the adapter to redraw,
 * clears the input and scrolls to the last row. onResume also scrolls to the end. initDatas must
 * run before initViews because the adapter takes the list reference that initDatas creates.
 */
package com.miremex.ui.buying.customer_service;

import android.os.Bundle;
import android.widget.EditText;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miremex.bean.TalkingBean;
import com.miremex.e_base.BaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppManager;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class CustomerServiceActivity extends BaseActivity{
	@InjectView(R.id.lv_talking)
	ListView lvTalk;
	@InjectView(R.id.et_to_send)
	EditText etToSend;
	private List<TalkingBean> talkingBeans;
	private CustomerServiceTalkListAdapter talkingListAdapter;
	
	@OnClick(R.id.btn_send)
	void sendMessage(){
		// Empty input sends nothing, but whitespace-only text still passes this check.
		if(etToSend.getText().toString().equals("")){
			return;
		}
		// The new message gets the current time and is flagged as the local user's, so the adapter
		// draws it on the local side.
		talkingBeans.add(new TalkingBean(new Date(), etToSend.getText().toString(),"", true));
		talkingListAdapter.notifyDataSetChanged();
		etToSend.setText("");
		lvTalk.setSelection(lvTalk.getCount());
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_customer_service);
		ButterKnife.inject(this);
		initDatas();
		initViews();
		AppManager appManager = AppManager.getAppManager();
		appManager.addActivity(this);
	}
	
	private void initDatas() {
		talkingBeans = new ArrayList<TalkingBean>();
		// Sample times fall 3600, 100, 69, 61 and 61 seconds before now, so the adapter hides the
		// timestamp on rows that come within a minute of the previous row.
		talkingBeans.add(new TalkingBean(new Date(new Date().getTime() - 60*60*1000), "请问...怎样?","", true));
		talkingBeans.add(new TalkingBean(new Date(new Date().getTime() - 100*1000), "请问...怎样?","", false));
		talkingBeans.add(new TalkingBean(new Date(new Date().getTime() - 69*1000), "请问...怎样?","", true));
		talkingBeans.add(new TalkingBean(new Date(new Date().getTime() - 61*1000), "请问...怎样?","", true));
		talkingBeans.add(new TalkingBean(new Date(new Date().getTime() - 61*1000), "请问...怎样?","", true));
	}
	

	private void initViews() {
		talkingListAdapter = new CustomerServiceTalkListAdapter(this, talkingBeans);
		lvTalk.setAdapter(talkingListAdapter);
	}
	@Override
	protected void onResume() {
		super.onResume();
		lvTalk.setSelection(lvTalk.getCount());
		
	}
	
}
