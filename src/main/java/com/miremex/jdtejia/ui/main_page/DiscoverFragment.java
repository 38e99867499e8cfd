/*
 * Lists info items in a multi-column, pull-to-refresh list whose loading and paging come from
 * BaseInfoListViewFragment. onCreate sets the base class's query fields. onActivityCreated
 * inflates the layout, wires the views and the click listener, selects channel 2 and calls
 * Refresh. Results arrive in RefreshSuccess, which replaces the list and the adapter, and in
 * LoadMoreSuccess, which appends to the list; both cast the result to an ArrayList of
 * InfoListModel.
 */
package com.miremex.jdtejia.ui.main_page;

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

public class DiscoverFragment extends BaseInfoListViewFragment{
	private final String TAG = "DiscoverFragment";
	
	private View contentView;
	private MyMultiColumnListView mlistview;
	private DiscoverAdapter adapter;
	private MySwipeRefreshLayout swipeLayout;
	public ArrayList<InfoListModel> infolist, tempinfolist;
	
    @Override
	public void onCreate(Bundle savedInstanceState){
    	super.onCreate(savedInstanceState);
    	// These are query fields inherited from the base class; they are set before
    	// onActivityCreated triggers the first Refresh, so the first request uses them.
    	MallUrl = "others";
    	exceptMallUrl = "'jd'";
    	infonation = "0";
    	infoType = 0;
		homeshow = 0;
		istop = 0;
    }
    
    @Override
    public void RefreshSuccess(Object resultObj) {
    	super.RefreshSuccess(resultObj);
    	if ((resultObj != null)&&(getActivity() != null)) {
			tempinfolist = (ArrayList<InfoListModel>) resultObj;
			// A refresh swaps in the new list object and a new adapter rather than updating the
			// old ones.
			infolist = tempinfolist;
    		adapter = new DiscoverAdapter(getActivity(), (ArrayList<InfoListModel>)infolist, getBitmapUtils());
    		mlistview.setAdapter(adapter);
    		
    		// A short page ends paging: with pagesize 20, a refresh returning 12 items stops
    		// further loading, while 20 items lets the list load more.
    		if (infolist.size() < pagesize){
    			mlistview.onLoadingNoMore();
    		} else {
    			LoadMoreComplete();
    		}
		}
    }
     
    @Override
    public void LoadMoreSuccess(Object resultObj) {
    	super.LoadMoreSuccess(resultObj);
    	if ((resultObj != null)) {
			tempinfolist = (ArrayList<InfoListModel>) resultObj;
			// This relies on an earlier RefreshSuccess having set infolist and adapter.
			infolist.addAll(tempinfolist);
			// This caps the list size: at 1010 items with pagesize 20, the first 20 are dropped,
			// leaving 990.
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
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	public void onResume() {
		super.onResume();
		TCAgent.onPageStart(getActivity(), TAG);
		MobclickAgent.onPageStart(TAG);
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
		contentView = setContentLayout(R.layout.part_discoverfragment);
		initviewid();
		setlistener();
		// Views and the listener are set up before Refresh, so the results have a list view to
		// fill.
		setChanelID(2);
		Refresh();
	}
	
	public void initviewid() {
		swipeLayout = (MySwipeRefreshLayout) contentView.findViewById(R.id.swiperefreshlayout_discover);
		swipeLayout.setColorScheme(R.color.barcolor, R.color.yellowcolor, R.color.transorangecolor, R.color.orangecolor);
		mlistview = (MyMultiColumnListView) contentView.findViewById(R.id.listview_discover);
		setMyMultiColumnlistView(mlistview);
		setMySwipeRefreshLayout(swipeLayout);
	}
	
	public void setlistener() {
		super.setListener();
		mlistview.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				// Taps on the footer row, and on the slot just past the last item, are ignored;
				// with no header, position maps straight to infolist.
				if (view == mlistview.getFootView()) return;
				if (position != infolist.size()){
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
}
