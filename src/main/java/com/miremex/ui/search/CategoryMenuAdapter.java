/*
 * Adapter for the category menu: it shows each CategeryModel's name with an icon chosen by
 * position, and it also acts as scroll listener and pinned-header adapter for
 * PinnedHeaderListView. On scroll, the first visible position is handed to the list's
 * controlPinnedHeader. Header state and text come from comparing getMenuTitle of neighbouring
 * entries, so entries with equal titles must sit next to each other to form one section. getItem
 * returns null past the end, and the section checks read null as "no section change".
 */
package com.miremex.ui.search;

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

import com.miremex.jdgouwuzhushou.R;
import com.miremex.model.CategeryModel;
import com.miremex.library.widget.PinnedHeaderListView;

import java.util.List;

@SuppressLint("ResourceAsColor")
public class CategoryMenuAdapter extends BaseAdapter implements
		AbsListView.OnScrollListener, PinnedHeaderListView.PinnedHeaderAdapter {

	private static final String TAG = CategoryMenuAdapter.class
			.getSimpleName();
	private Context mContext;
	private LayoutInflater mLayoutInflater;
	private List<CategeryModel> mData;
	private int selected = 0;

	/**
	 * Icons are matched to entries by position: entry 0 gets the first of these 17 drawables and
	 * entry 16 the last.
	 */
	private int[] iconIds = new int[] { R.drawable.category_organic60,
			R.drawable.category_clothes60, R.drawable.category_departmentstore60,
			R.drawable.category_food60, R.drawable.category_baby60,
			R.drawable.category_mask60, R.drawable.category_cooker60,
			R.drawable.category_camera60, R.drawable.category_shoes60,
			R.drawable.category_book60, R.drawable.category_airplane60,
			R.drawable.category_watch60, R.drawable.category_sofa60,
			R.drawable.category_guitar60, R.drawable.category_printer60,
			R.drawable.category_car60, R.drawable.category_more60 };

	/**
	 * pData may be null, in which case getCount reports 0 and getItem returns null.
	 */
	public CategoryMenuAdapter(Context pContext, List<CategeryModel> pData) {
		this.mContext = pContext;
		this.mData = pData;
		this.mLayoutInflater = LayoutInflater.from(mContext);
	}

	public void setSelected(int selected) {
		this.selected = selected;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		// Views are looked up once per inflated row and cached in its tag, so recycled rows skip
		// findViewById.
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(
					R.layout.item_category_menu, null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.title);
			viewHolder.content = (TextView) convertView.findViewById(R.id.content);
			viewHolder.titleLayout = (LinearLayout) convertView.findViewById(R.id.title_layout);
			viewHolder.ivCategoryIcon = (ImageView)convertView.findViewById(R.id.iv_category_icon);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		// Rows at position 17 and above get no icon here and show whatever the recycled or freshly
		// inflated view already holds.
		if(position < iconIds.length)
			viewHolder.ivCategoryIcon.setImageResource(iconIds[position]);
		
		CategeryModel itemEntity = (CategeryModel) this.getItem(position);
		viewHolder.content.setText(itemEntity.getMenuName());
		return convertView;
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null instead of throwing; isMove relies on this for
		// the last entry, where it asks for position getCount().
		return (mData != null && position < getCount()) ? mData.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {

		// Only a PinnedHeaderListView gets its header updated; any other list using this listener
		// is left alone.
		if (view instanceof PinnedHeaderListView) {
			((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}

	// 0: header gone, 1: header visible, 2: header pushed up by the next section
	@Override
	public int getPinnedHeaderState(int position) {
		if (getCount() == 0 || position < 0) {
			return 0;
		}
		// Example with titles A, A, B at positions 0 to 2: position 0 gives 1, and position 1
		// gives 2 because the next entry starts section B.
		if (isMove(position)) {
			return 2;
		}
		return 1;
	}

	@Override
	public void configurePinnedHeader(View header, int position, int alpaha) {
		// Header text is the entry's menu title; a null or empty title leaves the header showing
		// its previous text.
		CategeryModel itemEntity = (CategeryModel) getItem(position);
		String headerValue = itemEntity.getMenuTitle();
		if (!TextUtils.isEmpty(headerValue)) {
			TextView headerTextView = (TextView) header.findViewById(R.id.header);
			headerTextView.setText(headerValue);
		}
	}

	private boolean needTitle(int position) {
		boolean flag = true;
		if (position == 0) {
			return true;
		} else if (position < 0) {
			return false;
		} else {
			CategeryModel currentEntity = (CategeryModel) getItem(position);
			CategeryModel preEntity = (CategeryModel) getItem(position - 1);
			if (currentEntity == null || preEntity == null) {
				flag = false;
			} else {
				String current = currentEntity.getMenuTitle();
				String pre = preEntity.getMenuTitle();
				if (pre == null || current == null) {
					flag = false;
				} else {
					if (current.equals(pre)) {
						flag = false;
					} else {
						flag = true;
					}
				}
			}
		}
		return flag;
	}

	/**
	 * True only when this entry and the next both exist, both titles are non-null and the titles
	 * differ, meaning the position is the last row of its section. The final entry gives false
	 * because getItem(position + 1) is null.
	 */
	private boolean isMove(int position) {
		boolean flag = false;
		CategeryModel currentEntity = (CategeryModel) getItem(position);
		CategeryModel nextEntity = (CategeryModel) getItem(position + 1);
		if (currentEntity == null || nextEntity == null) {
			return flag;
		} else {
			String current = currentEntity.getMenuTitle();
			String next = nextEntity.getMenuTitle();
			if (current == null || next == null) {
				return flag;
			} else {
				if (current.equals(next)) {
					return false;
				} else {
					return true;
				}
			}
		}
	}

	/**
	 * Per-row view cache kept in the row's tag by getView.
	 */
	private class ViewHolder {
		TextView title;
		RelativeLayout contentLayout;
		TextView content;
		LinearLayout titleLayout;
		ImageView ivCategoryIcon;
	}
}
