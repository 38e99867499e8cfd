/*
 * Shows a paged list of info items for one channel, narrowed by a menu URL taken from the
 * launching intent. onCreate builds the image options, then init binds the views, setlistener
 * wires the refresh, paging, item and back-to-top handlers, and setvalue reads the extras;
 * setvalue must run last because refresh already touches swipeLayout, tips and listview. Every
 * request goes through appDataHelper and answers on the shared handler, whose message codes
 * replace or extend infolist and switch between the list, the empty tip and the network-error
 * views. The first-page refresh and load-more requests pass the same filter fields, so paging
 * always continues the current filter.
 */
package com.miremex.ui.info_detail;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.adapter.HaitaoAdapter;
import com.miremex.base.BackBnBaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.util.UIHelper;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.util.ArrayList;

public class CommonListActivity extends BackBnBaseActivity implements MyListView.OnPositionChangedListener {
	private MyListView listview;
	private MySwipeRefreshLayout swipeLayout;
	private ImageView backtopbn;
	public ArrayList<InfoListModel> infolist;
	public ArrayList<InfoListModel> tempinfolist;

	private TextView tips;
	private HaitaoAdapter adapter;
	private LinearLayout neterror;
	/**
	 * Shown as a toast when the handler gets code 75.
	 */
	private final String loadnomore = "已加载全部信息";

	public ConfigUtil config;
	public AppDataHelper appDataHelper;

    /**
     * Filter fields sent with every request: setChanelID sets infoType, homeshow and istop, and
     * refreshView leaves at most one of the URL fields or infonation non-default.
     */
    public int infoType = 2;
    public String infonation = "0";
    public int homeshow = 0;
	public int istop = 1;
	public String CatUrl = "";
	public String BrightUrl = "";
	public String MallUrl = "";
	public String TagUrl = "";
 
	/**
	 * Current 1-based page: refresh resets it to 1, each load-more increments it before
	 * requesting, and a load-more timeout (74) steps it back so the same page is asked for again.
	 */
	public int index = 1;
	public int pagesize = 20;
	public DisplayImageOptions options;
	public AnimateFirstDisplayListener animateListener;

	@Override
	@SuppressWarnings("deprecation")
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.main_haitao);

		appDataHelper = AppDataHelper.getAppDataHelper(getApplicationContext());
		config = appDataHelper.getConfigUtil();

		options = new DisplayImageOptions.Builder()
		.showImageOnLoading(com.miremex.library.R.color.white)
		.showImageForEmptyUri(com.miremex.library.R.color.white)
		.showImageOnFail(com.miremex.library.R.color.white).cacheInMemory(true)
		.cacheOnDisk(true).considerExifParams(true)
		.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		animateListener = new AnimateFirstDisplayListener();

		// Order matters: the listeners need the views from init, and setvalue starts the first
		// refresh, which uses swipeLayout, tips and listview.
		init();
		setlistener();
		setvalue();
	}

	public void init() {
		listview = (MyListView) findViewById(R.id.listview_commonlist);
		swipeLayout = (MySwipeRefreshLayout) findViewById(R.id.swiperefreshlayout_commonlist);
		swipeLayout.setColorScheme(com.miremex.library.R.color.barcolor, com.miremex.library.R.color.yellowcolor,
				com.miremex.library.R.color.transorangecolor, com.miremex.library.R.color.orangecolor);
		backtopbn = (ImageView) findViewById(R.id.backtop_commonlist);
		listview.setBacktopbn(backtopbn);
		tips = (TextView) findViewById(R.id.hai_tips_commonlist);
		neterror = (LinearLayout) findViewById(R.id.neterror_layout_commonlist);
	}

	public void setvalue() {
		Bundle b = getIntent().getExtras();

		// Missing extras fall back to 0, so ChanelID 0 gives infoType 0 with homeshow 1, and
		// MenuType 0 hits the default branch with no URL filter.
		int ChanelID = b.getInt("ChanelID", 0);
		int MenuType = b.getInt("MenuType", 0);
		String MenuUrl = b.getString("MenuUrl");

		setChanelID(ChanelID);
		refreshView(MenuUrl, MenuType);
	}

	public void refreshView(String MenuUrl, int MenuType) {
		// All URL fields are cleared first so a previous menu's filter cannot linger; e.g.
		// MenuType 2 with "x" leaves only BrightUrl = "x", while an unknown type leaves every
		// field empty and infonation "0".
		CatUrl = "";
		BrightUrl = "";
        infonation = "0";
        MallUrl = "";
        TagUrl="";

		switch (MenuType) {
		case 1:
			CatUrl = MenuUrl;
			break;
		case 2:
			BrightUrl = MenuUrl;
			break;
		case 3:
			MallUrl = MenuUrl;
			break;
		case 4:
			infonation = MenuUrl;
			break;
		case 5:
			TagUrl = MenuUrl;
			break;
		default:
			break;
		}

		refresh();
	}

	public void setlistener() {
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
				// A click on the list's footer view is ignored so its position is never used as an
				// index into infolist.
				if (arg1 == listview.getFootView()) {
					return;
				}
				// With nothing loaded there is no item to open, so the user is prompted to refresh
				// and config records the timeout-retry flag.
				if (infolist == null || infolist.size() <= 0) {
					UIHelper.ToastMessage(getApplicationContext(), "网络不给力,请刷新重试");
					config.setHaiTimeoutRetry(true);
				} else {
					String infoUrl = infolist.get(position).getInfoUrl();
					String infotitle = infolist.get(position).getInfoTitle();

					UIHelper.gotoView(infoUrl, infotitle, CommonListActivity.this);
					config.setHaiTimeoutRetry(false);
				}
			}

		});

		listview.setOnLoadingListener(new MyListView.OnLoadingListener() {
			@Override
			public void onLoading(MyListView myListViewhai) {
				// Pre-increment means the request asks for the next page: after a refresh index is
				// 1, so the first scroll load requests page 2 and leaves index at 2.
				int tempNextPageIndex = ++index;
				appDataHelper.getLoadMoreInfoListData(tempNextPageIndex, pagesize,
						infoType, homeshow, istop, CatUrl, BrightUrl, "", 
						MallUrl, "", TagUrl, infonation, handler);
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
		// Bounds check before reading the item; the space in the info time becomes a newline so
		// date and time take two lines in the scroll-bar panel.
		if (position < infolist.size())
			((TextView) scrollBarPanel).setText(infolist.get(position)
					.getInfoTime().replace(" ", "\n"));

	}

	public void setChanelID(int ID) {
        // infonation and istop are reset for every channel; an unknown ID leaves the title,
        // infoType and homeshow at their previous values (initially 2 and 0).
        infonation = "0";
		istop = 1;

		switch (ID) {
		case 0: // 优惠频道
			setTitle("优惠频道");
			infoType = 0;
			homeshow = 1;
			break;
		case 1: // 海淘频道
			setTitle("海淘频道");
			infoType = 5;
			homeshow = 0;
			break;
		case 2: // 发现频道
			setTitle("发现频道");
			infoType = 2;
			homeshow = 0;
			break;
		default:
			break;
		}
	}

	private void refresh() {
		// Shows the spinner, hides the empty tip and resets to page 1; onLoadingComplete clears
		// any pending load-more state before the first-page request, whose answer comes back as
		// code 70, 71 or 72.
		swipeLayout.setRefreshing(true);
		tips.setVisibility(View.GONE);
		index = 1;
		listview.onLoadingComplete();
		appDataHelper.getRefreshInfoListData(index, pagesize,
				infoType, homeshow, istop ,CatUrl,BrightUrl, "",MallUrl, "", TagUrl,infonation,
				handler);
		config.setHaiTimeoutRetry(false);
	}

	private Handler handler = new Handler() {
		@SuppressWarnings("unchecked")
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Every message, whatever its code, first ends the list's loading state.
			listview.onLoadingComplete();
			switch (msg.what) {
			case 70: // 请求到数据
				// Code 70 replaces the list entirely and builds a fresh adapter; a null payload is
				// handled like an empty result and shows the tip.
				tempinfolist = (ArrayList<InfoListModel>) msg.obj;
				infolist = tempinfolist;
				if (infolist != null) {
					neterror.setVisibility(View.GONE);
					adapter = new HaitaoAdapter(getApplicationContext(),
							infolist, options, animateListener);
					listview.setAdapter(adapter);
					listview.setVisibility(View.VISIBLE);
					config.setHaiShouldRefresh(false);
					config.setRecTimeoutRetry(false);

					// Seeds the scroll-bar panel with the first item's time, formatted the same
					// way as onPositionChanged.
					if (listview.getScrollBarPanel() != null) {
						((TextView) listview.getScrollBarPanel())
								.setText(infolist.get(0).getInfoTime()
										.replace(" ", "\n"));
					}

				} else {
					listview.setVisibility(View.GONE);
					tips.setVisibility(View.VISIBLE);
				}
				swipeLayout.setRefreshing(false);
				break;
			case 71: // timeout
				UIHelper.ToastMessage(getApplicationContext(), "貌似网络不给力");
				swipeLayout.setRefreshing(false);
				// The error view appears only when nothing is on screen, so a failed refresh keeps
				// already loaded items visible.
				if (infolist == null || infolist.size() < 1) {
					neterror.setVisibility(View.VISIBLE);
				}
				config.setRecTimeoutRetry(true);
				break;
			case 72: // no data
				listview.setVisibility(View.GONE);
				tips.setVisibility(View.VISIBLE);
				swipeLayout.setRefreshing(false);
				break;
			case 73: // loading more data
				tempinfolist = (ArrayList<InfoListModel>) msg.obj;
				infolist.addAll(tempinfolist);
				// drop the oldest page once the list grows too large
				if (infolist != null && infolist.size() > 1000) {
					// With pagesize 20, a list grown to 1010 items drops its first 20 and keeps
					// 990.
					for (int index = 0; index < pagesize; index++) {
						infolist.remove(0);
					}
				}
				adapter.notifyDataSetChanged();
				break;
			case 74: // loading timeout
				// Keeps index at 1 or above, so a failed load-more never moves the page before the
				// first.
				if (index > 1) {
					index--;
				}
				UIHelper.ToastMessage(getApplicationContext(), "貌似网络不给力");
				break;
			case 75: // already loadall
				UIHelper.ToastMessage(getApplicationContext(), loadnomore);
				// Tells the list there are no more pages to load.
				listview.onLoadingNoMore();
				break;

			default:
				break;
			}
		}

	};

}
