/*
 * Shows reviews the signed-in user has received in a pull-to-refresh, paged list.
 * onActivityCreated finds the views, attaches listeners and then calls onRefresh, which requests
 * page 1. Replies come back to handler as message codes that either replace infolist with a new
 * adapter or append a page to it. index tracks the last requested page, and the views and ua must
 * be set before onRefresh or any load runs because both read them.
 */
package com.miremex.jdgouwuzhushou.ui.user_center_uis;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.model.UserReceiveReviewModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UserRecevieReviewFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener {
	/**
	 * Page name reported to both analytics services, paired between onResume and onPause.
	 */
	private final String TAG = "UserRecevieReviewFragment";

	private UserReviewActivity ua;

	private MyListView listview;
	private MySwipeRefreshLayout swipelayout;
	private TextView tips;
	private LinearLayout neterror;
	private UserReceiveReviewAdapter adapter;
	private AppDataHelper appDataHelper;
	/**
	 * Holds the list carried by the latest reply before it replaces or extends infolist.
	 */
	private ArrayList<UserReceiveReviewModel> tempinfolist;
	private ArrayList<UserReceiveReviewModel> infolist;
	private int index = 1;
	private int pagesize = 20;
	private final String loadnomore = "已加载全部信息";

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		TCAgent.onPageEnd(getActivity(), TAG);

	}

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(), TAG);
		MobclickAgent.onPageStart(TAG);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DebugUtil.i(TAG, "onCreateView");
		return inflater.inflate(R.layout.main_myreview, null);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
		// The host must be a UserReviewActivity; it supplies the user id and the image options
		// given to the adapter.
		ua = (UserReviewActivity) getActivity();
		init();
		setlistener();
		setvalue();
		onRefresh();
	}

	public void init() {
		listview = (MyListView) getView().findViewById(
				R.id.listview__usersendreview);
		// 下拉刷新布局
		swipelayout = (MySwipeRefreshLayout) getView().findViewById(
				R.id.swipelayout_usersendreview);
		swipelayout.setColorScheme(R.color.barcolor, R.color.yellowcolor,
				R.color.transorangecolor, R.color.orangecolor);
		tips = (TextView) getView().findViewById(R.id.tips_tv);
		// 网络链接不好
		neterror = (LinearLayout) getView().findViewById(R.id.neterror_iv);
	}

	public void setvalue() {
	}

	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Each reply first stops the refresh spinner and resets the footer before the specific
			// code is handled.
			swipelayout.setRefreshing(false);
			listview.onLoadingComplete();
			switch (msg.what) {

			case 71:// 刷新出错
				UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
				if (infolist == null || infolist.size() < 1) {
					neterror.setVisibility(View.VISIBLE);
				}
				break;

			case 72:// 刷新无数据

				listview.setVisibility(View.GONE);
				tips.setVisibility(View.VISIBLE);
				break;

			case 70:// 刷新成功
				tempinfolist = (ArrayList<UserReceiveReviewModel>) msg.obj;
				// A refresh replaces the whole list with the returned object rather than copying
				// into the old one.
				infolist = tempinfolist;

				// getActivity is null once the fragment is detached, and the adapter needs a
				// Context.
				if (infolist != null && getActivity() != null) {
					neterror.setVisibility(View.GONE);
					adapter = new UserReceiveReviewAdapter(
							getActivity(),
							infolist, ua.getOptions());
					listview.setAdapter(adapter);
					listview.setVisibility(View.VISIBLE);

				}

				break;

			case 74:// 加载更多出错
				UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
				listview.onLoadingFaild();
				// Undoes the increment from onLoading so the failed page is requested again on the
				// next load.
				if (index > 1)
					index--;
				break;

			case 73:// 加载更多成功
				tempinfolist = (ArrayList<UserReceiveReviewModel>) msg.obj;
				infolist.addAll(tempinfolist);
				// Drops the oldest rows to bound the list: 990 rows plus a page of 20 gives 1010,
				// so the first 20 are removed, leaving 990.
				if (infolist != null && infolist.size() > 1000) {
					// 移除最前面的 pagesize 条
					for (int i = 0; i < pagesize; i++) {
						infolist.remove(0);
					}
				}
				adapter.notifyDataSetChanged();

				break;

			case 75:// 加载更多无数据
				UIHelper.ToastMessage(getActivity(), loadnomore);
				listview.onLoadingNoMore();

				break;

			default:
				break;

			}

		};
	};

	public void setlistener() {
		swipelayout.setOnRefreshListener(this);
		neterror.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				neterror.setVisibility(View.GONE);
				onRefresh();

			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The footer row sits at position infolist.size(), so a tap on it is ignored
				// whether matched by view or by position.
				if (view == listview.getFootView()
						|| position == infolist.size()) {
					// 点击尾部 不处理
				} else {

					if (infolist != null && infolist.size() > 0) {
						int infoid = infolist.get(position).getInfoID();
						String infotitle = infolist.get(position)
								.getInfoTitle();
						UIHelper.showInfoDetailBaseActivity(ua, "优惠详情",
								infotitle, infoid);
					} else {
						UIHelper.ToastMessage(getActivity(), "网络不给力,请刷新重试");
					}
				}
			}
		});

		listview.setOnLoadingListener(new MyListView.OnLoadingListener() {

			@Override
			public void onLoading(MyListView myListViewhai) {
				// Page number and size are sent as strings; the pre-increment asks for the next
				// page.
				appDataHelper.GetUserReceiveReviewListLoadMore(ua.getAppUtil()
						.getUserinfo().getUserID(), ++index + "", pagesize
						+ "", handler);
			}
		});

	}

	@Override
	public void onRefresh() {
		swipelayout.setRefreshing(true);
		tips.setVisibility(View.GONE);
		listview.onLoadingComplete();
		index = 1;
		appDataHelper.GetUserReceiveReviewListRefresh(ua.getAppUtil()
				.getUserinfo().getUserID(), index + "", pagesize + "", handler);
	}

}
