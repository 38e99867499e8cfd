/*
 * Supplies the rows of a category menu list, each showing an icon chosen by row position and the
 * entry's menu name, and also serves the list as its scroll listener and pinned-header adapter. It
 * holds the list reference passed to the constructor rather than a copy of it. On every scroll,
 * onScroll passes the first visible position to PinnedHeaderListView.controlPinnedHeader. The
 * header state for a position comes from comparing that entry's menu title with the next entry's
 * title, and configurePinnedHeader writes the entry's title into the header view.
 */
package com.miremex.jdtejia.ui.search;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miremex.jdtejia.R;
import com.miremex.jdtejia.model.CategeryModel;
import com.miremex.library.widget.PinnedHeaderListView;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class CategoryMenuAdapter extends BaseAdapter implements AbsListView.OnScrollListener,
        PinnedHeaderListView.PinnedHeaderAdapter {
    private LayoutInflater mLayoutInflater;
    private Context mContext;
    private List<CategeryModel> mData;
    /**
     * Icon resources indexed by row position, 17 in all. Rows at index 17 or higher never have
     * their icon set, so they show the layout's default icon or whatever icon a recycled row last
     * held.
     */
    private int[] iconIds = new int[]{R.drawable.category_organic60, R.drawable.category_clothes60
            , R.drawable.category_departmentstore60, R.drawable.category_food60, R.drawable.category_baby60
            , R.drawable.category_mask60, R.drawable.category_cooker60, R.drawable.category_camera60
            , R.drawable.category_shoes60, R.drawable.category_book60, R.drawable.category_airplane60
            , R.drawable.category_watch60, R.drawable.category_sofa60, R.drawable.category_guitar60
            , R.drawable.category_printer60, R.drawable.category_car60, R.drawable.category_more60};
    private int selected = 0;

    private static final String TAG = CategoryMenuAdapter.class.getSimpleName();

    public CategoryMenuAdapter(Context pContext, List<CategeryModel> pData) {
        mContext = pContext;
        mData = pData;
        mLayoutInflater = LayoutInflater.from(mContext);
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    /**
     * Inflates item_category_menu only when no recycled view is given, and caches the child views
     * in a ViewHolder stored as the view's tag so later calls skip findViewById.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        if (null == convertView) {
            convertView = mLayoutInflater.inflate(R.layout.item_category_menu, null);
            vh = new ViewHolder();
            vh.title = (TextView) convertView.findViewById(R.id.title);
            vh.content = (TextView) convertView.findViewById(R.id.content);
            vh.titleLayout = (LinearLayout) convertView.findViewById(R.id.title_layout);
            vh.ivCategoryIcon = (ImageView) convertView.findViewById(R.id.iv_category_icon);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        if(position<iconIds.length){
            vh.ivCategoryIcon.setImageResource(iconIds[position]);
        }
        CategeryModel itemEntity = (CategeryModel) getItem(position);
        vh.content.setText(itemEntity.getMenuName());
        return convertView;
    }

    @Override
    public int getCount() {
        // A null data list counts as zero rows.
        return mData != null ? mData.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null list or a position at or past the end. Negative positions are
        // not checked here, so callers such as needTitle and getPinnedHeaderState reject them
        // first.
        return ((mData != null) && (position < getCount())) ? mData.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Only a PinnedHeaderListView is told about scrolls; any other list view is ignored.
        if (view instanceof PinnedHeaderListView) {
            ((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    private class ViewHolder {
        TextView title;
        TextView content;
        RelativeLayout contentLayout;
        LinearLayout titleLayout;
        ImageView ivCategoryIcon;
    }

    // 0 = header gone, 1 = header visible, 2 = header pushed up by the next section
    @Override
    public int getPinnedHeaderState(int position) {
        // An empty list or a negative position means no header.
        if (getCount() == 0 || position < 0) {
            return 0;
        }
        // With titles A, A, B: position 0 compares A with A and gives 1, position 1 compares A
        // with B and gives 2, and position 2 has no next entry so isMove is false and gives 1.
        return isMove(position) ? 2
                : 1;
    }

    @Override
    public void configurePinnedHeader(View headerView, int position, int alpaha) {
        CategeryModel itemEntity = (CategeryModel) getItem(position);
        String headerValue = itemEntity.getMenuTitle();
        // A null or empty title leaves the header's previous text in place.
        if (!TextUtils.isEmpty(headerValue)) {
            TextView header = (TextView) headerView.findViewById(R.id.header);
            header.setText(headerValue);
        }
    }

    /**
     * True at position 0 and wherever an entry's title differs from the previous entry's title. A
     * missing entry or a null title on either side gives false.
     */
    private boolean needTitle(int position) {
        if (position == 0) {
            return true;
        }
        if (position < 0) {
            return false;
        }
        CategeryModel itemEntity = (CategeryModel) getItem(position);
        CategeryModel itemEntity2 = (CategeryModel) getItem(position - 1);
        if ((itemEntity == null) || (itemEntity2 == null)) {
            return false;
        }
        String title = itemEntity.getMenuTitle();
        String title2 = itemEntity2.getMenuTitle();
        if ((title2 == null) || (title == null)) {
            return false;
        }
        return !title.equals(title2);
    }

    /**
     * True only when the next entry exists and has a different non-null title. For the last row
     * getItem(position + 1) returns null, so this is false.
     */
    private boolean isMove(int position) {
        CategeryModel itemEntity = (CategeryModel) getItem(position);
        CategeryModel itemEntity2 = (CategeryModel) getItem(position + 1);
        if ((itemEntity == null) || (itemEntity2 == null)) {
            return false;
        }
        String title = itemEntity.getMenuTitle();
        String title2 = itemEntity2.getMenuTitle();
        if ((title2 == null) || (title == null)) {
            return false;
        }
        return !title.equals(title2);
    }

}
