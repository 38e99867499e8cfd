/*
 * Binds a list of trader beans to list rows, showing each trader's logo, name, total price and
 * profile. Each bean's selected flag is the shared selection state: a tap on a row's select tag
 * updates those flags on the caller's list, reports the change to the listener and redraws the
 * list. A tap on the name area opens a chat with that trader. The chat carries an order summary
 * built from the activity's selected tag, count and link, or the login dialog opens first if no
 * user is logged in.
 */
package com.miremex.ui.buying.trader_list;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.bean.buying.trader.TraderBean;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.UserInfoModel;
import com.miremex.model.ChatOrderInfoModel;
import com.miremex.ui.jd.user_center.LoginDialogActivity;
import com.miremex.util.GlobalContext;
import com.miremex.util.UIHelper;
import com.miremex.util.currency.CurrencyDao;
import com.miremex.util.currency.CurrencyDaoImpl;
import com.miremex.view.tag.TagBean;
import com.miremex.view.tag.TagView;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.math.BigDecimal;
import java.util.List;

/**
 * Keeps references to the activity, to the caller's own list (whose beans it mutates) and to an
 * optional listener that may be null.
 */
public class TraderListAdapter extends BaseAdapter{

    private TraderSelectActivity traderSelectActivity;
    private List<TraderBean> traderBeans;
    private OnTraderSelectedListener onTraderSelectedListener;

    public TraderListAdapter(TraderSelectActivity traderSelectActivity, List<TraderBean> traderBeans,OnTraderSelectedListener onTraderSelectedListener) {
        this.traderSelectActivity = traderSelectActivity;
        this.traderBeans = traderBeans;
        this.onTraderSelectedListener=onTraderSelectedListener;
    }

    @Override
    public int getCount() {
        return traderBeans.size();
    }

    @Override
    public TraderBean getItem(int position) {
        return traderBeans.get(position);
    }
    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids follow list order rather than the trader.
        return position;
    }
    @Override
    public View getView (int position, View convertView, ViewGroup parent){
            // Final so the click listeners created below capture this row's bean.
            final TraderBean currentTraderBean=getItem(position);
         final   ViewHolder viewHolder;
            // Views are inflated and looked up only for a new row; a recycled row reuses the
            // holder stored in its tag.
            if(convertView==null){
                convertView= LayoutInflater.from(traderSelectActivity).inflate(R.layout.item_list_merchant_select,null);
                viewHolder = new ViewHolder();
                viewHolder.ivMerchantIcon = (ImageView)convertView.findViewById(R.id.iv_trader_icon);
                viewHolder.tvMerchantName = (TextView)convertView.findViewById(R.id.tv_merchant_name);
                viewHolder.tvSelectMerchant= (TagView) convertView.findViewById(R.id.tv_select_merchant);
                viewHolder.tvDaoshouCostValue=(TextView)convertView.findViewById(R.id.tv_commodity_daigou_cost_value);
                viewHolder.tvIntro=(TextView)convertView.findViewById(R.id.tv_intro);
                viewHolder.viewZixun=convertView.findViewById(R.id.view_zixun);
                viewHolder.vgNameAndZixun= (ViewGroup) convertView.findViewById(R.id.vg_merchant_name);
                viewHolder.tvSelectMerchant.setTag(position);
                convertView.setTag(viewHolder);
            }
            else {
                viewHolder = (ViewHolder)convertView.getTag();
            }
        // Label, image, texts and selected state are rebound on every call, so a recycled row
        // never shows the previous trader's data.
        viewHolder.tvSelectMerchant.setText( traderSelectActivity.getString(R.string.miremex_xuanzhe));
        ImageLoader imageLoader = ImageLoader.getInstance();
        imageLoader.displayImage(currentTraderBean.getLogo(),viewHolder.ivMerchantIcon);
                viewHolder.tvMerchantName.setText(currentTraderBean.getTraderName());
                // Shows the total price, the currency unit string and a fixed note saying that
                // taxes are excluded.
                viewHolder.tvDaoshouCostValue.setText(currentTraderBean.getDecTotalPrice()+traderSelectActivity.getString(R.string.miremex_money_yuan)+"（未含税费)");
                viewHolder.tvIntro.setText(currentTraderBean.getTraderProfile());
                // The tag's selected state comes from the bean, so it stays correct after
                // notifyDataSetChanged or recycling.
                if(currentTraderBean.isSelected()){
                viewHolder.tvSelectMerchant.setSelected(true);
            }
            else {
                viewHolder.tvSelectMerchant.setSelected(false);
            }
        // Widens the touch area of the name group through the helper, on every bind.
        UIHelper.expandViewTouchDelegate(viewHolder.vgNameAndZixun, 50, 50, 0, 0);
        // Tapping the trader name opens a chat with the trader; requires login
        viewHolder.vgNameAndZixun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            LogUtils.d("viewZixun");
                UserDataUtil userDataUtil = UserDataUtil.getInstance(traderSelectActivity);
                // A user who is not logged in gets the login dialog overlay, and no chat opens.
                if(!userDataUtil.isLogin()){
                    traderSelectActivity.overlay(LoginDialogActivity.class);
                }else {
                    // The summary comes from the activity's current tag, the global user info, and
                    // the currency name looked up by the activity's currency code converted to a
                    // string.
                    TagBean tagBeanSelected = traderSelectActivity.getTagBeanSelected();
                    UserInfoModel userInfoModel = GlobalContext.getInstance().getUserinfo();
                    CurrencyDao currencyDao= CurrencyDaoImpl.getInstance(traderSelectActivity);
                    String currencyName = currencyDao.getCurrencyName(traderSelectActivity.getiCurrency() + "");
                    // This text is only written to the debug log; the chat gets the model built
                    // next.
                    String strZixun="我的邮箱："+userInfoModel.getStrEmail()+" \n" +
                            "我的昵称："+userInfoModel.getNickname()+" \n" +
                            "电商名称："+ tagBeanSelected.getStrMallName()+" \n" +
                            "商品名称："+tagBeanSelected.getStrInfoTitle()+" \n" +
                            "商品标签："+tagBeanSelected.getTag()+" "+currencyName+" "+tagBeanSelected.getDecTagPrice()+"x"+traderSelectActivity.getCommodityCount()+" \n" +
                            "商品链接："+traderSelectActivity.getStrInfoDetalUrl();
                    // The arguments are title, tag, price prefixed with the currency name, count
                    // as a string, mall name and detail link.
                    ChatOrderInfoModel chatOrderInfoModel=new ChatOrderInfoModel(
                            tagBeanSelected.getStrInfoTitle(),
                            tagBeanSelected.getTag(),
                            currencyName+tagBeanSelected.getDecTagPrice(),
                            ""+traderSelectActivity.getCommodityCount(),
                            tagBeanSelected.getStrMallName(),
                            traderSelectActivity.getStrInfoDetalUrl()
                    );
                    LogUtils.d(strZixun);
                    // The trader id is converted to a string for the chat screen.
                    UIHelper.showChatActivity(traderSelectActivity,""+currentTraderBean.getTraderID(), currentTraderBean.getTraderName(), currentTraderBean.getLogo(), chatOrderInfoModel);
                }
            }
        });
            // Set again on each bind so the listener always acts on the bean now shown in this
            // row.
            viewHolder.tvSelectMerchant.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    TextView view=(TextView)v;
                    // A tap on the already selected trader deselects it. All flags are cleared,
                    // and the listener gets zero fee, false, zero price and id 0, meaning nothing
                    // is chosen.
                    if(currentTraderBean.isSelected()) {
                        for(int i=0;i<traderBeans.size();i++){
                            traderBeans.get(i).setIsSelected(false);
                        }
                        currentTraderBean.setIsSelected(false);
                        if(onTraderSelectedListener!=null){
                            onTraderSelectedListener.onMerchantSelectChanged(0, false, BigDecimal.valueOf(0),0);
                        }
                        // Redraws every row so the tags match the cleared flags.
                        notifyDataSetChanged();
                    }else{
                        // Clearing every flag before marking this bean leaves exactly one trader
                        // selected. For example, if row 0 is selected and row 2 is tapped, only
                        // row 2 stays flagged, and the listener receives row 2's service fee,
                        // total price and trader id.
                        for(int i=0;i<traderBeans.size();i++){
                            traderBeans.get(i).setIsSelected(false);
                        }
                        currentTraderBean.setIsSelected(true);
                        if(onTraderSelectedListener!=null){
                            onTraderSelectedListener.onMerchantSelectChanged(currentTraderBean.getDecService(),  true, currentTraderBean.getDecTotalPrice(),currentTraderBean.getTraderID());
                        }
                        // Refreshes every row so the previously selected tag turns off.
                        notifyDataSetChanged();
                    }
                }
            });
        return convertView;
    }

    /**
     * Caches each row's child views in the row's tag, so each view is found only once per inflated
     * row.
     */
    private class ViewHolder{
        ImageView ivMerchantIcon;
        TextView tvMerchantName;
        TextView tvDaoshouCostValue;
        TextView tvIntro;
        TagView tvSelectMerchant;
        ViewGroup vgNameAndZixun;
        View viewZixun;
    }
}
