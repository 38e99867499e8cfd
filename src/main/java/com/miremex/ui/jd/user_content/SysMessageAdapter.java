/*
 * Turns a list of MessageModel into rows of item_sysmessage, each showing the rendered message
 * text, its time and a "new" marker. The number of unread system messages is read once from
 * UserDataUtil in the constructor, and the marker goes on that many rows from the top. The adapter
 * keeps a reference to the caller's list, so edits to it show on the next notifyDataSetChanged.
 */
package com.miremex.ui.jd.user_content;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.MessageModel;

import java.util.ArrayList;

public class SysMessageAdapter extends BaseAdapter {
	private LayoutInflater layoutInflater;
	private ArrayList<MessageModel> item;
	/**
	 * Stays at the value read in the constructor. With 2 unread system messages, only positions 0
	 * and 1 show the marker.
	 */
	private int newcount = 0;

	public SysMessageAdapter(Context context, ArrayList<MessageModel> item) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		UserDataUtil userdata = new UserDataUtil(context);
		newcount = userdata.getMessageCount().getSystemMessageCount();
	}

	@Override
	public int getCount() {
		// Returns zero when there is no list, so the list view draws no rows.
		return item != null ? item.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is just its position, so ids change when rows are inserted above.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflates a row and its holder only when there is no view to recycle; otherwise the
		// holder comes from the view's tag.
		if (convertView == null) {
			convertView = layoutInflater
					.inflate(R.layout.item_sysmessage, null);
			holder = new ViewHolder();
			holder.content = (TextView) convertView
					.findViewById(R.id.messagecontent_tv);
			holder.time = (TextView) convertView.findViewById(R.id.messagetime);
			holder.new_tv = (TextView)convertView.findViewById(R.id.new_tv_item_sysmessage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Parsed twice: the first pass decodes escaped markup into tags, the second renders them,
		// so "&lt;b&gt;" ends up bold.
		holder.content.setText(Html.fromHtml(Html.fromHtml(
				item.get(position).getMessageContent()).toString()));
		holder.time.setText(item.get(position).getMessageTime());
		// the first newcount messages are marked as new
		if (newcount > position) {
			// The hidden state is set explicitly, because a recycled row may still be showing the
			// marker from an earlier position.
			holder.new_tv.setVisibility(View.VISIBLE);
		}else{
			holder.new_tv.setVisibility(View.GONE);
		}

		return convertView;
	}

	public static class ViewHolder {
		public TextView content;
		public TextView time;
		public TextView new_tv;
	}

}
