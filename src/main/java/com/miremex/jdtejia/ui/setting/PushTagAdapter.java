/*
 * Binds push-tag rows to a checkbox and a name, and shows a section title above the first row of
 * each run of equal menu titles. It also drives the pinned header of PinnedHeaderListView. Checked
 * state lives in the static isSelected map, keyed by position and rebuilt by init() from the tag
 * string in ConfigUtil. PushTagActivity writes into the same map when a row is clicked. getView
 * and the header logic read each item as CategeryModel.
 */
package com.miremex.jdtejia.ui.setting;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.model.CategeryModel;
import com.miremex.library.ConfigUtil;
import com.miremex.library.model.PushTagModel;
import com.miremex.library.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;

public class PushTagAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {
    private LayoutInflater layoutInflater;
    private ArrayList<PushTagModel> mData;
    private ConfigUtil config;
    private ArrayList<String> titlelist;

    /**
     * Static, so every adapter instance shares it, and each init() call replaces it. Key i refers
     * to row i of mData.
     */
    public static HashMap<Integer, Boolean> isSelected;
    /**
     * Holds the menu URL of each row, by position.
     */
    public static HashMap<Integer, String> info;

    public PushTagAdapter(Context context, ArrayList<PushTagModel> item) {
        layoutInflater = LayoutInflater.from(context);
        mData = item;
        config = new ConfigUtil(context);
        init();
    }

    /**
     * 初始化isSelected和info的数据
     */
    public void init() {
        isSelected = new HashMap<Integer, Boolean>();
        info = new HashMap<Integer, String>();
        // Membership is a substring test on the stored tag buffer. A row counts as selected if its
        // URL appears anywhere in the buffer; for example, a stored "news/sport" also matches a
        // row URL "news".
        StringBuffer sb = config.getPushTag();
        for (int i = 0; i < mData.size(); i++) {
            if (sb.indexOf(mData.get(i).getMenuUrl()) > -1) {
                isSelected.put(i, true);
            } else {
                isSelected.put(i, false);
            }
            info.put(i, mData.get(i).getMenuUrl().toString());
        }
    }

    @Override
    public int getCount() {
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null past the end; needTitle and isMove use that null to find the list bounds.
        return mData != null && position < getCount() ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;

        // A new row view gets a ViewHolder stored as its tag. A recycled view reuses its holder,
        // so every field must be reset below.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_pushtag, null);
            holder.cbox = (CheckBox) convertView.findViewById(R.id.pushtag_box);
            holder.name = (TextView) convertView.findViewById(R.id.catname_tv);
            holder.title = (TextView) convertView.findViewById(R.id.title);
            holder.titleLayout = (LinearLayout) convertView.findViewById(R.id.title_layout);
            convertView.setTag(holder);

        } else {
            holder = (ViewHolder) convertView.getTag();

        }
        CategeryModel itemEntity = (CategeryModel) getItem(position);
        holder.name.setText(itemEntity.getMenuName());

        // The title row is shown or hidden on every bind, because a recycled view may still carry
        // the previous row's visibility.
        if (needTitle(position)) {
            holder.title.setText(itemEntity.getMenuTitle());
            holder.title.setVisibility(View.VISIBLE);
            holder.titleLayout.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
            holder.titleLayout.setVisibility(View.GONE);
        }

        // isSelected needs an entry for each position, which init() supplies for the list it was
        // built from.
        holder.cbox.setChecked((isSelected.get(position)).booleanValue());

        return convertView;
    }

    public static class ViewHolder {
        public TextView name;
        LinearLayout titleLayout;
        public TextView title;
        public CheckBox cbox;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {

        // Only a PinnedHeaderListView can move its header, so any other list is ignored.
        if (view instanceof PinnedHeaderListView)
            ((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    // 0: header gone, 1: header visible, 2: header pushed up
    @Override
    public int getPinnedHeaderState(int position) {
        // For titles A, A, B: position 0 gives 1 (the next row has the same title), and position 1
        // gives 2 (the next row starts B, so its title pushes the header up). Position 2 gives 1,
        // because there is no next row.
        if (getCount() == 0 || position < 0) {
            return 0;
        }

        return isMove(position) ? 2 : 1;
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpaha) {
        CategeryModel itemEntity = (CategeryModel) getItem(position);
        String headerValue = itemEntity.getMenuTitle();

        // With an empty title the header keeps whatever text it had before.
        if (!TextUtils.isEmpty(headerValue))
        {
            TextView headerTextView = (TextView) headerView.findViewById(R.id.header);
            headerTextView.setText(headerValue);
        }
    }

    private boolean needTitle(int position) {
        // The first row always starts a section.
        if (0 == position) {
            return true;
        }

        if (position < 0) {
            return false;
        }

        CategeryModel currentEntity, previousEntity;
        currentEntity = (CategeryModel) getItem(position);
        previousEntity = (CategeryModel) getItem(position - 1);

        if (null == currentEntity || null == previousEntity) {
            return false;
        }

        String currentTitle, previousTitle;
        currentTitle = currentEntity.getMenuTitle();
        previousTitle = previousEntity.getMenuTitle();
        // A missing title on either side means no new section starts.
        if (null == previousTitle || null == currentTitle) {
            return false;
        }

        // For titles A, A, B only positions 0 and 2 show a title.
        return !currentTitle.equals(previousTitle);
    }

    private boolean isMove(int position) {
        CategeryModel currentEntity, nextEntity;
        currentEntity = (CategeryModel) getItem(position);
        nextEntity = (CategeryModel) getItem(position + 1);

        // The last row has no next row, so it never reports a move.
        if (null == currentEntity || null == nextEntity) {
            return false;
        }

        String currentTitle, nextTitle;
        currentTitle = currentEntity.getMenuTitle();
        nextTitle = nextEntity.getMenuTitle();
        if (null == nextTitle || null == currentTitle) {
            return false;
        }

        return !currentTitle.equals(nextTitle);
    }
}
