/*
 * A screen that combines a search box, a saved search history list and a grid of shopping
 * categories. initData loads the history from the cache key "search_history" and the category JSON
 * from the cache key "GetMenuListQuery0", falling back to a bundled string resource when that key
 * is absent. initViews and setListener then bind both lists, the top bar and the keyboard
 * handlers. A search from the top bar's right button or from the Enter key opens
 * SearchResultActivity, stores the keyword on GlobalContext, and then puts the keyword at the
 * front of the cached history. initData must run before initViews, because initViews hands the
 * adapter and menuList built there to the lists.
 */
package com.miremex.ui.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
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
import com.miremex.e_base.BaseActivity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.ACache;
import com.miremex.library.AppManager;
import com.miremex.library.widget.MultiColumnListView;
import com.miremex.library.widget.MyScrollListView;
import com.miremex.library.widget.PLA_AdapterView;
import com.miremex.model.CategeryModel;
import com.miremex.util.GlobalContext;
import com.miremex.util.SystemUtils;
import com.miremex.view.topbar.BybTopbarCompat;
import com.lidroid.xutils.util.LogUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

/**
 * 搜索和分类的界面
 */
public class SearchAndCaterogyActivity extends BaseActivity {
    private MyScrollListView listview;
    private ImageView searchbn;
    private Button clearbn;
    private ACache cache;
    private TextView historyContent;
    /**
     * Shared by SearchAdapter, addkeyWord and the clear button, with the newest keyword at index
     * 0. It is null when the cache holds no history, and addkeyWord replaces it with a freshly
     * read cached copy.
     */
    private ArrayList<String> historyList;
    private SearchAdapter adapter;
    private ImageView backbn;
    private MultiColumnListView myMultiColumnListView;// 分类的listview
    private static final int ID = 0;
    private BybTopbarCompat bybTopbarCompat;
    private AutoCompleteTextView keyWord;// 搜索框的内容
    /**
     * The application object, cast to GlobalContext, which holds the last keyword that was
     * searched.
     */
    private GlobalContext appUtil;
    private ScrollView scHistory;
    private AppManager appmanager = AppManager.getAppManager();

    /**
     * setListener runs after initViews because it attaches handlers to the views found there.
     */
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_and_caterogy);

        initData();
        initViews();
        setListener();
        // Registering with AppManager lets the back key and the top bar's left button finish this
        // screen through the same manager.
        appmanager.addActivity(this);// 加入管理
    }

    private void initViews() {
        listview = (MyScrollListView) findViewById(R.id.search_history_listview);// 历史记录界面
        clearbn = (Button) findViewById(R.id.clearbn_search_history);
        keyWord = (AutoCompleteTextView) findViewById(R.id.search_et_searchbase);// 搜索框
        myMultiColumnListView = (MultiColumnListView) findViewById(R.id.listview_caterogy);// 分类
        scHistory = (ScrollView) findViewById(R.id.sc_history);

        // 分类的listview的适配器
        CategoryMenuAdapter menuAdapter = new CategoryMenuAdapter(
                SearchAndCaterogyActivity.this, menuList);
        myMultiColumnListView.setAdapter(menuAdapter);
        // 添加分类的listview的点击事件
        myMultiColumnListView
                .setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

                    @Override
                    public void onItemClick(PLA_AdapterView<?> parent,
                                            View view, int position, long id) {
                        // position indexes menuList directly, so the grid shows menuList in its
                        // own order; the title and URL are sent under the keys "title" and
                        // "MenuUrl".
                        Bundle params = new Bundle();
                        params.putString("title", menuList.get(position)
                                .getMenuName());
                        params.putString("MenuUrl", menuList.get(position)
                                .getMenuUrl());
                        startStardard(CategoryInfoListTabActivity.class, params);
                    }
                });

        // 适配器
        listview.setAdapter(adapter);

        // ==================================新的标题栏===================================//
        if (historyList != null) {
            // The clear button is shown only when a cached history object was found; otherwise it
            // keeps its layout visibility.
            clearbn.setVisibility(View.VISIBLE);
        }
        bybTopbarCompat = (BybTopbarCompat) findViewById(R.id.miremex_topbar);

        bybTopbarCompat
                .setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {

                    @Override
                    public void onRightClick() {

                        // Text that is blank or only whitespace is ignored, but non-blank text is
                        // passed on untrimmed; the keyboard is hidden in both cases.
                        if (!keyWord.getText().toString().trim().equals("")) {
                            // The result screen is started before the keyword is saved, so the
                            // list is refreshed later by onResume when the user comes back.
                            startNextActivity(keyWord.getText().toString());
                            addkeyWord(keyWord.getText().toString());
                        }
                        // 隐藏键盘, when a view has the focus
                        SystemUtils.hiddenKeyboard(SearchAndCaterogyActivity.this);
                    }

                    @Override
                    public void onTitleClick() {

                    }

                    @Override
                    public void onLeftClick() {
                        appmanager
                                .finishActivity(SearchAndCaterogyActivity.this);
                    }
                });
        // ==================================新的标题栏===================================//

    }

    private void initData() {
        appUtil = (GlobalContext) getApplication();
        cache = ACache.get(getApplicationContext());
        // May be null; SearchAdapter.getCount treats null as an empty list.
        historyList = (ArrayList<String>) cache.getAsObject("search_history");
        adapter = new SearchAdapter();
        // 分类的内容
        String result = ACache.get(SearchAndCaterogyActivity.this).getAsString("GetMenuListQuery0");
        if (result == null) {
            // The bundled category list, used when no menu JSON has been cached yet.
            result = getResources().getString(R.string.category_data);
        }
        // Parsed into CategeryModel items that both the category adapter and its click handler
        // read by position.
        menuList = (ArrayList<CategeryModel>) JSON
                .parseArray(result, CategeryModel.class);

    }

    /**
     * 添加搜索记录
     */
    private void addkeyWord(String str) {
        // The history is read from the cache again, so the in-memory list matches what was stored.
        // A keyword that is already present is left in place rather than moved to the front.
        // Example: with [a, b], searching "c" gives [c, a, b], and searching "a" again leaves it
        // unchanged. The text inserted is the search box text, which is also what both callers
        // pass as str.
        if (!str.equals("")) {
            historyList = (ArrayList<String>) cache
                    .getAsObject("search_history");

            if (historyList != null && !historyList.contains(str)) {
                historyList.add(0, keyWord.getText().toString());
                cache.put("search_history", historyList);

            } else if (historyList == null) {
                historyList = new ArrayList<String>();
                historyList.add(0, keyWord.getText().toString());
                cache.put("search_history", historyList);
            }
        }
    }

    /**
     * 设置监听
     */
    private void setListener() {
        // 当点击分类的区域，隐藏键盘
        myMultiColumnListView.setOnTouchListener(new View.OnTouchListener() {

            // Returning false lets the touch go on to the grid, so scrolling and item clicks still
            // work after the keyboard is hidden.
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                LogUtils.d("");
                SystemUtils.hiddenKeyboard(SearchAndCaterogyActivity.this);
                return false;
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // A history row repeats its keyword search without adding the keyword to history
                // again.
                startNextActivity(historyList.get(position));
            }
        });
        clearbn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the cached entry and empties the in-memory list, then notifies the
                // adapter so the rows disappear at once.
                cache.remove("search_history");
                historyList.clear();
                adapter.notifyDataSetChanged();
                clearbn.setVisibility(View.GONE);// 清楚按钮只能点击一次
            }
        });
        // 如果点击键盘上的回车键
        keyWord.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Reacting only to ACTION_DOWN keeps a single Enter press from firing twice, once
                // on key down and once on key up.
                if (keyCode == KeyEvent.KEYCODE_ENTER
                        && event.getAction() == KeyEvent.ACTION_DOWN) {
                    // 隐藏键盘
                    InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputMethodManager.hideSoftInputFromWindow(
                            getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    if (!keyWord.getText().toString().trim().equals("")) {
                        startNextActivity(keyWord.getText().toString());
                        addkeyWord(keyWord.getText().toString());// 添加的搜索历史
                    }
                }
                // Returning false leaves the key event unconsumed for every key, Enter included.
                return false;
            }
        });

    }

    /**
     * The keyword travels in two ways: in the Intent extras under "keyword", and on GlobalContext
     * via setSearchKeyWord.
     */
    private void startNextActivity(String keyWord) {
        // 跳转到搜索结果的界面
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyWord);
        Intent intent2 = new Intent(this, SearchResultActivity.class);
        intent2.putExtras(bundle);
        appUtil.setSearchKeyWord(keyWord);

        startActivity(intent2);
    }

    protected void onResume() {
        super.onResume();
        TCAgent.onResume(this);
        // Refreshes the history rows, since addkeyWord may have changed historyList while the
        // result screen was open.
        if (adapter != null)
            adapter.notifyDataSetChanged();

    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    /**
     * Back finishes the screen through AppManager; false is returned for every key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK)
            appmanager.finishActivity(this);
        return false;
    }

    /**
     * Category items parsed in initData, shared by the grid adapter and the grid click handler.
     */
    ArrayList<CategeryModel> menuList;

    /**
     * 历史记录的适配器
     */
    class SearchAdapter extends BaseAdapter {

        public SearchAdapter() {
        }

        @Override
        public int getCount() {
            // A null history counts as zero rows.
            return historyList == null ? 0 : historyList.size();
        }

        @Override
        public Object getItem(int position) {
            return historyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new row is inflated on every call and convertView is not reused; historyContent
            // ends up pointing at the last row built.
            View view = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.item_search_history_listview, null);
            historyContent = (TextView) view
                    .findViewById(R.id.content_item_search_history_listview);
            historyContent.setText(historyList.get(position));
            return view;
        }
    }

}
