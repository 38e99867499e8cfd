/*
 * Binds received-review entries to list rows showing title, review text, time, author nickname and
 * an image loaded through ImageLoader. Rows reuse a recycled view's ViewHolder, and a leading run
 * of @-mentions in the review text is colored with the nickname color.
 */
package com.miremex.jdgouwuzhushou.ui.user_center_uis;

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

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.model.UserReceiveReviewModel;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 我收到的点评的数据适配器
 *
 */
public class UserReceiveReviewAdapter extends BaseAdapter{

	private LayoutInflater layoutInflater;
	private ArrayList<UserReceiveReviewModel> item;
	BitmapUtils bitmapUtils;
	/**
	 * Read from resources at construction and applied to the leading @-mention span in getView.
	 */
	int nicknamecolor;
	public UserReceiveReviewAdapter(Context context,
			ArrayList<UserReceiveReviewModel> item,BitmapUtils bitmapUtils) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.bitmapUtils=bitmapUtils;
		nicknamecolor=context.getResources().getColor(R.color.xiaomi);
	}
	//ImageLoader 显示图片的配置
	public DisplayImageOptions options;
	
	public UserReceiveReviewAdapter(Context context,
			ArrayList<UserReceiveReviewModel> item,DisplayImageOptions options) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.options = options;
		nicknamecolor=context.getResources().getColor(R.color.xiaomi);
	}
	
	@Override
	public int getCount() {
		// Returns 0 when the list is null so no rows are shown.
		return item!=null?item.size():0;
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
		ViewHolder holder = null;
		// Inflates and looks up child views only for a new row; recycled rows reuse the holder
		// stored in their tag.
		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_myreceivereview, null);
			holder = new ViewHolder();
			holder.infotitle = (TextView) convertView.findViewById(R.id.infotitle_myreceiviereview);
			holder.content = (TextView) convertView.findViewById(R.id.reviewcontent_myreceiviereview);
			holder.time = (TextView) convertView.findViewById(R.id.time_myreceiviereview);
			holder.nickname = (TextView) convertView.findViewById(R.id.nickname_myreceiviereview);
			holder.imageview = (ImageView) convertView.findViewById(R.id.image_myreceiviereview);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.infotitle.setText(item.get(position).getInfoTitle());
		
		String reviewcontent=item.get(position).getReviewContent();
		// Converts the stored HTML to styled text first, so regex offsets refer to the text as
		// displayed.
		SpannableString s=new SpannableString(Html.fromHtml(reviewcontent));
		    // Matches one or more mentions at the very start, each an @, 2 to 16 letters, digits,
		    // underscores or CJK characters, then a space; for "@Tom_1 @abc nice" the match spans
		    // 0 to 12, while "@a hi" has no match.
		    Pattern p = Pattern.compile("^(@[a-zA-Z\\d_\\u4e00-\\u9fa5]{2,16} )+");
			Matcher m= p.matcher(s);
		    // With ^ and no multiline mode, find succeeds at most once, so one span covers all
		    // leading mentions.
		    while (m.find()) {
				int start=m.start();
				int end=m.end();
				s.setSpan(new ForegroundColorSpan(nicknamecolor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				
			}
		    holder.content.setText(s);
		
		holder.time.setText(item.get(position).getReviewTime());
		holder.nickname.setText("来自“" + item.get(position).getNickName()+"”");
	    ImageLoader.getInstance().displayImage(item.get(position).getInfoImage(), holder.imageview, options);
		return convertView;
	}

	public static class ViewHolder{
		public TextView content;		
		public TextView time;
		public TextView nickname;
		public TextView infotitle;
		public ImageView imageview;
	}
	
}
