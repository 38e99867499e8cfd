/*
 * Lists the user's collected items a page at a time, with pull-to-refresh and load-more at the
 * list end. onRefresh and onLoading both go through getData, which sends a paged query to the
 * "GetCollectInfoJson" API through appDataHelper; the reply comes back as a Message on the
 * handler. The handler clears every busy indicator and then, by message code, replaces or extends
 * infoList, shows an error or empty view, or marks the list as finished. pageIndex is shared by
 * request and reply: a refresh resets it to 1 and each reply that carries a page advances it. A
 * long press offers deletion, and a tap opens the item's detail screen.
 */
package com.miremex.ui.jd.user_center_uis;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.miremex.adapter.UserCollectAdapter;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.DebugUtil;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.model.UserCollectModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.util.UIHelper;
import com.lidroid.xutils.BitmapUtils;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

public class UserCollectActivity extends BackBnBaseActivity implements
		SwipeRefreshLayout.OnRefreshListener, MyListView.OnLoadingListener {
	private MyListView listview;
	/**
	 * Next page to request; after a refresh loads page 1 the handler moves it to 2, so the next
	 * load-more asks for page 2.
	 */
	private int pageIndex = 1;
	private final int pageSize = 20;
	private UserCollectAdapter adapter;
	/**
	 * Backing list handed to the adapter; it is changed in place, so notifyDataSetChanged is
	 * enough to show edits.
	 */
	private ArrayList<UserCollectModel> infoList;
	private ProgressBar loadbar;
	private BitmapUtils bitmapUtils;
	private TextView nocollectinfo_tv;
	private ImageView errortips_iv;
	private int infotype = 0;
	private MySwipeRefreshLayout swipeRefreshLayout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addContentLayout(R.layout.activity_user_collect);
		setTitle("我的收藏");
		showLoadingBar();
		// Views must be found before setListener and onRefresh touch them, and infoList must exist
		// before any reply reaches the handler.
		initViewID();
		initData();
		setListener();
		onRefresh();
	}

	/**
	 * 初始化 view
	 */
	private void initViewID() {
		listview = (MyListView) findViewById(R.id.listview_usercollect);
		swipeRefreshLayout = (MySwipeRefreshLayout) findViewById(R.id.swipelayout_usercollect);
		swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(
				R.array.swipethemecolor));
	}

	/**
	 * 初始化 data
	 */
	private void initData() {
		infoList = new ArrayList<UserCollectModel>();
	}

	/***
	 * 设置监听器
	 */
	private void setListener() {
		listview.setOnLoadingListener(this);
		listview.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> arg0, final View arg1,
					final int position, long arg3) {
				// Positions at or past the list size, such as the footer row, get no dialog, but
				// the press is still consumed.
				if (position < infoList.size())
					showItemDialog(position);
				return true;
			}

		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				
				// Taps on the footer view or on an empty list are ignored.
				if (view.getId() != listview.getFootView().getId()
						&& infoList != null && infoList.size() > 0) {
	
					int infoid = infoList.get(position).getInfoID();
					String infotitle = infoList.get(position).getInfoTitle();
					UIHelper.showInfoDetailBaseActivity(UserCollectActivity.this, "", infotitle, infoid);
						
				}
			}
		});

		swipeRefreshLayout.setOnRefreshListener(this);
	}

	// 定义显示的对话框
	public void showItemDialog(final int position) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setItems(new String[] { "删除" },
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// The delete request reports to the same handler as the list queries; the
						// row is removed locally at once without waiting for its reply.
						appDataHelper.setCollectInfo(
								infoList.get(position).getInfoID(), appUtil
										.getUserinfo().getUserID(), appUtil
										.getUserinfo().getUserName(), handler);
						// position was captured when the dialog opened; removing it shifts every
						// later row down by one.
						infoList.remove(position);

						adapter.notifyDataSetChanged();
						dialog.cancel();
					}
				});
		builder.create().show();

	}

	@Override
	public void clickNetErrorBn() {
		super.clickNetErrorBn();
		// Retrying from the error view runs a full refresh from page 1.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		swipeRefreshLayout.setRefreshing(true);
		// A refresh always refetches page 1 and shows the swipe spinner until a reply arrives.
		getData(true);

		DebugUtil.i(getLocalClassName(), "onRefresh");
	}

	@Override
	public void onLoading(MyListView view) {

		getData(false);
	}

	private void getData(boolean isRefresh) {
		// Load-more leaves pageIndex alone, since the handler has already advanced it past the
		// last page received.
		if (isRefresh)
			pageIndex = 1;

		RequestParams params = new RequestParams();
		params.add("pageIndex", "" + pageIndex);
		params.add("pageSize", "20");
		params.add("userID", "" + appUtil.getUserinfo().getUserID());
		params.add("infoType", "" + 0);
		// isRefresh goes to ListQuery together with the handler; the reply arrives as a Message
		// whose what and obj the handler reads.
		appDataHelper.ListQuery(params,
				StaticDataUtil.getUrlWithApi("GetCollectInfoJson"),
				UserCollectModel.class, isRefresh, handler);
	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, whatever its code, first stops the spinner, the footer loading state
			// and the loading bar.
			swipeRefreshLayout.setRefreshing(false);
			listview.onLoadingComplete();
			hideLoadingBar();
			switch (msg.what) {
			case 70:

				// Code 70 replaces the whole list with the received page and advances the page
				// counter.
				pageIndex++;
				infoList.clear();

				@SuppressWarnings("unchecked")
				ArrayList<UserCollectModel> templist1 = (ArrayList<UserCollectModel>) msg.obj;

				infoList.addAll(templist1);
				// The first such reply builds the adapter over infoList; later ones only notify
				// it.
				if (adapter == null) {
					if (getApplicationContext() != null) {
						adapter = new UserCollectAdapter(
								getApplicationContext(), infoList);
						listview.setAdapter(adapter);
					}

				} else {

					adapter.notifyDataSetChanged();
				}

				break;
			case 71:

				// The error view appears only when nothing is on screen, so a failed refresh keeps
				// earlier rows visible.
				if (infoList == null || infoList.size() == 0) {
					showNetErrorView();
				}

				break;
			case 72:
				showEmptyView("暂无收藏", "", R.drawable.icon_zanwushoucang);
				break;
			case 73:

				// Code 73 appends the received page; a null or empty page leaves the rows
				// unchanged but still advances pageIndex.
				pageIndex++;

				@SuppressWarnings("unchecked")
				ArrayList<UserCollectModel> templist = (ArrayList<UserCollectModel>) msg.obj;

				if (templist != null && templist.size() != 0)
					infoList.addAll(templist);
				adapter.notifyDataSetChanged();

				break;
			// 加载更多失败
			case 74:

				UIHelper.showToast(getApplicationContext(), "貌似网络不给力");
				listview.onLoadingFaild();
				break;
			// 暂无更多数据
			case 75:
				UIHelper.showToast(getApplicationContext(), "已经到底了");
				listview.onLoadingNoMore();
				break;

			}

		};
	};



}
