/*
 * Search screen that combines a keyword search box, a cached search-history list and a
 * multi-column category menu. onCreate runs initData first, so the history list, its adapter and
 * the parsed menu list exist before initViews binds them to views. setListener runs last and wires
 * touch, click and key handlers onto those views. A search can start from the top bar's right
 * button, the Enter key or a history row. Each goes through startNextActivity, which stores the
 * keyword on the application object and opens the result screen; typed searches are then added to
 * the "search_history" cache entry, which onResume reloads into the list.
 */
package com.miremex.jdgouwuzhushou.ui.search;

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
import com.miremex.jdgouwuzhushou.R;
import com.miremex.jdgouwuzhushou.e_base.BaseActivity;
import com.miremex.jdgouwuzhushou.model.CategeryModel;
import com.miremex.jdgouwuzhushou.util.GlobalContext;
import com.miremex.jdgouwuzhushou.util.SystemUtils;
import com.miremex.jdgouwuzhushou.view.topbar.BybTopbarCompat;
import com.miremex.library.ACache;
import com.miremex.library.AppManager;
import com.miremex.library.widget.MultiColumnListView;
import com.miremex.library.widget.MyScrollListView;
import com.miremex.library.widget.PLA_AdapterView;
import com.lidroid.xutils.util.LogUtils;
import com.tendcloud.tenddata.TCAgent;

import java.util.ArrayList;

public class SearchAndCaterogyActivity extends BaseActivity {

    private AutoCompleteTextView keyWord;
    private MyScrollListView listview;
    private ImageView searchbn, backbn;
    private Button clearbn;
    private TextView historyContent;
    private SearchAdapter adapter;

    /**
     * Null when the cache holds no "search_history" entry; SearchAdapter counts a null list as
     * zero rows.
     */
    private ArrayList<String> historyList;

    private final static int ID = 0;
    private GlobalContext appUtil;
    private ACache cache;
    private AppManager appmanager = AppManager.getAppManager();
    private MultiColumnListView myMultiColumnListView;
    /**
     * The menu adapter and the item click handler index into this same list, so a click at
     * position n opens the entry drawn at n.
     */
    ArrayList<CategeryModel> menuList;
    private BybTopbarCompat bybTopbarCompat;
    private ScrollView scHistory;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_and_caterogy);

        // initData must run before initViews, because initViews hands menuList and adapter to the
        // views and would otherwise bind nulls.
        initData();
        initViews();
        setListener();
        // Registers the screen with AppManager, the same object the back key and the top bar's
        // left button use to finish it.
        appmanager.addActivity(this);

    }


    private void initViews() {
        listview = (MyScrollListView) this.findViewById(R.id.search_history_listview);
        clearbn = (Button) this.findViewById(R.id.clearbn_search_history);
        keyWord = (AutoCompleteTextView) this.findViewById(R.id.search_et_searchbase);
        myMultiColumnListView = (MultiColumnListView) findViewById(R.id.listview_caterogy);
        scHistory = (ScrollView)this.findViewById(R.id.sc_history);

        CategoryMenuAdapter menuAdapter = new CategoryMenuAdapter(this, menuList);
        myMultiColumnListView.setAdapter(menuAdapter);

        myMultiColumnListView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // Title and URL come from the clicked menu entry and reach the category list
                // screen under the keys "title" and "MenuUrl".
                bundle.putString("title", menuList.get(position).getMenuName());
                bundle.putString("MenuUrl", menuList.get(position).getMenuUrl());
                openNewActivity(CategoryInfoListTabActivity.class, bundle);
            }
        });
        listview.setAdapter(adapter);
        // The clear button is shown only when a history list was found in cache at startup;
        // otherwise it keeps its layout visibility.
        if (historyList != null) {
            clearbn.setVisibility(View.VISIBLE);
        }
        bybTopbarCompat = (BybTopbarCompat) findViewById(R.id.miremex_topbar);
        bybTopbarCompat.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {
            @Override
            public void onLeftClick() {
                appmanager.finishActivity(SearchAndCaterogyActivity.this);

            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {
                // Blank or whitespace-only input starts nothing, but the keyboard is still hidden
                // below. The untrimmed text is what gets searched and stored, so " tv " keeps its
                // spaces.
                if (!keyWord.getText().toString().trim().equals("")) {
                    startNextActivity(keyWord.getText().toString());
                    addkeyWord(keyWord.getText().toString());
                }
                InputMethodManager imm= (InputMethodManager) SearchAndCaterogyActivity.this.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(SearchAndCaterogyActivity.this.getCurrentFocus()
                        .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

            }
        });

    }

    private void initData() {
        appUtil = ((GlobalContext) getApplication());
        cache = ACache.get(this.getApplicationContext());
        historyList = (ArrayList<String>) cache.getAsObject("search_history");
        adapter = new SearchAdapter();
        // Menu JSON comes from the cache key "GetMenuListQuery0" when present, else from the
        // bundled category_data string resource, so the menu still renders with nothing cached.
        String menujson = ACache.get(this).getAsString("GetMenuListQuery0");
        if (menujson == null) {
            menujson = getResources().getString(R.string.category_data);
        }
        // fastjson turns the JSON array into CategeryModel objects; list order sets both display
        // order and the icon each position gets in CategoryMenuAdapter.
        menuList = (ArrayList<CategeryModel>) JSON.parseArray(menujson, CategeryModel.class);
    }

    /**
     * Re-reads the cached list before changing it. A new keyword goes to index 0, so the newest
     * search is listed first. A keyword already present is not added again and keeps its place.
     * The whole list is written back under "search_history"; a missing entry starts a new one-item
     * list.
     */
    private void addkeyWord(String keyWord) {
        if(!keyWord.equals("")){
            historyList = (ArrayList<String>) cache.getAsObject("search_history");
            if (historyList != null && !historyList.contains(keyWord)) {
                historyList.add(0, this.keyWord.getText().toString());
                cache.put("search_history", historyList);
            } else if (historyList == null) {
                historyList = new ArrayList<String>();
                historyList.add(0, this.keyWord.getText().toString());
                cache.put("search_history", historyList);
            }
        }

    }

    private void setListener() {
        //关闭键盘
        myMultiColumnListView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                LogUtils.d("");
                SystemUtils.hiddenKeyboard(SearchAndCaterogyActivity.this);
                // Returning false leaves the touch unconsumed, so the menu still scrolls and its
                // item clicks still fire after the keyboard is hidden.
                return false;
            }
        });
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Reruns a stored keyword without touching history, so the list order stays as it
                // was.
                startNextActivity(historyList.get(position));
            }
        });
        clearbn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Cache, in-memory list and view are cleared together, so the next onResume reload
                // finds no entry and the list stays empty.
                cache.remove("search_history");
                historyList.clear();
                adapter.notifyDataSetChanged();
                clearbn.setVisibility(View.GONE);
            }
        });
        keyWord.setOnKeyListener(new View.OnKeyListener() {

            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {

                // 66 is KeyEvent.KEYCODE_ENTER. Only key down is handled, so one press starts the
                // search once.
                if (keyCode == 66 && event.getAction() == KeyEvent.ACTION_DOWN) {
                    InputMethodManager imm= (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(SearchAndCaterogyActivity.this.getCurrentFocus()
                                    .getWindowToken(),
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
     * The keyword is passed two ways, both set before startActivity: in the intent extras under
     * "keyword" and on the application object through setSearchKeyWord.
     */
    private void startNextActivity(String keyward) {
        Bundle bundle = new Bundle();
        bundle.putString("keyword", keyward);
        Intent intent = new Intent(SearchAndCaterogyActivity.this, SearchResultActivity.class);
        intent.putExtras(bundle);
        appUtil.setSearchKeyWord(keyward);

        startActivity(intent);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // TCAgent is told of each resume here and of each pause in onPause.
        TCAgent.onResume(this);
        // Reloads history each time the screen comes back, for example after a search added a
        // keyword, then redraws the list.
        historyList = (ArrayList<String>) cache.getAsObject("search_history");
        if (adapter != null)
            adapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        super.onPause();
        TCAgent.onPause(this);
    }

    /**
     * Reads the activity's historyList field directly, so reassigning that field and calling
     * notifyDataSetChanged is enough to show new data.
     */
    class SearchAdapter extends BaseAdapter {

        @Override
        public int getCount() {

            if (historyList == null) {
                return 0;
            } else {
                return historyList.size();
            }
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
            // A fresh row is inflated for every position and convertView is not reused;
            // historyContent ends up pointing at the last row drawn.
            View view = LayoutInflater.from(getApplicationContext()).inflate(
                    R.layout.item_search_history_listview, null);
            historyContent = (TextView) view.findViewById(R.id.content_item_search_history_listview);
            historyContent.setText(historyList.get(position));
            return view;
        }

    }

    /**
     * 按返回键关闭当前页面
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the screen through AppManager, the same path as the top bar's left button.
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            appmanager.finishActivity(this);
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }


}
