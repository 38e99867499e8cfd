/*
 * Lists the current user's received reviews with pull-to-refresh and footer paging, inside
 * UserReviewActivity. onActivityCreated binds the views, installs the listeners and calls
 * onRefresh, which resets index and requests page 1; the footer's loading callback requests
 * ++index. Both requests report to the one handler. It first stops the refresh spinner and resets
 * the footer, then replaces the list on a refresh result or appends to it on a load-more result.
 * The host must be a UserReviewActivity, which supplies the image options and the user ID.
 */
package com.miremex.jdtejia.ui.user_center_uis;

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
import com.miremex.jdtejia.util.UIHelper;
import com.miremex.library.AppDataHelper;
import com.miremex.library.DebugUtil;
import com.miremex.library.model.UserReceiveReviewModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class UserRecevieReviewFragment extends Fragment  implements
SwipeRefreshLayout.OnRefreshListener{
	private UserReceiveReviewAdapter adapter;
	private MyListView listview;
	private MySwipeRefreshLayout swipelayout;
	private AppDataHelper appDataHelper;
	private ArrayList<UserReceiveReviewModel> infolist;
	/**
	 * Holds the raw page from the last reply before it is assigned to infolist or appended into
	 * it.
	 */
	private ArrayList<UserReceiveReviewModel> tempinfolist;
	private TextView tips;
	private UserReviewActivity ua;
	private final String TAG="UserRecevieReviewFragment";
	private int index=1;
	private int pagesize=20;
	private final String loadnomore="已加载全部信息";
	private LinearLayout neterror;
	private Handler handler=new Handler(){

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every reply ends the refresh spinner and returns the footer to its normal state; the
			// cases below then set the footer to failed or no-more where needed.
			swipelayout.setRefreshing(false);
			listview.onLoadingComplete();
			switch (msg.what) {
			case 70://刷新评论列表成功
				tempinfolist=(ArrayList<UserReceiveReviewModel>)msg.obj;
				// A refresh replaces the list object, so a new adapter is built rather than
				// notifying the old one; the check skips this when the fragment is no longer
				// attached.
				infolist=tempinfolist;
				if(infolist!=null&&getActivity()!=null){
					neterror.setVisibility(View.GONE);
					adapter=new UserReceiveReviewAdapter(getActivity(), infolist, ua.getOptions());
					listview.setAdapter(adapter);
					listview.setVisibility(View.VISIBLE);
					
				}
				break;
			case 73://加载更多评论成功
				tempinfolist=(ArrayList<UserReceiveReviewModel>)msg.obj;
				infolist.addAll(tempinfolist);
				// Caps the list's size: at 1005 items the first 20 are dropped, leaving 985. index
				// is unchanged, so paging continues from the same page number.
				if(infolist!=null&&infolist.size()>1000){//列表过长时移除最前面的一页
					for(int i=0;i<pagesize;i++){
						infolist.remove(0);
					}
				}
				adapter.notifyDataSetChanged();
				break;
			case 74:
				UIHelper.ToastMessage(getActivity(),"貌似网络不给力");
				listview.onLoadingFaild();
				// Steps back the pre-increment from onLoading so the failed page is asked for
				// again; index stays at least 1.
				if(index>1){
					index--;
				}
				break;
			case 71:
				UIHelper.ToastMessage(getActivity(),"貌似网络不给力");
				// The error view appears only when infolist is null or empty; otherwise only the
				// toast is shown.
				if(infolist==null||infolist.size()<1){
					neterror.setVisibility(View.VISIBLE);
				}
				break;
			case 75:
				UIHelper.ToastMessage(getActivity(),loadnomore);
				listview.onLoadingNoMore();
				break;
			case 72:
				listview.setVisibility(View.GONE);
				// This case also runs into default, which does nothing.
				tips.setVisibility(View.VISIBLE);
			default:
				break;
			}
		}
		
	};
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
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		DebugUtil.i(TAG,"onCreateView");
		return inflater.inflate(R.layout.main_myreview, null);
	}
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		appDataHelper=AppDataHelper.getAppDataHelper(getActivity());
		// The cast fails unless the host is UserReviewActivity; ua must be set before onRefresh,
		// which reads the user ID from it.
		ua = (UserReviewActivity)getActivity();
		init();
		setlistener();
		setvalue();
		onRefresh();
	}
	public void init(){
		listview = (MyListView)getView().findViewById(R.id.listview__usersendreview);
		swipelayout = (MySwipeRefreshLayout)getView().findViewById(R.id.swipelayout_usersendreview);
		swipelayout.setColorScheme(R.color.barcolor, R.color.yellowcolor, R.color.transorangecolor, R.color.orangecolor);
		tips=(TextView)getView().findViewById(R.id.tips_tv);
		neterror=(LinearLayout)getView().findViewById(R.id.neterror_iv);
	
	}
	public void setvalue(){
	}
	public void setlistener(){
		swipelayout.setOnRefreshListener(this);
		neterror.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				//重新请求
				neterror.setVisibility(View.GONE);
				onRefresh();
			}
		});
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// The footer row is excluded both by view identity and by position, since its
				// position equals infolist.size().
				if(arg1 != listview.getFootView() 
						&& position != infolist.size()){
					if(infolist!=null&&infolist.size()>0){
						int infoid=infolist.get(position).getInfoID();
						String infotitle=infolist.get(position).getInfoTitle();
						UIHelper.showInfoDetailBaseActivity(ua, "优惠详情", infotitle, infoid);
					}else{
						UIHelper.ToastMessage(getActivity(), "网络不给力,请刷新重试");
					}
					
				}
			}
		});
		listview.setOnLoadingListener(new MyListView.OnLoadingListener() {
			
			@Override
			public void onLoading(MyListView myListViewhai) {
				// index is sent as a string; with index at 1 this asks for page 2.
				appDataHelper.GetUserReceiveReviewListLoadMore(ua.getAppUtil().getUserinfo().getUserID(), ++index+"", pagesize+"", handler);
			}
		});
	}
	@Override
	public void onRefresh() {
		swipelayout.setRefreshing(true);
		tips.setVisibility(View.GONE);
		// Clears a no-more or failed footer left from earlier paging so that loading can resume
		// after a refresh.
		listview.onLoadingComplete();
		// Resets paging so the next footer load asks for page 2 again.
		index=1;
		appDataHelper.GetUserReceiveReviewListRefresh(ua.getAppUtil().getUserinfo().getUserID(), index+"", pagesize+"", handler);
	}
	
}
