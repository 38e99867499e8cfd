/*
 * Shows the signed-in user's messages of type 2 in a pull-to-refresh list with load-more paging,
 * and opens an in-app view when a tapped message's content holds a matching link. onRefresh and
 * the footer's load listener ask AppDataHelper for a page and pass it the shared handler. Replies
 * come back as Message codes that the handler turns into list, tip or error-view changes. The
 * handler, the listeners and onRefresh share infolist, adapter and the page counter index.
 * onActivityCreated must run init and setlistener before onRefresh, because onRefresh reads the
 * views found in init.
 */
package com.miremex.jdtejia.ui.user_content;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.RedirectUtil;
import com.miremex.library.model.MessageModel;
import com.miremex.library.widget.MyListViewForInfoReview;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UserMessageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

	private MyListViewForInfoReview listview;
	private MyMessageAdapter adapter;
	private MySwipeRefreshLayout swipeLayout;
	private LinearLayout neterror;
	private ArrayList<MessageModel> infolist, tempinfolist;
	private TextView tips;
	private UserMessageActivity ua;
	private AppDataHelper appDataHelper;
	private final String TAG = "UserMessageFragment";
	/**
	 * Sent as a string with each list request and with the read-status update; the constructor
	 * fixes it at 2.
	 */
	private int messgetype;

	public UserMessageFragment() {
		this.messgetype = 2;
	}

	private int index = 1, pagesize = 20;

	private final String loadnomore = "已加载全部信息";

	/**
	 * Receives the replies of every AppDataHelper call made with it; whatever the code, each reply
	 * first stops the refresh spinner and the footer loading.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			swipeLayout.setRefreshing(false);
			listview.onLoadingComplete();
			switch (msg.what) {
			// Code 70 replaces the whole list with msg.obj and builds a new adapter, so a refresh
			// never keeps rows from earlier pages; then, whether or not a list arrived, it reports
			// the read status for this user and type through this same handler.
			case 70:
				tempinfolist = (ArrayList<MessageModel>) msg.obj;
				infolist = tempinfolist;
				if (infolist != null && getActivity() != null) {
					neterror.setVisibility(View.GONE);
					adapter = new MyMessageAdapter(getActivity(), infolist);
					listview.setAdapter(adapter);
					listview.setVisibility(View.VISIBLE);
				}
				// 消息未读状态
				appDataHelper.UserMessageReadStatusUpdate(ua.getAppUtil()
						.getUserinfo().getUserID(),messgetype,handler);
				break;
			case 71:
				UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
				if (infolist == null || infolist.size() < 1)
					neterror.setVisibility(View.VISIBLE);
				break;
			case 72:
				listview.setVisibility(View.GONE);
				tips.setVisibility(View.VISIBLE);
				listview.onLoadingComplete();
				break;
			// Code 73 appends a load-more page; if no first page has arrived yet, the page is
			// dropped.
			case 73:
				tempinfolist = (ArrayList<MessageModel>) msg.obj;
				if (infolist == null)
					break;
				infolist.addAll(tempinfolist);
				// drop the oldest page once the list grows too large
				if (infolist != null && infolist.size() > 1000) {
					// Example: at 990 rows a page of 20 gives 1010, which is over 1000, so the
					// first 20 rows are removed and 990 remain.
					for (int i = 0; i < pagesize; i++)
						infolist.remove(0);
				}
				adapter.notifyDataSetChanged();
				break;
			// Code 74 is a failed load-more; stepping index back undoes the ++index in onLoading,
			// so a retry asks for the same page: index 3 fails, becomes 2, and the next load asks
			// for 3 again.
			case 74:
				UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
				listview.onLoadingFaild();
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
		MobclickAgent.onPageEnd("UserMessageFragment");
	    TCAgent.onPageEnd(getActivity(), "UserMessageFragment");
	}

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(),"UserMessageFragment");
		MobclickAgent.onPageStart("UserMessageFragment");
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
		DebugUtil.i(TAG, "onCreateView");
		return inflater.inflate(R.layout.main_mymessage, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
		// The host must be a UserMessageActivity, since its getAppUtil supplies the user ID for
		// every request.
		ua = (UserMessageActivity) getActivity();
		init();
		setlistener();
		onRefresh();
	}

	public void init() {
		listview = (MyListViewForInfoReview) getView().findViewById(R.id.listview_usermessage);
		swipeLayout = (MySwipeRefreshLayout) getView().findViewById(R.id.swipelayout_usermessage);
		swipeLayout.setColorScheme(R.color.barcolor, R.color.yellowcolor,
				R.color.transorangecolor, R.color.orangecolor);
		tips = (TextView) getView().findViewById(R.id.tips_tv);
		neterror = (LinearLayout) getView().findViewById(R.id.neterror_iv);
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
                DebugUtil.i(TAG, "position" + position);
				// Skips the footer view and the row past the last message, so position can index
				// infolist.
				if (arg1 != listview.getFootView()
						&& position != infolist.size()) {
					String content = infolist.get(position)
							.getMessageContent();
                    DebugUtil.i(TAG, "content" + content);
                    // Takes the first quoted http URL on a miremex.com subdomain from the message
                    // content. The lookarounds keep the quotes out of the match.
                    String regExp = "(?<=(\"))http://[^\"/]+\\.biyabi\\.com[^\"]*(?=(\"))";
                    // The quote on each side must be present, and the host part may hold no quote
                    // or slash, so only a whole quoted http link under that domain can match; when
                    // the result is empty the click does nothing.
                    String url = RedirectUtil.GetParamFromUrl(regExp
							, content);
					if(!TextUtils.isEmpty(url)) {
                        DebugUtil.i(TAG, "url" + url);
                        UIHelper.gotoView(url, "", getActivity());
					}

				}
			}
		});
		listview.setOnLoadingListener(new MyListViewForInfoReview.OnLoadingListener() {
			@Override
			public void onLoading(MyListViewForInfoReview myListViewhai) {
				// The pre-increment makes the first load-more ask for page 2; arguments go page,
				// size, user ID, type, handler.
				appDataHelper.GetUserMessageListLoadMore((++index) + "",
						pagesize + "", ua.getAppUtil().getUserinfo()
								.getUserID(), messgetype + "", handler);
			}
		});
	}

	@Override
	public void onRefresh() {
		swipeLayout.setRefreshing(true);
		tips.setVisibility(View.GONE);
		listview.onLoadingComplete();
		index = 1;
		appDataHelper.GetUserMessageListRefresh(index + "", pagesize + "", ua
				.getAppUtil().getUserinfo().getUserID(), messgetype + "",
				handler);
	}
}
