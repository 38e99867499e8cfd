/*
 * Shows the signed-in user's messages of one message type in a pull-to-refresh list that loads
 * more pages on demand. onActivityCreated looks up the views, wires the listeners and starts the
 * first refresh. Refresh and load-more requests go through AppDataHelper, which replies through
 * the handler with a msg.what code. On those codes the handler replaces the list and adapter,
 * appends a page, or shows the network-error panel or the empty tip. The index field is the shared
 * page cursor: reset to 1 on refresh, incremented before each load-more, and stepped back when a
 * load-more fails.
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

public class UserMessageFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener{


	private final String TAG = "UserMessageFragment";
	private UserMessageActivity ua;
	private MySwipeRefreshLayout swipeLayout;
	private MyListViewForInfoReview listview;
	private LinearLayout neterror;
	private TextView tips;
	private MyMessageAdapter adapter;
	/**
	 * The message type, sent as a string with each list request and passed to the read-status
	 * update.
	 */
	private int messgetype=2;
	private ArrayList<MessageModel> infolist;
	private ArrayList<MessageModel> tempinfolist;
	/**
	 * One-based number of the last page requested; with pagesize 20, the third load-more after a
	 * refresh asks for page 4.
	 */
	private int index = 1;
	private int pagesize =20;
	private final String loadnomore = "已加载全部信息";
	private AppDataHelper appDataHelper;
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		DebugUtil.i(TAG, "onCreateView");
		return inflater.inflate(R.layout.main_mymessage, null);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Both the helper and the activity cast must be set before onRefresh runs, since every
		// request reads them.
		appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
		ua = (UserMessageActivity)getActivity();
		init();
		setlistener();
		onRefresh();
	}
	
	public void init(){
		// getView() returns the layout inflated in onCreateView, which has already run by this
		// point.
		listview = (MyListViewForInfoReview)getView().findViewById(R.id.listview_usermessage);
		swipeLayout = (MySwipeRefreshLayout)getView().findViewById(R.id.swipelayout_usermessage);
		swipeLayout.setColorScheme(R.color.barcolor, R.color.yellowcolor, R.color.transorangecolor, R.color.orangecolor);
		tips = (TextView)getView().findViewById(R.id.tips_tv);
		neterror = (LinearLayout)getView().findViewById(R.id.neterror_iv);
	}
	
	public void setlistener(){
		swipeLayout.setOnRefreshListener(this);
		neterror.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The panel is hidden before retrying; if the retry fails with no rows loaded, the
				// refresh-failed branch shows it again.
				neterror.setVisibility(View.GONE);
				onRefresh();
			}
		});

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,int position, long id) {
				DebugUtil.i(TAG, "position"+position);
				// Taps on the footer view, or at a position equal to the list size, are ignored so
				// that get(position) stays in range.
				if(view != listview.getFootView()  && position !=  infolist.size()){
					String content = infolist.get(position).getMessageContent();
					DebugUtil.i(TAG, "content"+content);
					// Picks the first double-quoted http URL on a miremex.com host out of the
					// message content; quotes are matched by lookaround so they are not part of
					// the URL.
					String regExp = "(?<=(\"))http://[^\"/]+\\.biyabi\\.com[^\"]*(?=(\"))";
					// When no URL matches, the empty check below makes the tap do nothing.
					String url = RedirectUtil.GetParamFromUrl(regExp, content);
					if (!TextUtils.isEmpty(url)) {
			        	DebugUtil.i(TAG, "url"+url);
						UIHelper.gotoView(url, "",getActivity());
			        }
				}
			}
				
		});
		listview.setOnLoadingListener(new MyListViewForInfoReview.OnLoadingListener() {
			
			@Override
			public void onLoading(MyListViewForInfoReview myListViewhai) {
				// index is pre-incremented so the next page is requested; the load-more failure
				// branch undoes this.
				appDataHelper.GetUserMessageListLoadMore("" + (++index),"" + pagesize,ua.getAppUtil().getUserinfo().getUserID(),""+messgetype, handler);
			}
		});
	
		
	}
	@Override
	public void onRefresh() {
		swipeLayout.setRefreshing(true);
		tips.setVisibility(View.GONE);
		listview.onLoadingComplete();
		// A refresh always restarts from page 1, so later load-mores continue from the new first
		// page.
		index = 1;
			appDataHelper.GetUserMessageListRefresh("" + index,"" + pagesize,  ua.getAppUtil().getUserinfo().getUserID(),""+messgetype,handler);
	}
	
	
	
 private Handler handler = new Handler(){
	 
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply code stops the spinner and resets the footer first, so neither stays in
			// a loading state after a failure.
			swipeLayout.setRefreshing(false);
			listview.onLoadingComplete();
			switch (msg.what) {
			case 70: // refresh succeeded
				tempinfolist = (ArrayList<MessageModel>) msg.obj;
				// The refreshed page replaces the earlier rows outright rather than being merged
				// with them.
				infolist = tempinfolist;
				// getActivity() is null once the fragment is detached, so the adapter is rebuilt
				// only while it is still attached.
				if (infolist != null && getActivity() != null) {
					neterror.setVisibility(View.GONE);
					adapter = new MyMessageAdapter(getActivity(), infolist);
					listview.setAdapter(adapter);
					listview.setVisibility(View.VISIBLE);
				}
				// After a successful refresh, this message type is marked as read; that call also
				// replies to this handler.
				appDataHelper.UserMessageReadStatusUpdate(ua.getAppUtil().getUserinfo().getUserID(),messgetype,handler);
				break;
			case 73: // load more succeeded
				tempinfolist = (ArrayList<MessageModel>) msg.obj;
				infolist.addAll(tempinfolist);

				// Once more than 1000 rows are held, the loop removes entries from the front of
				// the list, pagesize times.
				if (infolist != null && infolist.size() > 1000) {
					for (int i = 0; i < pagesize; i++) {
						infolist.remove(i);
					}
				}
				adapter.notifyDataSetChanged();

				break;
			case 71: // refresh failed
				UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
				// If rows are already shown, they stay visible and only the toast appears; the
				// error panel is used only when nothing is loaded.
				if (infolist != null && infolist.size() >= 1) {
					// 啥也不干
				} else {
					neterror.setVisibility(View.VISIBLE);
				}
				break;
			case 74: // load more failed
				UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
				listview.onLoadingFaild();
				// This undoes the pre-increment from onLoading so a retry asks for the same page;
				// the guard keeps index at 1 or above.
				if(index > 1){
					index--;
				}
				break;
			case 72: // no result
				listview.setVisibility(View.GONE);
				tips.setVisibility(View.VISIBLE);
				listview.onLoadingComplete();
				break;
			case 75: // nothing more to load
				UIHelper.ToastMessage(getActivity(), loadnomore);
				// Puts the footer into its no-more state after the toast.
				listview.onLoadingNoMore();
				break;

			default:
				break;
			}

		};
	};
	
}
