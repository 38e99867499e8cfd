/*
 * Shows the reviews the user has sent as a paged list with pull-to-refresh and load-more.
 * onActivityCreated finds the views, attaches the listeners, creates the empty list and reads the
 * user, then calls onRefresh to fetch the first page. getData asks appDataHelper for one page, and
 * the result comes back as a Message to handler. handler stops every progress indicator, then acts
 * on msg.what: it replaces the list on a refresh, appends on load-more, or shows an error, empty
 * or end-of-list state. pageIndex is state shared by getData and handler, and it decides which
 * page the next request asks for.
 */
package com.miremex.ui.jd.user_center_uis;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.StaticDataUtil;
import com.miremex.library.model.UserInfoModel;
import com.miremex.library.model.UserSendReviewModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.ui.jd.user_content.MySendReviewAdapter;
import com.miremex.ui.usercenter.BaseFragment;
import com.miremex.util.UIHelper;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UserReviewFragment extends BaseFragment implements SwipeRefreshLayout.OnRefreshListener ,MyListView.OnLoadingListener{
	
	private final String TAG = "UserReviewFragment";
	private MyListView listview;
	private UserReviewActivity ua;
	private ArrayList<UserSendReviewModel> infoList;
	private UserInfoModel userInfoModel;
	private MySendReviewAdapter adapter;
	private MySwipeRefreshLayout swipeRefreshLayout;

	
	/**
	 * The next page to request. It starts at 1, refresh resets it to 1, and every successful reply
	 * (codes 70 and 73) adds 1. After a refresh loads page 1 it becomes 2, so the next load-more
	 * asks for page 2.
	 */
	private int pageIndex=1;
	private final int pageSize=20;
	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
		TCAgent.onPageEnd(getActivity(),TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(),TAG);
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
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		setContentLayout(R.layout.main_myreview);
		
		appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
		ua = (UserReviewActivity) getActivity();
		// The order matters: init must find the views before setlistener uses them, and setvalue
		// must create infoList and read userInfoModel before onRefresh sends a request that uses
		// both.
		showLoadingBar();
		init();
		setlistener();
		setvalue();
		onRefresh();
	}
	
	public void init(){

		listview = (MyListView) getView().findViewById(R.id.listview_usersendreview);
		swipeRefreshLayout = (MySwipeRefreshLayout) getView().findViewById(R.id.swipelayout_usersendreview);
		swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(R.array.swipethemecolor));
	}
	

	public void setvalue() {
		infoList = new ArrayList<UserSendReviewModel>();
		userInfoModel = appUtil.getUserinfo();
	}
	
	public void setlistener(){
		swipeRefreshLayout.setOnRefreshListener(this);
		
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				getActivity();
				// ignore clicks on the footer view
				if (view == listview.getFootView()) {
					return;
				}
				// With 3 reviews, the row just past the data is at position 3 and has no model, so
				// a tap there does nothing.
				if (position == infoList.size()) {
					return;
				}
				// An empty list means nothing has loaded, so the user gets a network hint and no
				// detail screen opens.
				if (infoList!=null&&infoList.size()>0) {
					int infoid = infoList.get(position).getInfoID();
					String infotitle = infoList.get(position).getInfoTitle();
					UIHelper.showInfoDetailBaseActivity(ua, "优惠详情", infotitle, infoid);
				} else {
					UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
				}
			}
		});
		listview.setOnLoadingListener(this);
	}
	
	@Override
	public void onRefresh() {
		swipeRefreshLayout.setRefreshing(true);
		getData(true);
	}
	
	@Override
	public void onLoading(com.miremex.library.widget.MyListView view) {
		getData(false);
	}
	
	/**
	 * When isRefresh is true the page number is reset before the request is built, and the flag is
	 * passed on to ListQuery along with handler, which will receive the reply.
	 */
	private void getData(boolean isRefresh) {

		if (isRefresh) {
			pageIndex = 1;
		}

		RequestParams params = new RequestParams();
		// userInfoModel is set in setvalue, so getData must not run before setvalue.
		params.add("userID", userInfoModel.getUserID());
		params.add("pageIndex", "" + pageIndex);
		params.add("pageSize", "" + 20);

		appDataHelper.ListQuery(params,
				StaticDataUtil
						.getUrlWithApi("GetUserReviewJson"),
				UserSendReviewModel.class,isRefresh,handler);
	}
	
	/**
	 * Shows infoList: the adapter is built on the first reply that comes while the fragment is
	 * attached (a detached fragment builds none), later replies notify it.
	 */
	private void showInfoList() {
		if (adapter == null) {
			if(getActivity()!=null){
				adapter = new MySendReviewAdapter(getActivity(),infoList);
				listview.setAdapter(adapter);
			}
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	/**
	 * A Handler made with no arguments binds to the Looper of the thread that creates the
	 * fragment, so handleMessage runs there and can touch the views.
	 */
	private Handler handler = new Handler() {
		/*
		 * Message { public int arg1; 信息的参数1 public int arg2; 信息的参数2 public Object obj;
		 * 一个任意类型的对象，通过信使发送 public int what; 定义的message的代号，一般传递一些标志信息 }
		 */
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply, whatever its code, first stops the loading bar, the refresh spinner and
			// the footer's loading state.
			hideLoadingBar();
			swipeRefreshLayout.setRefreshing(false);
			listview.onLoadingComplete();
			switch (msg.what) {
			// Error view only when no rows are shown; if data is already on screen, the old list
			// stays visible.
			case 71:
				// 无网络连接
				if (infoList == null || infoList.size() == 0) {
					showNetErrorView();
				}
				break;
			case 72:
				// 加载的数据为空
				showEmptyView("暂无评论", "", R.drawable.icon_zanwupinglun);
				break;
			case 70:
				// 刷新成功
				pageIndex++;
				// The list is cleared before the new page is added, so a refresh replaces the rows
				// and does not append to them.
				infoList.clear();
				@SuppressWarnings("unchecked")
				ArrayList<UserSendReviewModel> templist1 = (ArrayList<UserSendReviewModel>) msg.obj;
 				infoList.addAll(templist1);
				showInfoList();
				break;
			case 73:
				// 加载更多成功
				pageIndex++;
				@SuppressWarnings("unchecked")
				ArrayList<UserSendReviewModel> templist = (ArrayList<UserSendReviewModel>) msg.obj;
				// An empty or null page adds nothing, but pageIndex has already moved on by one.
				if(templist!=null&&templist.size()!=0){
					infoList.addAll(templist);
				}
				showInfoList();
				break;

			case 74:
				// 出现网络错误
				
				UIHelper.showToast(getActivity(), "貌似网络不给力");
				// The footer switches to its failed state; pageIndex does not change, so a retry
				// asks for the same page again.
				listview.onLoadingFaild();
				break;
			case 75:
				UIHelper.showToast(getActivity(), "已经到底了");
				listview.onLoadingNoMore();
				break;
			default:
				break;
			}
		}
	};
}
