/*
 * Shows two grids of mall entries, domestic and foreign, and opens a search result screen for the
 * tapped mall. onViewCreated parses both lists from the bundled JSON string resource and binds
 * them to the grids. It then starts a fetch through CategoryData, which rebinds the grids on
 * success, and attaches the click handlers last. Each handler reads its list field at tap time, so
 * it follows whichever list was last bound.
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

import com.miremex.base.BaseFragment;
import com.miremex.bean.MenuItem;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.search.SearchResult2Activity;
import com.miremex.util.net_data.CategoryData;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;

public class MartSearchCategoryFragment extends BaseFragment {

    private GridView gvGuonei;
    private GridView gvGuowai;
    private TextView tvGuonei;
    private TextView tvGuowai;

    private List<MenuItem> menuItemsGuonei;
    private List<MenuItem> menuItemsGuowai;
    /**
     * Holds the raw bundled menu JSON that both lists are parsed from.
     */
    String menuJsonString;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    private void initAsyncData(){
        CategoryData mCategoryData = new CategoryData();
        mCategoryData.getMartMenuItem(new CategoryData.GetMenuItemCallBack() {
            @Override
            public void onSuccess(List<MenuItem> guoneiMenuItemList, List<MenuItem> guowaiMenuItemList) {
                menuItemsGuonei = guoneiMenuItemList;
                menuItemsGuowai = guowaiMenuItemList;
                // getView() is null once the view is torn down, so a callback that arrives after
                // that skips the rebuild.
                View view = getView();
                if (view == null) {
                    return;
                }
                initMenuViews(view);
            }

            @Override
            public void onFail() {

            }
        });
    }
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_mart_category_at_search, null);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initDatas();
        initViews(view);
        initAsyncData();
        // Handlers are attached after the fetch starts. initMenuViews looks up the same GridView
        // objects every time, so rebinding adapters does not remove the handlers.
        setListeners();
    }

    private void setListeners() {
        gvGuonei.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("title",menuItemsGuonei.get(position).getMenuName());
                // Mall entries pass their URL under the key mallUrl, where the hot-search menu
                // uses MenuUrl.
                bundle.putString("mallUrl",menuItemsGuonei.get(position).getMenuUrl());
                bundle.putInt("page_type", 1);
                // Domestic malls open two tabs, codes 1 and 2, each labelled by the title at the
                // same index in infoType_titles.
                int[] tab = {1,2};
                bundle.putIntArray("infotype_tabs", tab);
                String[] titleResId = {"推荐", "发现"};
                bundle.putStringArray("infoType_titles", titleResId);
                startStardard(SearchResult2Activity.class, bundle);
            }
        });

        gvGuowai.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Bundle bundle = new Bundle();
                bundle.putString("title",menuItemsGuowai.get(position).getMenuName());
                bundle.putString("mallUrl",menuItemsGuowai.get(position).getMenuUrl());
                bundle.putInt("page_type", 1);
                // Foreign malls open codes 5 and 100, with their matching titles at the same
                // indexes.
                int[] tab = {5,100};
                bundle.putIntArray("infotype_tabs", tab);
                String[] titleResId = {"海淘", "代购"};
                bundle.putStringArray("infoType_titles", titleResId);
                startStardard(SearchResult2Activity.class, bundle);

            }
        });
    }

    private void initViews(View view) {
        initMenuViews(view);
    }

    private void initDatas() {
        // Empty lists are set first so a JSON parse failure leaves empty grids instead of null
        // lists.
        menuItemsGuonei = new ArrayList<>();
        menuItemsGuowai = new ArrayList<>();
        menuJsonString = getActivity().getString(R.string.menu_at_search_page);
        try {
            // Both lists sit under the same section key in the JSON, each under its own list key.
            menuItemsGuonei = CategoryData.parseMenuJson(menuJsonString,"shangchengshaixuan","guoneishangcheng");
            menuItemsGuowai = CategoryData.parseMenuJson(menuJsonString,"shangchengshaixuan","guowaishangcheng");
        } catch (JSONException e) {
            Toast.makeText(getActivity(),R.string.miremex_menu_error,Toast.LENGTH_LONG);
        }
    }

    private void initMenuViews(View view){
        tvGuonei = (TextView)view.findViewById(R.id.tv_guonei);
        tvGuowai = (TextView)view.findViewById(R.id.tv_guowai);
        gvGuonei = (GridView)view.findViewById(R.id.gv_guonei);
        gvGuowai = (GridView)view.findViewById(R.id.gv_guowai);
        MenuGridAdapter guoneiGridAdapter = new MenuGridAdapter(getActivity(),menuItemsGuonei);
        gvGuonei.setAdapter(guoneiGridAdapter);
        MenuGridAdapter guowaiGridAdapter = new MenuGridAdapter(getActivity(),menuItemsGuowai);
        gvGuowai.setAdapter(guowaiGridAdapter);
    }

}
