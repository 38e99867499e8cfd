package com.miremex.jdtejia.ui.user_content;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.miremex.jdtejia.R;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.MessageModel;

import java.util.ArrayList;

public class MyMessageAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;


    private ArrayList<MessageModel> item;
    private int newcount;

    public MyMessageAdapter(Context context, ArrayList<MessageModel> item) {
        layoutInflater = LayoutInflater.from(context);
        this.item = item;
        newcount = new UserDataUtil(context).getMessageCount().getMineMessageCount();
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


    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        ViewHolder temviews = null;

        if (convertView == null) {

            convertView = layoutInflater.inflate(
                    R.layout.item_mymessage, null);

            temviews = new ViewHolder();
            temviews.content = (TextView) convertView
                    .findViewById(R.id.messagecontent_tv);
            temviews.time = (TextView) convertView
                    .findViewById(R.id.messagetime);
            temviews.new_tv = (TextView) convertView.findViewById(R.id.new_tv_item_mymessage);
            convertView.setTag(temviews);
        } else {
            temviews = (ViewHolder) convertView.getTag();
        }

        temviews.content.setText(Html.fromHtml(
                Html.fromHtml(item.get(position).getMessageContent()).toString()));


        temviews.time.setText(item.get(position).getMessageTime());

        // the first newcount items are unread
        if (newcount > position) {
            temviews.new_tv.setVisibility(View.VISIBLE);
        } else {
            temviews.new_tv.setVisibility(View.GONE);
        }
        return convertView;
    }


    public static class ViewHolder {

        public TextView content;
        public TextView time;
        public TextView new_tv;

    }

}
