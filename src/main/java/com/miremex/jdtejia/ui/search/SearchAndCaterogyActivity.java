/*
 * Shows a keyword search box, a stored search history list, and a multi-column grid of categories.
 * The history is kept in ACache under "search_history". The categories are parsed from the cached
 * "GetMenuListQuery0" JSON, or from the bundled category_data string when nothing is cached. A
 * non-blank keyword submitted with Enter or the top bar's right button opens SearchResultActivity
 * and is added to the front of the stored history. Tapping a category opens
 * CategoryInfoListTabActivity with that category's name and URL, and tapping a history row
 * searches that entry again.
 */
package com.miremex.jdtejia.ui.search;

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
import com.miremex.jdtejia.R;
import com.miremex.jdtejia.e_base.BaseActivity;
import com.miremex.jdtejia.model.CategeryModel;
import com.miremex.jdtejia.util.GlobalContext;
import com.miremex.jdtejia.util.SystemUtils;
import com.miremex.jdtejia.view.topbar.BybTopbarCompat;
import com.miremex.library.ACache;
import com.miremex.library.AppManager;
import com.miremex.library.widget.MultiColumnListView;
import com.miremex.library.widget.MyScrollListView;
import com.miremex.library.widget.PLA_AdapterView;
import com.lidroid.xutils.util.LogUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class SearchAndCaterogyActivity extends BaseActivity {

    /**
     * Reads the outer historyList field directly, so whenever that field is reassigned, the next
     * notifyDataSetChanged shows the new list.
     */
    private SearchAdapter adapter;
    private ArrayList<String> historyList;
    private TextView historyContent;
    private ImageView backbn, searchbn;
    private Button clearbn;
    private MyScrollListView listview;
    private GlobalContext appUtil;

    private ACache cache;
    private AutoCompleteTextView keyWord;
    private ScrollView scHistory;
    private MultiColumnListView myMultiColumnListView;
    private static final int ID = 0;

    /**
     * The activity registers itself here in onCreate, and both Back and the top bar's left button
     * close it through finishActivity.
     */
    private AppManager appmanager = AppManager.getAppManager();
    ArrayList<CategeryModel> menuList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_and_caterogy);
        // initData must run before initViews, because initViews hands menuList and the history
        // adapter to the lists. setListener must run last, because it uses the views that
        // initViews finds.
        initData();
        initViews();
        setListener();
        appmanager.addActivity(this);

    }

    private BybTopbarCompat bybTopbarCompat;

    private void initViews() {
        listview = (MyScrollListView) findViewById(R.id.search_history_listview);
        clearbn = (Button) findViewById(R.id.clearbn_search_history);
        keyWord = (AutoCompleteTextView) findViewById(R.id.search_et_searchbase);
        myMultiColumnListView = (MultiColumnListView) findViewById(R.id.listview_caterogy);
        scHistory = (ScrollView) findViewById(R.id.sc_history);
        CategoryMenuAdapter mAdapter = new CategoryMenuAdapter(SearchAndCaterogyActivity.this, menuList);
        myMultiColumnListView.setAdapter(mAdapter);
        myMultiColumnListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The click position indexes menuList directly, and menuList is the same list the
                // category adapter renders.
                bundle.putString("title", menuList.get(position).getMenuName());
                bundle.putString("MenuUrl", menuList.get(position).getMenuUrl());
                openNewActivity(CategoryInfoListTabActivity.class, bundle);
            }
        });

        listview.setAdapter(adapter);

        // The clear button is shown whenever any history object was stored, even an empty one.
        // Otherwise it keeps the layout's visibility.
        if (historyList != null) {
            clearbn.setVisibility(View.VISIBLE);
        }
        bybTopbarCompat = (BybTopbarCompat) findViewById(R.id.miremex_topbar);
        bybTopbarCompat.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {

            @Override
            public void onRightClick() {
                // The trimmed text only rejects blank input; the untrimmed text is what gets
                // searched and stored.
                if (!keyWord.getText().toString().trim().equals("")) {
                    startNextActivity(keyWord.getText().toString());
                    addkeyWord(keyWord.getText().toString());
                }
                InputMethodManager inputManager = (InputMethodManager) SearchAndCaterogyActivity.this
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus can return null when no view has focus, so the keyboard is only
                // hidden when a focused view exists.
                View focused = SearchAndCaterogyActivity.this.getCurrentFocus();
                if (focused != null) {
                    inputManager.hideSoftInputFromWindow(focused.getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }

            @Override
            public void onLeftClick() {
                appmanager.finishActivity(SearchAndCaterogyActivity.this);
            }

            @Override
            public void onTitleClick() {

            }
        });


    }

    private void initData() {
        appUtil = (GlobalContext) getApplication();
        cache = ACache.get(getApplicationContext());
        // Unchecked cast; this is null when no history has been cached.
        historyList = (ArrayList<String>) cache.getAsObject("search_history");
        adapter = new SearchAdapter();

        // A cached menu response takes precedence, and the bundled resource is used only when that
        // key is absent.
        String jsonStr = ACache.get(SearchAndCaterogyActivity.this).getAsString("GetMenuListQuery0");
        if (jsonStr == null) {
             jsonStr =getResources().getString(R.string.category_data);
        }
        menuList = (ArrayList<CategeryModel>) JSON.parseArray(jsonStr, CategeryModel.class);
    }

    /**
     * Re-reads the history from the cache so the write merges with what is stored, and inserts at
     * index 0 so the newest search comes first. A keyword already present is neither duplicated
     * nor moved. For example, with [b, a] stored, searching c gives [c, b, a], and searching a
     * again leaves it unchanged. The list view is refreshed later, in onResume.
     */
    private void addkeyWord(String keyword) {
        if (keyword.equals(""))
            return;
        historyList = (ArrayList<String>) cache.getAsObject("search_history");
        if (historyList != null && !historyList.contains(keyword)) {
            historyList.add(0, keyWord.getText().toString());
            cache.put("search_history", historyList);
        } else if (historyList == null) {
            historyList = new ArrayList<String>();
            historyList.add(0, keyWord.getText().toString());
            cache.put("search_history", historyList);
        }
    }

    private void setListener() {


        // Hides the keyboard on any touch of the category grid. Returning false lets the grid
        // still scroll and handle clicks.
        myMultiColumnListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.d("");
                SystemUtils.hiddenKeyboard(SearchAndCaterogyActivity.this);
                return false;
            }
        });

        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes historyList, the same list SearchAdapter displays.
                startNextActivity(historyList.get(position));

            }
        });

        clearbn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Clears both the stored entry and the in-memory list, then refreshes the list
                // view so it shows no rows.
                cache.remove("search_history");
                historyList.clear();
                adapter.notifyDataSetChanged();
                clearbn.setVisibility(View.GONE);
            }
        });
        keyWord.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Acting only on ACTION_DOWN makes one Enter press search once rather than once
                // more on key up. Returning false leaves the key for default handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager inputManager = (InputMethodManager) SearchAndCaterogyActivity.this
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.hideSoftInputFromWindow(SearchAndCaterogyActivity.this.getCurrentFocus().getWindowToken(),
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

    /**
     * The keyword goes both into the intent extras as "keyword" and onto the application object
     * through setSearchKeyWord.
     */
    private void startNextActivity(String keyword) {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyword);
        Intent intent = new Intent(SearchAndCaterogyActivity.this, SearchResultActivity.class);
        intent.putExtras(bundle);
        appUtil.setSearchKeyWord(keyword);
        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TCAgent.onResume and onPause are paired around the visible period. The adapter refresh
        // shows any keyword that addkeyWord stored before the results screen opened.
        TCAgent.onResume(this);
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back closes the activity through AppManager. Every key, Back included, returns false
        // without calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            appmanager.finishActivity(SearchAndCaterogyActivity.this);

        }
        return false;
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Shows historyList in order, and a null list gives zero rows.
     */
    class SearchAdapter extends BaseAdapter {

        public SearchAdapter() {

        }

        @Override
        public int getCount() {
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
            // Inflates a new row on every call and ignores convertView. It also stores the row's
            // TextView in the outer historyContent field, so that field holds the most recently
            // built row.
            View view = LayoutInflater.from(getApplicationContext()).inflate(R.layout.item_search_history_listview, null);
            historyContent = (TextView) view.findViewById(R.id.content_item_search_history_listview);
            historyContent.setText(historyList.get(position));
            return view;
        }

    }
}
