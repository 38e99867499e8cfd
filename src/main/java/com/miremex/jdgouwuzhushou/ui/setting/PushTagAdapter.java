/*
 * Backs the push category list with one row per PushTagModel: a name, a checkbox, and a section
 * title shown only where the menu title changes. Selection lives in the static isSelected map
 * keyed by position, which init rebuilds from the push tag text in ConfigUtil; info maps each
 * position to its menu url. As scroll listener and PinnedHeaderAdapter, it tells
 * PinnedHeaderListView, from the first visible position, whether the next row opens a new section
 * and which title to put in the pinned header.
 */
package com.miremex.jdgouwuzhushou.ui.setting;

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
import com.miremex.jdgouwuzhushou.model.CategeryModel;
import com.miremex.library.ConfigUtil;
import com.miremex.library.model.PushTagModel;
import com.miremex.library.widget.PinnedHeaderListView;

import java.util.ArrayList;
import java.util.HashMap;

public class PushTagAdapter extends BaseAdapter implements
												AbsListView.OnScrollListener,
												PinnedHeaderListView.PinnedHeaderAdapter{
	
	private LayoutInflater layoutInflater;
	private ArrayList<PushTagModel> mData;
	private ArrayList<String> titlelist;
	/**
	 * Static, so every adapter instance shares it and the activity reads and writes it directly;
	 * each init call replaces it with a new map.
	 */
	public static HashMap<Integer, Boolean> isSelected;
	public static HashMap<Integer, String> info;
	private ConfigUtil config;

	public static class ViewHolder {
		public TextView name;
		public CheckBox cbox;
		public TextView title;
		LinearLayout titleLayout;
	}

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
		
		// an item is selected when its url is among the stored push tags
		for (int i = 0; i < mData.size(); i++) {
			
			// indexOf is a substring test on the stored text, so a url that occurs inside a longer
			// stored url also counts as selected.
			if (sb.indexOf(mData.get(i).getMenuUrl())>-1) {
				
				isSelected.put(i, true);

			}else {
				
				isSelected.put(i, false);
				
			}
			
			info.put(i, mData.get(i).getMenuUrl().toString());

		}
	}

	@Override
	public int getCount() {
		return (mData != null) ? mData.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return (mData != null && (position < getCount())) ? mData.get(position)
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
			holder.titleLayout = (LinearLayout) convertView
					.findViewById(R.id.title_layout);
			
			convertView.setTag(holder);

		} else {
			
			holder = (ViewHolder) convertView.getTag();
			
		}

		CategeryModel itemEntity = (CategeryModel) getItem(position);
		holder.name.setText(itemEntity.getMenuName());
				
		// Both visibility branches are set because a recycled view keeps whatever the previous
		// position left; titles A, A, B give headers at positions 0 and 2.
		if(needTitle(position)){
			
			holder.title.setText(itemEntity.getMenuTitle());
			holder.title.setVisibility(View.VISIBLE);
			holder.titleLayout.setVisibility(View.VISIBLE);
			
		}else{
			
			holder.title.setVisibility(View.GONE);
			holder.titleLayout.setVisibility(View.GONE);
			
		}
		
		// Unboxes the map entry for this position, so the map needs an entry for every position,
		// which init provides for 0 to size-1.
		holder.cbox.setChecked(isSelected.get(position));
		
		return convertView;
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,int visibleItemCount, int totalItemCount) {
		
		if(view instanceof PinnedHeaderListView){
			
			((PinnedHeaderListView)view).controlPinnedHeader(firstVisibleItem);
			
		}
		
	}
	
	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public int getPinnedHeaderState(int position) {
		
		// Returns 0 for an empty list or a negative position, 2 when the next row has a different
		// title, and 1 otherwise; for the last row getItem(position+1) returns null, so isMove
		// gives false and the state is 1.
		if(getCount()==0||position<0){
			
			return 0;
			
		}
		
		// the next item starts a new section
		if(isMove(position)){
			
			return 2;
			
		}
		
		return 1;
	}

	@Override
	public void configurePinnedHeader(View headerView, int position, int alpaha) {
		
		CategeryModel itemEntity = (CategeryModel) getItem(position);
		String headerValue = itemEntity.getMenuTitle();
		
		// The alpha argument is unused, and an empty title leaves the header text from the
		// previous call in place.
		if(TextUtils.isEmpty(headerValue)==false){
			
			TextView headerTextView = (TextView)headerView.findViewById(R.id.header);
			headerTextView.setText(headerValue);
			
		}
		
	}
	

	private boolean needTitle(int position){
		
		// The first row always opens a section; other rows do so only when their title differs
		// from the row above, and null items or titles suppress the header.
		if(position==0){			
			
			return true;
			
		}
		
		if(position<0){
			
			return false;
			
		}
		
		CategeryModel currentEntity = (CategeryModel) getItem(position);
		CategeryModel previousEntity = (CategeryModel) getItem(position-1);
		
		if(currentEntity==null||previousEntity==null){
			
			return false;
			
		}
		
		String currentTitle = currentEntity.getMenuTitle();
		String previousTitle = previousEntity.getMenuTitle();
		
		if(previousTitle==null||currentTitle==null){
			
			return false;
			
		}
		
		if(currentTitle.equals(previousTitle)){
			
			return false;
			
		}
		
		
		return true;
		
	}
	
	private boolean isMove(int position){
		
		boolean isMove = false;
		
		CategeryModel currentEntity = (CategeryModel) getItem(position);
		CategeryModel nextEntity = (CategeryModel) getItem(position+1);
		
		if(currentEntity==null||nextEntity==null){
			
			return false;
			
		}
		
		String currentTitle = currentEntity.getMenuTitle();
		String nextTitle = nextEntity.getMenuTitle();
		
		if(currentTitle==null||nextTitle==null){
			
			return false;
			
		}
		
		// Only a change of title between this row and the next counts; equal titles fall through
		// to false.
		if(currentTitle.equals(nextTitle)==false){
			
			return true;
			
		}
		
		return isMove;
		
	}
	
}
