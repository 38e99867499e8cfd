/*
 * Shows a paged list of info items for one channel and one optional filter. AppDataHelper loads
 * the data and reports back by posting messages to this activity's Handler. onCreate binds the
 * views, wires the listeners and reads the intent extras; setChanelID picks the info type and
 * title, then refreshView sets a single filter and calls refresh. Scrolling to the bottom requests
 * the next page. The Handler replaces or appends the list, switches the tips and network-error
 * panels, and sets retry flags in the shared config.
 */
package com.miremex.jdtejia.ui.info_detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.adapter.HaitaoAdapter;
import com.miremex.jdtejia.base.BackBnBaseActivity;
import com.miremex.jdtejia.util.UIHelper;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

public class CommonListActivity extends BackBnBaseActivity implements MyListView.OnPositionChangedListener {
	public ArrayList<InfoListModel> tempinfolist;
	/**
	 * The list being displayed; case 73 appends pages to this same object and then notifies the
	 * adapter that was built from it in case 70.
	 */
	public ArrayList<InfoListModel> infolist;
	public DisplayImageOptions options;
	private HaitaoAdapter adapter;
	private final String loadnomore = "已加载全部信息";
	private TextView tips;
	private LinearLayout neterror;
	private ImageView backtopbn;
	private MyListView listview;
	private MySwipeRefreshLayout swipeLayout;
	public AnimateFirstDisplayListener animateListener;
	public int infoType = 2;
	public String infonation = "0";
	public int homeshow = 0;
	public int istop = 1;
	public String CatUrl = "",BrightUrl = "",MallUrl = "",TagUrl = "";	
	/**
	 * index is the last page requested: refresh resets it to 1, each load-more raises it before
	 * the call, and a failed page load lowers it by one.
	 */
	public int index = 1,pagesize = 20;
	public AppDataHelper appDataHelper;
	public ConfigUtil config;
	private Handler handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message first ends the footer's loading state, whatever the outcome.
			listview.onLoadingComplete();
			switch(msg.what){
			// Refresh result: a null payload hides the list and shows the tips text instead.
			case 70:												
				tempinfolist=(ArrayList<InfoListModel>)msg.obj;				
				infolist=tempinfolist;
				if(infolist!= null){	
					neterror.setVisibility(View.GONE);
					adapter=new HaitaoAdapter(getApplicationContext(),infolist,options,animateListener);
					listview.setAdapter(adapter);
					listview.setVisibility(View.VISIBLE);
					config.setHaiShouldRefresh(false);
					config.setRecTimeoutRetry(false);	
					if (listview.getScrollBarPanel()!=null) {
						((TextView)listview.getScrollBarPanel()).setText(infolist.get(0).getInfoTime().replace(" ", "\n"));	

					}
				}else{
					listview.setVisibility(View.GONE);
					tips.setVisibility(View.VISIBLE);
				}
				swipeLayout.setRefreshing(false);
				break;


			case 73:
				//递增加载
				tempinfolist=(ArrayList<InfoListModel>)msg.obj;
				infolist.addAll(tempinfolist);
				// Caps the list size: 1000 items plus a 20-item page gives 1020, and the oldest 20
				// are removed to get back to 1000. The loop variable shadows the page field index,
				// which stays unchanged.
				if(infolist != null && infolist.size()>1000){
					// drop the oldest page
					for (int index = 0; index < pagesize; index++) {
						infolist.remove(0);
					}
				}
				adapter.notifyDataSetChanged();
				break;
			// No more pages: the footer switches to its no-more state.
			case 5:
				UIHelper.ToastMessage(getApplicationContext(), loadnomore);
				listview.onLoadingNoMore();
				break;
			case 71:
				//Network Error
				UIHelper.ToastMessage(getApplicationContext(), "貌似网络不给力");
				swipeLayout.setRefreshing(false);
				// The error panel only appears when nothing is displayed, so an earlier list stays
				// visible after a failed refresh.
				if(infolist == null || infolist.size()<1){
					neterror.setVisibility(View.VISIBLE);
				}
				config.setRecTimeoutRetry(true);
				break;
			case 74:
				//Network Error
				UIHelper.ToastMessage(getApplicationContext(), "貌似网络不给力");
				// A failed page load rolls the counter back so the next scroll asks for the same
				// page again; the counter never drops below 1.
				if(index > 1){
					index--;
				}
				break;
			case 1:				
				// Shows the same view as a null refresh result but leaves infolist as it is.
				listview.setVisibility(View.GONE);
				tips.setVisibility(View.VISIBLE);
				swipeLayout.setRefreshing(false);
				break;
			default:break;
			}
		}				 
	};
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.main_haitao);
		
		appDataHelper=AppDataHelper.getAppDataHelper(getApplicationContext());
		config=appDataHelper.getConfigUtil();
		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(R.color.white).showImageForEmptyUri(R.color.white)
		.showImageOnFail(R.color.white).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();	

		animateListener = new AnimateFirstDisplayListener();
		init();		
		setlistener();
		setvalue();
	}
	public void init(){
		listview=(MyListView)findViewById(R.id.listview_commonlist);
		swipeLayout=(MySwipeRefreshLayout)findViewById(R.id.swiperefreshlayout_commonlist);
		swipeLayout.setColorScheme(R.color.barcolor,R.color.yellowcolor,R.color.transorangecolor,R.color.orangecolor);
		backtopbn=(ImageView)findViewById(R.id.backtop_commonlist);
		listview.setBacktopbn(backtopbn);
		tips=(TextView)findViewById(R.id.hai_tips_commonlist);
		neterror=(LinearLayout)findViewById(R.id.neterror_layout_commonlist);
	}
	public void setvalue(){	
		Bundle b = getIntent().getExtras();
		int ChanelID = b.getInt("ChanelID",0);
		int MenuType = b.getInt("MenuType",0);
		String MenuUrl = b.getString("MenuUrl");
		// setChanelID must run first, because refreshView requests data at once using infoType and
		// homeshow.
		setChanelID(ChanelID);
		refreshView(MenuUrl,MenuType);
	}
	public void refreshView(String url,int type){
		CatUrl = "";
		BrightUrl = "";
		infonation = "0";
		MallUrl = "";
		TagUrl = "";
		// Each call clears all filters first and sets one. For example, type 4 puts url into
		// infonation and leaves the four URL filters empty; an unknown type leaves every filter
		// cleared.
		switch (type) {
		case 1://cat

			CatUrl = url;
			break;
			
		case 2://bright

			BrightUrl = url;
			break;
			
		case 3://mall
			MallUrl = url;
			break;
			
		case 4://nation
			infonation = url;
			break;
		case 5://tag
			TagUrl = url;
			break;
		default:

			break;
		}	
		refresh();
	}
	public void setlistener(){
		neterror.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				refresh();
				neterror.setVisibility(View.GONE);
			}
		});
		listview.setOnPositionChangedListener(this);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				// Taps on the footer are ignored; position is used directly as the infolist index.
				if (arg1!=listview.getFootView()) {
					if(infolist!=null&&infolist.size()>0){
						String infoUrl=infolist.get(position).getInfoUrl();
						String infotitle=infolist.get(position).getInfoTitle();
						UIHelper.gotoView(infoUrl,infotitle, CommonListActivity.this);
						config.setHaiTimeoutRetry(false);
					}else{
						UIHelper.ToastMessage(getApplicationContext(), "网络不给力,请刷新重试");
					config.setHaiTimeoutRetry(true);
					}
				}		
			}			
		});

		listview.setOnLoadingListener(new MyListView.OnLoadingListener() {

			@Override
			public void onLoading(MyListView myListViewhai) {					
				// Pre-increment, so after a refresh the first scroll asks for page 2.
				appDataHelper.getLoadMoreInfoListData(++index, pagesize, infoType, homeshow, istop, CatUrl, BrightUrl, "", MallUrl, TagUrl, infonation, handler);

			}
		});
		swipeLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

			@Override
			public void onRefresh() {
				refresh();	
			}
		});
		backtopbn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				listview.setSelection(0);				
			}
		});	
	}
	@Override
	public void onPositionChanged(MyListView listView, int position,
			View scrollBarPanel) {
		// Positions at or past the end of infolist leave the panel text unchanged.
		if (position<infolist.size()) {
			((TextView)scrollBarPanel).setText(infolist.get(position).getInfoTime().replace(" ", "\n"));	
			
		}		
	}
	
	public void setChanelID(int ID){
		infonation = "0";
		istop = 1;
		// IDs other than 0 to 2 keep the previous infoType and homeshow, which start at 2 and 0.
		switch(ID){
		case 0:
			setTitle("优惠频道");
			infoType = 0;
			homeshow = 1;//只显示在首页展示的信息
			break;
		case 1:
			setTitle("海淘频道");
			infoType = 5;		
			homeshow = 0;
			break;
		case 2:
			setTitle("发现频道");
			infoType = 2;
			homeshow = 0;
			break;
		}

	}
	@Override
	protected void onResume() {
		super.onResume();
		TCAgent.onResume(this);
		MobclickAgent.onResume(this);
		// Image loading pauses and resumes together with the activity.
		ImageLoader.getInstance().resume();
	}
	@Override
	protected void onPause() {
		super.onPause();
		TCAgent.onPause(this);
		MobclickAgent.onPause(this);
		ImageLoader.getInstance().pause();
	}

	private void refresh(){
		swipeLayout.setRefreshing(true);		
		tips.setVisibility(View.GONE);
		index = 1;
		// Clears any no-more footer state so that load-more works again after the reload.
		listview.onLoadingComplete();
		appDataHelper.getRefreshInfoListData(index,pagesize, infoType, homeshow, istop, CatUrl, BrightUrl, "", MallUrl, TagUrl, infonation, handler);			
		config.setHaiTimeoutRetry(false);

	}	
}
