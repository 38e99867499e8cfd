/*
 * Turns a list of TagBean items into TagView children, one per position. It copies each bean's
 * text and selected flag onto its view.
 */
package com.miremex.view.tag;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

public class TagAdapter extends BaseAdapter {

    private Context context;
    private List<TagBean> tagBeans;


    public TagAdapter(Context context, List<TagBean> tagBeans) {
        this.context = context;
        this.tagBeans = tagBeans;
    }

    @Override
    public int getCount() {
        return tagBeans.size();
    }

    @Override
    public TagBean getItem(int i) {
        return tagBeans.get(i);
    }

    @Override
    public long getItemId(int i) {
        // The position doubles as the id, so ids shift whenever the list changes order or size.
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // A new view is built on every call and the recycled view argument is ignored, so every
        // rebuild produces fresh children.
        TagView tagView = new TagView(context);
        tagView.setTagText(tagBeans.get(i).getTag());
        // The new view has no parent yet, so setSelected here only restyles it and does not call
        // back into TagFlowLayout.
        if (tagBeans.get(i).isSelected()){
            tagView.setSelected(true);
        }else {
            tagView.setSelected(false);
        }
        return tagView;
    }
}
