/*
 * Shows a paged list of info items in a single-column or two-column list, with pull-to-refresh, a
 * progress indicator, a no-data tip and a network-error view. Subclasses inflate their own content
 * with setContentLayout and pass in the list and swipe widgets through the setters before
 * setListener connects them to Refresh and LoadMore. Those two methods send the current filter
 * fields and page index to AppDataHelper along with the shared handler, which turns result codes
 * 70 to 75 into the matching Success, Complete, Timeout and NoData callbacks. The page index is
 * shared state: a refresh resets it, a load-more advances it, and a load-more timeout steps it
 * back. onActivityCreated must run before any request, because it creates the helper, the inflater
 * and the view references.
 */
package com.miremex.base;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.e_base.LazyFragment;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.miremex.library.DebugUtil;
import com.miremex.library.Interface.InfoListViewInterface;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MyMultiColumnListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.ui.MainActivity;
import com.miremex.ui.search.SearchResultActivity;
import com.miremex.util.AppInitUtil;
import com.miremex.util.UIHelper;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

/**
 * @Description: 资讯列表fragment
 */

public class BaseInfoListViewFragment1 extends LazyFragment implements
		InfoListViewInterface {

	/**
	 * Obtained in onActivityCreated; every list request goes through it and reports its result
	 * back through handler.
	 */
	public AppDataHelper appDataHelper;

	public MainActivity main;

	public SearchResultActivity searchActivity;

	/**
	 * Used as the page name for the analytics start and end calls in onResume and onPause.
	 */
	private final String TAG = "BaseInfoListViewFragment";
	// 资讯列表显示类型
	public int infoType = 0;

	// 是否过滤新闻
	public String infonation = "0";

	// 是否首页显示
	public int homeshow = 0;

	// 是否推荐
	public int istop = 1;

	/**
	 * refreshView clears this filter together with BrightUrl, MallUrl, TagUrl and infonation, then
	 * sets at most one of them, so only one filter applies after each call.
	 */
	public String CatUrl = "";

	/**
	 * Set only by setChanelID and 0 by default, which equals RECCHANELID; a value equal to
	 * QUANCHANELID sends both Refresh and LoadMore to the quan endpoints.
	 */
	private int chanelID;

	public String BrightUrl = "";

	public String MallUrl = "";

	public String TagUrl = "";

	/**
	 * Passed unchanged into every info-list request; nothing in this class assigns it.
	 */
	public String keyWord = "";

	public String exceptMallUrl = "";

	/**
	 * giftType and mallLetter are read only by the quan requests, in place of the info filters.
	 */
	private int giftType = 1;
	private String mallLetter = "";

	public DisplayImageOptions options;

	public AnimateFirstDisplayListener animateListener;

	public ConfigUtil config;
	/**
	 * setChanelID has a case for each of these IDs except QUANCHANELID, which takes the default
	 * branch and only records the ID.
	 */
	private final int RECCHANELID = 0;
	private final int HAICHANELID = 1;
	private final int DISCHANELID = 2;
	private final int QUANCHANELID = 3;
	private final int DAIGOUCHANELID = 4;
	private final int GUONEICHANELID = 5;
	/**
	 * One-based page number. Refresh sets it to 1 and LoadMore pre-increments it, so the first
	 * load-more asks for page 2.
	 */
	public int index = 1;

	public int pagesize = 20;
	private final String loadnomore = "已加载全部信息";
	/**
	 * Set by RefreshTimeout and cleared by RefreshSuccess; onResume reloads while it is set, so a
	 * failed refresh is tried again when the page comes back.
	 */
	private boolean isShouldRefresh;

	/**
	 * @fields: contentView 被网络错误提示 替换前的View
	 */
	private View contentView;
	/**
	 * @fields: netErrorTipsView 用于网络错误提示的View，当网络不可用时显示该View
	 */
	private View netErrorTipsView;

	/**
	 * @fields: emptyView 用于页面数据为空的View，当页面的数据为空时显示该View
	 */
	private View emptyView;

	/** 主布局 */
	private LinearLayout content_layout;

	/**
	 * @fields: multicolumnlistview 双排列表
	 * @type: MyMultiColumnListView
	 */
	private MyMultiColumnListView multicolumnlistview;

	/**
	 * @fields: listview 单排列表
	 */
	private MyListView listview;

	/**
	 * @fields: backtop_iv 返回顶部按钮
	 * @type: ImageView
	 */
	private ImageView backtop_iv;

	/**
	 * @fields: nodata_tips 无数据文本提示
	 * @type: TextView
	 */
	private TextView nodata_tips;

	/**
	 * @fields: neterror 网络不给力提示布局
	 * @type: LinearLayout
	 */
	private LinearLayout neterror;

	/**
	 * @fields: swipeLayout 下拉刷新器
	 * @type: MySwipeRefreshLayout
	 */
	private MySwipeRefreshLayout swipeLayout;

	/**
	 * Created in onActivityCreated; initViewID, showNetErrorView and showEmptyView all need it, so
	 * none of them can run before that callback.
	 */
	private LayoutInflater inflater;

	private View progressbar_view;
	/**
	 * @fields: progressbar_layout 进度条布局
	 * @type: LinearLayout
	 */
	private LinearLayout progressbar_layout;

	/**
	 * True when the SDK version is 13 or lower. It is set in onCreateView before initViewID reads
	 * it to pick the progress layout.
	 */
	private boolean islowSdk;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		if (UIHelper.getAndroidSDKVersion() > 13) {
			islowSdk = false;
		} else {
			islowSdk = true;
		}
		return inflater.inflate(R.layout.fragment_base_info_listview, null);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);

	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// These fields are filled before initViewID because it inflates the progress view with
		// this inflater. getView is non-null here since onCreateView has already returned the
		// root.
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
		// A refresh that timed out is repeated each time the fragment resumes, until a success
		// clears the flag.
		if (isShouldRefresh) {
			Refresh();
		}
	}

	@Override
	public void initViewID() {
		// This lookup runs once, from onActivityCreated. A second call would add a second progress
		// view to progressbar_layout.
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
	 * Inflates the given layout, sizes it to fill its parent and appends it to content_layout. It
	 * keeps the view as contentView, which the error and empty views hide and show. If
	 * content_layout was not found, the view is returned without being attached.
	 */
	public View setContentLayout(int resId) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(resId, null);
		WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(layoutParams);
		if (content_layout != null)
			content_layout.addView(contentView);
		return contentView;
	}

	@Override
	public void initData() {

	}

	@Override
	public void setListener() {
		// Only widgets already passed to the setters are wired. A list set after this call gets no
		// loading listener, and any list or swipe layout may be absent. neterror, found in
		// initViewID, is assumed present.
		if (multicolumnlistview != null) {
			multicolumnlistview.setBacktopbn(backtop_iv);
			multicolumnlistview
					.setOnLoadingListener(new MyMultiColumnListView.OnLoadingListener() {

						@Override
						public void onLoading(MyMultiColumnListView view) {
							LoadMore();
						}
					});
		}
		if (listview != null) {
			listview.setBacktopbn(backtop_iv);
			listview.setOnLoadingListener(new MyListView.OnLoadingListener() {

				@Override
				public void onLoading(MyListView view) {
					LoadMore();
				}

			});
		}
		if (swipeLayout != null) {
			swipeLayout
					.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

						@Override
						public void onRefresh() {
							Refresh();
						}

					});
		}

		neterror.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Refresh();
			}

		});

	}

	public void setMyMultiColumnlistView(MyMultiColumnListView listview) {
		this.multicolumnlistview = listview;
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

	/**
	 * Each call resets infonation to "0" and istop to 1 before the per-channel settings. For
	 * example, ID 2 gives infoType 2 and homeshow 0. DAIGOUCHANELID sets infoType 100 and leaves
	 * homeshow as it was, and GUONEICHANELID sets only infonation "1" and keeps the earlier
	 * infoType and homeshow.
	 */
	public void setChanelID(int ID) {
		this.infonation = "0";
		istop = 1;
		chanelID = ID;
		switch (ID) {
		case RECCHANELID:
//			推荐频道
			infoType = 5;
			homeshow = 0;
			break;
		case HAICHANELID:
//		  海淘频道
		    infoType = 5;
            homeshow = 0;
            break;
        case DISCHANELID:
//          折扣频道
            infoType = 2;
            homeshow = 0;
            break;
        case DAIGOUCHANELID:
//            代购频道
            infoType = 100;
            break;
        case GUONEICHANELID:
//            国内频道
            this.infonation = "1";
            break;
        default:
            break;
		}
	}

	public void refreshView(String url, int type) {

		// Nothing happens until a list widget is set. Types 1 to 5 choose the field that receives
		// url, and type 4 stores it in infonation. Any other type leaves every filter cleared. For
		// example, ("x", 3) leaves MallUrl "x", infonation "0" and the other filters empty, then
		// refreshes.
		if (listview != null || multicolumnlistview != null) {
			this.CatUrl = "";
			this.BrightUrl = "";
			this.infonation = "0";
			this.MallUrl = "";
			this.TagUrl = "";
			switch (type) {
			case 1:
				this.CatUrl = url;
				break;
			case 2:
				this.BrightUrl = url;
				break;
			case 3:
				this.MallUrl = url;
				break;
			case 4:
				this.infonation = url;
				break;
			case 5:
				this.TagUrl = url;
				break;
			}

			Refresh();
		}

	}

	// 加载更多
	@Override
	public void LoadMore() {
	    // The coupon channel uses the separate quan endpoints for both paging and refresh, with
	    // giftType and mallLetter instead of the info filters.
	    if(chanelID == QUANCHANELID){
            LoadMoreQuan();
        }else{
		// The pre-increment means index 1 requests page 2. If that request times out, handler code
		// 74 steps the index back.
		appDataHelper.getLoadMoreInfoListData(++index, pagesize, infoType,
				homeshow, istop, CatUrl, BrightUrl, keyWord, MallUrl,
				exceptMallUrl, TagUrl, infonation, handler);
        }
	}

	@Override
	// 刷新数据
	public void Refresh() {
		// The view state changes before the request starts, so the progress view or spinner is
		// already showing. Resetting index makes the next load-more continue from page 2.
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

	// 刷新前界面改变
	public void refreshChangeView() {
		// The full-page progress bar shows only when a present list has no items; otherwise the
		// swipe spinner alone marks the reload. Both tips are hidden so they do not sit over the
		// new data.
		if (listview != null && !(listview.getCount() != 0)
				|| (multicolumnlistview != null && !(multicolumnlistview
						.getCount() != 0))) {
			showProgressBar();
		}else{
			hideProgressBar();
		}
		if (swipeLayout != null) {
			swipeLayout.setRefreshing(true);
		}
		neterror.setVisibility(View.GONE);
		nodata_tips.setVisibility(View.GONE);

	}

	// 加载更多完成
	@Override
	public void LoadMoreComplete() {
		// The handler calls this before LoadMoreTimeout or LoadMoreNoData, so those calls can then
		// put the list footer into its failed or no-more state.
		if (swipeLayout != null) {
			swipeLayout.setRefreshing(false);
		}
		if (listview != null) {
			listview.onLoadingComplete();
		}
		if (multicolumnlistview != null) {
			multicolumnlistview.onLoadingComplete();
		}
	}

	// 加载更多成功
	@Override
	public void LoadMoreSuccess(Object o) {

	}

	// 加载更多超时
	@Override
	public void LoadMoreTimeout() {
		UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
		if (listview != null) {
			listview.onLoadingFaild();
		}
		if (multicolumnlistview != null) {
			multicolumnlistview.onLoadingFaild();
		}
	}

	// 加载更多无数据
	@Override
	public void LoadMoreNoData() {
		UIHelper.ToastMessage(getActivity(), "已加载全部信息");
		if (listview != null) {
			listview.onLoadingNoMore();
		}
		if (multicolumnlistview != null) {
			multicolumnlistview.onLoadingNoMore();
		}
	}

	// 刷新完成，隐藏或者显示加载更多
	@Override
	public void RefreshComplete() {
		// Pull-to-refresh is turned back on only when some list has items, which undoes the
		// setEnabled(false) done by RefreshTimeout.
		if (listview != null && listview.getCount() != 0
				|| (multicolumnlistview != null && multicolumnlistview
						.getCount() != 0)) {
			if (swipeLayout != null) {
				swipeLayout.setEnabled(true);
			}
		}
		if (swipeLayout != null) {
			swipeLayout.setRefreshing(false);
		}
		hideProgressBar();
		if (listview != null) {
			listview.onLoadingComplete();
		}
		if (multicolumnlistview != null) {
			multicolumnlistview.onLoadingComplete();
		}
	}

	void showProgressBar() {
		if (progressbar_layout != null) {
			progressbar_layout.setVisibility(View.VISIBLE);
		}
	}

	void hideProgressBar() {
		if (progressbar_layout != null) {
			progressbar_layout.setVisibility(View.GONE);
		}
	}

	// 刷新成功
	@Override
	public void RefreshSuccess(Object o) {
		this.isShouldRefresh = false;
		// A null result counts as empty: the lists are hidden and the no-data text is shown.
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

	// 刷新超时
	@Override
	public void RefreshTimeout() {
		UIHelper.ToastMessage(getActivity(), "貌似网络不给力");
		// The error view replaces the content only when a list is empty; lists that already have
		// items stay visible. The handler runs RefreshComplete first, so the swipe disable here
		// stays in effect and the retry button becomes the way back.
		if (listview != null && !(listview.getCount() != 0)
				|| multicolumnlistview != null
				&& !(multicolumnlistview.getCount() != 0)) {
			showNetErrorView();
			hideProgressBar();
			if (swipeLayout != null)
				swipeLayout.setEnabled(false);
		}
		isShouldRefresh = true;
	}

	// 刷新无数据
	@Override
	public void RefreshNoData() {
		// Unlike RefreshSuccess, this leaves isShouldRefresh unchanged.
		if (listview != null)
			listview.setVisibility(View.GONE);
		if (multicolumnlistview != null)
			multicolumnlistview.setVisibility(View.GONE);
		nodata_tips.setVisibility(View.VISIBLE);
	}

	@Override
	public void RefreshQuan() {
		// The quan request uses giftType, MallUrl, mallLetter and infonation and ignores the other
		// info filters.
		index = 1;
		appDataHelper.getRefreshQuanListData(index, pagesize, giftType,
				MallUrl, mallLetter, infonation, handler);
	}

	@Override
	public void LoadMoreQuan() {
		appDataHelper.getLoadMoreQuanListData(++index, pagesize, giftType,
				MallUrl, mallLetter, infonation, handler);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// displayedImages is reached through the class, so this clears the set shared by every
		// user of AnimateFirstDisplayListener.
		AnimateFirstDisplayListener.displayedImages.clear();
	}

	/**
	 * A Handler created with no looper argument binds to the looper of the thread that constructs
	 * the fragment, and the callbacks below touch views on that thread. Codes 70 to 72 answer a
	 * refresh and 73 to 75 a load-more, as success, timeout and no data.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 70:
				RefreshSuccess(msg.obj);
				RefreshComplete();
				break;
			case 71:
				RefreshComplete();
				RefreshTimeout();
				break;
			case 72:
				RefreshNoData();
				RefreshComplete();
				break;
			case 73:
				LoadMoreSuccess(msg.obj);
				LoadMoreComplete();
				break;
			case 74:
				// The index never drops below 1. If a request for page 3 times out, index goes
				// back to 2, and the next load-more asks for page 3 again.
				if (index >= 2) {
					index--;
				}
				LoadMoreComplete();
				LoadMoreTimeout();
				break;
			case 75:
				LoadMoreComplete();
				LoadMoreNoData();
				break;
			}
		}
	};

	/**
	 * @MethodName: showNetErrorView
	 * @Description: 显示网络错误提示View
	 * @return: void
	 */
	public void showNetErrorView() {
		// contentView comes from setContentLayout, so a subclass calls that method before an error
		// can be shown.
		contentView.setVisibility(View.GONE);

		// The tips view is built on the first call only, and it is attached and given a retry
		// button only if content_layout exists. Later calls just make it visible again. The retry
		// button starts a refresh and then hides this view.
		if (netErrorTipsView == null) {
			// 实例化网络错误提示View
			netErrorTipsView = inflater.inflate(R.layout.part_tipsview, null);
			// 设置宽高
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
			netErrorTipsView.setLayoutParams(layoutParams);

			if (content_layout != null) {

				// 显示按钮
				Button retryBn = (Button) netErrorTipsView
						.findViewById(R.id.button_tips);
				retryBn.setVisibility(View.VISIBLE);
				retryBn.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View view) {

						Refresh();
						hideNetErrorView();
					}
				});

				// 添加提示到主布局里面
				content_layout.addView(netErrorTipsView);
			}

		} else {
			netErrorTipsView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @MethodName: hideNetErrorView
	 * @Description: 隐藏网络错误提示View
	 * @return: void
	 */
	public void hideNetErrorView() {
		DebugUtil.i("hideNetErrorView");
		// Hides the error tips if they were ever created and brings back the content from
		// setContentLayout.
		if (netErrorTipsView != null)
			netErrorTipsView.setVisibility(View.GONE);

		contentView.setVisibility(View.VISIBLE);
	}

	/**
	 * @MethodName: showEmptyView
	 * @Description: 设置数据为空提示View的内容并显示
	 * @param mainTitle
	 *            主标题、提示内容
	 * @param subTitle
	 *            副标题
	 * @param resID
	 *            图片ID
	 * @return: void
	 */
	public void showEmptyView(String mainTitle, String subTitle, int resID) {
		if (contentView != null)
			contentView.setVisibility(View.GONE);

		// The texts and image are applied only when the view is first created. Later calls with
		// other arguments show the original content again. It uses the same layout as the error
		// tips but is a separate instance.
		if (emptyView == null) {
			// 实例化数据为空提示View
			emptyView = inflater.inflate(R.layout.part_tipsview, null);
			TextView mainTitle_tv = (TextView) emptyView
					.findViewById(R.id.maintitle_tv_tips);
			TextView subTitle_tv = (TextView) emptyView
					.findViewById(R.id.subtitle_tv_tips);
			ImageView imageView = (ImageView) emptyView
					.findViewById(R.id.imageview_tips);

			imageView.setImageResource(resID);
			mainTitle_tv.setText(mainTitle);
			subTitle_tv.setText(subTitle);

			// 设置宽高
			WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(
					WindowManager.LayoutParams.MATCH_PARENT,
					WindowManager.LayoutParams.MATCH_PARENT);
			emptyView.setLayoutParams(layoutParams);

			if (content_layout != null) {
				// 添加提示到主布局里面
				content_layout.addView(emptyView);
			}

		} else {
			emptyView.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * @MethodName: hideEmptyView
	 * @Description: 隐藏数据为空提示View
	 * @return: void
	 */
	public void hideEmptyView() {

		// Either view may be absent, so each is toggled only if it exists.
		if (contentView != null)
			contentView.setVisibility(View.VISIBLE);

		// 如果存在隐藏消失
		if (emptyView != null)
			emptyView.setVisibility(View.GONE);
	}
}
