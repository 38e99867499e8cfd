/*
 * Binds each OrderModel to an order row showing the mall, order id, trader, paid total, order
 * time, a nested commodity list, a status label and up to three action buttons. Rows are recycled
 * through a ViewHolder stored in the view tag, so every bind first resets the buttons and then
 * sets text, visibility and click handlers by order status. Each button passes the row's
 * OrderModel to the OnOrderListMenuClickListener the host registers. The status label is built in
 * stages: the status switch, then a refund suffix, then a payment-confirming override for ids
 * added with addOrderHadPaySet, and finally any non-empty server description, which replaces all
 * of these.
 */
package com.miremex.ui.usercenter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.DebugUtil;
import com.miremex.library.TimeFormatUtil;
import com.miremex.library.widget.MyScrollListView;
import com.miremex.ui.usercenter.model.OrderModel;
import com.miremex.util.UIHelper;
import com.miremex.util.currency.CurrencyDao;
import com.miremex.util.currency.CurrencyDaoImpl;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Set;

public class OrderListAdapter extends BaseAdapter{


    private Context context;
    /**
     * Held by reference, not copied, so the owner's later changes appear after it calls
     * notifyDataSetChanged.
     */
    private ArrayList<OrderModel> item;
    private LayoutInflater layoutInflater;
    private CurrencyDao currencyDao;
    /**
     * Order ids the host has marked as paid. The set ignores duplicates, and nothing in this class
     * removes ids from it.
     */
    private Set<Integer> orderHadPaySet;

    public OrderListAdapter(Context context, ArrayList<OrderModel> item) {
        this.context = context;
        this.item = item;
        layoutInflater = LayoutInflater.from(context);
        // Turns a numeric currency code into the unit name that is passed to each nested commodity
        // adapter.
        currencyDao = CurrencyDaoImpl.getInstance(context);
        orderHadPaySet = new LinkedHashSet<>();
    }

    public void setOnOrderListMenuClickListener(OnOrderListMenuClickListener orderListMenuClickListener) {
        this.onOrderListMenuClickListener = orderListMenuClickListener;
    }

    /**
     * Stays null until a listener is set. Every button handler checks for null at click time, so a
     * listener set after rows are bound still receives clicks, and clicks made before then are
     * dropped.
     */
    public OnOrderListMenuClickListener onOrderListMenuClickListener = null;

    /**
     * One callback per menu action. Each receives the OrderModel of the row that was tapped.
     */
    public interface OnOrderListMenuClickListener{
        void OrderReview(OrderModel orderModel);
        void OrderCancel(OrderModel orderModel);
        void OrderPay(OrderModel orderModel);
        void OrderLogistic(OrderModel orderModel);
        void OrderConfirm(OrderModel orderModel);
        void OrderDelete(OrderModel orderModel);
    }

    @Override
    public int getCount() {
        return item.size();
    }

    @Override
    public Object getItem(int position) {
        return item.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids are not stable when the list contents change.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only new rows look up their views; recycled rows reuse the holder kept in the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = layoutInflater.inflate(R.layout.item_order, null);
            holder.listView = (MyScrollListView)convertView.findViewById(R.id.commodity_listview);
            holder.btn1=(Button)convertView.findViewById(R.id.btn1_ordermenu);
            holder.btn2=(Button)convertView.findViewById(R.id.btn2_ordermenu);
            holder.btn3=(Button)convertView.findViewById(R.id.btn3_ordermenu);
            holder.orderTime_tv=(TextView)convertView.findViewById(R.id.ordertime_tv_orderlist);
            holder.mallname_tv=(TextView)convertView.findViewById(R.id.mallname_tv_orderlist);
            holder.orderid_tv=(TextView)convertView.findViewById(R.id.orderid_tv_orderlist);
            holder.orderstatus_tv=(TextView)convertView.findViewById(R.id.orderstatu_tv_orderlist);
            holder.tradername_tv=(TextView)convertView.findViewById(R.id.tradername_tv_orderlist);
            holder.ordermenu_layout=(RelativeLayout)convertView.findViewById(R.id.ordermenu_layout_orderlist);
            holder. totalprice_tv=(TextView)convertView.findViewById(R.id.ordertotalprice_tv_orderlist);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Declared final so the anonymous click listeners capture this row's model. Handlers are
        // set again on every bind, so a recycled button never keeps a previous row's order.
        final OrderModel orderModel=item.get(position);
        // These are the defaults every status starts from, because a recycled row may still carry
        // another status's visibility. Only status 6 shows btn2.
        holder.btn1.setVisibility(View.VISIBLE);
        holder.btn2.setVisibility(View.GONE);
        holder.btn3.setVisibility(View.VISIBLE);
        holder.mallname_tv.setText(orderModel.getStrMallName());
        holder.orderid_tv.setText(orderModel.getiOrderID()+"");
        holder.tradername_tv.setText(orderModel.getStrTraderName());
        // The label reads "Paid: ¥" followed by the total.
        holder.totalprice_tv.setText("实付：￥"+orderModel.getModelOrderCost().getDecTotalPrice());
        // Drops everything from the first '.' (fractional seconds) and swaps the 'T' date/time
        // separator for a space before formatting. A string with no '.' passes through split
        // whole.
        String orderTime=orderModel.getDtOrderTime().split("\\.")[0].replace("T"," ");
        DebugUtil.i("orderTime---", orderTime);
        holder.orderTime_tv.setText("下单时间："+ TimeFormatUtil.FormatTimeOrder(orderTime));
        // The currency code is concatenated with "" so it can be used as a string key.
        String CurrencyUnit=currencyDao.getCurrencyName(orderModel.getModelOrderCost().getiCurrency()+"");
        // A fresh commodity adapter is built on every bind, so the nested list always shows this
        // row's items.
        OrderCommodityListAdapter adapter=new OrderCommodityListAdapter(context,orderModel.getListOrdersCommodity(),CurrencyUnit);

        holder.listView.setAdapter(adapter);
        holder.listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // Tapping any commodity row opens the order detail. The cast requires the adapter
                // to be built with an Activity context.
                UIHelper.showOrderDetailActivity((Activity) context, orderModel.getiOrderID());
            }
        });

        // Starts empty. Status 7 appends a close reason here, and the refund stage appends its
        // suffix after the switch.
        String orderstatus_dec = "";
        switch (orderModel.getiOrderStatus()) {
            // Pending payment: btn1 cancels and btn3 pays.
            case 1://待付款
                orderstatus_dec = "待付款";
                holder.ordermenu_layout.setVisibility(View.VISIBLE);
                holder.btn1.setText("取消订单");
                holder.btn3.setText("马上付款");
                holder.btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOrderListMenuClickListener != null) {
                            onOrderListMenuClickListener.OrderCancel(orderModel);
                        }
                    }
                });
                holder.btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOrderListMenuClickListener != null) {
                            onOrderListMenuClickListener.OrderPay(orderModel);
                        }
                    }
                });

                break;
            // Paid: only cancel is offered, because btn3 is hidden.
            case 2://已付款
                orderstatus_dec = "已付款";
                holder.ordermenu_layout.setVisibility(View.VISIBLE);
                holder.btn3.setVisibility(View.GONE);
                holder.btn1.setText("取消订单");
                holder.btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOrderListMenuClickListener != null) {
                            onOrderListMenuClickListener.OrderCancel(orderModel);
                        }
                    }
                });
                break;
            // Accepted and awaiting-shipment orders offer no actions, so the whole menu is hidden.
            case 3://已接单
                orderstatus_dec = "已接单";
                holder.ordermenu_layout.setVisibility(View.GONE);
                break;
            case 4://待发货
                orderstatus_dec = "待发货";
                holder.ordermenu_layout.setVisibility(View.GONE);
                break;
            // Shipped: btn1 shows logistics and btn3 confirms receipt.
            case 5://已发货
                orderstatus_dec = "已发货";
                holder.ordermenu_layout.setVisibility(View.VISIBLE);
                holder.btn1.setText("查看物流");
                holder.btn3.setText("确认收货");
                holder.btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOrderListMenuClickListener != null) {
                            onOrderListMenuClickListener.OrderLogistic(orderModel);
                        }
                    }
                });
                holder.btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOrderListMenuClickListener != null) {
                            onOrderListMenuClickListener.OrderConfirm(orderModel);
                        }
                    }
                });
                break;
            // Completed: delete, logistics in btn2, and review in btn3. Only the first commodity's
            // iIsReview is checked; a value of 1 hides the review button.
            case 6://交易成功
                orderstatus_dec = "交易成功";
                holder.ordermenu_layout.setVisibility(View.VISIBLE);
                holder.btn1.setText("删除订单");
                holder.btn2.setText("查看物流");
                holder.btn2.setVisibility(View.VISIBLE);
                if (orderModel.getListOrdersCommodity().get(0).getiIsReview() == 1) {
                    holder.btn3.setVisibility(View.GONE);
                } else {
                    holder.btn3.setText("评价订单");
                }
                holder.btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOrderListMenuClickListener != null) {
                            onOrderListMenuClickListener.OrderDelete(orderModel);
                        }
                    }
                });
                holder.btn3.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOrderListMenuClickListener != null) {
                            onOrderListMenuClickListener.OrderReview(orderModel);
                        }
                    }
                });
                holder.btn2.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOrderListMenuClickListener != null) {
                            onOrderListMenuClickListener.OrderLogistic(orderModel);
                        }
                    }
                });
                break;
            // Closed: the label is just the close reason. Types 2 and 3 share the same text, and
            // any other type leaves the label empty. Only delete is offered.
            case 7://交易关闭

                switch (orderModel.getiCloseType())
                {
                    case 1:
                        orderstatus_dec += "超时关闭 ";
                        break;
                    case 2:
                        orderstatus_dec += "对不起，代购失败";
                        break;
                    case 3:
                        orderstatus_dec += "对不起，代购失败";
                        break;
                    case 4:
                        orderstatus_dec += "用户取消订单";
                        break;

                }
                holder.ordermenu_layout.setVisibility(View.VISIBLE);
                holder.btn1.setText("删除订单");
                holder.btn3.setVisibility(View.GONE);
                holder.btn1.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (onOrderListMenuClickListener != null) {
                            onOrderListMenuClickListener.OrderDelete(orderModel);
                        }
                    }
                });
                break;
        }

        // An iIsRefund of 1 means refunded and 2 means refund in progress. An iRefundType of 2
        // selects the tax-refund wording. For example, status 6 with iIsRefund 1 and type 1 gives
        // "交易成功，已退款".
        if(orderModel.getiIsRefund()==1)
        {
            if(orderModel.getiRefundType()==2){
                orderstatus_dec+="，已退还税费";
            }
            else {
                orderstatus_dec += "，已退款";
            }
        }
        else if(orderModel.getiIsRefund()==2) {//退款中订单隐藏操作
            holder.ordermenu_layout.setVisibility(View.GONE);
            if(orderModel.getiRefundType()==2){
                orderstatus_dec += "，退还税费中";
            }
            else {
                orderstatus_dec += "，退款中";
            }
        }

        // Applies only while the server still reports status 1 for a locally marked order. It
        // hides the actions and replaces the label with "payment result confirming...".
        if (orderHadPaySet.contains(orderModel.getiOrderID())
                && orderModel.getiOrderStatus() == 1) {
            holder.ordermenu_layout.setVisibility(View.GONE);
            orderstatus_dec = "支付结果确认中...";
        }

        // A non-empty server description replaces the label built so far, even the confirming
        // text. The menu visibility chosen above is kept.
        String orderStatusDes = orderModel.getStrOrderStatusDes();
        if (!TextUtils.isEmpty(orderStatusDes)){
            orderstatus_dec = orderStatusDes;
        }

        holder.orderstatus_tv.setText(orderstatus_dec);

        return convertView;
    }

    /**
     * The set is created in the constructor, so this always adds. The change shows on the next
     * getView, so the caller must refresh the list to redraw.
     */
    public void addOrderHadPaySet(int orderID) {
        if (orderHadPaySet != null) {
            orderHadPaySet.add(orderID);
        }
    }


    private static class ViewHolder {
        private MyScrollListView listView;
        private Button btn1,btn2,btn3;
        private TextView orderstatus_tv,tradername_tv,orderid_tv,mallname_tv;
        private TextView totalprice_tv,orderTime_tv;
        private RelativeLayout ordermenu_layout;
    }

}
