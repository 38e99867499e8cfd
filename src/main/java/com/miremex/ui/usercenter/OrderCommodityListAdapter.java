/*
 * Binds a list of OrderCommodityListModel items to list-view rows, each showing an image, a title,
 * the price with its quantity, and a tag. The row count is held in a separate count field rather
 * than read from the list, so callers can show only the first few items through the int-count
 * constructors or setCount. Views are recycled through a ViewHolder stored as each row's tag, and
 * images load through the shared Universal Image Loader instance.
 */
package com.miremex.ui.usercenter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.ui.usercenter.model.OrderCommodityListModel;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

public class OrderCommodityListAdapter extends BaseAdapter {
    private Context context;
    private ArrayList<OrderCommodityListModel> item;
    private LayoutInflater layoutInflater;
    /**
     * The list view asks for this many rows, so it must not exceed item.size(): getView calls
     * item.get(position) for every position below it, and ArrayList throws for indexes past its
     * end.
     */
    private int count;
    private String CurrencyUnit;

    /**
     * Changing count does not notify the list view by itself, so a refresh has to be triggered
     * before the new count shows.
     */
    public void setCount(int count) {
        this.count = count;
    }

    /**
     * This constructor and the currency-only one take count from the list size at construction, so
     * items added to the list later stay hidden until setCount is called.
     */
    public OrderCommodityListAdapter(Context context,ArrayList<OrderCommodityListModel> item){
        this.item=item;
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
        this.count=item.size();
    }

    public OrderCommodityListAdapter(Context context,ArrayList<OrderCommodityListModel> item,String CurrencyUnit){
        this.item=item;
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
        this.count=item.size();
        this.CurrencyUnit=CurrencyUnit;
    }

    public OrderCommodityListAdapter(Context context,ArrayList<OrderCommodityListModel> item,int count){
        this.count=count;
        this.item=item;
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
    }

    public OrderCommodityListAdapter(Context context,ArrayList<OrderCommodityListModel> item,int count,String CurrencyUnit){
        this.count=count;
        this.item=item;
        this.context=context;
        layoutInflater=LayoutInflater.from(context);
        this.CurrencyUnit=CurrencyUnit;
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position doubles as the ID, so an item's ID changes if the list order changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and its four views looked up only when the list view offers no
        // recycled row. Otherwise the holder saved in the tag is reused, which skips the
        // findViewById calls.
        if(convertView==null){
            holder=new ViewHolder();
            convertView=layoutInflater.inflate(R.layout.view_ordercommodity,null);
            holder.commodityImage_iv= (ImageView) convertView.findViewById(R.id.commodityimage_iv_ordermanager);
            holder.commoditytitle_tv= (TextView) convertView.findViewById(R.id.commoditytitle_tv_ordermanager);
            holder.commodityprice_tv= (TextView) convertView.findViewById(R.id.commodityprice_tv_ordermanager);
            holder.commoditytag_tv= (TextView) convertView.findViewById(R.id.commoditytag_tv_ordermanager);
            convertView.setTag(holder);
        }
        else
            holder=(ViewHolder)convertView.getTag();

        OrderCommodityListModel orderCommodityListModel=item.get(position);
        ImageLoader.getInstance().displayImage(orderCommodityListModel.getStrMainImage(), holder.commodityImage_iv);
        holder.commoditytitle_tv.setText(orderCommodityListModel.getStrInfoTitle());
        // The unit, price and quantity are joined as unit, a space, the price, "x" and the
        // quantity, with the unit and space omitted when no unit is set. For example, "¥", 12.5
        // and 2 give "¥ 12.5x2".
        holder.commodityprice_tv.setText((CurrencyUnit==null?"":CurrencyUnit+" ")+orderCommodityListModel.getDecCommodityPrice()+"x"+orderCommodityListModel.getiQuantity());
        holder.commoditytag_tv.setText(orderCommodityListModel.getStrCommodityTagName());

        return convertView;
    }

    private static class ViewHolder{
        private ImageView commodityImage_iv;
        private TextView commoditytitle_tv;
        private TextView commodityprice_tv;
        private TextView commoditytag_tv;
    }
}
