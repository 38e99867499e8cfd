/*
 * Shows a single-column pull-to-refresh list of info items on channel 0, with an optional
 * promotion banner as the list header. infolist is one synchronized list created in
 * onActivityCreated; RefreshSuccess refills it in place and LoadMoreSuccess extends it. Refresh
 * and RefreshSuccess use IsshouldShowPromotion to decide whether the banner header is added or
 * removed. addHeadView and removeHeadView keep the header, PromotionViewUtil and both views'
 * ignored-view lists in step. Clicks shift the position by one when the header is present.
 */
package com.miremex.jdtejia.ui.main_page;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.adapter.HaitaoAdapter;
import com.miremex.jdtejia.base.BaseInfoListViewFragment;
import com.miremex.jdtejia.util.UIHelper;
import com.miremex.jdtejia.view.PromotionViewUtil;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.lidroid.xutils.util.LogUtils;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class JdRecommendFragment extends BaseInfoListViewFragment {
	private final String TAG = "RecommendFragment";

	private View contentView;
	private MyListView listview;
	private HaitaoAdapter adapter;
	private MySwipeRefreshLayout swipeLayout;
	public List<InfoListModel> infolist, tempinfolist;

	private RelativeLayout headview;
	private PromotionViewUtil promotionVIewUtil;
	/**
	 * This becomes true after the first successful refresh, so RefreshSuccess only removes a
	 * header once an adapter has been set.
	 */
	private boolean ishadsetadapter = false;
	private Handler handler = new Handler();

	@Override
	public void RefreshSuccess(Object resultObj) {
		super.RefreshSuccess(resultObj);
		if ((resultObj != null) && (getActivity() != null)) {
			tempinfolist = (ArrayList<InfoListModel>) resultObj;
			// Clearing and refilling keeps the same synchronized list object that the adapter and
			// the click handler read.
			infolist.clear();
			infolist.addAll(tempinfolist);
	    	
			adapter = new HaitaoAdapter(getActivity(), infolist, options, animateListener);
			listview.setAdapter(adapter);

			if (infolist.size() < pagesize) {
    			listview.onLoadingNoMore();
    		} else {
    			LoadMoreComplete();
    		}

			// The header is re-evaluated on every refresh, and start() then runs whenever a header
			// is attached.
			if (IsshouldShowPromotion()) {
				addHeadView();
			} else if (ishadsetadapter) {
				removeHeadView();
			}
			if (listview.getHeaderViewsCount() > 0) {
				promotionVIewUtil.start();
			}
			ishadsetadapter = true;
		}
	}

	@Override
	public void LoadMoreSuccess(Object resultObj) {
		super.LoadMoreSuccess(resultObj);
		if ((resultObj != null)) {
			tempinfolist = (ArrayList<InfoListModel>) resultObj;
			infolist.addAll(tempinfolist);
			// Past 1000 items, one pagesize block is dropped from the front on each load; for
			// example, 1010 items with pagesize 20 become 990.
			if ((null != infolist) && infolist.size() > 1000) {
				// drop the oldest page
				for (int i = 0; i < pagesize; i++) {
					infolist.remove(0);
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void Refresh() {
		super.Refresh();
		// Promotion data is reloaded on every refresh while the banner should show.
		if (IsshouldShowPromotion()) {
			promotionVIewUtil.initPromotionDataFromJd();
			addHeadView();
		} else {
			removeHeadView();
		}
	}
	
	@Override
	public void onPause() {
		super.onPause();
		TCAgent.onPageEnd(getActivity(), TAG);
		MobclickAgent.onPageEnd(TAG);
		promotionVIewUtil.OnPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(), TAG);
		MobclickAgent.onPageStart(TAG);
		// The banner only resumes when it is attached as a header, while onPause pauses it in
		// every case.
		if (listview.getHeaderViewsCount() > 0) {
			promotionVIewUtil.OnResume();
		}
		if (config != null && config.getHaiTimeoutRetry()) {
		}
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
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		contentView = setContentLayout(R.layout.fragment_jd_recommond);
		// The list is created before initviewid and Refresh, so RefreshSuccess can clear and fill
		// it.
		infolist = Collections
				.synchronizedList(new ArrayList<InfoListModel>());
		initviewid();
		setlistener();
		setChanelID(0);
		Refresh();
		// Refresh has already added the header in this case; the header-count check in addHeadView
		// keeps it from being added twice.
		if (IsshouldShowPromotion()) {
			addHeadView();
		}
	}

	public void initviewid() {
		// The listview field is looked up first, so PromotionViewUtil receives the list view.
		listview = (MyListView) contentView.findViewById(R.id.listview_haitao);
		// PromotionViewUtil gets the shared handler and the list view, and supplies the banner
		// view used as the header.
		promotionVIewUtil = new PromotionViewUtil(getActivity(), handler, listview);
		headview = promotionVIewUtil.getPromotionView();
		swipeLayout = (MySwipeRefreshLayout) contentView.findViewById(R.id.swiperefreshlayout_haitao);
		swipeLayout.setColorScheme(R.color.barcolor, R.color.yellowcolor, R.color.transorangecolor, R.color.orangecolor);

		promotionVIewUtil.setSwipeLayout(swipeLayout);
		setMylistView(listview);
		setMySwipeRefreshLayout(swipeLayout);

	}

	public void setlistener() {
		super.setListener();
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
				LogUtils.d("position:" + position);
                if (arg1 == listview.getFootView()) return;
                // With the banner header at position 0, taps are shifted down by one: tapping
                // position 3 opens infolist item 2.
                if (listview.getHeaderViewsCount() >= 1) {
                	position = position - 1;
                }
                // A position equal to the list size is the slot after the last item and is
                // ignored.
                if (position != infolist.size()) {
                    if (infolist != null && infolist.size() > 0) {
                        String infoUrl = infolist.get(position).getInfoUrl();
                        String infotitle = infolist.get(position).getInfoTitle();
                        UIHelper.gotoView(infoUrl, infotitle, getActivity());
                    } else {
                        UIHelper.ToastMessage(getActivity(), "网络不给力,请刷新重试");
                    }
                }
			}
		});
	}
	
	private boolean IsshouldShowPromotion() {
		// The banner shows only when CatUrl and BrightUrl are both empty, MallUrl equals jd and
		// infonation equals 0.
		return "".equals(CatUrl) && "".equals(BrightUrl) && "jd".equals(MallUrl)
				&& "0".equals(infonation);
	}

    public void addHeadView() {
    	// The header is added at most once and only above SDK level 8, and it is registered with
    	// the ignored-view lists of both the swipe layout and the list view.
    	if ((headview != null) && (listview.getHeaderViewsCount() < 1)
				&& (UIHelper.getAndroidSDKVersion() > 8)) {
			promotionVIewUtil.start();
			listview.addHeaderView(headview);
			swipeLayout.addIgnoredView(headview);
			listview.addIgnoredView(headview);
		}
	}

	public void removeHeadView() {
		// This reverses addHeadView in the same order: stop the banner, detach it, then unregister
		// it from both ignored-view lists.
		if ((headview != null) && (listview.getHeaderViewsCount() >= 1)) {
			promotionVIewUtil.stop();
			listview.removeHeaderView(headview);
			swipeLayout.removeIgnoredView(headview);
			listview.removeIgnoredView(headview);
		}
	}

}
