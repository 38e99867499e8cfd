/*
 * A base fragment for paged lists. It holds the progress, no-data and network-error views and asks
 * AppDataHelper for pages of items. Results come back through a Handler, whose message codes are
 * sent on to the refresh and load-more callbacks. Subclasses inflate their content with
 * setContentLayout, register their list and swipe widgets through the setters, and then call
 * setListener so that pulls, scroll-to-end and error taps reach Refresh or LoadMore. The public
 * filter fields are query state shared by every request and are changed by setChanelID and
 * refreshView. A refresh that times out marks the fragment so that its next onResume tries again.
 */
package com.miremex.jdgouwuzhushou.base;

import android.annotation.SuppressLint;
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

import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.ui.MainActivity;
import com.miremex.jdgouwuzhushou.ui.search.SearchResultActivity;
import com.miremex.jdgouwuzhushou.util.AppInitUtil;
import com.miremex.jdgouwuzhushou.util.UIHelper;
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
	public MainActivity main;
	public SearchResultActivity searchActivity;
	private final String TAG = "BaseInfoListViewFragment";

	private MyMultiColumnListView multicolumnlistview;
	private MyListView listview;
	private MySwipeRefreshLayout swipeLayout;

	private ImageView backtop_iv;
	private TextView nodata_tips;
	private LinearLayout neterror;
	private LinearLayout progressbar_layout;
	private LinearLayout content_layout;
	private View progressbar_view;
	private View contentView;
	private LayoutInflater inflater;

	public DisplayImageOptions options;

	public AnimateFirstDisplayListener animateListener;

	public ConfigUtil config;
	/**
	 * Set by RefreshTimeout and cleared by RefreshSuccess, so onResume reloads only after a
	 * refresh that failed.
	 */
	private boolean isShouldRefresh;
	/**
	 * Set in onCreateView and read by initViewID to choose the progress layout, so onCreateView
	 * must run first.
	 */
	private boolean islowSdk;

	public AppDataHelper appDataHelper;

	/**
	 * Query filters passed as they are to every non-Quan AppDataHelper request, and reset by
	 * setChanelID and refreshView.
	 */
	public int infoType = 0;
	public String infonation = "0";
	public int homeshow = 0;
	public int istop = 0;
	public String CatUrl = "";
	public String BrightUrl = "";
	/**
	 * Starts as "jd" and keeps that value until refreshView clears it, even when a different
	 * filter type is chosen.
	 */
	public String MallUrl = "jd";
	public String TagUrl = "";

	public String keyWord = "";
	public String exceptMallUrl = "";

	private int giftType = 1;

	private String mallLetter = "";

	/**
	 * Defaults to 0, which equals RECCHANELID, so requests use the non-Quan path until setChanelID
	 * picks QUANCHANELID.
	 */
	private int chanelID;

	private final int RECCHANELID = 0;
	private final int HAICHANELID = 1;
	private final int DISCHANELID = 2;
	private final int QUANCHANELID = 3;

	/**
	 * Page number starting at 1. Refresh sets it back to 1, and each LoadMore raises it by one
	 * before the request.
	 */
	public int index = 1;
	public int pagesize = 20;

	private final String loadnomore = "已加载全部信息";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Devices above API 13 get the circular progress bar. API 13 and below get the normal one.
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
		// The inflater, options and helper must be set before initViewID, because it inflates the
		// progress view with this inflater.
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
		// Retries after a timeout when the user returns to the page, for example after leaving it
		// with no network.
		if (isShouldRefresh) {
			Refresh();
		}
	}

	@Override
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
		// Inflated with a null root and then added to progressbar_layout, so the layout params
		// come from addView and not from the XML root.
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
	 * Inflates a subclass layout into content_layout with full-size params. Called before
	 * initViewID has run, content_layout is still null, so the view is returned but never
	 * attached.
	 */
	public View setContentLayout(int resId) {
		LayoutInflater inflater = (LayoutInflater) getActivity()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		contentView = inflater.inflate(resId, null);
		WindowManager.LayoutParams lp = new WindowManager.LayoutParams(
				WindowManager.LayoutParams.MATCH_PARENT,
				WindowManager.LayoutParams.MATCH_PARENT);
		contentView.setLayoutParams(lp);
		if (content_layout != null) {
			content_layout.addView(contentView);
		}
		return contentView;
	}

	@Override
	public void initData() {
	}

	@Override
	public void setListener() {
		// Each widget is wired only if its setter was called first, so subclasses must register
		// their widgets before calling this. Both list kinds may be registered at once.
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
		// neterror is used without a null check, so this needs initViewID to have run. Tapping the
		// error view starts a new Refresh.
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
	 * Built on the thread that creates the fragment, so callbacks run on that thread's Looper.
	 * Each code runs a fixed pair of callbacks: 70 RefreshSuccess then RefreshComplete, 71
	 * RefreshComplete then RefreshTimeout, 73 LoadMoreSuccess then LoadMoreComplete, 74 a rollback
	 * then LoadMoreComplete and LoadMoreTimeout, 5 LoadMoreComplete then LoadMoreNoData, and 1
	 * RefreshNoData then RefreshComplete.
	 */
	@SuppressLint("HandlerLeak")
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
			case 73:
				LoadMoreSuccess(msg.obj);
				LoadMoreComplete();
				break;
			case 74:
				// Undoes the raise done in LoadMore so that a retry asks for the same page. For
				// example, index 3 times out and becomes 2, then the next LoadMore asks for 3
				// again. The guard keeps index at 1 or more.
				if (index >= 2) {
					index--;
				}
				LoadMoreComplete();
				LoadMoreTimeout();
				break;
			case 5:
				LoadMoreComplete();
				LoadMoreNoData();
				break;
			case 1:
				RefreshNoData();
				RefreshComplete();
				break;
			default:
				break;
			}

		}

	};

	/**
	 * Resets infonation and istop for every ID and then sets infoType and homeshow for the known
	 * channels. Any other ID, such as QUANCHANELID, keeps the old infoType and homeshow and only
	 * changes chanelID.
	 */
	public void setChanelID(int ID) {
		infonation = "0";
		istop = 0;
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

		default:
			break;
		}
	}

	/**
	 * Does nothing unless a list is registered. It clears all five filters, puts url into the one
	 * chosen by type, and reloads. For example, refreshView("x", 3) sends MallUrl "x", infonation
	 * "0" and empty values for the rest.
	 */
	public void refreshView(String url, int type) {
		if (listview != null || multicolumnlistview != null) {
			CatUrl = "";
			BrightUrl = "";
			infonation = "0";
			// Unlike the field's starting value, this leaves MallUrl empty unless type is 3.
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
			default:
				break;
			}
			Refresh();
		}
	}

	@Override
	public void LoadMore() {// 模板加载更多
		// The Quan channel uses its own request with giftType and mallLetter in place of the list
		// filters.
		if (chanelID == QUANCHANELID) {
			LoadMoreQuan();
		} else {
			index++;
			appDataHelper.getLoadMoreInfoListData(index, pagesize, infoType,
					homeshow, istop, CatUrl, BrightUrl, keyWord, MallUrl,
					exceptMallUrl, TagUrl, infonation, handler);
		}
	}

	@Override
	public void Refresh() {// 模板刷新

		refreshChangeView();
		// Every refresh starts again from page 1, whatever page LoadMore had reached.
		index = 1;
		if (chanelID == QUANCHANELID) {
			RefreshQuan();
		} else {
			appDataHelper.getRefreshInfoListData(index, pagesize, infoType,
					homeshow, istop, CatUrl, BrightUrl, keyWord, MallUrl,
					exceptMallUrl, TagUrl, infonation, handler);
		}

	}

	// //////////////////////刷新和加载回调开始////////////////////
	@SuppressLint("NewApi")
	public void refreshChangeView() {
		// The full-screen progress bar shows only over an empty list. Otherwise the old items stay
		// visible and only the swipe indicator spins.
		if ((listview != null && listview.getCount() == 0)
				|| (multicolumnlistview != null && multicolumnlistview
						.getCount() == 0)) {
			showProgressBar();
		} else {
			hideProgressBar();
		}
		if (swipeLayout != null) {
			swipeLayout.setRefreshing(true);
		}
		neterror.setVisibility(View.GONE);
		nodata_tips.setVisibility(View.GONE);
	}

	@Override
	public void LoadMoreComplete() {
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

	@Override
	public void LoadMoreSuccess(Object o) {
	}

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

	@SuppressLint("NewApi")
	@Override
	public void RefreshComplete() {
		// Swipe is turned back on only when items exist. This undoes RefreshTimeout, which turns
		// swipe off over an empty list.
		if ((listview != null && listview.getCount() != 0)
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

	@SuppressLint("NewApi")
	@Override
	public void RefreshSuccess(Object o) {
		// Any reply that counts as a success stops the retry on resume, even when o is null and
		// the no-data text is shown.
		isShouldRefresh = false;
		if (o == null) {
			if (listview != null) {
				listview.setVisibility(View.GONE);
			}
			if (multicolumnlistview != null) {
				multicolumnlistview.setVisibility(View.GONE);
			}
			nodata_tips.setVisibility(View.VISIBLE);
		} else {
			if (listview != null) {
				listview.setVisibility(View.VISIBLE);
			}
			if (multicolumnlistview != null) {
				multicolumnlistview.setVisibility(View.VISIBLE);
			}
			nodata_tips.setVisibility(View.GONE);
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void RefreshTimeout() {
		UIHelper.ToastMessage(getActivity(), "貌似网络不给力");

		// The error view and disabled swipe appear only when there is nothing on screen. With old
		// items shown, only the toast is given.
		if ((listview != null && listview.getCount() == 0)
				|| (multicolumnlistview != null && multicolumnlistview
						.getCount() == 0)) {
			neterror.setVisibility(View.VISIBLE);
			hideProgressBar();
			if (swipeLayout != null) {
				swipeLayout.setEnabled(false);
			}
		}
		isShouldRefresh = true;
	}

	@Override
	public void RefreshNoData() {
		if (listview != null) {
			listview.setVisibility(View.GONE);
		}
		if (multicolumnlistview != null) {
			multicolumnlistview.setVisibility(View.GONE);
		}
		nodata_tips.setVisibility(View.VISIBLE);
	}

	// //////////////////////刷新和加载回调结束///////////////////////
	@Override
	public void RefreshQuan() {
		// Also resets index here, so a direct call outside Refresh still starts from page 1.
		index = 1;

		appDataHelper.getRefreshQuanListData(index, pagesize, giftType,
				MallUrl, mallLetter, infonation, handler);
	}

	@Override
	public void LoadMoreQuan() {
		// Raised before the request. A timeout lowers it again in the handler's case 74.
		index++;
		appDataHelper.getLoadMoreQuanListData(index, pagesize, giftType,
				MallUrl, mallLetter, infonation, handler);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Clears the shared set of images already shown, so a later list plays the first-display
		// animation again.
		AnimateFirstDisplayListener.displayedImages.clear();
	}

}
