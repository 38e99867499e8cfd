/*
 * Grid adapter for push tags. It draws each tag as an icon and a title image whose drawables are
 * found by name from the tag's menuUrl and from whether its menuName is in the selection set. The
 * set is held by reference and changed in place by addTag, and callers must call
 * notifyDataSetChanged themselves.
 */
package com.miremex.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.miremex.jdgouwuzhushou.R;

import java.util.ArrayList;
import java.util.Set;

public class PushSubAdapter extends BaseAdapter{
	
	private ArrayList<PushSubModel> item;
	private Context context;
	private LayoutInflater layoutInflater;
	
	/**
	 * This holds menuName values, not positions. It is the caller's own instance, so changes made
	 * here are seen by the caller.
	 */
	private Set<String> selectSet;
	
	public PushSubAdapter(Context context,ArrayList<PushSubModel> item,Set<String> selectSet){
		this.context = context;
		this.item = item;
		layoutInflater = LayoutInflater.from(context);
        this.selectSet = selectSet;
	}
	
	@Override
	public int getCount() {
		return item!=null ? item.size():0;
	}

	@Override
	public Object getItem(int i) {
		return item.get(i);
	}

	@Override
	public long getItemId(int i) {
		// Every row returns id 0, so ids cannot tell items apart.
		return 0;
	}

	@Override
	public View getView(int i, View view, ViewGroup viewGroup) {
		ViewHolder viewHolder;
		// A new row is inflated only when there is no recycled view. Otherwise the holder stored
		// in its tag is reused.
		if(view==null){
			viewHolder = new ViewHolder();
			view = layoutInflater.inflate(R.layout.item_pushsub, null);
			viewHolder.icon = (ImageView) view.findViewById(R.id.pushtagicon_iv_pushsub);
			viewHolder.title = (ImageView) view.findViewById(R.id.pushtagtitle_iv_pushsub);
			view.setTag(viewHolder);
		}else{
			viewHolder = (ViewHolder) view.getTag();
		}
		
		// Both ids start at 0, and getIdentifier also returns 0 when no drawable has that name.
		// Selected tags keep textResID at 0, so their title image is cleared.
		int resID=0,textResID = 0;
		
		PushSubModel pushSubModel = item.get(i);
		
		// 图片资源按标签的 menuUrl 和选中状态拼出名称查找
		if(selectSet.contains(pushSubModel.getMenuName())){
			// For example, menuUrl abc looks up pushsub_abc_selected when chosen, or
			// pushsub_abc_unselected plus pushsub_abc_title when not.
			resID = context.getResources().getIdentifier("pushsub_"+pushSubModel.getMenuUrl()+"_selected", "drawable", context.getPackageName());
		}else{
			resID = context.getResources().getIdentifier("pushsub_"+pushSubModel.getMenuUrl()+"_unselected", "drawable", context.getPackageName());
			textResID = context.getResources().getIdentifier("pushsub_"+pushSubModel.getMenuUrl()+"_title", "drawable", context.getPackageName());
		}
		viewHolder.icon.setImageResource(resID);
		viewHolder.title.setImageResource(textResID);
		
		
		return view;
	}
	
	/**
	 * This toggles membership: a tag already in the set is removed, and a new one is added.
	 */
	public void addTag(String tag){
		if(selectSet.contains(tag)){
			selectSet.remove(tag);
		}
		else{
			selectSet.add(tag);
		}
	}
	
	public Set<String> getSelectSet(){
		return selectSet;
	}

	/**
	 * This swaps the reference without refreshing the grid, and later toggles go to the new set.
	 */
	public void setSelectSet(Set<String> selectSet){
		this.selectSet = selectSet;
	}

	private static class ViewHolder{
		private ImageView icon;
		private ImageView title;
	}
}
