/*
 * Lists discover results for the search keyword in a multi-column list, relying on
 * BaseInfoListViewFragment for loading, paging and pull-to-refresh. The keyword arrives through
 * setKeyWord before the fragment is attached and through refreshView after that. onActivityCreated
 * builds the views and starts the first load. The base class then calls RefreshSuccess with a
 * first page, which replaces the list, and LoadMoreSuccess with each later page, which is
 * appended. Clicking an item opens its URL and title through UIHelper.gotoView.
 */
package com.miremex.jdtejia.ui.search;

import android.os.Bundle;
import android.view.View;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.adapter.DiscoverAdapter;
import com.miremex.jdtejia.base.BaseInfoListViewFragment;
import com.miremex.jdtejia.util.UIHelper;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyMultiColumnListView;
import com.miremex.library.widget.MySwipeRefreshLayout;
import com.miremex.library.widget.PLA_AdapterView;
import com.tendcloud.tenddata.TCAgent;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

/**
 * 搜索view发现fragment
 */
public class SearchViewDiscoverFragment extends BaseInfoListViewFragment {
	private final String TAG = "SearchViewDiscoverFragment";
	private View contentView;
	private MySwipeRefreshLayout swipeLayout;
	private MyMultiColumnListView listview;
	public ArrayList<InfoListModel> infolist;
	public ArrayList<InfoListModel> tempinfolist;
	private DiscoverAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Query fields read by the base class; they are set in onCreate so they are in place
		// before onActivityCreated starts the first load.
		MallUrl = "others";
		exceptMallUrl = "'jd'";
		infonation = "0";
		infoType = 0;
		homeshow = 0;
		istop = 0;
	}

	@Override
	public void RefreshSuccess(Object o) {
		super.RefreshSuccess(o);
		if (o == null || getActivity() == null)
			return;
		// A refresh replaces the list and builds a new adapter instead of appending.
		tempinfolist = (ArrayList<InfoListModel>) o;
		infolist = tempinfolist;
		adapter = new DiscoverAdapter(getActivity(), infolist, getBitmapUtils());
		listview.setAdapter(adapter);
		// With a pagesize of 20, a reply of 12 items marks the end of the list, while a reply of
		// 20 leaves loading more enabled.
		if (infolist.size() < pagesize// 不管是否知道有多少页,只要返回来的数量小于pagesize,就表示没有更多了
		) {
			listview.onLoadingNoMore();
		} else {
			LoadMoreComplete();
		}
	}

	@Override
	public void LoadMoreSuccess(Object o) {
		super.LoadMoreSuccess(o);
		if (o == null)
			return;
		tempinfolist = (ArrayList<InfoListModel>) o;
		// Relies on RefreshSuccess having already set infolist and adapter.
		infolist.addAll(tempinfolist);
		//清理缓存数据
		if(infolist!=null&&infolist.size()>1000)
		{
			// Once the list passes 1000 items, the oldest pagesize entries are dropped; with a
			// pagesize of 20, 1010 items become 990.
			for (int i = 0; i < pagesize; i++) {
				infolist.remove(0);
			}
		}
		adapter.notifyDataSetChanged();
	}

	/**
	 * 查询修改keyword后,刷新列表
	 */
	public void refreshView(String keyword) {
		// keyWord is the inherited field that the base class's Refresh uses.
		this.keyWord = keyword;
		Refresh();
	}

	public void setKeyWord(String keyword) {
		this.keyWord = keyword;
	}

	@Override
	public void onPause() {
		super.onPause();
		// Ends the analytics page that onResume started under the same TAG.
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
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The layout must exist before initviewid looks up the views, and the listeners need
		// listview, so this order is required before the first load.
		contentView = setContentLayout(R.layout.fragment_discover);
		setChanelID(2);
		initviewid();
		setlistener();
		refreshView(keyWord);
	}

	private void initviewid() {
		swipeLayout = (MySwipeRefreshLayout) contentView
				.findViewById(R.id.swiperefreshlayout_discover);
		swipeLayout.setColorScheme(R.color.barcolor, R.color.yellowcolor,
				R.color.transorangecolor, R.color.orangecolor);
		listview = (MyMultiColumnListView) contentView
				.findViewById(R.id.listview_discover);
		// Hands both views to the base class, which drives pull-to-refresh and paging through
		// them.
		setMyMultiColumnlistView(listview);
		setMySwipeRefreshLayout(swipeLayout);
	}

	public void setlistener() {
		super.setListener();
		listview.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			// A position equal to the list size is the footer row after the last item, so it is
			// ignored along with the footer view; an empty list shows a network toast instead.
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view,
									int position, long id) {
				// 屏蔽底部加载更多的点击
				if (view == listview.getFootView()
						|| position == infolist.size())
					return;
				if (infolist != null && infolist.size() > 0) {
					// 点击事件-跳转到内容webview界面
					String infoUrl = infolist.get(position).getInfoUrl();
					String infotitle = infolist.get(position).getInfoTitle();
					UIHelper.gotoView(infoUrl, infotitle, getActivity());
				} else {
					UIHelper.ToastMessage(getActivity(), "网络不给力,请刷新重试");
				}
			}
		});
	}
}
