/*
 * Binds InfoListModel entries to item_discover_multilistview rows with a title, a mall name, a
 * price, the getIsGood text, a time and an image loaded through xUtils BitmapUtils. Each
 * constructor reads the network type once. If the connection was Wi-Fi at that moment, or the
 * ConfigUtil big-image setting is on when a row is bound, the full image is loaded. Otherwise a
 * "_small" variant of its URL is loaded. The first constructor uses the caller's BitmapUtils and
 * the second creates its own from the context. Rows are recycled through a ViewHolder tag.
 */
package com.miremex.jdgouwuzhushou.adapter;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AnimateFirstDisplayListener;
import com.miremex.library.ConfigUtil;
import com.miremex.library.CustomBitmapLoadCallBack;
import com.miremex.library.TimeFormatUtil;
import com.miremex.library.model.InfoListModel;
import com.lidroid.xutils.BitmapUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;

public class DiscoverAdapter extends BaseAdapter {

    private LayoutInflater layoutInflater;

    private ArrayList<InfoListModel> item;

    private DisplayImageOptions options;

    private AnimateFirstDisplayListener animateFirstListener;
    private BitmapUtils bitmapUtils;

    ConnectivityManager connectMgr;
    /**
     * Captured only at construction, so a later switch between Wi-Fi and mobile data is not seen
     * by this adapter.
     */
    private boolean isWifi = false;
    NetworkInfo info;

    ConfigUtil config;

    public DiscoverAdapter(Context context, ArrayList<InfoListModel> item,
            BitmapUtils bitmapUtils) {
        layoutInflater = LayoutInflater.from(context);
        this.item = item;
        this.config = new ConfigUtil(context);
        this.bitmapUtils = bitmapUtils;
        connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // getActiveNetworkInfo returns null when no network is active, and that case counts as not
        // Wi-Fi.
        info = connectMgr.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            isWifi = true;
        } else {
            isWifi = false;
        }
    }

    public DiscoverAdapter(Context context, ArrayList<InfoListModel> item,
            DisplayImageOptions op, AnimateFirstDisplayListener animateFirstListener) {
        layoutInflater = LayoutInflater.from(context);
        this.item = item;
        // A new BitmapUtils is created here from the context, while the other constructor stores
        // the caller's instance.
        this.bitmapUtils = new BitmapUtils(context);
        this.animateFirstListener = animateFirstListener;
        config = new ConfigUtil(context);
        connectMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        info = connectMgr.getActiveNetworkInfo();
        if (info != null && info.getType() == ConnectivityManager.TYPE_WIFI) {
            isWifi = true;
        } else {
            isWifi = false;
        }
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // With no recycled row, a row is inflated and its child views are cached once in a
        // ViewHolder tag. Recycled rows reuse that holder.
        if (convertView == null) {
            convertView = layoutInflater.inflate(
                    R.layout.item_discover_multilistview, null);

            holder = new ViewHolder();
            holder.title = (TextView) convertView.findViewById(R.id.title_discoverlist);
            holder.source = (TextView) convertView.findViewById(R.id.source_discoverlist);
            holder.price = (TextView) convertView.findViewById(R.id.price_discoverlist);
            holder.commentcount = (TextView) convertView.findViewById(R.id.commentcount_discoverlist);
            holder.imageView = (ImageView) convertView.findViewById(R.id.img_discoverlist);
            holder.time = (TextView) convertView.findViewById(R.id.time_discoverlist);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        InfoListModel info = item.get(position);
        String imageUrl = info.getMainImage();
        String newimgurl = "";
        // 判断文章图片地址是否为空
        if (imageUrl != null && !"".equals(imageUrl)) {
            try {
                // 非WiFi且未开启大图时加载小图
                if (isWifi || config.getIsBigImage()) {
                    newimgurl = imageUrl;
                } else {
                    newimgurl = imageUrl.substring(0, imageUrl.lastIndexOf("."))
                            + "_small"
                            + imageUrl.substring(imageUrl.lastIndexOf("."));
                }
            } catch (NumberFormatException e) {
                // If a NumberFormatException is thrown in the block above, the full URL is used
                // and the stack trace is printed.
                newimgurl = imageUrl;
                e.printStackTrace();
            }

            bitmapUtils.display(holder.imageView, newimgurl,
                    new CustomBitmapLoadCallBack());

            holder.imageView.setTag(newimgurl);
        } else {

            // Without an image URL the view is set to white, so a recycled row does not keep the
            // previous entry's picture.
            holder.imageView.setImageResource(android.R.color.white);
        }

        holder.title.setText(Html.fromHtml(info.getInfoTitle()));
        // The mall name is set without an empty check, so the source view always stays visible
        // here.
        holder.source.setText(Html.fromHtml(info.getMallName()));
        holder.price.setText(Html.fromHtml(info.getCommodityPrice()));
        holder.commentcount.setText(info.getIsGood());
        holder.time.setText(TimeFormatUtil.FormatTime(info.getInfoTime()));

        // 返回view给ListView
        return convertView;
    }

    public static class ViewHolder {
        public TextView title;
        public TextView source;
        public TextView price;
        public TextView commentcount;
        public ImageView imageView;
        public TextView time;
    }
}
