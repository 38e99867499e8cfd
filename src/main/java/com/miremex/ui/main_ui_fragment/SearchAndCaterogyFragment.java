/*
 * Builds a search screen with two category tab pages in a view pager, a list of past search
 * keywords, and a keyword field that opens a result activity. Past keywords live in the shared
 * historyList field and are saved in an ACache entry under "search_history". The list adapter, the
 * list and clear-button listeners, and addkeyWord all read or change that field. Submitting a
 * keyword from the topbar's right button or the Enter key starts the result activity first and
 * then records the keyword in history.
 */
package com.miremex.ui.main_ui_fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.miremex.e_base.LazyFragment;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.ACache;
import com.miremex.library.AppManager;
import com.miremex.library.widget.MyScrollListView;
import com.miremex.library.widget.PagerSlidingTabStrip;
import com.miremex.model.CategeryModel;
import com.miremex.ui.search.CategoryMenuAdapter;
import com.miremex.ui.search.SearchResult2Activity;
import com.miremex.ui.search.category_fragments.HotSearchCategoryFragment;
import com.miremex.ui.search.category_fragments.MartSearchCategoryFragment;
import com.miremex.ui.search.category_fragments.TabsTripPagerAdapter;
import com.miremex.util.GlobalContext;
import com.miremex.view.TabStrip.NeosAnimTabStrip;
import com.miremex.view.topbar.BybTopbarCompat;

import java.util.ArrayList;
import java.util.List;

public class SearchAndCaterogyFragment extends LazyFragment {
	private ViewPager viewPager;
	private SearchAdapter adapter;
	private MyScrollListView listview;
	private AutoCompleteTextView keyWord;
	private ScrollView scHistory;
	private BybTopbarCompat bybTopbarCompat;

	private TextView historyContent;
	private Button clearbn;

	ArrayList<CategeryModel> menuList;

	private NeosAnimTabStrip neosAnimTabStrip;

	/**
	 * Used only to finish the host activity when the topbar's left button is clicked.
	 */
	private AppManager appmanager = AppManager.getAppManager();
	private ImageView backbn, searchbn;
	private ACache cache;
	private GlobalContext appUtil;
	/**
	 * Keywords ordered newest first. The field is null until the cache holds an entry or a first
	 * keyword is added, and SearchAdapter reads it directly.
	 */
	private ArrayList<String> historyList;
	boolean mTestLeftRightOnce = true;

	private PagerSlidingTabStrip tabStrip;
	private List<Fragment> pagerFragments;
	private List<String> pagerTitles;
	private static final int ID = 0x00;

	@Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // The layout is inflated without a parent, so the fragment system attaches the returned
        // view.
        View view = inflater.inflate(R.layout.fragment_search_and_caterogy,null,false);
        return view;
    }
	
	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The order matters: initViews needs the adapter, menu list and pager lists built in
		// initData, and setListener needs the views that initViews looks up.
		initData();
		initViews(view);
		setListener();
	}

	private void initViews(View view) {
		initTabAndPager(view);
		listview = (MyScrollListView) view
				.findViewById(R.id.search_history_listview);
		clearbn = (Button) view.findViewById(R.id.clearbn_search_history);
		keyWord = (AutoCompleteTextView) view
				.findViewById(R.id.search_et_searchbase);
		scHistory = (ScrollView) view.findViewById(R.id.sc_history);
		CategoryMenuAdapter menuAdapter;
		menuAdapter = new CategoryMenuAdapter(getActivity(), menuList);
		// The history list view is bound to SearchAdapter, so its rows come from historyList.
		listview.setAdapter(adapter);

		// The clear button is only made visible here when a cached history existed at load time.
		// Otherwise it keeps the visibility set in the layout.
		if (historyList != null) {
			clearbn.setVisibility(View.VISIBLE);
		}
		bybTopbarCompat = (BybTopbarCompat) view
				.findViewById(R.id.miremex_topbar);
		bybTopbarCompat.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {

			@Override
			public void onLeftClick() {
				appmanager.finishActivity(getActivity());

			}
			@Override
			public void onTitleClick() {

			}
			@Override
			public void onRightClick() {
				// Text that is empty or only whitespace is ignored, but non-blank text is passed
				// on untrimmed.
				if (!keyWord.getText().toString().trim().equals("")) {
					startNextActivity(keyWord.getText().toString());
					addkeyWord(keyWord.getText().toString());

				}

			}
		});

	}

	private void initTabAndPager(View view) {
		viewPager = (ViewPager) view.findViewById(R.id.viewpager_search);
		TabsTripPagerAdapter myPagerApdater = new TabsTripPagerAdapter(
				getFragmentManager(), viewPager, pagerFragments, pagerTitles);
		viewPager.setAdapter(myPagerApdater);
		viewPager.setCurrentItem(0, true);

		neosAnimTabStrip = (NeosAnimTabStrip) view
				.findViewById(R.id.tab_strip);
		// The tab strip follows and drives the pager's current page.
		neosAnimTabStrip.setViewPager(viewPager);

	}

	private void initData() {
		// 获取全局上下文实例
		appUtil = GlobalContext.getInstance();
		// 获取缓存
		cache = ACache.get(appUtil);
		// 根据KEY获取历史记录ArrayList
		historyList = (ArrayList) cache.getAsObject("search_history");
		adapter = new SearchAdapter();
		// The key is "GetMenuListQuery" followed by 0, giving "GetMenuListQuery0". When nothing is
		// cached, the bundled string resource supplies the JSON.
		String data = ACache.get(getActivity()).getAsString("GetMenuListQuery" + 0);
		if (data == null)
			data = getResources().getString(R.string.category_data);
		// The JSON array is parsed into CategeryModel objects.
		menuList = (ArrayList<CategeryModel>) JSON.parseArray(data, CategeryModel.class);
		
		pagerFragments = new ArrayList<Fragment>();
		pagerFragments.add(new HotSearchCategoryFragment());
		pagerFragments.add(new MartSearchCategoryFragment());
		pagerTitles = new ArrayList<String>();
		// Titles must stay in the same order as pagerFragments, because index 0 is the hot page
		// and index 1 is the mart page.
		pagerTitles.add("热门筛选");
		pagerTitles.add("商城筛选");
	}

	private void addkeyWord(String keyword) {
		if (!keyword.equals("")) {
			// History is re-read from the cache before each insert, so the field reflects the
			// stored list.
			historyList = (ArrayList<String>) cache
					.getAsObject("search_history");
			if (historyList != null) {
				// A repeated keyword is neither added again nor moved. For example, with history
				// [b, a], searching "a" leaves [b, a].
				if (!historyList.contains(keyword)) {
					historyList.add(0, keyWord.getText().toString());
					// The whole list is written back under the same key after each insert.
					cache.put("search_history", historyList);
				} 
			}else if (historyList == null) {
				historyList = new ArrayList<String>();
				historyList.add(0, keyWord.getText().toString());
				cache.put("search_history", historyList);
			} 
			// The list is redrawn so the new first row appears.
			adapter.notifyDataSetChanged();

		}
	}

	private void setListener() {

		// listview的点击事件
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// The row position indexes historyList in the same way SearchAdapter does.
				startNextActivity(historyList.get(position));

			}
		});
		// 清除按钮点击事件
		clearbn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The cached entry is removed and the in-memory list emptied, so getCount returns
				// 0 and the list shows no rows.
				cache.remove("search_history");
				historyList.clear();
				adapter.notifyDataSetChanged();
				clearbn.setVisibility(View.GONE);
			}
		});
		// 软键盘中搜索按钮的点击事件
		keyWord.setOnKeyListener(new View.OnKeyListener() {
			// 回车键监听器
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Returning false lets the key event go on to normal handling.
				if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
					// The soft keyboard is hidden using the window token of the activity's
					// currently focused view.
					InputMethodManager imm = (InputMethodManager) getActivity()
							.getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(getActivity()
							.getCurrentFocus().getWindowToken(),
							InputMethodManager.HIDE_NOT_ALWAYS);
					if (!keyWord.getText().toString().trim().equals("")) {
						startNextActivity(keyWord.getText().toString());
						addkeyWord(keyWord.getText().toString());
					}
				}
				return false;
			}

		});

	}

	class SearchAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			// A null history shows as zero rows rather than failing.
			return historyList == null ? 0 : historyList.size();
		}

		@Override
		public Object getItem(int position) {
			return historyList.get(position);
		}

		@Override
		public long getItemId(int position) {
			// Row ids are simply the positions.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row view is inflated on every call without reusing convertView. The
			// historyContent field is overwritten with each row's text view.
			View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.item_search_history_listview, null);
			historyContent = (TextView) view
					.findViewById(R.id.content_item_search_history_listview);
			historyContent.setText(historyList.get(position));
			return view;
		}

	}

	private void startNextActivity(String keyword) {// 跳转
		Bundle bundle = new Bundle();
		bundle.putString("keyword", keyword);
		Intent intent = new Intent(getActivity(), SearchResult2Activity.class);
		intent.putExtras(bundle);
		// The keyword is also kept in the global context, besides being passed as the "keyword"
		// extra.
		appUtil.setSearchKeyWord(keyword);
		startActivity(intent);
	}

}
