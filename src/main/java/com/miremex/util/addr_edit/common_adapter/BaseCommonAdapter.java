/*
 * Writes the ViewHolder pattern once for list and grid adapters. getView creates a
 * CommonViewHolder for a new row and stores it as the row view's tag, or takes it back from a
 * recycled row, and then hands the holder and the bean to convert.
 */
package com.miremex.util.addr_edit.common_adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * Adapter over a list of beans shown with one item layout; a subclass fills an item's views in
 * convert. The list is held, not copied, so a caller changes it and calls notifyDataSetChanged.
 */
public abstract class BaseCommonAdapter<T> extends BaseAdapter {

    protected Context context;
    protected List<T> datas;
    private int layoutId;

    public BaseCommonAdapter(Context context, List<T> datas, int layoutId) {
        this.context = context;
        this.datas = datas;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so getItem is never asked for one.
        return datas != null ? datas.size() : 0;
    }

    @Override
    public T getItem(int position) {
        return datas.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the ID, so a row's ID changes when rows before it are inserted
        // or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CommonViewHolder commonViewHolder;
        if (convertView == null) {
            commonViewHolder = new CommonViewHolder(context, layoutId, null);
            commonViewHolder.getItemView().setTag(commonViewHolder);
        } else {
            // This relies on every row view coming from this method with its holder tag set; a
            // convertView made elsewhere would carry no holder.
            commonViewHolder = (CommonViewHolder) convertView.getTag();
        }
        convert(commonViewHolder, getItem(position));
        return commonViewHolder.getItemView();
    }

    protected abstract void convert(CommonViewHolder commonViewHolder, T t);
}
