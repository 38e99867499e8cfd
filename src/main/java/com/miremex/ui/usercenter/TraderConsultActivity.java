/*
 * Shows a list of traders the user can pick to start a chat, optionally headed by a fixed built-in
 * entry. onCreate reads the intent extras first, then binds views whose visibility depends on
 * them, wires listeners and starts a refresh. A refresh either builds a one-entry list locally or
 * asks appDataHelper for the trader list. That reply comes back through TraderHandler, which
 * replaces infoList and the adapter. Tapping a row opens a chat with that trader and passes along
 * any order model taken from the intent.
 */
package com.miremex.ui.usercenter;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.zaltetro.lib.interfaces.KFAPIs;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.model.ChatOrderInfoModel;
import com.miremex.util.UIHelper;

import java.util.ArrayList;

public class TraderConsultActivity extends BackBnBaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {

	private MyListView listView;
	private Button contactbiyabiBn;

	private MySwipeRefreshLayout swipeRefreshLayout;
	private UserInfoModel userInfoModel;
	private int unReadMsgCount;

	/**
	 * Created in the constructor, so it exists before onCreate starts the first list query that
	 * posts its reply to it.
	 */
	private TraderHandler handler;
	private ArrayList<TraderConsultModel> infoList;
	private TraderConsultAdapter adapter;

	private TextView worktime_tv;

	/**
	 * Intent extra key for an optional serialized order model; it is forwarded unchanged to every
	 * chat screen opened from this list.
	 */
	public static final String chatOrderInfoModelKey = "chatOrderInfoModel";
	private ChatOrderInfoModel chatOrderInfoModel = null;

	/**
	 * Intent extra key; when true, the fixed entry is added to the list and the contact button and
	 * work-time text are hidden.
	 */
	public static final String isShowGuanfangKey = "isShowGuanfang";
	private boolean isShowGuanfang = false;

	public TraderConsultActivity() {
		super();
		handler = new TraderHandler();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_traderconsult);
		// initData must run before initViewID, because view visibility and the refresh branch both
		// read isShowGuanfang and chatOrderInfoModel.
		initData();
		initViewID();
		setListener();
		// The spinner is turned on by hand because calling onRefresh directly, unlike a pull
		// gesture, does not start it.
		swipeRefreshLayout.setRefreshing(true);
		onRefresh();
		setTitle("选择咨询");
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Runs on every resume, including a return from a chat opened here: a KFAPIs logout
		// followed by a visitor login.
		KFAPIs.Logout(this);
		KFAPIs.visitorLogin(this);
	}

	void initViewID() {
		listView = (MyListView) findViewById(R.id.listview_traderconsult);
		listView.setCanLoadMore(false);
		swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swiperefreshlayout_traderconsult);
		swipeRefreshLayout.setColorSchemeResources(com.miremex.library.R.color.barcolor,
				com.miremex.library.R.color.yellowcolor, com.miremex.library.R.color.transorangecolor,
				com.miremex.library.R.color.orangecolor);
		contactbiyabiBn = (Button) findViewById(R.id.contactbiyabi_bn_traderconsult);
		worktime_tv = (TextView) findViewById(R.id.worktime_tv);
		if (isShowGuanfang) {
			contactbiyabiBn.setVisibility(View.GONE);
			worktime_tv.setVisibility(View.GONE);
		} else {
			contactbiyabiBn.setVisibility(View.VISIBLE);
			worktime_tv.setVisibility(View.VISIBLE);
		}
	}

	void initData() {
		isShowGuanfang = getIntent().getBooleanExtra(isShowGuanfangKey, false);
		chatOrderInfoModel = (ChatOrderInfoModel) getIntent()
				.getSerializableExtra(chatOrderInfoModelKey);
	}

	void setListener() {
		swipeRefreshLayout.setOnRefreshListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				TraderConsultModel traderConsultModel = infoList.get(position);
				// Concatenation turns the numeric ID into the string id that the chat screen
				// takes.
				String traderID = "" + traderConsultModel.getTraderID();
				// The fixed entry is matched by name, not ID, and opens chat with the id "miremex"
				// instead of its numeric ID of 0.
				if (traderConsultModel.getShortTradeName().equals("比呀比")) {
					traderID = "miremex";
				}
				UIHelper.showChatActivity(TraderConsultActivity.this,
						traderID, traderConsultModel.getShortTradeName(),
						traderConsultModel.getLogo(), chatOrderInfoModel);
			}
		});

		contactbiyabiBn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ContactMiremexPopWindow popWindow = new ContactMiremexPopWindow(
						TraderConsultActivity.this);
				popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
			}
		});

	}

	@Override
	public void onRefresh() {
		// Only the fixed entry is listed, with no network call, when an order model was passed,
		// its purchasing value is 2 and the fixed entry is enabled. Any other case loads the list
		// from the server.
		if (chatOrderInfoModel != null
				&& chatOrderInfoModel.getIsPurchasing() == 2
				&& isShowGuanfang) {
			infoList = new ArrayList<TraderConsultModel>();
			TraderConsultModel traderConsultModel = new TraderConsultModel();
			traderConsultModel.setTraderID(0);
			traderConsultModel.setShortTradeName("比呀比");
			traderConsultModel
					.setLogo("http://img.example/image/2014/7/11/20140711162455_9323_7864.png");
			infoList.add(traderConsultModel);
			adapter = new TraderConsultAdapter(getApplicationContext(), infoList);
			listView.setAdapter(adapter);
			hideLoadingBar();
			// This branch never posts to the handler, so the refresh spinner and loading bar must
			// be cleared here.
			swipeRefreshLayout.setRefreshing(false);
		} else {
			showLoadingBar();
			appDataHelper.ListQuery(null,
					appDataHelper.getUrlWithApi("GetTraderListNotDelete"),
					TraderConsultModel.class, true, handler);
		}
	}

	class TraderHandler extends Handler {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message, whatever its code, ends the refresh and loading state; only code 70
			// changes the list.
			swipeRefreshLayout.setRefreshing(false);
			hideLoadingBar();
			switch (msg.what) {
			case 70:
				// Code 70 carries the fetched list in msg.obj. With the fixed entry enabled, that
				// entry is inserted at index 0 so it heads the server list, as in the local-only
				// branch.
				infoList = (ArrayList<TraderConsultModel>) msg.obj;
				if (infoList != null && isShowGuanfang) {
					TraderConsultModel traderConsultModel = new TraderConsultModel();
					traderConsultModel.setTraderID(0);
					traderConsultModel.setShortTradeName("比呀比");
					traderConsultModel
							.setLogo("http://img.example/image/2014/7/11/20140711162455_9323_7864.png");
					infoList.add(0, traderConsultModel);
				}
				adapter = new TraderConsultAdapter(getApplicationContext(),
						infoList);
				listView.setAdapter(adapter);
				break;

			default:
				break;
			}
		}

	}

}
