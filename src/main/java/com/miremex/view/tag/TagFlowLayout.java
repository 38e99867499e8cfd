/*
 * Shows a TagAdapter's items as child views of a flow layout and keeps a single-choice selection
 * among them. A DataSetObserver watches the adapter, and every change notice discards all children
 * and re-creates them from the adapter. When a child TagView changes its selection, it calls
 * onTagSelected here. That method rewrites the selected flags in the adapter's beans, triggers
 * rebuilds and then reports the chosen index to the registered listener.
 */
package com.miremex.view.tag;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;

import com.lidroid.xutils.util.LogUtils;

public class TagFlowLayout extends FlowLayout {

    private TagAdapter adapter;
    private OnTagSelectChangedListener onTagSelectChangedListener;

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TagFlowLayout(Context context) {
        super(context);
    }

    private final DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            // Any adapter change rebuilds every child from scratch; invalidation is left with no
            // extra handling.
            dataSetChanged();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
        }
    };


    public TagAdapter setAdapter(TagAdapter adapter) {
        if (this.adapter != null) {
            // BaseAdapter's observable throws IllegalStateException if this observer was never
            // registered; the catch only logs that case.
            try{
                this.adapter.unregisterDataSetObserver(dataSetObserver);
            }catch (Exception e){
                LogUtils.d("Miremex Exception");
            }
        }
        removeAllViews();

        this.adapter = adapter;
        if (this.adapter != null) {
            this.adapter.registerDataSetObserver(dataSetObserver);
        }
        // Runs even for a null adapter, which leaves the layout with no children.
        dataSetChanged();
        return this.adapter;
    }

    public TagAdapter getAdapter() {
        return adapter;
    }

    private void dataSetChanged() {
        addAllViews();
    }

    private void addAllViews() {
        if (adapter == null) {
            removeAllViews();
        } else {
            if (getChildCount() > 0) {
                removeAllViews();
            }
            int count = adapter.getCount();
            for (int i = 0; i < count; i++) {
                MarginLayoutParams params = new MarginLayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                // Converts 5dp into pixels for each side; at a density of 2.0, for example, this
                // gives 10px.
                int px = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5,
                        getResources().getDisplayMetrics());
                params.setMargins(px, px, px, px);
                // These params replace the 5px margins that TagView sets on itself.
                addView(adapter.getView(i, null, null), params);
            }
        }
    }


    public void onTagSelected(String tag, boolean selected) {
        // Stays -1 unless the matching tag ends up selected. For example, with tags A, B and C,
        // onTagSelected("B", true) leaves only B selected and reports 1, while passing false
        // clears all three and reports -1.
        int childViewID = -1;
        LogUtils.d("----------------- start of check tag data ----------------------");
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {

                if (adapter.getItem(i).getTag().equals(tag)) {
                    adapter.getItem(i).setIsSelected(selected);
                    if (selected)
                        childViewID = i;
                } else
                    adapter.getItem(i).setIsSelected(false);
                LogUtils.d(adapter.getItem(i).getTag() + "," + adapter.getItem(i).isSelected());
                // The notify runs inside the loop, so the children are rebuilt once per item, each
                // time from beans updated up to the current index.
                adapter.notifyDataSetChanged();
            }
        }
        LogUtils.d("----------------- end of check tag data " + childViewID + " ----------------------");
        // The listener fires after the last rebuild, so the index points at the newly created
        // child in that position.
        if (onTagSelectChangedListener != null)
            onTagSelectChangedListener.onTagSelected(childViewID, tag, selected);
    }


    public void setOnTagSelectChangedListener(OnTagSelectChangedListener onTagSelectChangedListener){
        this.onTagSelectChangedListener =onTagSelectChangedListener;
    }
}
