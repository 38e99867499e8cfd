/*
 * Shows the signed-in user's shopping cart as a list, lets the user select items for checkout or
 * switch to an edit mode for deleting them, and swaps in hint screens for the logged-out, empty
 * and load-failure cases. Server calls for the list query, count, update and cancel report back
 * through callbacks that post numbered messages to uiHandler. Its handleMessage closes the loading
 * dialogs and picks the screen to show. cartItems is one list shared with CartAdapter and changed
 * in place, and the adapter calls back into this fragment through OnCartChangedListener when
 * counts, selection or edit mode change. initAsyncDatas relies on the dialog, select-all view and
 * handler set up in onViewCreated.
 */
package com.miremex.ui.main_ui_fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.miremex.bean.buying.cart.BaseCartItemBean;
import com.miremex.bean.buying.cart.CartCategory;
import com.miremex.bean.buying.cart.CartCommodity;
import com.miremex.e_base.LazyFragment;
import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.UserDataUtil;
import com.miremex.library.widget.MyProgressDialogA5Style;
import com.miremex.ui.MainActivity;
import com.miremex.ui.buying.bill.BillConfirmActivity;
import com.miremex.ui.buying.cart.CartAdapter;
import com.miremex.ui.buying.cart.OnCartChangedListener;
import com.miremex.ui.jd.user_center.AgreementActivity;
import com.miremex.ui.jd.user_center.LoginDialogActivity;
import com.miremex.util.GlobalContext;
import com.miremex.util.T;
import com.miremex.util.UIHelper;
import com.miremex.util.neos.Arith;
import com.miremex.util.net_data.CancelCart;
import com.miremex.util.net_data.CartCommodityListQuery;
import com.miremex.util.net_data.GetCartCount;
import com.miremex.util.net_data.UpdateCart;
import com.miremex.view.button.NeosButtonFlatRemote;
import com.miremex.view.button.RoundButton;
import com.miremex.view.topbar.BybTopbarCompat;
import com.lidroid.xutils.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class CartFragment extends LazyFragment implements OnCartChangedListener ,View.OnClickListener{
    /**
     * Receives the status codes posted by the network callbacks; it is created in initHandler and
     * is also handed to UpdateCart.
     */
    private Handler uiHandler;
    private ListView lvCart;
    private BybTopbarCompat topbar;
    /**
     * Mixed list of category and commodity rows. CartAdapter is given this same instance, so the
     * list is cleared and refilled rather than replaced.
     */
    private List<BaseCartItemBean> cartItems;
    @InjectView(R.id.container_command)
    ViewGroup containerCommand;
    @InjectView(R.id.container_hint)
    RelativeLayout layoutHintCartEmpty;

    private CartAdapter cartAdapter;
    private ImageView ivSelectAll;
    /**
     * Loading dialog shown by initAsyncDatas. A separate one, progressDialog, serves showLoading,
     * and handleMessage closes both.
     */
    private MyProgressDialogA5Style progrsssDialog;

    @InjectView(R.id.tv_btp_edit)
    TextView tvBtpEdit;
    @InjectView(R.id.vg_notice)
    ViewGroup vgNotice;
    @InjectView(R.id.iv_hint)
    ImageView ivHint;
    @InjectView(R.id.tv_hint1)
    TextView tvHint1;
    @InjectView(R.id.tv_hint2)
    TextView tvHint2;
    @InjectView(R.id.btn_hint_goto)
    RoundButton btnHintGoto;
    @InjectView(R.id.line)
    View viewLine;
    @InjectView(R.id.tv_notice)
    TextView tvNotice;
    @InjectView(R.id.btn_jiesuan)
    NeosButtonFlatRemote btnJiesuan;

    /**
     * Sum of count times price over the selected commodities, rounded to two decimals and
     * recomputed by onCartListCommodityCountChanged.
     */
    private double totalCost=0;
    /**
     * True while the cart is in delete mode; it decides what the bottom button does.
     */
    private boolean isCartEditable=false;
    private boolean isSelectAll=false;

    /**
     * Switches the host MainActivity to page 0. The cast throws if the fragment is hosted by any
     * other activity.
     */
    @OnClick(R.id.btn_hint_goto)
    void goToMain(){
        ((MainActivity)getActivity()).setCurrentPage(0);
    }

    /**
     * In edit mode this asks the user to confirm deleting the selected items; otherwise it sends
     * the selected commodities to the bill confirmation screen.
     */
    @OnClick(R.id.btn_jiesuan)
    void doJiesuanOrSubmitDel(){
        if(isCartEditable){
            // This check passes if any item is selected: the loop breaks on the first selected one
            // and shows the toast only when it reaches the last item unselected. With an empty
            // list the loop does not run, so the dialog still opens.
            for (int i=0;i<cartItems.size();i++){
                BaseCartItemBean cartItem=cartItems.get(i);
                if(cartItem.isSelect()){
                    break;
                }else {
                    if(i==cartItems.size()-1){
                        Toast.makeText(getActivity(),R.string.miremex_cart_select_to_del_toast,Toast.LENGTH_SHORT).show();
                        return;
                    }
                }
            }
            /*确认删除对话框*/
            final Dialog dialog = new Dialog(getActivity(), R.style.dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.dialog_cart_to_del);

            // The window's current attributes are copied before size and gravity are overridden,
            // so its other attributes keep their values.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialog.getWindow().getAttributes());
            lp.height= ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.gravity = Gravity.CENTER;
            dialog.getWindow().setAttributes(lp);

            RoundButton btnSubmit = (RoundButton) dialog.findViewById(R.id.btn_submit);
            RoundButton btnCancel = (RoundButton) dialog.findViewById(R.id.btn_cancel);
            btnSubmit.setLightStyle();
            btnCancel.setDarkStyle();

            btnSubmit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // If the list holds selected commodities with cart IDs 5 and then 9, this
                    // yields "9,5,", which the trim below turns into "9,5".
                    String p_CartIDList=getCheckCartIDList();
                    if("".equals(p_CartIDList)){
                        dialog.dismiss();
                        return;
                    }
                    CancelCart cancelCart=CancelCart.getInstance();
                    String p_iUserID= GlobalContext.getInstance().getUserinfo().getUserID();
                    String p_strPwd=GlobalContext.getInstance().getUserinfo().getStrAPPPwd();
                    // This drops the trailing comma from getCheckCartIDList. An empty string has
                    // already returned above.
                    p_CartIDList=p_CartIDList.substring(0,p_CartIDList.length()-1);
                    // On success the callback posts 202, which removes the selected rows locally
                    // and reloads the cart. On failure it shows the server's text and posts 201,
                    // the load-failure screen.
                    cancelCart.send(p_iUserID,p_strPwd, p_CartIDList, new CancelCart.CancelCartCallback() {
                        @Override
                        public void onSuccess() {
                         /*删除购物车成功*/
                            Message msg=new Message();
                            msg.what=202;
                            uiHandler.sendMessage(msg);
                        }

                        @Override
                        public void onFail(String msg) {
                            T.showShort(getActivity(),msg);
                            Message msgNetFail=new Message();
                            msgNetFail.what= 201;
                            uiHandler.sendMessage(msgNetFail);
                        }
                    });
                    // This check runs right after the request is sent and before its callback, so
                    // it sees the list as it was before the delete.
                    if(cartItems.size()<=0){
                        onCartCleared();
                    }
                    dialog.dismiss();
                }
            });

            btnCancel .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        }else {
            // With an empty list the button does nothing here.
            if(cartItems.size()>0){
                p_Commoditylist="";
                for (BaseCartItemBean cartItem:cartItems){
                    if(cartItem instanceof CartCommodity){
                        if(cartItem.isSelect()){
                            CartCommodity cartCommodityI= (CartCommodity) cartItem;
                            // Each entry is traderID_tagID_count followed by a comma, so trader 3,
                            // tag 7 and count 2 give "3_7_2,". Category rows are skipped.
                            p_Commoditylist+=cartCommodityI.getiTraderID()+"_"+cartCommodityI.getiCommodityTagID()+"_"+cartCommodityI.getCount()+",";
                        }
                    }
                }
                // When something was selected, the last comma is cut, so "3_7_2,4_8_1," becomes
                // "3_7_2,4_8_1". The result opens BillConfirmActivity with request code 2, and
                // onActivityResult answers that code with a reload. Otherwise message 31 asks the
                // user to pick items.
                if(p_Commoditylist!=""){
                    p_Commoditylist=p_Commoditylist.substring(0,p_Commoditylist.length()-1);
                    Bundle bundle=new Bundle();
                    bundle.putString("p_Commoditylist",p_Commoditylist);
                    startStandardForResult(BillConfirmActivity.class,bundle,2);
                }else {
                    Message msg = new Message();
                    msg.what = 31;
                    uiHandler.sendMessage(msg);
                }
            }
        }
    }

    /*选中的购物车ID列表;
        * !!ps:倒序*/
    private String getCheckCartIDList() {
        // Each ID is followed by a comma, and category rows are skipped. When no commodity is
        // selected the result is an empty string, which the delete dialog treats as nothing to
        // send.
        String p_CartIDList="";
        for (int i=cartItems.size()-1;i>=0;i--){
            if(cartItems.get(i) instanceof CartCommodity){
                CartCommodity iItem=(CartCommodity) cartItems.get(i);
                if(iItem.isSelect()){
                    p_CartIDList+=((CartCommodity)cartItems.get(i)).getiCartCommodityID()+",";
                }
            }
        }
        return p_CartIDList;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // cartItems has to exist before onViewCreated hands it to CartAdapter.
        initDatas();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.fragment_cart, null);
        // Fills the @InjectView fields and attaches the goToMain and checkout click handlers to
        // the inflated view.
        ButterKnife.inject(this,view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews needs tvNotice already injected, and setListener uses lvCart, topbar and
        // ivSelectAll, which initViews looks up.
        initViews(view);
        setListener();
        cartAdapter=new CartAdapter(getActivity(),cartItems,this);
        lvCart.setAdapter(cartAdapter);
        // The hint layout starts hidden until a load result decides which screen to show.
        layoutHintCartEmpty.setVisibility(View.INVISIBLE);
        // The handler is created last; the load and delete callbacks post to it.
        initHandler();
    }

    private boolean hasMallJapan() {
        // Returns true at the first commodity with currency 11. Category rows are ignored, and an
        // empty list gives false.
        for(BaseCartItemBean cartItemBean:cartItems){
            if(cartItemBean instanceof CartCommodity){
                // 11: Japanese mall currency
                if(((CartCommodity)cartItemBean).getiCurrency()== 11){
                    return true;
                }
            }
        }
        return false;
    }

    private void initHandler() {
        uiHandler=new Handler(){
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Every message closes both loading dialogs first, whatever code it carries, so
                // each finished request also removes the spinners.
                progrsssDialog.dismiss();
                dimissLoading();
                switch (msg.what){
                    case 21:
                        T.showShort(getActivity(),"更新购物车成功");
                        break;
                    case 22:
                        T.showShort(getActivity(),"更新购物车失败");
                        break;
                    case 32:
                        setViewHintEmpty();
                        break;
                    case 33:
                        // If any item is in currency 11, the notice bar is shown and the list is
                        // padded down 30dp to leave room for it.
                        if(hasMallJapan()){
                            vgNotice.setVisibility(View.VISIBLE);
                            lvCart.setPadding(0,(int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,30,getResources().getDisplayMetrics()),0,0);
                        }
                        setViewHintNotEmpty();
                        break;
                    case 34:
                        hintToLogin();
                        break;
                    case 201:
                        setHintNetFail();
                        break;
                    case 202:
                        // Rows are removed locally at once, and then the cart is reloaded from the
                        // server.
                        delCartItemsOnUIBySelected();
                        initAsyncDatas();
                        break;
                    case 31:
                        T.showShort(getActivity(),"请选择商品");
                        break;
                }
            }
        };
    }

    private void delCartItemsOnUIBySelected() {
        // The loop runs from the end, so removing an index does not shift items still to be
        // visited. Selected categories and selected commodities are both removed.
        for (int i=cartItems.size()-1;i>=0;i--){
            if(cartItems.get(i) instanceof CartCategory){
                CartCategory cartCategory= (CartCategory) cartItems.get(i);
                if(cartCategory.isSelect()){
                    cartItems.remove(i);
                    cartAdapter.notifyDataSetChanged();
                }
            }else if(cartItems.get(i) instanceof CartCommodity){
                CartCommodity iItem=(CartCommodity) cartItems.get(i);
                if(iItem.isSelect()){
                    cartItems.remove(i);
                    cartAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected void onFirstLazyload() {
        super.onFirstLazyload();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    protected void onVisibleChanged(boolean isVisibleToUser) {
        LogUtils.d("");
        super.onVisibleChanged(isVisibleToUser);
        // The cart reloads whenever the fragment becomes visible; the select-all view is
        // deselected on every change, visible or not.
        if(isVisibleToUser){
            initAsyncDatas();
        }
        ivSelectAll.setSelected(false);
    }

    private void initAsyncDatas() {
        /*载入数据*/
        progrsssDialog.show();
        // The select-all flag and icon are reset on every load.
        isSelectAll=false;
        ivSelectAll.setImageResource(R.drawable.cart_weixuanzhong_2x);
        UserDataUtil userDataUtil =UserDataUtil.getInstance(getActivity());
        LogUtils.d(""+userDataUtil.isLogin());
        // Logged-out users get message 34, the login prompt, and no request is sent.
        if(userDataUtil.isLogin()){
            CartCommodityListQuery cartCommodityListQuery=CartCommodityListQuery.getInstance();
            String strAPPPwd=GlobalContext.getInstance().getUserinfo().getStrAPPPwd();
            String userId= GlobalContext.getInstance().getUserinfo().getUserID();
            cartCommodityListQuery.getCartCommodityList(userId,strAPPPwd, new CartCommodityListQuery.GetCartCommodityListCallback() {
                @Override
                public void onSuccess(List<BaseCartItemBean> baseCartItemBeans) {
                    Message msg=new Message();
                    // A null or empty result is handled like onEmpty: message 32 shows the empty
                    // screen and 206 goes to MainActivity.
                    if(baseCartItemBeans==null||baseCartItemBeans.size()==0){
                        msg.what= 32;
                        uiHandler.sendMessage(msg);
                        Message msg2=new Message();
                        msg2.what= 206;
                        Activity activity=getActivity();
                        if(activity instanceof MainActivity){
                            ((MainActivity) activity).uiHandler.sendMessage(msg2);
                        }
                    }else {
                        msg.what= 33;
                        uiHandler.sendMessage(msg);
                        // A second request fetches the item count for MainActivity. A failure of
                        // that request is ignored.
                        GetCartCount getCartCount=GetCartCount.getInstance();
                        String p_iUserID=GlobalContext.getInstance().getUserinfo().getUserID();
                        String p_strPwd=GlobalContext.getInstance().getUserinfo().getStrAPPPwd();
                        getCartCount.getCount(p_iUserID, p_strPwd, new GetCartCount.GetCartCountCallBack() {
                            @Override
                            public void onSuccess(int count) {
                                Message msg=new Message();
                                // 206: cart empty, 205: cart count in arg1
                                if(count==0){
                                    msg.what= 206;
                                }else {
                                    msg.what= 205;
                                    msg.arg1=count;
                                }
                                Activity activity=getActivity();
                                if(activity instanceof MainActivity){
                                    ((MainActivity) activity).uiHandler.sendMessage(msg);
                                }
                            }

                            @Override
                            public void onFail() {

                            }
                        });
                        // The list is cleared and refilled in place because CartAdapter holds this
                        // same list object.
                        cartItems.clear();
                        cartItems.addAll(baseCartItemBeans);
                        cartAdapter.notifyDataSetChanged();
                    }
                }

                @Override
                public void onFail() {
                    // A failure reports an empty cart to MainActivity and shows the load-failure
                    // screen through 201.
                    Message msg2=new Message();
                    msg2.what= 206;
                    Activity activity=getActivity();
                    if(activity instanceof MainActivity){
                        ((MainActivity) activity).uiHandler.sendMessage(msg2);
                    }
                    Message msg=new Message();
                    msg.what= 201;
                    uiHandler.sendMessage(msg);
                }

                @Override
                public void onEmpty() {
                    Message msg=new Message();
                    msg.what= 32;
                    uiHandler.sendMessage(msg);
                    Message msg2=new Message();
                    msg2.what= 206;
                    Activity activity=getActivity();
                    if(activity instanceof MainActivity){
                        ((MainActivity) activity).uiHandler.sendMessage(msg2);
                    }
                }
            });
            if(cartItems.size()<0){
                setViewHintEmpty();
                cartAdapter.notifyDataSetChanged();
            }

        }else {
            Message msg=new Message();
            msg.what= 34;
            uiHandler.sendMessage(msg);

        }
    }

    private void hintToLogin() {
        ivHint.setImageResource(R.drawable.gouwucheweikong);
        layoutHintCartEmpty.setVisibility(View.VISIBLE);
        tvHint1.setText("还没有登录");
        tvHint2.setText("快去登录挑几件喜欢的宝贝吧");
        btnHintGoto.setText("去登录");
        // This replaces the button's earlier listener, so it now opens LoginDialogActivity with
        // request code 20. onActivityResult reloads when that screen returns result code 1.
        btnHintGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startStandardForResult(LoginDialogActivity.class, 20);
            }
        });
        // The list, command bar and divider are hidden so only the login hint remains.
        containerCommand.setVisibility(View.INVISIBLE);
        lvCart.setVisibility(View.INVISIBLE);
        viewLine.setVisibility(View.INVISIBLE);
    }

    private void setHintNetFail() {
        viewLine.setVisibility(View.INVISIBLE);
        layoutHintCartEmpty.setVisibility(View.VISIBLE);
        lvCart.setVisibility(View.INVISIBLE);
        containerCommand.setVisibility(View.INVISIBLE);
        ivHint.setImageResource(R.drawable.shujujiazaishibai);
        tvHint1.setText("数据加载失败");
        tvHint2.setText("请确保您的手机已经联网");
        btnHintGoto.setText("重新加载");
        // On this screen the button retries the load.
        btnHintGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                initAsyncDatas();
            }
        });
    }

    private void setViewHintNotEmpty() {
        // The hint gets its empty-cart text and goToMain action even though it is hidden, so it is
        // ready if onCartCleared shows it later.
        ivHint.setImageResource(R.drawable.gouwucheweikong);
        tvHint1.setText("购物车还是空的");
        tvHint2.setText("快去挑几件喜欢的宝贝吧");
        btnHintGoto.setText("去逛逛");
        btnHintGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMain();
            }
        });
        viewLine.setVisibility(View.VISIBLE);
        layoutHintCartEmpty.setVisibility(View.INVISIBLE);
        lvCart.setVisibility(View.VISIBLE);
        containerCommand.setVisibility(View.VISIBLE);
    }

    private void setViewHintEmpty() {
        ivHint.setImageResource(R.drawable.gouwucheweikong);
        tvHint1.setText("购物车还是空的");
        tvHint2.setText("快去挑几件喜欢的宝贝吧");
        btnHintGoto.setText("去逛逛");
        btnHintGoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goToMain();
            }
        });
        viewLine.setVisibility(View.INVISIBLE);
        // This is the reverse of setViewHintNotEmpty: the hint is shown while the list, command
        // bar and divider are hidden.
        layoutHintCartEmpty.setVisibility(View.VISIBLE);
        lvCart.setVisibility(View.INVISIBLE);
        containerCommand.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtils.d("");
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 20 is the login screen and reloads only on result 1; code 2 is bill
        // confirmation and always reloads.
        switch (requestCode){
            case 20:
                if(1==resultCode){
                    layoutHintCartEmpty.setVisibility(View.INVISIBLE);
                    initAsyncDatas();
                }
                break;
            case 2:
                initAsyncDatas();
                break;
        }
    }

    private void initDatas() {
        cartItems=new ArrayList<>();
    }
    private String p_Commoditylist;
    private void initViews(View view) {
        // Link movement lets links inside the HTML notice text respond to taps.
        tvNotice.setMovementMethod(LinkMovementMethod.getInstance());
        Spanned text=Html.fromHtml(getString(R.string.miremex_fuwuxieyi_cart_riya));
        tvNotice.setText(text);

        progrsssDialog=new MyProgressDialogA5Style(getActivity(),"加载中");

        lvCart= (ListView) view.findViewById(R.id.lv_cart);
        topbar= (BybTopbarCompat) view.findViewById(R.id.miremex_topbar);
        ivSelectAll = (ImageView) view.findViewById(R.id.iv_select_all);
        // Enlarges the select-all icon's touch area by 20 on each side.
        UIHelper.expandViewTouchDelegate(ivSelectAll, 20, 20, 20, 20);
    }

    private void setListener() {
        lvCart.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {

            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // fade the notice out over the first 100px of scrolling
                if(!hasMallJapan()){
                    vgNotice.setVisibility(View.GONE);
                    lvCart.setPadding(0,0,0,0);
                }else {
                    int childCount=view.getChildCount();
                    if(childCount!=0){
                        LogUtils.d(view.getBottom()+","+view.getHeight()+","+view.getChildAt(0).getTop());
                        // scrollY is how far the first child has moved up. A top of -40 gives
                        // scrollY 40, scale 0.4 and alpha 0.6.
                        int scrollY = view.getChildAt(0).getTop() * -1;
                        if (scrollY<100&&firstVisibleItem==0) {
                            vgNotice.setVisibility(View.VISIBLE);
                            float scale=(float)scrollY*1/100;
                            LogUtils.d(""+scale);
                            vgNotice.setAlpha(1- scale);
                        }else {
                            vgNotice.setAlpha(0);
                            vgNotice.setVisibility(View.GONE);
                        }
                    }
                }
            }
        });
        /*跳转下单协议*/
        tvNotice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getActivity(), AgreementActivity.class);
                i.putExtra("Title", "帮助");
                i.putExtra("Url", "http://www.shop.example/web/help.html#taxjp");
                startActivity(i);
            }
        });
        // The text button and the topbar's right icon both toggle edit mode through cartEditClick.
        tvBtpEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cartEditClick();
            }
        });
        topbar.setOnTopbarClickListener(new BybTopbarCompat.OnTopbarClickListener() {
            @Override
            public void onLeftClick() {

            }

            @Override
            public void onTitleClick() {

            }

            @Override
            public void onRightClick() {
                cartEditClick();
            }
        });
        ivSelectAll.setOnClickListener(this);
        // Only commodity rows open a detail screen, using their info ID; taps on category rows do
        // nothing.
        lvCart.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                BaseCartItemBean baseCartItemBean=(BaseCartItemBean) cartAdapter.getItem(position);
                if(baseCartItemBean instanceof CartCommodity){
                    int infoid=((CartCommodity) baseCartItemBean).getInfoID();
                    UIHelper.showInfoDetailBaseActivity(getActivity(),"","",infoid);
                }
            }
        });
    }

    private void cartEditClick() {
        UserDataUtil userDataUtil=new UserDataUtil(getActivity());
        // Edit mode needs a login. Leaving edit mode first pushes the current counts to the
        // server, and then onCartEditableChanged updates the labels and items.
        if(!userDataUtil.isLogin()){
            T.showShort(getActivity(),"请登录");
        }else {
            if (isCartEditable){
                updateCart();
                isCartEditable =false;
            }else {
                isCartEditable =true;
            }
            onCartEditableChanged(isCartEditable);
        }
    }
    private void updateCart() {
        UpdateCart updateCart=UpdateCart.getInstance();
        String userId=GlobalContext.getInstance().getUserinfo().getUserID();
        String strPwd=GlobalContext.getInstance().getUserinfo().getStrAPPPwd();
        String p_cardIdCountList="";
        // Every commodity is sent, selected or not, as cartCommodityID_count. IDs 12 and 15 with
        // counts 2 and 1 give "12_2,15_1" after the last comma is cut. An empty cart sends an
        // empty string.
        for (BaseCartItemBean cartItem:cartItems){
            if (cartItem instanceof CartCommodity){
                p_cardIdCountList+=((CartCommodity)cartItem).getiCartCommodityID()+"_"+((CartCommodity)cartItem).getCount()+",";
            }
        }
        if(!"".equals(p_cardIdCountList)){
            p_cardIdCountList=p_cardIdCountList.substring(0,p_cardIdCountList.length()-1);
        }
        // UpdateCart is given uiHandler instead of a callback object.
        updateCart.send(userId,strPwd,p_cardIdCountList,uiHandler);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The settings item is consumed with no action; other items go to the superclass.
        if (id == com.miremex.library.R.id.action_settings) {
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onCartListCommodityCountChanged() {
        // The total is recomputed from zero over selected commodities only, rounding to two
        // decimals after each addition. For example, 2 × 9.99 and then 1 × 5.5 give 19.98 and then
        // 25.48.
        totalCost=0;
        for(int i=0;i<cartItems.size();i++){
            if(cartItems.get(i) instanceof CartCommodity){
                CartCommodity iCartCommodity= (CartCommodity) cartItems.get(i);
                if(iCartCommodity.isSelect()){
                    totalCost = Arith.add(totalCost,Arith.mul(iCartCommodity.getCount(),iCartCommodity.getCommodityPrice()));
                    totalCost=Arith.getRoundNum(totalCost,2);
                    LogUtils.d(""+totalCost);
                }
            }
        }
    }

    @Override
    public void onCartListCommodityDeleted() {
        // An emptied list shows the empty hint before the rows and the total are refreshed.
        if(cartItems.size()<=0){
            onCartCleared();
        }
        cartAdapter.notifyDataSetChanged();
        onCartListCommodityCountChanged();
    }

    @Override
    public void onCartCleared() {
        LogUtils.d("");
        cartAdapter.notifyDataSetChanged();
        // The hint layout is shown and the command bar is removed, but the list's own visibility
        // is left unchanged.
        layoutHintCartEmpty.setVisibility(View.VISIBLE);
        containerCommand.setVisibility(View.GONE);
    }

    @Override
    public void onCartEditableChanged(boolean isCartEditable) {
        // Leaving edit mode restores the selection each item saved on entry and turns off
        // commodity editing. Entering edit mode saves the selection and then clears it, so
        // deletion starts with nothing selected.
        if(!isCartEditable){
            topbar.setRightImageResource(R.drawable.cart_bianji_2x);
            tvBtpEdit.setText("编辑");
            btnJiesuan.setText("结算");
            for(int i=0;i<cartItems.size();i++){
                BaseCartItemBean cartItemBase=cartItems.get(i);
                cartItemBase.recoverLastSelectState();
                if (cartItemBase instanceof CartCommodity){
                    ((CartCommodity) cartItemBase).setIsEditable(false);
                }
            }
            cartAdapter.notifyDataSetChanged();
        }else {
            topbar.setRightImageResource(R.drawable.cart_wancheng_2x);
            tvBtpEdit.setText("完成");
            btnJiesuan.setText("删除");
            for(int i=0;i<cartItems.size();i++){
                BaseCartItemBean cartItemBase=cartItems.get(i);
                cartItemBase.backupLastSelectState();
                cartItemBase.setIsSelect(false);
                if (cartItemBase instanceof CartCommodity){
                    ((CartCommodity) cartItemBase).setIsEditable(true);
                }
            }
            cartAdapter.notifyDataSetChanged();
        }
        // The total is recomputed because the selection has just changed in either branch.
        onCartListCommodityCountChanged();
    }

    @Override
    public void onCartAllSelected() {
        LogUtils.d("");
        // The adapter calls this so the icon follows selections made row by row.
        isSelectAll=true;
        ivSelectAll.setImageResource(R.drawable.cart_xuanzhong_2x);
    }

    @Override
    public void onCartNotAllSelected() {
        isSelectAll=false;
        ivSelectAll.setImageResource(R.drawable.cart_weixuanzhong_2x);
    }

    @Override
    public void onUpateCart() {
        // Shows the lazily created loading dialog; handleMessage closes it when the next message
        // arrives.
        showLoading();
        updateCart();
    }

    private MyProgressDialogA5Style progressDialog;

    private void showLoading(){
        // The dialog is created on first use and reused afterwards.
        if(progressDialog==null){
            progressDialog=new MyProgressDialogA5Style(getActivity(),"加载中");
        }
        progressDialog.show();
    }

    private void dimissLoading(){
        if (progressDialog!=null&&progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_select_all:
                // Toggles the flag and applies it to every item, categories included, then
                // refreshes the rows and the total.
                if (isSelectAll){
                    isSelectAll=false;
                    ivSelectAll.setImageResource(R.drawable.cart_weixuanzhong_2x);
                }else {
                    isSelectAll=true;
                    ivSelectAll.setImageResource(R.drawable.cart_xuanzhong_2x);
                }
                for(int i=0;i<cartItems.size();i++){
                    BaseCartItemBean cartItemBase=cartItems.get(i);
                    cartItemBase.setIsSelect(isSelectAll);
                }
                cartAdapter.notifyDataSetChanged();
                onCartListCommodityCountChanged();
                break;
        }
    }

}
