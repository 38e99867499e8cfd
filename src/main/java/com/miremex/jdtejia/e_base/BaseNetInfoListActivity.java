/*
 * Base activity that fetches a paged info list and turns the loader's result codes into the
 * AsyncNetCallback hooks, which it leaves empty for subclasses to fill. Refresh sends the current
 * filter fields and page size to the loader along with a shared handler. The message code that
 * comes back picks which success, no-data, timeout and complete hooks run. The loader is created
 * in onCreate, so Refresh must not be called before it.
 */
package com.miremex.jdtejia.e_base;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.miremex.jdtejia.ui.MainActivity;
import com.miremex.jdtejia.ui.search.SearchResultActivity;
import com.miremex.jdtejia.util.net.GetInfoListWithHomeshowAndIstop_exceptMallUrl;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.AppDataHelper;
import com.miremex.library.ConfigUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

public class BaseNetInfoListActivity extends BaseActivity implements
		AsyncNetCallback {
	GetInfoListWithHomeshowAndIstop_exceptMallUrl apiGetInfoList;

	public MainActivity main;
	public SearchResultActivity searchActivity;

	public DisplayImageOptions options;
	public AnimateFirstDisplayListener animateListener;
	public ConfigUtil config;
	public AppDataHelper appDataHelper;

	public int infoType = 2;
	public String infonation ="0";

	public int homeshow = 0;
	public int istop = 1;
	public String CatUrl = "";
	public String BrightUrl = "";
	public String MallUrl = "jd";
	public String TagUrl = "";
	public String keyWord = "";
	public String exceptMallUrl = "";
	private int giftType = 1;

	private String mallLetter = "";

	private boolean isShouldRefresh;
	private boolean islowSdk;
	private int chanelID;

	private final int RECCHANELID = 0;
	private final int HAICHANELID = 1;
	private final int DISCHANELID = 2;
	private final int QUANCHANELID = 3;

	/**
	 * Page number of the next request, starting at 1; Refresh resets it and a load-more timeout
	 * steps it back.
	 */
	public int index = 1;
	public int pagesize = 20;

	private final String loadnomore = "已加载全部信息";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		initData();
	}

	private void initData() {
		apiGetInfoList = new GetInfoListWithHomeshowAndIstop_exceptMallUrl(
				BaseNetInfoListActivity.this);
	}

	/**
	 * 获取网络信息的Handler,调用之前必须执行初始化
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// Codes not listed here are ignored. For a refresh with no data the no-data hook runs
			// before the complete hook, while the load-more cases call complete first.
			switch (msg.what) {
			// 刷新无数据
			case 1:
				RefreshNoData();
				RefreshComplete();
				break;
			// 加载更多无数据
			case 5:
				LoadMoreComplete();
				LoadMoreNoData();
				break;
			// 滚动至顶部刷新数据
			case 70: {
				onRefreshSuccess(msg.obj);
				RefreshComplete();
			}
				break;
			case 71:
				RefreshComplete();
				RefreshTimeout();
				break;
			// 滚动至底部获取更多数据
			case 73: {
				LoadMoreSuccess(msg.obj);
				LoadMoreComplete();
			}
				break;
			case 74:
				// The guard keeps index at least 1: a timeout at index 3 rolls it back to 2, while
				// index 1 stays at 1.
				if (index >= 2) {
					index--;
				}
				LoadMoreComplete();
				LoadMoreTimeout();
				break;
			}
		}
	};

	@Override
	public void Refresh() {
		// 重置index
		index = 1;
		// Results come back later as handler messages, not inside this call, so the hooks run
		// after Refresh has returned.
		apiGetInfoList.refresh(index, pagesize, infoType, homeshow, istop,
				CatUrl, BrightUrl, keyWord, MallUrl, exceptMallUrl, TagUrl,
				infonation, handler);
	}

	@Override
	public void onRefreshSuccess(Object info) {

	}

	@Override
	public void RefreshNoData() {

	}

	@Override
	public void RefreshComplete() {

	}

	@Override
	public void RefreshTimeout() {

	}

	@Override
	public void LoadMore() {
	}

	@Override
	public void LoadMoreSuccess(Object info) {

	}

	@Override
	public void LoadMoreTimeout() {

	}

	@Override
	public void LoadMoreNoData() {

	}

	@Override
	public void LoadMoreComplete() {
		
	}

	

}
