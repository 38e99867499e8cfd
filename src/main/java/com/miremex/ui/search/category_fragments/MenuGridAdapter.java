/*
 * Feeds MenuItem beans to a grid through BaseCommonAdapter, which inflates item_menu_grid for new
 * cells, reuses recycled ones and calls convert for each position.
 */
package com.miremex.ui.search.category_fragments;

import android.content.Context;

import com.miremex.bean.MenuItem;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.addr_edit.common_adapter.BaseCommonAdapter;
import com.miremex.util.addr_edit.common_adapter.CommonViewHolder;

import java.util.List;

/**
 * Grid cells of the search page's menus, each showing its menu name.
 */
public class MenuGridAdapter extends BaseCommonAdapter<MenuItem> {

    public MenuGridAdapter(Context context, List<MenuItem> menuItems) {
        super(context, menuItems, R.layout.item_menu_grid);
    }

    @Override
    protected void convert(CommonViewHolder commonViewHolder, MenuItem menuItem) {
        // Runs for every shown cell, new or recycled, so the name is always overwritten and no
        // earlier item's text stays behind.
        commonViewHolder.setText(R.id.tv_menu_name, menuItem.getMenuName());
    }
}
