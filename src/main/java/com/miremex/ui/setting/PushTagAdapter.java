/*
 * Feeds the push-category list and its pinned header. Each row shows a name and a check box, plus
 * a section title on the first row of each run of equal menu titles. Check state lives in the
 * static isSelected map keyed by position: init() rebuilds it from the stored tag text in
 * ConfigUtil, getView reads it, and PushTagActivity writes to it on taps. Scroll callbacks pass
 * the first visible position to PinnedHeaderListView. getPinnedHeaderState and
 * configurePinnedHeader supply the PinnedHeaderAdapter side.
 */
package com.miremex.ui.setting;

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

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.ConfigUtil;
import com.miremex.library.model.PushTagModel;
import com.miremex.library.widget.PinnedHeaderListView;
import com.miremex.model.CategeryModel;

import java.util.ArrayList;
import java.util.HashMap;

public class PushTagAdapter extends BaseAdapter  implements AbsListView.OnScrollListener ,PinnedHeaderListView.PinnedHeaderAdapter{
	private LayoutInflater layoutInflater;
	private ArrayList<PushTagModel> mData;
	/**
	 * Static, so every adapter shares one map, and building a new adapter replaces the maps for
	 * all readers.
	 */
	public static HashMap<Integer, Boolean> isSelected;
	public static HashMap<Integer, String> info;
	private ArrayList<String> titlelist;
	private ConfigUtil config;

	public PushTagAdapter(Context context, ArrayList<PushTagModel> item) {
		layoutInflater = LayoutInflater.from(context);
		mData = item;
		config = new ConfigUtil(context);
		init();
	}

	public void init() {
		isSelected = new HashMap<Integer, Boolean>();
		info = new HashMap<Integer, String>();
		StringBuffer sb = config.getPushTag();
		for (int i=0;i< mData.size();i++) {
			// A row counts as selected when its url appears anywhere in the stored tag text,
			// because the test is a substring search. It is not a match on whole entries.
			if(sb.indexOf(mData.get(i).getMenuUrl())>-1){
				isSelected.put(i, true);
			}else{
				isSelected.put(i, false);
			}
			// info holds each position's url, filled in the same pass.
			info.put(i, mData.get(i).getMenuUrl().toString());
		}
	}

	@Override
	public int getCount() {
		return mData != null ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// Positions at or past the end give null, which needTitle and isMove use to detect the
		// list's edges.
		return (mData != null && position < getCount()) ? mData.get(position)
				: null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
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
		// A title is shown only where a new section starts, so rows with the same title sit under
		// one heading.
		if (needTitle(position)) {
			holder.title.setText(itemEntity.getMenuTitle());
			holder.title.setVisibility(View.VISIBLE);
			holder.titleLayout.setVisibility(View.VISIBLE);
		} else {
			holder.title.setVisibility(View.GONE);
			holder.titleLayout.setVisibility(View.GONE);
		}

		// The map has an entry for every position from 0 to size-1, put there by init(), so
		// unboxing the value here finds it.
		holder.cbox.setChecked(isSelected.get(position));

		return convertView;
	}

	public static class ViewHolder {
		public TextView name;
		public TextView title;
		public CheckBox cbox;
		LinearLayout titleLayout;
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		// The first visible position is handed to the list, which moves or hides its pinned
		// header.
		if (view instanceof PinnedHeaderListView) {  
            ((PinnedHeaderListView) view).controlPinnedHeader(firstVisibleItem);  
        }  
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public int getPinnedHeaderState(int position) {
		// 0: gone, 1: visible, 2: pushed up
		if (getCount() == 0 || position < 0) {
            return 0;
        }
		if(isMove(position))
		{
			return 2;
		}
        return 1;
	}

	@Override
	public void configurePinnedHeader(View headerView, int position, int alpaha) {
		CategeryModel itemEntity = (CategeryModel) getItem(position);
        String headerValue = itemEntity.getMenuTitle();
        // An empty title leaves the header showing its previous text.
        if(!TextUtils.isEmpty(headerValue)) {
	        TextView headerTextView = (TextView) headerView.findViewById(R.id.header);
	        headerTextView.setText(headerValue);
        }
	}
	/**
	 * Position 0 always starts a section, and a negative position never does. Other positions
	 * start one only when both rows exist, both titles are non-null and they differ. With titles
	 * A, A, B the results are true, false, true.
	 */
	private boolean needTitle(int position) {  
		boolean result = true;
		if(position == 0){
			return result;
		}else if(position < 0){
			return result = false;
		}else{
			CategeryModel currentEntity = (CategeryModel) getItem(position);
			CategeryModel previousEntity = (CategeryModel) getItem(position-1); 
	        if(currentEntity != null && previousEntity != null) {
		        String currentTitle = currentEntity.getMenuTitle();
		        String previousTitle = previousEntity.getMenuTitle();
		        if(previousTitle != null && currentTitle != null){
			        if (currentTitle.equals(previousTitle)) {
			        	result = false;
			        }
		        }else{
		        	result = false;
		        }
	        }else{
	        	result = false;
	        }
		}
        return result;
    }
	/**
	 * True only when the next row exists and has a different non-null title. The last row has no
	 * next item, so it gives false.
	 */
	private boolean isMove(int position){
		boolean result = false; 
		CategeryModel currentEntity = (CategeryModel) getItem(position);
		CategeryModel nextEntity = (CategeryModel)getItem(position+1);
		if(currentEntity != null && nextEntity != null){
			String  currentTitle = currentEntity.getMenuTitle();
			String  nextTitle = nextEntity.getMenuTitle();
			if(currentTitle != null && nextTitle != null){
				if(!currentTitle.equals(nextTitle))
				{
					result = true;
				}
			}
		}
		return result;
	}
  }
