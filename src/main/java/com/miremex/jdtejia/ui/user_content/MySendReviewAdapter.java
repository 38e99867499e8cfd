package com.miremex.jdtejia.ui.user_content;

import android.content.Context;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdtejia.R;
import com.miremex.library.model.UserSendReviewModel;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MySendReviewAdapter extends BaseAdapter {
    private LayoutInflater layoutInflater;

    private DisplayImageOptions options;

    BitmapUtils bitmapUtils;
    private ArrayList<UserSendReviewModel> item;

    int nicknamecolor;

    public MySendReviewAdapter(Context context, ArrayList<UserSendReviewModel> item, DisplayImageOptions options) {
        layoutInflater = LayoutInflater.from(context);
        this.item = item;
        this.options = options;
        nicknamecolor = context.getResources().getColor(R.color.xiaomi);
    }

    public MySendReviewAdapter(Context context, ArrayList<UserSendReviewModel> item, BitmapUtils bitmapUtils) {
        layoutInflater = LayoutInflater.from(context);
        this.item = item;
        this.bitmapUtils = bitmapUtils;
        nicknamecolor = context.getResources().getColor(R.color.xiaomi);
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
                    R.layout.item_myreview, null);

            temviews = new ViewHolder();
            temviews.infotitle = (TextView) convertView
                    .findViewById(R.id.infotitle_myreview);
            temviews.content = (TextView) convertView
                    .findViewById(R.id.reviewcontent_myreview);
            temviews.time = (TextView) convertView
                    .findViewById(R.id.time_myreview);
            temviews.imageview = (ImageView) convertView.findViewById(R.id.image_myreview);
            convertView.setTag(temviews);
        } else {
            temviews = (ViewHolder) convertView.getTag();
        }


        temviews.infotitle.setText(
                item.get(position).getInfoTitle());

        String reviewcontent = item.get(position).getReviewContent();

        SpannableString s = new SpannableString(
                Html.fromHtml(reviewcontent));
        // highlight the leading "@nickname " mentions
        Pattern p = Pattern.compile("^(@[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16} )+");
        Matcher m = p.matcher(s);


        while (m.find()) {

            int start = m.start();
            int end = m.end();


            s.setSpan(new ForegroundColorSpan(nicknamecolor), start, end,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        }


        temviews.content.setText(s);
        temviews.time.setText(item.get(position).getReviewTime());

        ImageLoader.getInstance().displayImage(item.get(position).getInfoImage(),
                temviews.imageview, options);
        return convertView;
    }


    public static class ViewHolder {
        public TextView infotitle;
        public TextView content;
        public TextView time;
        public ImageView imageview;
    }

}
