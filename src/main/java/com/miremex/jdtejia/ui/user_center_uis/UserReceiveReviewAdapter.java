/*
 * Renders received reviews, one inflated row per UserReceiveReviewModel, and reuses rows through a
 * ViewHolder stored in each view's tag. For each row it parses the review text as HTML and colours
 * any leading run of @-mentions with the colour loaded at construction. It then hands the image
 * URL to the shared ImageLoader with the stored options. The list is held by reference, so the
 * owner adds or removes items and then calls notifyDataSetChanged.
 */
package com.miremex.jdtejia.ui.user_center_uis;

import android.content.Context;
import android.text.Html;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdtejia.R;
import com.miremex.library.model.UserReceiveReviewModel;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserReceiveReviewAdapter extends BaseAdapter {
	private ArrayList<UserReceiveReviewModel> item;
	private LayoutInflater layoutInflater;
	public DisplayImageOptions options;
	BitmapUtils bitmapUtils;
	/**
	 * Resolved once from R.color.xiaomi in either constructor, so getView does not look it up for
	 * each row.
	 */
	int nicknamecolor;

	public UserReceiveReviewAdapter(Context context,ArrayList<UserReceiveReviewModel> item,BitmapUtils bitmapUtils) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item=item;
		this.bitmapUtils=bitmapUtils;
		nicknamecolor=context.getResources().getColor(R.color.xiaomi);
	}
	public UserReceiveReviewAdapter(Context context,ArrayList<UserReceiveReviewModel> item,DisplayImageOptions options) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item=item;
		this.options=options;
		nicknamecolor=context.getResources().getColor(R.color.xiaomi);
	}
	@Override
	public int getCount() {
		// A null list shows as empty instead of failing.
		return item!=null?item.size():0;
	}

	@Override
	public Object getItem(int position) {
		return item.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Rows have no stable ID, so the position serves as one.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A recycled row already carries its holder in the tag, so findViewById runs only for
		// newly inflated rows.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_myreceivereview,
					null);
			holder = new ViewHolder();
			holder.infotitle=(TextView)convertView.findViewById(R.id.infotitle_myreceiviereview);
			holder.content=(TextView)convertView.findViewById(R.id.reviewcontent_myreceiviereview);
			holder.time=(TextView)convertView.findViewById(R.id.time_myreceiviereview);
			holder.nickname=(TextView)convertView.findViewById(R.id.nickname_myreceiviereview);
			holder.imageview=(ImageView)convertView.findViewById(R.id.image_myreceiviereview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.infotitle.setText(item.get(position).getInfoTitle());
		String reviewcontent=item.get(position).getReviewContent();
		// Html.fromHtml turns tags and entities into styled text first, so the span offsets below
		// refer to the text as displayed.
		SpannableString s = new SpannableString(Html.fromHtml(reviewcontent)); 
		//高亮评论开头的 @昵称
		Pattern p = Pattern.compile("^(@[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16} )+");        
		Matcher m = p.matcher(s);         
		while (m.find()) { 
			int start = m.start(); 
		    int end = m.end(); 
		    s.setSpan(new ForegroundColorSpan(nicknamecolor),start, end,Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);       
		   
		}       
		holder.content.setText(s);
		
		holder.time.setText(item.get(position).getReviewTime());
		holder.nickname.setText("来自“"+item.get(position).getNickName()+"”");
		ImageLoader.getInstance().displayImage(item.get(position).getInfoImage(), holder.imageview, options);
		return convertView;
	}

	public static class ViewHolder {
		/**
		 * 评论的优惠标题
		 */
		public TextView infotitle;
		/**
		 * 评论的内容
		 */
		public TextView content;
		/**
		 * Filled in getView as 来自“nickname”.
		 */
		public TextView nickname;
		/**
		 * 评论的时间
		 */
		public TextView time;
		/**
		 * 优惠的图片
		 */
		public ImageView imageview;
	}

}
