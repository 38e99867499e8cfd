/*
 * Lists the reviews the signed-in user has sent, with pull-to-refresh and paging by page number.
 * On startup it runs init, setlistener, the empty setvalue and a first refresh. The AppDataHelper
 * requests reply through the handler, where msg.what selects replacing the list, appending a page,
 * or the error and empty states. The index field is the page cursor shared by onRefresh, the
 * load-more listener and the failure branch. Tapping a row opens its info detail screen by ID and
 * title.
 */
package com.miremex.jdgouwuzhushou.ui.user_content;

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
import com.miremex.jdgouwuzhushou.ui.user_center_uis.UserReviewActivity;
import com.miremex.jdgouwuzhushou.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.model.UserSendReviewModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UserReviewFragment extends Fragment implements
		SwipeRefreshLayout.OnRefreshListener {

	private final String TAG = "UserReviewFragment";

	private MyListView listview;
	private LinearLayout neterror;
	private TextView tips;
	private MySendReviewAdapter adapter;
	private AppDataHelper appDataHelper;
	/**
	 * Page number last requested, starting at 1; two load-mores after a refresh ask for pages 2
	 * and then 3.
	 */
	private int index = 1;
	private int pagesize = 20;
	private UserReviewActivity ua;
	private ArrayList<UserSendReviewModel> infolist;
	private ArrayList<UserSendReviewModel> tempinfolist;
	private final String loadnomore = "已加载全部信息";
	private MySwipeRefreshLayout swipeLayout;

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
		return inflater.inflate(R.layout.main_myreview, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
		// The host must be a UserReviewActivity: its app utility supplies the user ID and its
		// options are passed to the adapter.
		ua = (UserReviewActivity) getActivity();
		init();
		setlistener();
		setvalue();
		onRefresh();
	}

	public void init() {
		listview = (MyListView) getView().findViewById(
				R.id.listview__usersendreview);
		swipeLayout = (MySwipeRefreshLayout) getView().findViewById(
				R.id.swipelayout_usersendreview);
		swipeLayout.setColorScheme(R.color.barcolor, R.color.yellowcolor, R.color.transorangecolor, R.color.orangecolor);
		tips = (TextView) getView().findViewById(R.id.tips_tv);
		neterror = (LinearLayout) getView().findViewById(R.id.neterror_iv);
	}

	public void setvalue() {

	}

	public void setlistener() {
		swipeLayout.setOnRefreshListener(this);
		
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
				getActivity();
				// Footer taps and positions equal to the list size are skipped; the list must then
				// be non-empty before a row is read.
				if (view != listview.getFootView() && position != infolist.size()) {
					if (infolist != null && infolist.size() > 0) {
						int infoid = infolist.get(position).getInfoID();	
						String infotitle = infolist.get(position).getInfoTitle();
						// Opens the detail screen under a fixed heading, using the tapped row's
						// info ID and title.
						UIHelper.showInfoDetailBaseActivity(ua, "优惠详情", infotitle,infoid);						
					} else {
						UIHelper.ToastMessage(getActivity(),
								"网络不给力,请刷新重试");
					}
				}

			}

		});
		
		listview.setOnLoadingListener(new MyListView.OnLoadingListener(){

			@Override
			public void onLoading(MyListView myListViewhai) {
				// index is pre-incremented so this asks for the following page; the load-more
				// failure branch steps it back.
				appDataHelper.GetUserReviewListLoadMore(ua.getAppUtil().getUserinfo().getUserID(),""+ (++index),"" + pagesize,  handler);
				
			}
			
		});
	}

	@Override
	public void onRefresh() {
		swipeLayout.setRefreshing(true);
		tips.setVisibility(View.GONE);
		listview.onLoadingComplete();
		// Resetting to page 1 makes later load-mores continue from the fresh first page.
		index = 1;
		
		appDataHelper.GetUserReviewListRefresh(ua.getAppUtil().getUserinfo().getUserID(),""+index,""+pagesize,handler);
	}

	
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Both the footer and the spinner are reset for every reply code before the switch
			// runs.
			listview.onLoadingComplete();
			swipeLayout.setRefreshing(false);
			switch (msg.what) {
			case 70: // refresh succeeded
				tempinfolist = (ArrayList<UserSendReviewModel>) msg.obj;
				// A successful refresh drops all earlier rows and builds a new adapter over the
				// new list, with the activity's options.
				infolist = tempinfolist;
				if (infolist != null && getActivity() != null) {
					neterror.setVisibility(View.GONE);
					adapter = new MySendReviewAdapter(getActivity(), infolist,ua.getOptions());
					listview.setAdapter(adapter);
					listview.setVisibility(View.VISIBLE);
				}
				break;
			case 73: // load more succeeded
				tempinfolist = (ArrayList<UserSendReviewModel>) msg.obj;
				infolist.addAll(tempinfolist);

				// Past 1000 rows, the loop removes entries from the front of the list, pagesize
				// times, so the list stops growing.
				if (infolist != null && infolist.size() > 1000) {
					for (int i = 0; i < pagesize; i++) {
						infolist.remove(i);
					}
				}
				adapter.notifyDataSetChanged();
				listview.onLoadingComplete();

				break;
			case 71: // refresh failed
				UIHelper.ToastMessage(getActivity(),
						"貌似网络不给力");
				// After a failed refresh, existing rows stay on screen; the error panel, which
				// retries when tapped, appears only when there is no data.
				if (infolist != null && infolist.size() >= 1) {
					// 啥也不干
				} else {
					neterror.setVisibility(View.VISIBLE);
				}
				break;
			case 74: // load more failed
				UIHelper.ToastMessage(getActivity(),
						"貌似网络不给力");
				listview.onLoadingFaild();
				// Reverting the increment lets the next load-more retry the same page instead of
				// skipping it.
				if (index > 1) {
					index--;
				}
				break;
			case 72: // no result
				listview.setVisibility(View.GONE);
				// An empty result hides the list and shows the tip view in its place.
				tips.setVisibility(View.VISIBLE);
				break;
			case 75: // nothing more to load
				UIHelper.ToastMessage(getActivity(), loadnomore);
				listview.onLoadingNoMore();
				break;

			default:
				break;
			}
		};
	};
}
