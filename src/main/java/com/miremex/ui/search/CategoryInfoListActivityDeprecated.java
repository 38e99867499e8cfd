/*
 * An older category list activity whose "MenuUrl" extra becomes the inherited CatUrl before the
 * first Refresh call. It fills a HaitaoAdapter-backed list from onRefreshSuccess. initDatas must
 * run before initViews, because the adapter constructor uses the options that initDatas sets. A
 * tapped row opens its info URL and the info detail screen, and the topbar's left button finishes
 * the activity.
 */
package com.miremex.ui.search;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.miremex.adapter.HaitaoAdapter;
import com.miremex.e_base.BaseNetInfoListActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.model.InfoListModel;
import com.miremex.library.widget.MyListView;
import com.miremex.util.AppInitUtil;
import com.miremex.util.UIHelper;
import com.miremex.view.topbar.BybTopbarCompat;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类广告列表
 */
public class CategoryInfoListActivityDeprecated extends BaseNetInfoListActivity {

    private com.miremex.view.topbar.BybTopbarCompat bybTopbarCompat;
    private MyListView listview;
    private HaitaoAdapter adapter;
	/**
	 * This holds the raw list from the last refresh; its items are copied into infolist, which is
	 * the list object the adapter keeps.
	 */
	private ArrayList<InfoListModel> tempinfolist = new ArrayList<InfoListModel>();
	/**
	 * The adapter is built over this one instance, so it must be changed in place (clear/addAll)
	 * rather than reassigned, or the adapter would keep showing the old list.
	 */
	private List<InfoListModel> infolist = new ArrayList<InfoListModel>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category_list);
		initDatas();
		initViews();
	}

	private void initViews() {
		listview = (MyListView) findViewById(R.id.listview_haitao);
		adapter = new HaitaoAdapter(CategoryInfoListActivityDeprecated.this,
				infolist, options, animateListener);
		listview.setAdapter(adapter);
		// 详情
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
									int position, long l) {
				LogUtils.d("position:" + position);
				// A tap on the loading footer does nothing.
				if (view == listview.getFootView()) {
					return;
				}
				// With a header, list positions are shifted by one, so a tapped position 1 maps to
				// infolist index 0.
				if (listview.getHeaderViewsCount() >= 1)
					position--;
				// After the shift, -1 means the header itself and infolist.size() is one past the
				// last item, so both are ignored.
				if (position < 0 || position == infolist.size())
					return;
				if (infolist != null && infolist.size() > 0) {
					String infoUrl = infolist.get(position).getInfoUrl();
					String infotitle = infolist.get(position).getInfoTitle();

					// Both calls run for one tap: the item URL is opened through gotoView, and the
					// "优惠详情" detail screen is also shown with the item's title and ID.
					UIHelper.gotoView(infoUrl, infotitle,
							CategoryInfoListActivityDeprecated.this);
					UIHelper.showInfoDetailBaseActivity(
							CategoryInfoListActivityDeprecated.this, "优惠详情",
							infolist.get(position).getInfoTitle(),
							infolist.get(position).getInfoID());
				} else {
					UIHelper.ToastMessage(CategoryInfoListActivityDeprecated.this, "网络不给力,请刷新重试");
				}

			}
		});

		bybTopbarCompat = (BybTopbarCompat) findViewById(R.id.miremex_topbar);
		bybTopbarCompat.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {
			@Override
			public void onLeftClick() {
				finish();
			}

			@Override
			public void onTitleClick() {

			}

			@Override
			public void onRightClick() {

			}
		});

	}

	private void initDatas() {
		// options must be set here because initViews passes it to the adapter.
		options = AppInitUtil.getOptions();
		config = AppInitUtil.getConfigUtil();
		CatUrl = this.getIntent().getStringExtra("MenuUrl");

		Refresh();
	}

	@Override
	public void onRefreshSuccess(Object obj) {
		// A null result leaves the current list unchanged.
		super.onRefreshSuccess(obj);
		if (obj != null) {

			tempinfolist = (ArrayList<InfoListModel>) obj;
			infolist.clear();
			// The list is replaced, not appended, so a refresh always shows just the latest page.
			infolist.addAll(tempinfolist);
			adapter.notifyDataSetChanged();
			// A page shorter than pagesize marks the end: with pagesize 20, a 15-item result stops
			// further loading, while 20 items keep load-more enabled.
			if (infolist.size() < pagesize) {
				listview.onLoadingNoMore();
			} else {
				LoadMoreComplete();
			}
		}
	}
}
