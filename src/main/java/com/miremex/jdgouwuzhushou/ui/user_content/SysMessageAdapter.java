/*
 * Binds system messages to ListView rows and shows a new badge on the first rows. The system
 * new-message count is read once in the constructor and compared with each row position in
 * getView. Rows are recycled through a ViewHolder kept in the view tag.
 */
package com.miremex.jdgouwuzhushou.ui.user_content;

import android.annotation.SuppressLint;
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
	private int newcount=0;

	public SysMessageAdapter(Context context, ArrayList<MessageModel> item) {
		layoutInflater = LayoutInflater.from(context);
		this.item = item;
		// A snapshot: only the count at construction time decides the badges, and the fragment
		// builds a new adapter on each successful refresh.
		newcount=new UserDataUtil(context).getMessageCount().getSystemMessageCount();
		
	}

	@Override
	public int getCount() {
		return item != null ? item.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@SuppressLint("InflateParams")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_sysmessage, null);
			holder = new ViewHolder();
			holder.content = (TextView) convertView.findViewById(R.id.messagecontent_tv);
			holder.time = (TextView) convertView.findViewById(R.id.messagetime);
			holder.new_tv = (TextView) convertView.findViewById(R.id.new_tv_item_sysmessage);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// fromHtml is applied twice, so entity-escaped markup is first unescaped into tags and
		// then rendered; toString drops the first pass's spans.
		holder.content.setText(Html.fromHtml(Html.fromHtml(item.get(position).getMessageContent()).toString()));
		holder.time.setText(item.get(position).getMessageTime());
		// Set in both branches because a reused row may still carry the badge; with newcount 0 no
		// row shows it.
		if(newcount>position){
			holder.new_tv.setVisibility(View.VISIBLE);
		}else{
			holder.new_tv.setVisibility(View.GONE);
		}

		return convertView;
	}

	public static class ViewHolder {
		public TextView content, time,new_tv;
	}

}
