/*
 * Wraps one list row and caches its child views by ID so repeated binds skip findViewById. A row
 * is inflated from layoutId when no recycled convertView is given, and otherwise the recycled view
 * is used as is. Callers then chain setText, setBitmap or setImageRes, and each of these resolves
 * its target through getChildView.
 */
package com.miremex.util.addr_edit.common_adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

/**
 * 暂只支持ImageView，TextView，EditText
 */
public class CommonViewHolder {

    private View itemView;
    private SparseArray<View> viewCache = new SparseArray<View>();
    private int layoutId;
    private Context context;

    public CommonViewHolder(Context context, int layoutId, View convertView) {
        this.context = context;
        this.layoutId = layoutId;
        if (convertView == null) {
            // With a null root, the top-level layout_ attributes of the row layout are not
            // applied.
            itemView = LayoutInflater.from(context).inflate(layoutId,null);
        } else {
            itemView = convertView;
        }
    }

    public View getItemView() {
        return itemView;
    }


    public View getChildView(int viewId) {
        View childView = viewCache.get(viewId);
        // A failed lookup stores null, which SparseArray.get returns the same as a miss, so
        // findViewById is tried again on the next call.
        if (childView == null) {
            childView = itemView.findViewById(viewId);
            viewCache.put(viewId, childView);
        }
        return childView;
    }

    public CommonViewHolder setText(int viewId, CharSequence text) {
        View view = getChildView(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(text);
        } else if (view instanceof EditText) {
            ((EditText) view).setText(text);
        } else {
            // An ID that is missing or is not a TextView throws an Error, which stops the bind
            // instead of skipping the row.
            throw new Error("Not the correct view");
        }
        // Returning this lets calls chain, for example holder.setText(a, x).setImageRes(b, r).
        return this;
    }

    public CommonViewHolder setBitmap(int viewId, Bitmap bitmap) {
        View view = getChildView(viewId);

        if (view instanceof ImageView) {
            ((ImageView) view).setImageBitmap(bitmap);
        } else {
            try {
                throw new Error("Not the correct view");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return this;
    }

    public CommonViewHolder setImageRes(int viewId, int resId) {
        View view = getChildView(viewId);
        if (view instanceof ImageView) {
            ((ImageView)view).setImageResource(resId);
        } else {
            try {
                throw new Error("Not the correct view");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        return this;
    }




}
