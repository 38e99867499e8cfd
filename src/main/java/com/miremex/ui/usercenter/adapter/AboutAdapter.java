/*
 * Binds a list of AboutModel entries to rows of item_about, each showing a menu name and either a
 * description or an arrow.
 */
package com.miremex.ui.usercenter.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.usercenter.model.AboutModel;

import java.util.ArrayList;

/**
 * 描述：“关于我们”Adapter
 */
public class AboutAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater layoutInflater;
    /**
     * Held by reference, not copied; getCount reads its size directly, so the list passed in must
     * not be null.
     */
    private ArrayList<AboutModel> item;

    public AboutAdapter(Context context, ArrayList<AboutModel> item) {
        this.context = context;
        this.item = item;

        layoutInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int i) {
        return item.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {

        // Recycled rows carry their holder in the view tag, so findViewById runs only when a row
        // is first inflated.
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = layoutInflater.inflate(R.layout.item_about, null);
            holder.menuName_tv = (TextView) view.findViewById(R.id.menuname_tv_about);
            holder.menuDes_tv = (TextView) view.findViewById(R.id.menudes_tv_about);
            holder.arrow_iv = (ImageView) view.findViewById(R.id.arrow_iv_about);
            view.setTag(holder);
        } else {
            holder = (ViewHolder) view.getTag();
        }

        AboutModel aboutModel = item.get(i);
        holder.menuName_tv.setText(aboutModel.getMenuName());
        String menuDes = aboutModel.getMenuDes();
        // TextUtils.isEmpty treats both null and "" as empty; in that case the arrow is shown,
        // otherwise the arrow is hidden and the description is shown instead.
        if (TextUtils.isEmpty(menuDes)) {
            holder.arrow_iv.setVisibility(View.VISIBLE);
        } else {
            holder.arrow_iv.setVisibility(View.GONE);
            holder.menuDes_tv.setText(menuDes);
        }

        return view;
    }

    class ViewHolder {
        private TextView menuName_tv, menuDes_tv;
        private ImageView arrow_iv;
    }
}
