/*
 * Adapter that draws a vertical timeline of tracking entries, one row per LogisticsListModel,
 * reusing rows through a ViewHolder. getView first resets the dot and text colours to their
 * defaults, then styles the row by position: row 0 gets a red dot and black text, and the last row
 * and the middle rows get different line segments. With the three-argument constructor, the last
 * row can also show an arrow. Time and content text come straight from the model at that position.
 */
package com.miremex.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.usercenter.model.LogisticsListModel;

import java.util.List;

public class LogisticAdapter extends BaseAdapter {

    private Context context;
    /**
     * The list is used as given; getCount reads its size on each call.
     */
    private List<LogisticsListModel> item;
    private LayoutInflater layoutInflater;
    /**
     * Left false by the two-argument constructor, so that form never shows the arrow.
     */
    private boolean isShouldShowArrows;

    public LogisticAdapter(Context context, List<LogisticsListModel> item) {
        this.item = item;
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    public LogisticAdapter(Context context, List<LogisticsListModel> item,boolean isShouldShowArrows) {
        this.item = item;
        this.context = context;
        this.isShouldShowArrows = isShouldShowArrows;
        layoutInflater = LayoutInflater.from(context);

    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position, since the models carry no id used here.
        return position;
    }

    static private class ViewHolder {
        private ImageView line_top;
        private ImageView line_middle;
        private ImageView line_bottom;
        private ImageView dot_iv;
        private ImageView arrows_iv;
        private TextView time_tv;
        private TextView content_tv;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // A fresh row is inflated and its views are looked up once; a recycled row gets them back
        // from its tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_logistic, null);
            holder.dot_iv = (ImageView) convertView.findViewById(R.id.dot_position);
            holder.line_top = (ImageView) convertView.findViewById(R.id.timeline_view_top);
            holder.line_middle = (ImageView) convertView.findViewById(R.id.timeline_view_middle);
            holder.line_bottom = (ImageView) convertView.findViewById(R.id.timeline_view_bottom);
            holder.time_tv = (TextView) convertView.findViewById(R.id.time_logistics);
            holder.content_tv = (TextView) convertView.findViewById(R.id.content_logistics);
            holder.arrows_iv = (ImageView) convertView.findViewById(R.id.arrow_iv_logistic);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        // Colours are reset on each bind because a recycled row may still carry the red dot or
        // black text of a first row.
        holder.dot_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.wuliu_dian_gray));

        holder.time_tv.setTextColor(context.getResources().getColor(com.miremex.library.R.color.listitem_source));
        holder.content_tv.setTextColor(context.getResources().getColor(com.miremex.library.R.color.listitem_source));

        // Three entries bind as: row 0 top segment only, row 1 middle segment, row 2 bottom
        // segment only. A single entry takes this first branch.
        if (position == 0) {
            holder.dot_iv.setImageDrawable(context.getResources().getDrawable(R.drawable.wuliu_dian_red));
            holder.line_top.setVisibility(View.VISIBLE);
            holder.line_middle.setVisibility(View.INVISIBLE);
            holder.line_bottom.setVisibility(View.INVISIBLE);
            holder.time_tv.setTextColor(context.getResources().getColor(com.miremex.library.R.color.black));
            holder.content_tv.setTextColor(context.getResources().getColor(com.miremex.library.R.color.black));


        } else if (position > 0 && position == item.size() - 1) {
            holder.line_bottom.setVisibility(View.VISIBLE);
            holder.line_middle.setVisibility(View.INVISIBLE);
            holder.line_top.setVisibility(View.INVISIBLE);
        } else {
            holder.line_middle.setVisibility(View.VISIBLE);
        }

        // The arrow test does not exclude row 0, so with one entry and the flag set, row 0 shows
        // the arrow and black content text.
        if (isShouldShowArrows && position == item.size()-1){
            holder.content_tv.setTextColor(context.getResources().getColor(com.miremex.library.R.color.black));
            holder.arrows_iv.setVisibility(View.VISIBLE);
        }else {
            holder.arrows_iv.setVisibility(View.GONE);
        }

        LogisticsListModel logisticsListModel = item.get(position);
        holder.time_tv.setText(logisticsListModel.getTime());
        holder.content_tv.setText(logisticsListModel.getContent());

        return convertView;
    }
}
