/*
 * Binds InfoListModel entries to item_recommendlist rows with a title, a mall name, a price, the
 * getIsGood text, a formatted time, an image and an optional tag badge. Both constructors get the
 * Universal Image Loader from GlobalContext and a BrightImgManager for the context. getView always
 * displays the image through that loader. Rows are recycled through a ViewHolder kept as the
 * view's tag. Each bind first hides the badge and then shows at most one badge, chosen by sale
 * status, pinned flag or bright URL.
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
import com.miremex.library.TimeFormatUtil;
import com.miremex.library.model.InfoListModel;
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
    /**
     * Both constructors fetch it from GlobalContext, so getView can display through it whichever
     * constructor built the adapter.
     */
    private ImageLoader imageLoader;

    public HaitaoAdapter(Context context, List<InfoListModel> item, BitmapUtils bitmapUtils) {
        layoutInflater = LayoutInflater.from(context);
        this.item = item;
        this.bitmapUtils = bitmapUtils;
        brightManager = BrightImgManager.getBrightImgManager(context);
        imageLoader = GlobalContext.getImageLoader(context);
    }

    public void freebitmap() {

    }

    /**
     * Only this constructor sets options and animateFirstListener, which getView uses. With the
     * other constructor, getView passes null for both.
     */
    public HaitaoAdapter(Context context, List<InfoListModel> item, DisplayImageOptions op,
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
        // The badge is hidden first because a recycled row may still show the badge of the entry
        // it held before.
        holder.tag_layout.setVisibility(View.GONE);

        // Show a tag for sale status, pinned articles or highlight labels
        int isTop = info.getIsTop();
        // Only the first matching case applies. A non-zero sale status wins with a grey badge,
        // then isTop equal to 2 shows a fixed label, then a non-empty bright URL lets
        // BrightImgManager set the text. For example, saleStatus 0 with isTop 2 and a bright URL
        // set shows the fixed label, not the bright tag.
        if (salestatus != 0) {
            holder.tag_layout.setVisibility(View.VISIBLE);
            holder.tag_layout.setBackgroundResource(R.color.deepgrey);
            brightManager.setSalesStatues(salestatus, holder.tag_tv);
        } else if (isTop == 2) {
            holder.tag_layout.setBackgroundResource(R.color.barcolor);
            holder.tag_layout.setVisibility(View.VISIBLE);
            holder.tag_tv.setText("\u7f6e\u9876");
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
        // A null or empty mall name hides the source view, and any other value shows it again on a
        // recycled row.
        if (TextUtils.isEmpty(info.getMallName())) {
            holder.source.setVisibility(View.GONE);
        } else {
            holder.source.setVisibility(View.VISIBLE);
            holder.source.setText(Html.fromHtml(info.getMallName()));
        }

        // Visibility is set on every bind because the row may have come from recycling.
        holder.time.setVisibility(View.VISIBLE);
        holder.time.setText(TimeFormatUtil.FormatTime(info.getInfoTime()));

        holder.price.setText(Html.fromHtml(info.getCommodityPrice()));
        holder.commentcount.setText(info.getIsGood());
        String imageUrl = info.getMainImage();
        String newimgurl = "";
        // The suffix goes before the last dot, so "img/a.jpg" gives "img/a_small.jpg". Without an
        // image the value stays empty.
        if (imageUrl != null && !"".equals(imageUrl)) {
            newimgurl = imageUrl.substring(0, imageUrl.lastIndexOf("."))
                    + "_small" + imageUrl.substring(imageUrl.lastIndexOf("."));
        }

        // The full main image URL is displayed, using whatever options and first-display listener
        // the constructor stored.
        imageLoader.displayImage(imageUrl, holder.imageView, options,
                animateFirstListener);
        return convertView;
    }

    /**
     * Caches a row's child views, including the badge layout and its text, so that recycled rows
     * skip findViewById.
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
