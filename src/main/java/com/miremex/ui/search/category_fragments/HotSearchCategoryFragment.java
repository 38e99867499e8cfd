/*
 * Shows two grids of search menu entries, hot tags and product categories, and opens a search
 * result screen when an entry is tapped. onViewCreated first parses both lists from a bundled JSON
 * string resource, binds them to the grids and attaches the click handlers. It then asks
 * CategoryData for fresh lists and rebuilds the grids if that succeeds. The click handlers read
 * the list fields at tap time, so after a fetch they index the same lists the grids show.
 */
package com.miremex.ui.search.category_fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.miremex.base.BaseFragment;
import com.miremex.bean.MenuItem;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.search.SearchResult2Activity;
import com.miremex.util.net_data.CategoryData;
import com.lidroid.xutils.util.LogUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class HotSearchCategoryFragment extends BaseFragment {

    private GridView gvRemen;
    private GridView gvShangpin;
    private TextView tvRemen;
    private TextView tvShangpin;

    /**
     * These start out as the bundled menu lists and are replaced by the fetched ones when the
     * fetch succeeds.
     */
    private List<MenuItem> menuItemsRemenbiaoqian;
    private List<MenuItem> menuItemsShangpinfenlei;
    private String menuJsonString;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

    }

    private void initAsyncData(){
        CategoryData categoryData = new CategoryData();
        // The callback may run after this method returns. The log line below then shows the lists
        // from before the fetch, not the fetched ones.
        try {
            categoryData.getHotMenuItem(new CategoryData.GetMenuItemCallBack() {
                @Override
                public void onSuccess(List<MenuItem> remenMenuItemList, List<MenuItem> shangpinMenuItemList) {
                    menuItemsRemenbiaoqian = remenMenuItemList;
                    menuItemsShangpinfenlei = shangpinMenuItemList;
                    // This rebuilds both grids from the fetched lists. getView() is null once the
                    // view is gone, so a late callback after teardown skips the rebuild.
                    View view = getView();
                    if (view == null) {
                        return;
                    }
                    initMenuViews(view);
                }

                // A failed fetch leaves the bundled lists and their grids in place.
                @Override
                public void onFail() {

                }
            });
        } catch (IOException e) {
            e.printStackTrace();
        }
        LogUtils.d(menuItemsRemenbiaoqian.toString());
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_hot_category_at_search, null);
        ButterKnife.inject(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDatas();
        initViews(view);
        setListeners();
        // The call after this one rebinds the grids again. findViewById returns the same GridView
        // objects, so the click handlers set earlier stay attached.
        initAsyncData();
        initMenuViews(view);
    }

    private void setListeners() {
        gvRemen.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                // The tap position indexes the hot-tag list field, which matches the grid's
                // adapter while both were last set from the same list.
                bundle.putString("title",menuItemsRemenbiaoqian.get(position).getMenuName());
                bundle.putString("MenuUrl",menuItemsRemenbiaoqian.get(position).getMenuUrl());
                bundle.putInt("page_type", 1);
                // infotype_tabs and infoType_titles are parallel arrays, so the title at each
                // index labels the tab code at that index and both must keep the same length. Hot
                // tags open two tabs.
                int[] tab = {1,5};
                bundle.putIntArray("infotype_tabs", tab);
                String[] titleResId = {"推荐", "海淘"};
                bundle.putStringArray("infoType_titles", titleResId);
                startStardard(SearchResult2Activity.class, bundle);

            }
        });

        gvShangpin.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("title",menuItemsShangpinfenlei.get(position).getMenuName());
                bundle.putString("MenuUrl",menuItemsShangpinfenlei.get(position).getMenuUrl());
                bundle.putInt("page_type", 1);
                // Category entries open four tabs instead, again with one title for each code.
                int[] tab = {1,5,100,2};
                bundle.putIntArray("infotype_tabs", tab);
                String[] titleResId = {"推荐", "海淘","代购","发现"};
                bundle.putStringArray("infoType_titles", titleResId);
                startStardard(SearchResult2Activity.class, bundle);
            }
        });
    }

    private void initDatas() {
        // Empty lists are set first so a parse failure leaves an empty grid rather than null. If
        // only the second parse fails, the first list keeps its parsed entries.
        menuItemsRemenbiaoqian = new ArrayList<>();
        menuItemsShangpinfenlei = new ArrayList<>();
        menuJsonString = getActivity().getString(R.string.menu_at_search_page);
        try {
            // Both lists come from the same JSON string, under one shared section key with a
            // different list key each.
            menuItemsRemenbiaoqian = CategoryData.parseMenuJson(menuJsonString,"remenshaixuan","remenbiaoqian");
            menuItemsShangpinfenlei = CategoryData.parseMenuJson(menuJsonString,"remenshaixuan","shangpinfenlei");
        } catch (JSONException e) {
            Toast.makeText(getActivity(),R.string.miremex_menu_error,Toast.LENGTH_LONG);
        }
    }

    private void initViews(View view) {
        initMenuViews(view);
    }

    /**
     * Looks up the titles and grids each time and gives each grid a new adapter over the current
     * list. Both the bundled data and the fetched data are shown this way.
     */
    private void initMenuViews(View view){
        tvRemen = (TextView)view.findViewById(R.id.tv_remen);
        tvShangpin = (TextView)view.findViewById(R.id.tv_shangpinfenlei);
        gvRemen = (GridView)view.findViewById(R.id.gv_remen);
        gvShangpin = (GridView)view.findViewById(R.id.gv_shangpinfenlei);
        MenuGridAdapter remenGridAdapter = new MenuGridAdapter(getActivity(),menuItemsRemenbiaoqian);
        gvRemen.setAdapter(remenGridAdapter);
        MenuGridAdapter shangpinGridAdapter = new MenuGridAdapter(getActivity(),menuItemsShangpinfenlei);
        gvShangpin.setAdapter(shangpinGridAdapter);
    }



}
