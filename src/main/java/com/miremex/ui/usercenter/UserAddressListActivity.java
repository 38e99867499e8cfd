/*
 * Lists the addresses of the user from appUtil.getUserinfo() in one of two modes, chosen by the
 * isEditMode intent extra: managing them (edit, add, delete) or picking one to return to the
 * caller. Loads and deletes go through appDataHelper with the user's ID and app password. Every
 * reply arrives at the shared handler, which rebuilds the adapter for a loaded list, shows the
 * empty or network-error view, or applies a delete result. The caller gets code 1 on back and code
 * 2 with the chosen address; a child editor returning code 1 triggers a reload.
 */
package com.miremex.ui.usercenter;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.DebugUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.model.UserAddressModel;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.util.UIHelper;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class UserAddressListActivity extends BackBnBaseActivity implements
		SwipeRefreshLayout.OnRefreshListener {
	private MyListView listView;
	private UserAddressAdapter addressAdapter;

	private MySwipeRefreshLayout swipeRefreshLayout;
	private UserInfoModel userInfoModel;
	/**
	 * True unless the intent says otherwise; false means the screen is used to pick an address.
	 */
	private boolean isEditMode = true;

	private ArrayList<UserAddressModel> infoList;
	/**
	 * Addresses with a delete request still waiting for its reply, oldest first.
	 */
	private ArrayList<UserAddressModel> deletingList = new ArrayList<UserAddressModel>();
	private static final int ADDRESSEDIT_REQUEST_CODE = 201;
	/**
	 * Set when a load yields code 72 (empty view shown) and cleared when a list arrives. While
	 * set, the right button opens the new-address editor directly, even in picking mode.
	 */
	private boolean isAddNewAddress;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.activity_user_address);
		showLoadingBar();
		// Read before the title, button image and listeners are set, since each of them depends on
		// the mode.
		isEditMode = getIntent().getBooleanExtra("isEditMode", true);

		if (isEditMode) {
			setRightbnImage(R.drawable.usercenter_icon_add);
			setTitle("地址管理");
		} else {
			setRightbnImage(R.drawable.cart_bianji_2x);
			setTitle("选择地址");
		}

		initViewID();
		setListener();
		// initData must run before onRefresh, which reads the user ID and password from
		// userInfoModel.
		initData();
		onRefresh();
	}

	@Override
	public void clickNetErrorBn() {
		super.clickNetErrorBn();
		onRefresh();
	}

	@Override
	public void clickLeftbn() {
		// Leaves with result code 1, the same code this class's own onActivityResult treats as a
		// reason to reload.
		setResult(1);
		super.clickLeftbn();
	}

	@Override
	public void clickRightbn() {
		super.clickRightbn();
		/**
		 * 订单列表选择地址时添加地址就跳到地址管理中添加
		 */
		if (!isEditMode && !isAddNewAddress)
			UIHelper.showUserAddressListActivity(UserAddressListActivity.this,
					true);
		else {
			// Reached in edit mode, or in picking mode when the list is empty. The editor opens
			// for a new address, and its result returns to onActivityResult.
			Intent i = new Intent();
			i.setClass(this, UserAddressEditActivity.class);
			i.putExtra("isUpDate", false);
			startActivityForResult(i, ADDRESSEDIT_REQUEST_CODE);
		}
	}

	@Override
	public void clickEmptyBn() {
		super.clickEmptyBn();
		// The empty view's button acts like the right button, which at that point opens the
		// new-address editor because code 72 set isAddNewAddress.
		clickRightbn();
	}

	private void initViewID() {
		listView = (MyListView) findViewById(R.id.address_lv_useraddress);
		swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swiperefreshlayout_useradderss);
		swipeRefreshLayout.setColorSchemeResources(com.miremex.library.R.color.barcolor,
				com.miremex.library.R.color.yellowcolor, com.miremex.library.R.color.transorangecolor,
				com.miremex.library.R.color.orangecolor);
		listView.setCanLoadMore(false);
	}

	private void initData() {
		userInfoModel = appUtil.getUserinfo();
	}

	private void setListener() {
		swipeRefreshLayout.setOnRefreshListener(this);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				UserAddressModel userAddressModel = infoList.get(position);
				Intent intent = new Intent();
				intent.setClass(UserAddressListActivity.this,
						UserAddressEditActivity.class);
				intent.putExtra("isUpDate", true);
				Bundle b = new Bundle();
				b.putSerializable("UserAddressModel", userAddressModel);
				intent.putExtras(b);
				// In edit mode the row opens the editor for that address. In picking mode the same
				// intent, carrying the address under UserAddressModel, becomes result code 2 for
				// the caller.
				if (isEditMode)
					startActivityForResult(intent, ADDRESSEDIT_REQUEST_CODE);
				else {
					setResult(2, intent);
					finish();
				}
			}

		});
		listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view,
					int position, long id) {
				if (isEditMode)
					showItemDialog(position);
				// Returning true consumes the long press, so a row tap does not also fire; picking
				// mode just ignores the press.
				return true;
			}
		});
	}

	@Override
	public void onRefresh() {
		DebugUtil.i("onRefresh");
		// The spinner is set here as well because this method also runs from onCreate, the error
		// button and activity results, not only from a pull.
		swipeRefreshLayout.setRefreshing(true);
		RequestParams params = new RequestParams();
		// The user ID and app password go out as form parameters with every list query.
		params.add("p_iUserID", userInfoModel.getiUserID() + "");
		params.add("p_strPwd", userInfoModel.getStrAPPPwd());
		appDataHelper.ListQuery(params,
				StaticDataUtil.getBASEURL() + "UserAddressListQuery",
				UserAddressModel.class, true, handler);
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// The refresh, empty and loading states are cleared for every reply before its code is
			// handled.
			swipeRefreshLayout.setRefreshing(false);
			hideEmptyView();
			hideLoadingBar();
			super.handleMessage(msg);
			switch (msg.what) {
			case 70:
				// Code 70 carries the list, and the adapter is rebuilt on it. The same list object
				// is shared with the adapter, so later removals only need notifyDataSetChanged.
				infoList = (ArrayList<UserAddressModel>) msg.obj;
				DebugUtil.i("UserAddressListActivity", "REFRESHSUCCESS"
						+ infoList.size());
				addressAdapter = new UserAddressAdapter(
						UserAddressListActivity.this.getApplicationContext(),
						infoList, isEditMode);
				listView.setAdapter(addressAdapter);
				isAddNewAddress = false;
				if (!isEditMode)
					setRightbnImage(R.drawable.cart_bianji_2x);
				break;
			case 71:
				// The error view appears only when nothing is listed yet; otherwise the old list
				// stays and only the toast shows.
				if (infoList == null || infoList.size() == 0)
					showNetErrorView();
				UIHelper.showToast(UserAddressListActivity.this.getApplicationContext(),
						"貌似网络不给力");
				break;
			case 72:
				isAddNewAddress = true;
				setRightbnImage(R.drawable.usercenter_icon_add);
				showEmptyViewWithBn("您还没有收货地址哦", "添加地址", R.drawable.icon_noaddress);
				break;

			case 100:
				// Delete replies are matched to requests by order, taking the oldest queued
				// address, or null if none is queued. Boolean.parseBoolean accepts "true" in any
				// letter case; any other text, including null, counts as failure and only redraws
				// the list.
				String result = (String) msg.obj;
				UserAddressModel deletedModel = deletingList.isEmpty() ? null : deletingList.remove(0);
				if (Boolean.parseBoolean(result)) {
					// The address is queued when delete is chosen; a reply of "true" removes that
					// row locally without a reload.
					infoList.remove(deletedModel);
					addressAdapter.notifyDataSetChanged();
					UIHelper.showToast(UserAddressListActivity.this.getApplicationContext(), "删除成功");
					if (infoList.size() == 0)
						showEmptyViewWithBn("您还没有收货地址哦", "添加地址",
								R.drawable.icon_noaddress);
				} else
					addressAdapter.notifyDataSetChanged();
				break;
			case 101:
				// Failure codes still dequeue the oldest pending delete, so later replies stay
				// paired with the right address.
				if (!deletingList.isEmpty())
					deletingList.remove(0);
				UIHelper.showToast(UserAddressListActivity.this.getApplicationContext(), "貌似网络不给力");
				break;
			case 102:
				if (!deletingList.isEmpty())
					deletingList.remove(0);
				UIHelper.showToast(UserAddressListActivity.this.getApplicationContext(), "貌似网络不给力");
				break;
			default:
				break;
			}
		}
	};

	public void showItemDialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setItems(new String[] { "删除" },
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						UserAddressModel userAddressModel = infoList
								.get(position);
						// Queued for the delete reply, which does not say which row it refers to.
						deletingList.add(userAddressModel);
						RequestParams params = new RequestParams();
						params.add("p_iUserID", userInfoModel.getiUserID() + "");
						params.add("p_strPwd", userInfoModel.getStrAPPPwd());
						// The server identifies the address by its address number, not by its list
						// position.
						params.add("p_iAddressNumber", userAddressModel
								.getiAddressNumber() + "");
						appDataHelper.StringQuery(params, StaticDataUtil
								.getUrlWithApi("UserAddressDelete"), handler);
						dialog.cancel();
					}
				});
		builder.create().show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		DebugUtil.i("onActivityResult:" + resultCode);
		// Only result code 1 from a child reloads the list; any other code, including a cancelled
		// editor's, leaves the list as is.
		if (resultCode == 1) {
			onRefresh();
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back sets the same result 1 as the left button, and super.onKeyDown still runs after
			// finish.
			setResult(1);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
}
