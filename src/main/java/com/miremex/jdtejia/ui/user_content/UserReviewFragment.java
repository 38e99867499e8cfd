/*
 * Lists the reviews the signed-in user has sent, in a pull-to-refresh list with load-more paging,
 * and opens the detail screen of a review's item when its row is tapped. onRefresh and the
 * footer's load listener request a page from AppDataHelper with the shared handler. The handler
 * turns the reply codes into list, tip and error-view changes. The handler, the listeners and
 * onRefresh share infolist, adapter and index. onActivityCreated sets appDataHelper and ua and
 * finds the views before the first onRefresh, which reads all of them.
 */
package com.miremex.jdtejia.ui.user_content;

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

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.ui.user_center_uis.UserReviewActivity;
import com.miremex.jdtejia.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.model.UserSendReviewModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UserReviewFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	private MyListView listview;
	private MySendReviewAdapter adapter;
	private MySwipeRefreshLayout swipeLayout;
	private LinearLayout neterror;
	private ArrayList<UserSendReviewModel> infolist, tempinfolist;
	private TextView tips;
	private UserReviewActivity ua;
	private AppDataHelper appDataHelper;
	private final String TAG = "UserReviewFragment";

	public UserReviewFragment() {

	}

	private int index = 1, pagesize = 20;

	private final String loadnomore = "已加载全部信息";

	/**
	 * Every reply stops footer loading and the refresh spinner before its code is handled.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			listview.onLoadingComplete();
			swipeLayout.setRefreshing(false);
			switch (msg.what) {
			// Code 70 swaps in the new list and a fresh adapter built with the activity's
			// getOptions.
			case 70:
				tempinfolist = (ArrayList<UserSendReviewModel>) msg.obj;
				infolist = tempinfolist;
				if (infolist != null && getActivity() != null) {
					neterror.setVisibility(View.GONE);
					adapter = new MySendReviewAdapter(getActivity(), infolist,
							ua.getOptions());
					listview.setAdapter(adapter);
					listview.setVisibility(View.VISIBLE);
				}
				break;
			case 71:
				UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
				if (infolist == null || infolist.size() < 1)
					neterror.setVisibility(View.VISIBLE);
				break;
			// Code 72 hides the list and shows the tips text; the next onRefresh hides the tips
			// again.
			case 72:
				listview.setVisibility(View.GONE);
				tips.setVisibility(View.VISIBLE);
				break;
			// Code 73 appends only when a first page exists and notifies only when an adapter
			// exists, so a load-more reply that arrives before any refresh result is skipped
			// without error.
			case 73:
				tempinfolist = (ArrayList<UserSendReviewModel>) msg.obj;
				if (infolist != null)
					infolist.addAll(tempinfolist);
				// drop the oldest page once the list grows too large
				if (infolist != null && infolist.size() > 1000) {
					// Example: 995 rows plus a page of 20 gives 1015, and removing the first 20
					// leaves 995.
					for (int i = 0; i < pagesize; i++)
						infolist.remove(0);
				}
				if (adapter != null)
					adapter.notifyDataSetChanged();
				listview.onLoadingComplete();
				break;
			case 74:
				UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
				listview.onLoadingFaild();
				// Undoes the ++index from onLoading, so a retry requests the failed page again.
				if (index > 1)
					index--;
				break;
			case 75:
				UIHelper.ToastMessage(getActivity(), loadnomore);
				listview.onLoadingNoMore();
				break;
			default:
				break;
			}
		}
	};

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("UserReviewFragment");
	    TCAgent.onPageEnd(getActivity(), "UserReviewFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		// Page start here and page end in onPause bracket each visible period for both analytics
		// agents.
		TCAgent.onPageStart(getActivity(),"UserReviewFragment");
		MobclickAgent.onPageStart("UserReviewFragment");
	}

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
		return inflater.inflate(R.layout.main_myreview, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
		// The host must be a UserReviewActivity; it supplies the user ID and the adapter's
		// options.
		ua = (UserReviewActivity) getActivity();
		init();
		setlistener();
		setvalue();
		onRefresh();
	}

	public void init() {
		listview = (MyListView) getView().findViewById(R.id.listview__usersendreview);
		swipeLayout = (MySwipeRefreshLayout) getView().findViewById(R.id.swipelayout_usersendreview);
		swipeLayout.setColorScheme(R.color.barcolor, R.color.yellowcolor,
				R.color.transorangecolor, R.color.orangecolor);
		tips = (TextView) getView().findViewById(R.id.tips_tv);
		neterror = (LinearLayout) getView().findViewById(R.id.neterror_iv);
	}

	public void setvalue() {
	}

	public void setlistener() {
		swipeLayout.setOnRefreshListener(this);
		neterror.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				neterror.setVisibility(View.GONE);
				onRefresh();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				getActivity();
				// Unlike the message list, this test lets a null infolist through; the inner check
				// then shows the retry toast instead of indexing the list.
				if (arg1 != listview.getFootView()
						&& (infolist == null || position != infolist.size())) {
					if (infolist != null && infolist.size() > 0) {
						int infoid = infolist.get(position).getInfoID();
						String infotitle = infolist.get(position)
								.getInfoTitle();
                        // Opens the detail screen with the reviewed item's ID and title.
                        UIHelper.showInfoDetailBaseActivity(ua, "优惠详情",
                                infotitle, infoid);
					} else
						UIHelper.ToastMessage(getActivity(), "网络不给力,请刷新重试");
				}
			}
		});
		listview.setOnLoadingListener(new MyListView.OnLoadingListener() {
			@Override
			public void onLoading(MyListView myListViewhai) {
				// The argument order here is user ID, page, size, handler, unlike the message
				// list; the pre-increment makes the first load-more ask for page 2.
				appDataHelper.GetUserReviewListLoadMore(ua.getAppUtil()
						.getUserinfo().getUserID(), (++index) + "", pagesize
						+ "", handler);
			}
		});
	}

	@Override
	public void onRefresh() {
		swipeLayout.setRefreshing(true);
		tips.setVisibility(View.GONE);
		listview.onLoadingComplete();
		// A refresh always restarts at page 1 with pagesize 20, so the next load-more asks for
		// page 2.
		index = 1;
		appDataHelper.GetUserReviewListRefresh(
				ua.getAppUtil().getUserinfo().getUserID(), index + "",
				pagesize + "", handler);
	}
}
