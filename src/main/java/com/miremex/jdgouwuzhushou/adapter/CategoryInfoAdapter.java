/*
 * Binds InfoListModel entries to item_recommendlist rows. Each row shows a title, a mall name, a
 * price, the getIsGood text, a formatted time, a thumbnail and an optional tag badge. The two
 * constructors choose how images load: one takes an xUtils BitmapUtils, and the other takes
 * Universal Image Loader options and gets the loader from GlobalContext. getView uses BitmapUtils
 * whenever it is non-null and the loader otherwise. Rows are recycled through a ViewHolder kept as
 * the view's tag, and the badge text comes from BrightImgManager.
 */
package com.miremex.jdgouwuzhushou.adapter;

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
import com.miremex.jdgouwuzhushou.util.BrightImgManager;
import com.miremex.jdgouwuzhushou.util.GlobalContext;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.CustomBitmapLoadCallBack;
import com.miremex.library.TimeFormatUtil;
import com.miremex.library.model.InfoListModel;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CategoryInfoAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private List<InfoListModel> item;

    /**
     * Set only by the first constructor. Its null check in getView decides which image library
     * displays the thumbnail.
     */
    BitmapUtils bitmapUtils;

    private BrightImgManager brightManager;

    private DisplayImageOptions options;

    private AnimateFirstDisplayListener animateFirstListener;
    /**
     * Set only by the second constructor. getView takes that path when bitmapUtils is null.
     */
    private ImageLoader imageLoader;

    public CategoryInfoAdapter(Context context, List<InfoListModel> item, BitmapUtils bitmapUtils) {
        layoutInflater = LayoutInflater.from(context);
        this.item = item;
        this.bitmapUtils = bitmapUtils;
        brightManager = BrightImgManager.getBrightImgManager(context);
    }

    public void freebitmap() {

    }

    public CategoryInfoAdapter(Context context, List<InfoListModel> item, DisplayImageOptions op,
            AnimateFirstDisplayListener animateFirstListener) {
        layoutInflater = LayoutInflater.from(context);
        this.item = item;
        options = op;
        this.animateFirstListener = animateFirstListener;
        brightManager = BrightImgManager.getBrightImgManager(context);
        imageLoader = GlobalContext.getImageLoader(context);
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows instead of failing.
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

        ViewHolder holder;
        // With no recycled row, a row is inflated and its child views are looked up once and
        // cached in a ViewHolder set as the tag. Recycled rows reuse that holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(R.layout.item_recommendlist, null);

            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title_discoverlist);
            holder.source = (TextView) convertView.findViewById(R.id.source_discoverlist);
            holder.price = (TextView) convertView.findViewById(R.id.price_discoverlist);
            holder.commentcount = (TextView) convertView.findViewById(R.id.commentcount_discoverlist);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_discoverlist);
            holder.time = (TextView) convertView.findViewById(R.id.time_discoverlist);
            holder.tagimageview = (ImageView) convertView.findViewById(R.id.tag_img);
            holder.tag_layout = (LinearLayout) convertView.findViewById(R.id.tag_layout_rec);
            holder.tag_tv = (TextView) convertView.findViewById(R.id.tag_tv_rec);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InfoListModel info = item.get(position);

        int salestatus = info.getSaleStatus();
        String brighturl = info.getBrightUrl();
        // The badge is hidden first because a recycled row may still show the badge of its
        // previous entry. Each branch below makes it visible again only when it is needed.
        holder.tag_layout.setVisibility(View.GONE);

        // 判断文章销售状态、是否置顶或其他活动标签
        int isTop = info.getIsTop();
        // The checks run in priority order, so at most one badge is shown. A non-zero sale status
        // gives a grey badge, then isTop equal to 2 gives the fixed pinned text, then a non-empty
        // bright URL lets BrightImgManager set the text. For example, saleStatus 0 with isTop 2
        // and a bright URL set shows the pinned badge.
        if (salestatus != 0) {
            holder.tag_layout.setVisibility(View.VISIBLE);
            holder.tag_layout.setBackgroundResource(R.color.deepgrey);
            brightManager.setSalesStatues(salestatus, holder.tag_tv);
        } else if (isTop == 2) {
            holder.tag_layout.setBackgroundResource(R.color.barcolor);
            holder.tag_layout.setVisibility(View.VISIBLE);
            holder.tag_tv.setText("置顶");
        } else if (brighturl != null && !"".equals(brighturl)) {
            holder.tag_layout.setBackgroundResource(R.color.barcolor);
            holder.tag_layout.setVisibility(View.VISIBLE);
            brightManager.settag(brighturl, holder.tag_tv);
        } else {
            // With no badge, only the tag image is cleared to a transparent colour. The badge
            // layout stays hidden from the reset above.
            holder.tagimageview.setImageResource(R.color.transcolor);
        }

        holder.title.setText(Html.fromHtml(info.getInfoTitle()));
        // A null or empty mall name hides the source view so the row leaves no blank line.
        if (TextUtils.isEmpty(info.getMallName())) {
            holder.source.setVisibility(View.GONE);
        } else {
            holder.source.setVisibility(View.VISIBLE);
            holder.source.setText(Html.fromHtml(info.getMallName()));
        }

        holder.time.setVisibility(View.VISIBLE);
        holder.time.setText(TimeFormatUtil.FormatTime(info.getInfoTime()));

        holder.price.setText(Html.fromHtml(info.getCommodityPrice()));
        holder.commentcount.setText(info.getIsGood());
        // 判断文章图片地址是否为空，不为空时加载小图
        String imageUrl = info.getMainImage();
        // This stays empty when the entry has no main image, and the empty URL is still passed to
        // the image call below.
        String newimgurl = "";
        if (imageUrl != null && !"".equals(imageUrl)) {
            // The suffix goes before the last dot, so "img/a.jpg" becomes "img/a_small.jpg".
            newimgurl = imageUrl.substring(0, imageUrl.lastIndexOf("."))
                    + "_small" + imageUrl.substring(imageUrl.lastIndexOf("."));
        }
        // The ImageLoader branch passes the options but not animateFirstListener.
        if (bitmapUtils != null) {
            bitmapUtils.display(holder.imageView, newimgurl,
                    new CustomBitmapLoadCallBack());
        } else {
            imageLoader.displayImage(newimgurl, holder.imageView, options);
        }

        // 返回view给ListView
        return convertView;
    }

    /**
     * Caches a row's child views so that recycled rows skip findViewById.
     */
    public static class ViewHolder {
        public TextView title;
        public TextView source;
        public TextView price;
        public TextView commentcount;
        public ImageView imageView;
        public TextView time;
        public ImageView tagimageview;
        public TextView tag_tv;
        public LinearLayout tag_layout;
    }
}
