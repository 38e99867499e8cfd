/*
 * Shows the system-message tab: a pull-to-refresh list paged from the server, with load-more at
 * the footer and link-opening on tap. Once the host activity exists, it binds views, attaches
 * listeners and starts a refresh. AppDataHelper requests post their results to the handler, which
 * dispatches on msg.what. The page counter index is shared state: refresh resets it to 1,
 * load-more raises it before the request, and a failed load-more rolls it back. The host must be
 * UserMessageActivity, because its app utility supplies the user ID for every request.
 */
package com.miremex.jdgouwuzhushou.ui.user_content;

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

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.RedirectUtil;
import com.miremex.library.model.MessageModel;
import com.miremex.library.widget.MyListViewForInfoReview;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class SysMessageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {
	private final String TAG = "SysMessageFragment";
	private LinearLayout neterror;
	private MyListViewForInfoReview listview;
	private MySwipeRefreshLayout swipeLayout;
	private TextView tips;
	private AppDataHelper appDataHelper;
	/**
	 * Cast from the host activity in onActivityCreated, which throws ClassCastException under any
	 * other host.
	 */
	private UserMessageActivity ua;
	private ArrayList<MessageModel> infolist;
	private ArrayList<MessageModel> tempinfolist;
	private SysMessageAdapter adapter;

	// 业务数据参数
	private int messgetype = 1;
	/**
	 * 1-based page number: refresh requests page 1 and the first load-more requests page 2; if
	 * that fails, index drops back to 1 so a retry asks for page 2 again.
	 */
	private int index = 1;
	private int pagesize = 20;

	// 常量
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		DebugUtil.i("SysMessageFragment", "onCreateView");
		return inflater.inflate(R.layout.main_mymessage, null);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
		ua = (UserMessageActivity) getActivity();
		// init must run before setlistener and onRefresh, which use the views it looks up;
		// appDataHelper and ua are set first because onRefresh sends a request with them.
		init();
		setlistener();
		onRefresh();
	}

	public void init() {
		listview = (MyListViewForInfoReview) getView().findViewById(R.id.listview_usermessage);
		swipeLayout = (MySwipeRefreshLayout) getView().findViewById(R.id.swipelayout_usermessage);
		swipeLayout.setColorScheme(R.color.barcolor, R.color.yellowcolor, R.color.transorangecolor, R.color.orangecolor);
		tips = (TextView) getView().findViewById(R.id.tips_tv);
		neterror = (LinearLayout) getView().findViewById(R.id.neterror_iv);

	}

	public void setlistener() {
		// 下拉刷新
		swipeLayout.setOnRefreshListener(this);

		// 网络错误
		neterror.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				neterror.setVisibility(View.GONE);
				onRefresh();
			}
		});

		// 跳转文章
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent,
					View view, int position, long id) {
				// Skips the footer row, whose position equals the list size.
				if(view != listview.getFootView() && position != infolist.size()){
					String content=infolist.get(position).getMessageContent();
					// Takes the first double-quoted http link on a miremex.com subdomain out of the
					// message HTML; nothing happens if none is found.
					String regExp = "(?<=(\"))http://[^\"/]+\\.biyabi\\.com[^\"]*(?=(\"))";
					String url =RedirectUtil.GetParamFromUrl(regExp, content);
					if (!TextUtils.isEmpty(url)) {
						UIHelper.gotoView(url, "", getActivity());
					}
				}
			}
		});

		// 加载更多
		listview.setOnLoadingListener(new MyListViewForInfoReview.OnLoadingListener() {
			@Override
			public void onLoading(MyListViewForInfoReview listviewhai) {
				// The pre-increment raises index before the reply arrives; case 74 undoes it on
				// failure.
				appDataHelper.GetUserMessageListLoadMore(++index + "", pagesize + "", ua.getAppUtil().getUserinfo().getUserID(), messgetype + "", handler);
			}

		});

	}

	@Override
	public void onRefresh() {
		// Shows the spinner and hides the empty-list tip; index returns to 1 so a later load-more
		// continues from page 2.
		swipeLayout.setRefreshing(true);
		tips.setVisibility(View.GONE);
		listview.onLoadingComplete();
		index = 1;
		appDataHelper.GetUserMessageListRefresh(index + "", pagesize + "", ua.getAppUtil().getUserinfo().getUserID(), messgetype + "", handler);
	}

	/**
	 * Every message first stops the spinner and calls onLoadingComplete, whatever code it carries;
	 * codes not listed have only that effect.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			swipeLayout.setRefreshing(false);
			listview.onLoadingComplete();
			switch (msg.what) {
			case 70: // 刷新成功
				tempinfolist = (ArrayList<MessageModel>) msg.obj;
				// infolist becomes the received list itself, so later load-more appends change the
				// very list this new adapter reads.
				infolist = tempinfolist;
				if (infolist != null&&getActivity()!=null) {
					neterror.setVisibility(View.GONE);
					adapter = new SysMessageAdapter(getActivity(), infolist);
					listview.setAdapter(adapter);
					listview.setVisibility(View.VISIBLE);
				}
				// Runs even when the received list is null; any reply it posts comes back through
				// this same handler.
				appDataHelper.UserMessageReadStatusUpdate(ua.getAppUtil().getUserinfo().getUserID(), messgetype, handler);
				break;
			case 72: // 刷新无结果
				listview.setVisibility(View.GONE);
				tips.setVisibility(View.VISIBLE);
				listview.onLoadingComplete();
				break;
			case 71: // 刷新失败
				UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
				if (infolist == null || infolist.size() < 1) {
					neterror.setVisibility(View.VISIBLE);
				}
				break;
			case 73: // 加载更多成功
				tempinfolist = (ArrayList<MessageModel>) msg.obj;
				// Appends into the list the adapter already holds, so notifyDataSetChanged below
				// is enough to redraw.
				infolist.addAll(tempinfolist);
				// Keeps the list near 1000 rows by dropping the oldest pagesize rows from the
				// front. Example: 990 rows plus a page of 20 gives 1010, so 20 are removed,
				// leaving 990.
				if (infolist != null && infolist.size() > 1000) {
					for (int i = 0; i < pagesize; i++) {
						infolist.remove(0);
					}
				}
				adapter.notifyDataSetChanged();
				break;
			case 74: // 加载更多失败
				UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
				listview.onLoadingFaild();
				// The guard keeps index at 1 or more.
				if (index > 1) {
					index--;
				}
				break;
			case 75: // 没有更多
				UIHelper.ToastMessage(getActivity(), loadnomore);
				listview.onLoadingNoMore();
				break;
			}
		}
	};

}
