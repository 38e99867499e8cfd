/*
 * Fills list rows from InfoListModel entries using the item_recommendlist layout, reusing rows
 * through a ViewHolder stored in each row's tag. getView picks at most one label for the tag
 * strip, fills the text views, and loads the image through the universal image loader from
 * GlobalContext, which every constructor sets. The third constructor adds a switch that can
 * suppress the purchasing label; the other two leave it on.
 */
package com.miremex.adapter;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.TimeFormatUtil;
import com.miremex.library.model.InfoListModel;
import com.miremex.util.BrightImgManager;
import com.miremex.util.GlobalContext;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HaitaoAdapter extends BaseAdapter {

	private LayoutInflater layoutInflater;
	private List<InfoListModel> item;
	BitmapUtils bitmapUtils;
	private BrightImgManager brightManager;
	private DisplayImageOptions options;
	private AnimateFirstDisplayListener animateFirstListener;
	private ImageLoader imageLoader;
	/**
	 * Defaults to true and only the third constructor can turn it off; when it is off, an
	 * IsPurchasing == 1 item falls through to the highlight URL check.
	 */
	private boolean isShouldShowTag = true;

	public HaitaoAdapter(Context context, List<InfoListModel> item,
			BitmapUtils bitmapUtils) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.bitmapUtils = bitmapUtils;
		this.brightManager = BrightImgManager.getBrightImgManager(context);
		// This constructor also fetches the image loader, which getView uses even here; options
		// and animateFirstListener stay null.
		this.imageLoader = GlobalContext.getImageLoader(context);
	}

	public void freebitmap() {

	}

	public HaitaoAdapter(Context context, List<InfoListModel> item,
			DisplayImageOptions op, AnimateFirstDisplayListener animateFirst) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.options = op;
		this.animateFirstListener = animateFirst;
		this.brightManager = BrightImgManager.getBrightImgManager(context);
		this.imageLoader = GlobalContext.getImageLoader(context);
	}

	/**
	 * 设置是否显示'海淘代购'的标签
	 * 
	 * @param isShouldShowTag
	 */
	public HaitaoAdapter(Context context, List<InfoListModel> item,
			DisplayImageOptions op, AnimateFirstDisplayListener animateFirst,
			boolean isShouldShowTag) {
		this.layoutInflater = LayoutInflater.from(context);
		this.item = item;
		this.options = op;
		this.animateFirstListener = animateFirst;
		this.brightManager = BrightImgManager.getBrightImgManager(context);
		this.imageLoader = GlobalContext.getImageLoader(context);
		this.isShouldShowTag = isShouldShowTag;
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

		ViewHolder viewHolder = null;

		if (convertView == null) {
			convertView = layoutInflater.inflate(R.layout.item_recommendlist,
					null);
			viewHolder = new ViewHolder();
			viewHolder.title = (TextView) convertView
					.findViewById(R.id.title_discoverlist);
			viewHolder.source = (TextView) convertView
					.findViewById(R.id.source_discoverlist);
			viewHolder.price = (TextView) convertView
					.findViewById(R.id.price_discoverlist);
			viewHolder.commentcount = (TextView) convertView
					.findViewById(R.id.commentcount_discoverlist);
			viewHolder.imageView = (ImageView) convertView
					.findViewById(R.id.img_discoverlist);
			viewHolder.time = (TextView) convertView
					.findViewById(R.id.time_discoverlist);
			viewHolder.tagimageview = (ImageView) convertView
					.findViewById(R.id.tag_img);
			viewHolder.tag_layout = (LinearLayout) convertView
					.findViewById(R.id.tag_layout_rec);
			viewHolder.tag_tv = (TextView) convertView
					.findViewById(R.id.tag_tv_rec);
			viewHolder.reviewCount_tv = (TextView) convertView
					.findViewById(R.id.reviewcount_discoverlist);
			viewHolder.reviewCount_iv = (ImageView) convertView
					.findViewById(R.id.reviewcount_iv_discoverlist);

			convertView.setTag(viewHolder);
		} else {
			// A recycled row keeps the last item's label and visibilities until the steps below
			// set them again.
			viewHolder = (ViewHolder) convertView.getTag();
		}

		InfoListModel info = item.get(position);
		final int salestatus = info.getSaleStatus();
		int IsPurchasing = info.getIsPurchasing();
		String brighturl = info.getBrightUrl();

		// Hidden first so only the branches that show a label make it visible again.
		viewHolder.tag_layout.setVisibility(View.GONE);

		int isTop = info.getIsTop();
		// Priority order: a non-zero sale status, then isTop == 2, then IsPurchasing == 1 with the
		// switch on, then a non-empty highlight URL; e.g. IsPurchasing 1 with isShouldShowTag
		// false and a highlight URL shows the highlight label from BrightImgManager.
		if (salestatus != 0) {
			viewHolder.tag_layout.setVisibility(View.VISIBLE);
			viewHolder.tag_layout.setBackgroundResource(R.color.deepgrey);
			brightManager.setSalesStatues(salestatus, viewHolder.tag_tv);

		} else if (isTop == 2) {
			viewHolder.tag_layout
					.setBackgroundResource(com.miremex.library.R.color.barcolor);
			viewHolder.tag_layout.setVisibility(View.VISIBLE);
			viewHolder.tag_tv.setText("置顶");
		} else if (IsPurchasing == 1 && isShouldShowTag) {

			viewHolder.tag_layout
					.setBackgroundResource(com.miremex.library.R.color.barcolor);
			viewHolder.tag_layout.setVisibility(View.VISIBLE);
			viewHolder.tag_tv.setText(R.string.haitaodaigou_tag);

		} else if (brighturl != null && !"".equals(brighturl)) {

			viewHolder.tag_layout
					.setBackgroundResource(com.miremex.library.R.color.barcolor);
			viewHolder.tag_layout.setVisibility(View.VISIBLE);
			brightManager.settag(brighturl, viewHolder.tag_tv);

		} else {
			// With no label, the strip stays hidden and the tag image is set to a transparent
			// color.
			viewHolder.tagimageview
					.setImageResource(com.miremex.library.R.color.transcolor);
		}

		viewHolder.title.setText(Html.fromHtml(info.getInfoTitle()));

		// A null or empty mall name hides the source view.
		if (TextUtils.isEmpty(info.getMallName())) {
			viewHolder.source.setVisibility(View.GONE);

		} else {
			viewHolder.source.setVisibility(View.VISIBLE);
			viewHolder.source.setText(Html.fromHtml(info.getMallName()));

		}
		viewHolder.time.setVisibility(View.VISIBLE);
		// The time shown is the entry's update time, formatted by TimeFormatUtil.
		viewHolder.time.setText(TimeFormatUtil.FormatTime(info.getUpdateTime()));

		viewHolder.price.setText(Html.fromHtml(info.getCommodityPrice()));
		viewHolder.commentcount.setText(info.getIsGood());

		// A missing review count or "0" hides the review icon and blanks the text; any other
		// value, e.g. "7", shows both.
		if (TextUtils.isEmpty(info.getInfoReview())
				|| info.getInfoReview().equals("0")) {
			viewHolder.reviewCount_iv.setVisibility(View.GONE);
			viewHolder.reviewCount_tv.setText("");
		} else {
			viewHolder.reviewCount_iv.setVisibility(View.VISIBLE);
			viewHolder.reviewCount_tv.setText(info.getInfoReview());
		}
		// 图片下载 start*****
		String imageUrl = info.getMainImage();
		String newimgurl = "";
		// The _small variant is built by inserting before the last dot, e.g. img/a.jpg gives
		// img/a_small.jpg, and needs a dot in the URL.
		if (imageUrl != null && !"".equals(imageUrl)) {
			newimgurl = imageUrl.substring(0, imageUrl.lastIndexOf("."))
					+ "_small"
					+ imageUrl.substring(imageUrl.lastIndexOf("."));
		}
		// The image request uses the entry's unchanged main-image URL with the stored options and
		// listener.
		imageLoader.displayImage(imageUrl, viewHolder.imageView, options,
				animateFirstListener);
		// 图片下载 end*****

		return convertView;
	}

	/**
	 * Caches the row's child views so lookups by id happen only when a row is first inflated.
	 */
	public static class ViewHolder {
		public TextView title;
		public TextView source;
		public TextView price;
		public TextView commentcount;
		public ImageView imageView;
		public TextView time;
		public LinearLayout tag_layout;
		public TextView tag_tv;
		public ImageView tagimageview;

		public TextView reviewCount_tv;
		public ImageView reviewCount_iv;
	}

}
