/*
 * Shows the reviews the current user has received, 20 per page, with pull-to-refresh and
 * load-more, inside a UserReviewActivity host. onActivityCreated sets the layout, gets
 * AppDataHelper and the user, finds views, wires listeners, creates the list and starts the first
 * refresh. getData posts a "GetUserReceiveReviewJson" query, and the handler applies each reply by
 * message code, sharing pageIndex with the request side. onResume and onPause report page start
 * and end to two analytics libraries under TAG.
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
import com.miremex.library.model.UserReceiveReviewModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.ui.usercenter.BaseFragment;
import com.miremex.util.UIHelper;
import com.loopj.android.http.RequestParams;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UserRecevieReviewFragment extends BaseFragment implements
		SwipeRefreshLayout.OnRefreshListener, MyListView.OnLoadingListener {
	
	/**
	 * Used as the page name in both start and end calls, so each pair of analytics events matches.
	 */
	private final String TAG="UserRecevieReviewFragment";
	private MyListView listview;
	/**
	 * Holds no page until the first onRefresh sets it to 1; the handler then advances it after
	 * each reply that carries a page.
	 */
	private int pageIndex;
	private final int pageSize = 20;
	private UserReceiveReviewAdapter adapter;
	/**
	 * Host activity, used as the context when opening a review's detail screen.
	 */
	private UserReviewActivity ua;
	private UserInfoModel userInfoModel;
	private ArrayList<UserReceiveReviewModel> infoList;
	private MySwipeRefreshLayout swipeRefreshLayout;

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
		MobclickAgent.onPageStart(TAG); // 统计页面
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
		// appDataHelper and userInfoModel must be set before onRefresh sends a request; init must
		// run before setlistener uses the views.
		appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
		// The cast throws ClassCastException if the fragment is hosted by any other activity.
		ua = (UserReviewActivity) getActivity();
		userInfoModel = appUtil.getUserinfo();
		init();
		setlistener();
		initData();
		onRefresh();

	}

	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply stops the spinner and the footer loading state before its code is
			// checked.
			swipeRefreshLayout.setRefreshing(false);
			listview.onLoadingComplete();
			switch (msg.what) {
			case 70:

				// Code 70 swaps in the received page as the whole list and advances the page
				// counter.
				pageIndex++;
				infoList.clear();

				@SuppressWarnings("unchecked")
				ArrayList<UserReceiveReviewModel> templist1 = (ArrayList<UserReceiveReviewModel>) msg.obj;

				infoList.addAll(templist1);
				if (adapter == null) {
					// The adapter is only built while the fragment is attached, since getActivity
					// returns null otherwise.
					if (getActivity() != null) {
						adapter = new UserReceiveReviewAdapter(getActivity(),
								infoList);
						listview.setAdapter(adapter);
					}
					
				} else {

					adapter.notifyDataSetChanged();
				}

				break;
			case 71:

				// The error view is shown only if no rows are displayed, so earlier results
				// survive a failed refresh.
				if (infoList == null || infoList.size() == 0) {
					showNetErrorView();
				}

				break;
			case 72:
				
				showEmptyView("暂无评论","",R.drawable.icon_zanwupinglun);
				break;
			case 73:

				// Code 73 appends a page; a null or empty page adds nothing but pageIndex still
				// moves on.
				pageIndex++;

				@SuppressWarnings("unchecked")
				ArrayList<UserReceiveReviewModel> templist = (ArrayList<UserReceiveReviewModel>) msg.obj;

				if (templist != null && templist.size() != 0)
					infoList.addAll(templist);
				adapter.notifyDataSetChanged();

				break;
			// 加载更多失败
			case 74:

				UIHelper.showToast(getActivity(), "貌似网络不给力");
				listview.onLoadingFaild();
				break;
			// 暂无更多数据
			case 75:
				UIHelper.showToast(getActivity(), "已经到底了");
				listview.onLoadingNoMore();
				break;

			}

		};
	};

	public void init() {

		// getView() is non-null here because onActivityCreated runs after the fragment's view is
		// created.
		listview = (MyListView) getView().findViewById(
				R.id.listview_usersendreview);
		swipeRefreshLayout=(MySwipeRefreshLayout) getView().findViewById(R.id.swipelayout_usersendreview);

		swipeRefreshLayout.setColorSchemeColors(getResources().getIntArray(
				R.array.swipethemecolor));

	}



	private void initData() {
		infoList = new ArrayList<UserReceiveReviewModel>();
	}

	public void setlistener() {
		swipeRefreshLayout.setOnRefreshListener(this);
		listview.setOnLoadingListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, final View arg1,
					final int position, long arg3) {
				
				// The footer row sits at position infoList.size(), so both checks skip taps on it.
				if (arg1 == listview.getFootView()
						|| position == (infoList.size())) {
					return;
				} else {
					if (infoList != null && infoList.size() > 0) {
						int infoid = infoList.get(position).getInfoID();
						String infotitle = infoList.get(position)
								.getInfoTitle();
						UIHelper.showInfoDetailBaseActivity(ua,"优惠详情",infotitle, infoid);
					} else {
						// Reached only when the list is empty, where a tap cannot map to a review.
						UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
					}

				}

			}
		});
	}





	@Override
	public void clickNetErrorBn() {
		super.clickNetErrorBn();
		// Retrying from the error view restarts from page 1.
		onRefresh();
	}

	@Override
	public void onRefresh() {
		swipeRefreshLayout.setRefreshing(true);
		getData(true);
	}

	@Override
	public void onLoading(MyListView view) {

		getData(false);
	}

	private void getData(Boolean isRefresh) {
		// Callers pass only true or false literals, so unboxing here never sees null.
		if (isRefresh)
			pageIndex = 1;
		RequestParams params = new RequestParams();
		// The user id comes from the model read once in onActivityCreated; a later change of user
		// is not seen.
		params.add("userID", "" + userInfoModel.getUserID());
		params.add("pageIndex", "" + pageIndex);
		params.add("pageSize", "20");

		appDataHelper.ListQuery(params,
				StaticDataUtil.getUrlWithApi("GetUserReceiveReviewJson"),
				UserReceiveReviewModel.class, isRefresh, handler);
	}


}
