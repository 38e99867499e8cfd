/*
 * Drives a cart list in which category title rows and commodity rows share one flat list, each
 * category followed by its commodities. getView inflates a new row for every position and binds a
 * select toggle on both kinds of row. Toggling a category copies its state to every commodity up
 * to the next title. Toggling a commodity recomputes its category, which ends up selected only
 * when the whole group is selected. After each toggle the adapter refreshes and reports to
 * OnCartChangedListener whether every item is now selected; count edits update the commodity and
 * report a count change.
 */
package com.miremex.ui.buying.cart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.miremex.bean.buying.cart.BaseCartItemBean;
import com.miremex.bean.buying.cart.CartCategory;
import com.miremex.bean.buying.cart.CartCommodity;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.util.UIHelper;
import com.miremex.util.currency.CurrencyDao;
import com.miremex.util.currency.CurrencyDaoImpl;
import com.miremex.view.EditCount.EditCountTextWithController;
import com.miremex.view.EditCount.OnEditCountChangedListener;
import com.lidroid.xutils.util.LogUtils;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 购物车列表的 Adapter，分组标题（CartCategory）和商品（CartCommodity）在同一个列表中
 */
public class CartAdapter extends BaseAdapter {

    private Context context;

    private LayoutInflater layoutInflater;

    /**
     * Flat item list held by reference; the range scans below rely on each CartCategory coming
     * before the commodities that belong to it.
     */
    private List<BaseCartItemBean> cartBeans;

    /**
     * May be null; every callback below is guarded by a null check.
     */
    private OnCartChangedListener onCartChangedListener;

    public CartAdapter(Context context, List<BaseCartItemBean> cartBeans, OnCartChangedListener onCartChangedListener) {
        this.context = context;
        this.cartBeans = cartBeans;
        this.layoutInflater = LayoutInflater.from(context);
        this.onCartChangedListener = onCartChangedListener;
    }

    @Override
    public int getCount() {
        return cartBeans.size();
    }

    @Override
    public Object getItem(int position) {
        return cartBeans.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * @描述 adapter中的一些事件：
     * <p/>
     * <p/>如果cartCategory的select被点击了，那么它所包含的全部的cartCommodity的select将变成相同的状态
     * <p/>当然 cartCategory的select需要重新设置，然后重新绘制UI
     * <p/>
     * <p/>##如果cartCommodity的 select被点击，那么 cartCategory的select可能要变
     * <p/>如果cartCommodity所处的cartCategory中的全部cartCommodity的select均已相同，那么要重新设置
     * <p/>cartCategory的select
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Both holders are created on each call and only the one for this row's type is filled;
        // the click listeners below keep a reference to it.
        ViewHolderTitle viewHolderTitle = new ViewHolderTitle();
        ViewHolderCommodity viewHolderCommodity = new ViewHolderCommodity();

        if (getItem(position) instanceof CartCategory) {

            // A fresh row is inflated on every call and convertView is not reused, so each row's
            // views and listeners belong to the item at this position only.
            convertView = layoutInflater.inflate(R.layout.item_list_cart_category, null);
            viewHolderTitle.ivSelect = (ImageView) convertView.findViewById(R.id.iv_select);
            // The title toggle gets a wider touch margin than the commodity toggle (30 against 20
            // on each side).
            UIHelper.expandViewTouchDelegate(viewHolderTitle.ivSelect, 30, 30, 30, 30);

            viewHolderTitle.cartTrader = (TextView) convertView.findViewById(R.id.tv_trader_name);
            viewHolderTitle.cartMall = (TextView) convertView.findViewById(R.id.tv_shangjia);


            final CartCategory currentCartCategory = (CartCategory) getItem(position);

            viewHolderTitle.cartMall.setText(currentCartCategory.getMallName());
            viewHolderTitle.cartTrader.setText(currentCartCategory.getTraderName());


            //判断当前标题总的selet状态
            if (currentCartCategory.isSelect()) {
                viewHolderTitle.ivSelect.setImageResource(R.drawable.cart_xuanzhong_2x);
            } else {
                viewHolderTitle.ivSelect.setImageResource(R.drawable.cart_weixuanzhong_2x);
            }

            viewHolderTitle.ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //currentCartCategory.select反向
                    currentCartCategory.toggleSelect();
                    // Children are updated before notifyDataSetChanged so the rows rebuilt by the
                    // refresh read the new select flag of every commodity in this group.
                    updateCartCategoryUIAndChildDatas(currentCartCategory, position, viewHolderTitle);
                    //刷新界面
                    notifyDataSetChanged();

                    // Count changed is reported first, then exactly one of all selected or not all
                    // selected, decided by a scan of every item, titles included.
                    if (onCartChangedListener != null) {
                        onCartChangedListener.onCartListCommodityCountChanged();
                        if (isAllCartItemSelected()) {

                            onCartChangedListener.onCartAllSelected();
                        } else {
                            onCartChangedListener.onCartNotAllSelected();
                        }
                    }


                }
            });


        } else {
            convertView = layoutInflater.inflate(R.layout.item_list_cart_commodity, null);

            viewHolderCommodity.ivSelect = (ImageView) convertView.findViewById(R.id.iv_commodity_select);

            //扩大点击区域
            UIHelper.expandViewTouchDelegate(viewHolderCommodity.ivSelect, 20, 20, 20, 20);

            viewHolderCommodity.ivIcon = (ImageView) convertView.findViewById(R.id.iv_trader_icon);
            viewHolderCommodity.tvTitle = (TextView) convertView.findViewById(R.id.tv_commodity_title);
            viewHolderCommodity.tvTag = (TextView) convertView.findViewById(R.id.tv_commodity_tag);
            viewHolderCommodity.tvPriceInfo = (TextView) convertView.findViewById(R.id.tv_commodity_price_info_value);
            viewHolderCommodity.editCountTextWithController = (EditCountTextWithController) convertView.findViewById(R.id.ed_commodity_count);
            viewHolderCommodity.tvInvalid = (TextView) convertView.findViewById(R.id.invaild_tv);
            viewHolderCommodity.viewInvailCover = convertView.findViewById(R.id.invaild_view_image_cover);


            final CartCommodity currentCartCommodity = (CartCommodity) getItem(position);

            ImageLoader imageLoader = ImageLoader.getInstance();
            imageLoader.displayImage(currentCartCommodity.getMainImage(), viewHolderCommodity.ivIcon);

            viewHolderCommodity.tvTitle.setText(currentCartCommodity.getInfoTitle());
            viewHolderCommodity.tvTag.setText(currentCartCommodity.getCommodityTag());

            CurrencyDao currencyDao = CurrencyDaoImpl.getInstance(context);
            String currencyName = currencyDao.getCurrencyName(currentCartCommodity.getiCurrency() + "");
            // The unit price is printed at two decimals after the label and currency name, e.g. a
            // price of 9.5 shows as 9.50.
            viewHolderCommodity.tvPriceInfo.setText("单价：" + currencyName + " " + String.format("%.2f", currentCartCommodity.getCommodityPrice()) + "");

            // The count control starts from the stored count and accepts edits only when the
            // commodity is editable.
            viewHolderCommodity.editCountTextWithController.setCount(currentCartCommodity.getCount());
            if (currentCartCommodity.isEditable()) {
                viewHolderCommodity.editCountTextWithController.setEditable(true);
            } else {
                viewHolderCommodity.editCountTextWithController.setEditable(false);
            }


            if (currentCartCommodity.isSelect()) {
                viewHolderCommodity.ivSelect.setImageResource(R.drawable.cart_xuanzhong_2x);
            } else {
                viewHolderCommodity.ivSelect.setImageResource(R.drawable.cart_weixuanzhong_2x);
            }

            viewHolderCommodity.ivSelect.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    LogUtils.d("");
                    currentCartCommodity.toggleSelect();
                    LogUtils.d(currentCartCommodity.isSelect() + "," + position);
                    // 判断每个分组的title标题商品的select，不影响其他的group的title标题
                    updateCartCommodityUIAndTitleData(currentCartCommodity, position, viewHolderCommodity);
                    // The refresh runs after the category flag is recomputed, so the rebuilt title
                    // row shows the new group state.
                    notifyDataSetChanged();
                    if (onCartChangedListener != null) {
                        onCartChangedListener.onCartListCommodityCountChanged();
                        if (isAllCartItemSelected()) {
                            onCartChangedListener.onCartAllSelected();
                        } else {
                            onCartChangedListener.onCartNotAllSelected();
                        }
                    }
                }
            });

            viewHolderCommodity.editCountTextWithController.setOnEditCountChangedListener(new OnEditCountChangedListener() {

                @Override
                public void onEditCountChanged(int count) {
                    // The new count is stored in the model first so later rebuilds of this row
                    // show it, then the listener recomputes totals; selection is left unchanged.
                    currentCartCommodity.setCount(count);
                    viewHolderCommodity.editCountTextWithController.setCount(count);
                    if (onCartChangedListener != null) {
                        onCartChangedListener.onCartListCommodityCountChanged();
                    }
                }
            });

            //不消费触摸事件
            convertView.setOnTouchListener(new View.OnTouchListener() {

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return false;
                }
            });


        }


        return convertView;
    }

    /**
     * updateCartCommodity 即 对Commodity做了一个操作
     * 1.设置操作的这个商品的select
     * 2.判断当前commodity的选中状态是否和其他的所在的cartCategory下的其他cartCommodity相同
     * 3.如果分组内的全部的子选项均不满足，那么就设置为false；否则，设置为true
     */
    private void updateCartCommodityUIAndTitleData(CartCommodity currentCartCommodity, int position, ViewHolderCommodity viewHolderCommodity) {
        // The clicked row's icon changes at once; the refresh that follows rebuilds the row from
        // the model anyway.
        if (currentCartCommodity.isSelect()) {
            viewHolderCommodity.ivSelect.setImageResource(R.drawable.cart_xuanzhong_2x);
        } else {
            viewHolderCommodity.ivSelect.setImageResource(R.drawable.cart_weixuanzhong_2x);
        }

        //是否只存在一种选中状态

        boolean currentState = currentCartCommodity.isSelect();
        // Ends true only if every commodity between the two titles shares the clicked commodity's
        // new state; the first mismatch sets it false and stops the scan.
        boolean isSameStateInGrounp = false;


        // The defaults cover a commodity with no title before it (index 0) or none after it (one
        // past the end, so the group runs to the end of the list).
        int positionLastTitle = 0;
        int positionNextTitle = getCount();

        for (int i = position - 1; i >= 0; i--) {
            if (getItem(i) instanceof CartCategory) {
                positionLastTitle = i;
                break;
            }
        }

        for (int i = position + 1; i < getCount(); i++) {
            if (getItem(i) instanceof CartCategory) {
                positionNextTitle = i;
                break;
            }
        }

        LogUtils.d("positionLastTitle==" + positionLastTitle + "," + "positionNextTitle==" + positionNextTitle);
        // With items [title A, c1, c2, title B, c3] and c2 at position 2 just selected, the scans
        // give titles 0 and 3, so c1 and c2 are checked. If c1 is selected too, the flag stays
        // true and A becomes selected; if not, the loop breaks with false and A is cleared.
        for (int i = positionLastTitle + 1; i < positionNextTitle; i++) {
            //包含全部的 CartCommodity
            CartCommodity cartCommodity = (CartCommodity) getItem(i);
            if (cartCommodity.isSelect() == currentState) {
                isSameStateInGrounp = true;
            } else {
                isSameStateInGrounp = false;
                break;
            }
        }

        CartCategory cartCategory = (CartCategory) getItem(positionLastTitle);

        // Net effect: the category is selected exactly when every commodity in its group is
        // selected; a group that is all unselected clears it as well.
        if (isSameStateInGrounp) {
            if (currentState) {
                cartCategory.setIsSelect(true);
            } else {
                cartCategory.setIsSelect(false);
            }
        } else {
            cartCategory.setIsSelect(false);
        }
    }

    /**
     * updateCartCategory 即 对category做了一个操作
     * 1.下面的全部选项的select均相同
     * 2.取消选中，就全部取消
     * 3.选中，全部选中
     */
    private void updateCartCategoryUIAndChildDatas(CartCategory currentCartCategory, int position, ViewHolderTitle viewHolderTitle) {
        // Walks forward from the title until the next non-commodity item or the end of the list,
        // giving every commodity in the group the title's new state; the icon is set here for
        // immediate feedback before the refresh.
        if (currentCartCategory.isSelect()) {

            viewHolderTitle.ivSelect.setImageResource(R.drawable.cart_xuanzhong_2x);
            for (int i = position + 1; i < getCount(); i++) {
                if (getItem(i) instanceof CartCommodity) {
                    CartCommodity currentCommodity = (CartCommodity) getItem(i);
                    currentCommodity.setIsSelect(true);
                } else {
                    break;
                }
            }

        } else {
            viewHolderTitle.ivSelect.setImageResource(R.drawable.cart_weixuanzhong_2x);
            for (int i = position + 1; i < getCount(); i++) {
                if (getItem(i) instanceof CartCommodity) {
                    CartCommodity currentCommodity = (CartCommodity) getItem(i);
                    currentCommodity.setIsSelect(false);
                } else {
                    break;
                }
            }
        }
    }

    private class ViewHolderTitle {
        ImageView ivSelect;
        TextView cartMall;
        TextView cartTrader;
    }

    private class ViewHolderCommodity {
        ImageView ivIcon;
        ImageView ivSelect;
        TextView tvTitle;
        TextView tvTag;
        TextView tvPriceInfo;
        EditCountTextWithController editCountTextWithController;
        TextView tvInvalid;
        View viewInvailCover;
    }

    /**
     * Checks every item, titles included, and returns true only after the last one passes, so an
     * empty cart counts as not all selected.
     */
    private boolean isAllCartItemSelected() {
        for (int i = 0; i < cartBeans.size(); i++) {
            BaseCartItemBean cartItemBean = cartBeans.get(i);
            if (!cartItemBean.isSelect()) {
                return false;
            } else {
                if (i == cartBeans.size() - 1) {
                    return true;
                }
            }
        }
        return false;
    }

}
