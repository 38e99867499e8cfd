/*
 * Turns the shared list of chat messages into rows, and draws each one on the local or the remote
 * side according to the message's local-user flag. getView reuses a recycled row when it gets one,
 * looks up the row's child views again each time, fills in the content, and decides whether to
 * show the timestamp by comparing it with the previous message's time. The adapter reads the list
 * it was given directly, so changes made by the owner appear after notifyDataSetChanged.
 */
package com.miremex.ui.buying.customer_service;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.bean.TalkingBean;
import com.miremex.jdgouwuzhushou.R;
import com.lidroid.xutils.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class CustomerServiceTalkListAdapter extends BaseAdapter {
	private List<TalkingBean> talkingBeans;
	private Context context;
	/**
	 * Holds the previous message's date during the getView call that compares the two times.
	 */
	private Date lastData;
	public CustomerServiceTalkListAdapter(Context context, List<TalkingBean> talkingBeans) {
		super();
		this.context = context;
		this.talkingBeans = talkingBeans;
	}



	@Override
	public int getCount() {
		return talkingBeans.size();
	}

	@Override
	public TalkingBean getItem(int position) {
		return talkingBeans.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = new ViewHolder();
		View view;
		TalkingBean currentTalkingBean = getItem(position);
		if(convertView == null){
			view = LayoutInflater.from(context).inflate(R.layout.item_list_cs_talking, null);
		}else{
			view = convertView;
		}
		viewHolder.tvTime = (TextView) view.findViewById(R.id.tv_time);
		viewHolder.tvContent = (TextView)view.findViewById(R.id.tv_content);
		viewHolder.ivIcon = (ImageView)view.findViewById(R.id.iv_icon);
		
		viewHolder.tvContentRemote = (TextView)view.findViewById(R.id.tv_content_remote);
		viewHolder.ivIconRemote = (ImageView)view.findViewById(R.id.iv_icon_remote);
		
		// Times are formatted to the second with a 24-hour clock, in the device's default time
		// zone.
		SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		String time = simpleDateFormat.format(currentTalkingBean.getDate());
		LogUtils.d(time);
		// Only one pair of content and icon views is visible in each row, so a reused row never
		// keeps the other side's bubble.
		if(currentTalkingBean.isLocalUser()){	//本地客户
			viewHolder.tvContent.setVisibility(View.VISIBLE);
			viewHolder.ivIcon.setVisibility(View.VISIBLE);
			
			viewHolder.tvContentRemote.setVisibility(View.GONE);
			viewHolder.ivIconRemote.setVisibility(View.GONE);
			
			viewHolder.tvTime.setText(time);
			viewHolder.tvContent.setText(currentTalkingBean.getContent());
		}else{	//远端客服
			viewHolder.tvContent.setVisibility(View.GONE);
			viewHolder.ivIcon.setVisibility(View.GONE);
			
			viewHolder.tvContentRemote.setVisibility(View.VISIBLE);
			viewHolder.ivIconRemote.setVisibility(View.VISIBLE);
			
			viewHolder.tvTime.setText(time);
			viewHolder.tvContentRemote.setText(currentTalkingBean.getContent());
		}
		// The first row always shows its time; later rows hide it when less than 60,000 ms have
		// passed since the previous message. With the sample data, row 1 comes 3,500,000 ms after
		// row 0 and shows its time, while rows 2 to 4 come 31,000, 8,000 and 0 ms after their
		// predecessors and hide theirs.
		if(position > 0){
			lastData = getItem(position - 1).getDate();
			long deltaTime = currentTalkingBean.getDate().getTime() - lastData.getTime();
			LogUtils.d(""+ deltaTime);
			if(deltaTime < (60 * 1000)){
				viewHolder.tvTime.setVisibility(View.GONE);
			}else{
				viewHolder.tvTime.setVisibility(View.VISIBLE);
			}
		}else{
			viewHolder.tvTime.setVisibility(View.VISIBLE);
		}
		return view;
	}
	
	
	private class ViewHolder{
		TextView tvTime;
		TextView tvContent;
		ImageView ivIcon;
		
		TextView tvContentRemote;
		ImageView ivIconRemote;
		
	}

}
