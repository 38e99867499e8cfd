/*
 * Pages through info or coupon listings fetched by AppDataHelper and keeps a list, a multi-column
 * list, a swipe refresh layout, a progress bar, an error panel and a no-data label in step with
 * each result. A subclass inflates its own content with setContentLayout and passes in its list
 * views and swipe layout through the setters. It then calls setListener, so pull-to-refresh,
 * scroll loading and taps on the error panel all lead to Refresh or LoadMore. Both send the public
 * filter fields and the handler to AppDataHelper, and the handler turns each message code into the
 * matching success, no-data or timeout callbacks.
 */
package com.miremex.jdtejia.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.ui.MainActivity;
import com.miremex.jdtejia.ui.search.SearchResultActivity;
import com.miremex.jdtejia.util.AppInitUtil;
import com.miremex.jdtejia.util.UIHelper;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.miremex.library.Interface.InfoListViewInterface;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MyMultiColumnListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

public class BaseInfoListViewFragment extends BaseFragment implements
		InfoListViewInterface {
	/**
	 * Used as the page name for both TCAgent and MobclickAgent, so the start in onResume and the
	 * end in onPause pair up.
	 */
	private final String TAG = "BaseInfoListViewFragment";

	/**
	 * Request parameters sent with every info request; setChanelID resets them per channel.
	 */
	public int infoType = 0;
	public String infonation = "0";
	public int homeshow = 0;
	public int istop = 0;

	/**
	 * Filter fields sent with each request; refreshView clears CatUrl, BrightUrl, MallUrl and
	 * TagUrl, so the "jd" default of MallUrl holds only until its first call, while keyWord and
	 * exceptMallUrl are never reset here.
	 */
	public String CatUrl = "";
	public String BrightUrl = "";
	public String MallUrl = "jd";
	public String TagUrl = "";
	public String keyWord = "";
	public String exceptMallUrl = "";
	/**
	 * Sent only by the coupon requests in RefreshQuan and LoadMoreQuan.
	 */
	private int giftType = 1;
	private String mallLetter = "";
	public DisplayImageOptions options;
	private MyListView listview;
	private MyMultiColumnListView multicolumnlistview;
	/**
	 * Picks the request path: QUANCHANELID (3) goes to the coupon requests, any other value to the
	 * info requests.
	 */
	private int chanelID;
	private final int RECCHANELID = 0;
	private final int HAICHANELID = 1;
	private final int DISCHANELID = 2;
	private final int QUANCHANELID = 3;

	private LinearLayout progressbar_layout;
	private MySwipeRefreshLayout swipeLayout;
	private ImageView backtop_iv;
	private LinearLayout neterror;
	private TextView nodata_tips;

	/**
	 * Set on a refresh timeout and cleared on refresh success, so onResume retries a refresh that
	 * failed while the page was shown.
	 */
	private boolean isShouldRefresh;
	/**
	 * Page number: Refresh sets 1, LoadMore raises it before asking, and a load-more timeout
	 * lowers it again so the next attempt asks for the same page.
	 */
	public int index = 1;
	public int pagesize = 20;
	private boolean islowSdk;// 版本低于4.0

	public AppDataHelper appDataHelper;
	public ConfigUtil config;
	public AnimateFirstDisplayListener animateListener;
	private View progressbar_view;
	private View contentView;
	private LinearLayout content_layout;
	public MainActivity main;
	private LayoutInflater inflater;
	public SearchResultActivity searchActivity;
	private final String loadnomore = "已加载全部信息";

	/**
	 * Codes 1 and 70 to 71 end a refresh, codes 73, 5 and 74 end a load-more; the completion step
	 * always runs, before or after the specific callback.
	 */
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 1:
				RefreshNoData();
				RefreshComplete();
				break;
			case 70:
				RefreshSuccess(msg.obj);
				RefreshComplete();
				break;
			// RefreshComplete runs first so that for an empty list RefreshTimeout's disabling of
			// the swipe layout is the last word.
			case 71:
				RefreshComplete();
				RefreshTimeout();
				break;
			case 73:
				LoadMoreSuccess(msg.obj);
				LoadMoreComplete();
				break;
			case 5:
				LoadMoreComplete();
				LoadMoreNoData();
				break;
			// Undoes the pre-increment in LoadMore: a failed page 3 leaves index 2, so the next
			// LoadMore asks for page 3 again; the guard keeps it at least 1.
			case 74:
				if (index >= 2)
					index--;
				LoadMoreComplete();
				LoadMoreTimeout();
				break;
			}
		}

	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// SDK level 14 and above counts as not low, which decides the progress view in initViewID.
		if (UIHelper.getAndroidSDKVersion() > 13)
			islowSdk = false;
		else
			islowSdk = true;
		View view = inflater.inflate(R.layout.fragment_base_info_listview, null);

		return view;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// initViewID needs this inflater and getView(), both ready here because onCreateView has
		// already run.
		inflater = LayoutInflater.from(getActivity());
		options = AppInitUtil.getOptions();
		config = AppInitUtil.getConfigUtil();
		animateListener = new AnimateFirstDisplayListener();
		appDataHelper = AppDataHelper.getAppDataHelper(getActivity());
		initViewID();
	}

	@Override
	public void onPause() {

		super.onPause();
		TCAgent.onPageEnd(getActivity(), TAG);
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(), TAG);
		MobclickAgent.onPageStart(TAG);
		if (isShouldRefresh)
			Refresh();
	}

	public void initViewID() {
		content_layout = (LinearLayout) getView().findViewById(
				R.id.contentView_baseinfolistfragment);
		backtop_iv = (ImageView) getView().findViewById(
				R.id.backtop_baseinfolistfragment);
		nodata_tips = (TextView) getView().findViewById(
				R.id.nodata_tv_baseinfolistfragment);
		neterror = (LinearLayout) getView().findViewById(
				R.id.neterror_layout_baseinfolistfragment);
		progressbar_layout = (LinearLayout) getView().findViewById(
				R.id.progressbar_layout_baseinfolist);
		// Older SDKs get the plain progress layout, newer ones the circular one.
		if (islowSdk) {
			progressbar_view = inflater.inflate(R.layout.view_normalprogress,
					null);
		} else {
			progressbar_view = inflater.inflate(
					R.layout.view_circularprogressbar, null);
		}
		progressbar_layout.addView(progressbar_view);

	}

	/**
	 * Attaches the inflated view only once initViewID has found content_layout; before that the
	 * view is returned but not shown.
	 */
	public View setContentLayout(int resId) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(resId, null);
		WindowManager.LayoutParams params = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(params);
		if (content_layout != null)
			content_layout.addView(contentView);
		return contentView;
	}

	public void initData() {

	}

	/**
	 * Call after the setters: views not yet set get no listener. neterror is used unchecked, so
	 * initViewID must have run.
	 */
	public void setListener() {
		if (multicolumnlistview != null) {
			multicolumnlistview.setBacktopbn(backtop_iv);
			multicolumnlistview
					.setOnLoadingListener(new MyMultiColumnListView.OnLoadingListener() {

						@Override
						public void onLoading(MyMultiColumnListView listview) {
							LoadMore();
						}
					});
		}
		if (listview != null) {
			listview.setBacktopbn(backtop_iv);
			listview.setOnLoadingListener(new MyListView.OnLoadingListener() {

				@Override
				public void onLoading(MyListView listview) {
					LoadMore();

				}
			});
		}
		if (swipeLayout != null)
			swipeLayout
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

						@Override
						public void onRefresh() {
							Refresh();
						}
					});
		neterror.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Refresh();
			}
		});
	}

	public void setMyMultiColumnlistView(MyMultiColumnListView listview) {
		multicolumnlistview = listview;
	}

	public void setMylistView(MyListView listview) {
		this.listview = listview;
	}

	public void setMySwipeRefreshLayout(MySwipeRefreshLayout swipeLayout) {
		this.swipeLayout = swipeLayout;
	}

	public BitmapUtils getBitmapUtils() {
		return AppInitUtil.getBitmapUtils();
	}

	/*
	 * 初始化设置访问 各个频道参数
	 */
	public void setChanelID(int ID) {
		// Every channel resets istop and infonation; channel 1 sets infoType 5, channels 0 and 2
		// set 0, and channel 3 keeps infoType and homeshow as they were.
		istop = 0;
		infonation = "0";
		chanelID = ID;
		switch (ID) {
		case RECCHANELID:
			infoType = 0;
			homeshow = 0;
			break;
		case HAICHANELID:
			infoType = 5;
			homeshow = 0;
			break;
		case DISCHANELID:
			infoType = 0;
			homeshow = 0;
			break;
		case QUANCHANELID:
			break;
		}

	}

	/**
	 * Does nothing until a list view is set; otherwise one filter replaces all others, e.g. type 3
	 * with "x" leaves MallUrl "x", infonation "0" and the rest empty. Any other type just clears
	 * them, and a refresh always follows.
	 */
	public void refreshView(String url, int type) {
		if (listview == null && multicolumnlistview == null) {
			return;
		}
		CatUrl = "";
		BrightUrl = "";
		infonation = "0";
		MallUrl = "";
		TagUrl = "";
		switch (type) {
		case 1:
			CatUrl = url;

			break;
		case 2:
			BrightUrl = url;

			break;
		case 3:
			MallUrl = url;

			break;
		case 4:
			infonation = url;

			break;
		case 5:
			TagUrl = url;

			break;
		}
		Refresh();
	}

	public void LoadMore() {
		// The coupon path keeps its own pre-increment of index; the info path raises it inline, so
		// each call asks for the next page.
		if (chanelID == QUANCHANELID) {
			LoadMoreQuan();
		} else {
			appDataHelper
					.getLoadMoreInfoListData(++index, pagesize, infoType,
							homeshow, istop, CatUrl, BrightUrl, keyWord,
							MallUrl, exceptMallUrl, TagUrl, infonation, handler);
		}
	}

	public void Refresh() {
		// Runs before index is reset so the loading state is shown before the request goes out.
		refreshChangeView();
		index = 1;
		if (chanelID == QUANCHANELID) {
			RefreshQuan();
		} else {
			appDataHelper.getRefreshInfoListData(index, pagesize, infoType,
					homeshow, istop, CatUrl, BrightUrl, keyWord, MallUrl,
					exceptMallUrl, TagUrl, infonation, handler);
		}
	}

	public void refreshChangeView() {
		// The full progress bar appears only when a set list is empty; with items on screen only
		// the swipe spinner shows.
		if ((listview != null && listview.getCount() == 0)
				|| (multicolumnlistview != null && multicolumnlistview
						.getCount() == 0))
			showProgressBar();
		else
			hideProgressBar();
		if (swipeLayout != null)
			swipeLayout.setRefreshing(true);

		neterror.setVisibility(View.GONE);
		nodata_tips.setVisibility(View.GONE);

	}

	public void LoadMoreComplete() {
		if (swipeLayout != null)
			swipeLayout.setRefreshing(false);

		if (listview != null)
			listview.onLoadingComplete();
		if (multicolumnlistview != null)
			multicolumnlistview.onLoadingComplete();

	};

	/**
	 * Called by the handler with msg.obj for code 73; the base class does nothing with the page.
	 */
	public void LoadMoreSuccess(Object o) {

	}

	public void LoadMoreTimeout() {
		UIHelper.ToastMessage(this.getActivity(), "貌似网络不给力");
		if (listview != null)
			listview.onLoadingFaild();
		if (multicolumnlistview != null)
			multicolumnlistview.onLoadingFaild();
	}

	public void LoadMoreNoData() {
		UIHelper.ToastMessage(this.getActivity(), loadnomore);
		if (listview != null)
			listview.onLoadingNoMore();
		if (multicolumnlistview != null)
			multicolumnlistview.onLoadingNoMore();
	}

	public void RefreshComplete() {

		// Re-enables pulling only once a list has items, reversing the disable done by
		// RefreshTimeout on an empty list.
		if ((listview != null && listview.getCount() != 0)
				|| (multicolumnlistview != null && multicolumnlistview
						.getCount() != 0)) {
			if (swipeLayout != null)
				swipeLayout.setEnabled(true);
		}
		if (swipeLayout != null)
			swipeLayout.setRefreshing(false);
		hideProgressBar();

		if (listview != null)
			listview.onLoadingComplete();
		if (multicolumnlistview != null)
			multicolumnlistview.onLoadingComplete();
	}

	void showProgressBar() {
		if (progressbar_layout != null)
			progressbar_layout.setVisibility(View.VISIBLE);
	}

	void hideProgressBar() {
		if (progressbar_layout != null)
			progressbar_layout.setVisibility(View.GONE);
	}

	/**
	 * Only switches between list and no-data label on whether o is null; putting o into a list is
	 * not done here.
	 */
	public void RefreshSuccess(Object o) {
		isShouldRefresh = false;
		if (o == null) {
			if (listview != null)
				listview.setVisibility(View.GONE);
			if (multicolumnlistview != null)
				multicolumnlistview.setVisibility(View.GONE);
			nodata_tips.setVisibility(View.VISIBLE);
		} else {
			if (listview != null)
				listview.setVisibility(View.VISIBLE);
			if (multicolumnlistview != null)
				multicolumnlistview.setVisibility(View.VISIBLE);
			nodata_tips.setVisibility(View.GONE);
		}
	}

	public void RefreshTimeout() {
		UIHelper.ToastMessage(this.getActivity(), "貌似网络不给力");

		// The error panel, which retries on tap, replaces an empty list; with items already shown
		// only the toast appears and the swipe layout stays enabled.
		if ((listview != null && listview.getCount() == 0)
				|| (multicolumnlistview != null && multicolumnlistview
						.getCount() == 0)) {
			neterror.setVisibility(View.VISIBLE);
			hideProgressBar();
			if (swipeLayout != null)
				swipeLayout.setEnabled(false);
		}
		isShouldRefresh = true;
	}

	public void RefreshNoData() {
		if (listview != null)
			listview.setVisibility(View.GONE);
		if (multicolumnlistview != null)
			multicolumnlistview.setVisibility(View.GONE);
		nodata_tips.setVisibility(View.VISIBLE);
	}

	public void RefreshQuan() {
		// Also set here so a direct call starts from the first page just as Refresh does.
		index = 1;
		appDataHelper.getRefreshQuanListData(index, pagesize, giftType,
				MallUrl, mallLetter, infonation, handler);

	}

	public void LoadMoreQuan() {
		appDataHelper.getLoadMoreQuanListData(++index, pagesize, giftType,
				MallUrl, mallLetter, infonation, handler);

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// displayedImages is reached through the class, so it is shared static state that would
		// outlive this fragment unless emptied here.
		AnimateFirstDisplayListener.displayedImages.clear();
	}
}
