/*
 * Bottom popup with three contact buttons: dial a phone number, open a chat link keyed by a QQ
 * number, or open the in-app chat screen. init builds the view and wires the buttons to onClick,
 * which starts a different Intent or screen for each button id. showAtLocation and dismiss are
 * overridden as a pair: showing halves the host window's alpha and dimAmount, and dismissing sets
 * both back to 1. The host Activity is kept because the Intents and the dimming both go through
 * it.
 */
package com.miremex.ui.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;

import com.miremex.jdgouwuzhushou.R;
import com.miremex.library.AppDataHelper;
import com.miremex.library.UserDataUtil;
import com.miremex.library.model.InfoDetailModel;
import com.miremex.util.UIHelper;

public class ContactMiremexPopWindow extends PopupWindow implements View.OnClickListener {


    /**
     * TEL goes into the tel: URI and QQ into the chat link; the button labels repeat the same
     * digits as literals, so change both places together.
     */
    private final String TEL = "000-55501234";
    private final String QQ = "123456789";

    private Activity mContext;

    private UserDataUtil userdata;
    private AppDataHelper appDataHelper;
    private LayoutInflater inflater;
    private Button tel_bn;
    private Button qq_bn;
    private Button online_bn;

    private View popView;

    private InfoDetailModel infodetailModel;

    private int InfoId;


    public ContactMiremexPopWindow(Activity context) {
        super(context);
        this.mContext = context;
        inflater = LayoutInflater.from(context);

        init();
    }

    public void init() {

        popView = inflater.inflate(R.layout.pop_contactbiyabi, null);
        popView.setLayoutParams(new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                )
        );
        setContentView(popView);

        // The popup spans the full screen width, and its height follows the inflated content.
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // A non-null background together with focusable lets the popup take focus and be dismissed
        // by the back key or an outside touch.
        setBackgroundDrawable(new ColorDrawable(0x00000000));
        setFocusable(true);
        setAnimationStyle(R.style.umeng_socialize_dialog_animations);



        tel_bn = (Button) popView.findViewById(R.id.tel_bn_contactbiyabi);
        tel_bn.setText("客服电话：000-55501234");
        qq_bn = (Button) popView.findViewById(R.id.qq_bn_contactbiyabi);
        qq_bn.setText("客服QQ：123456789");
        online_bn = (Button) popView.findViewById(R.id.online_bn_contactbiyabi);

        tel_bn.setOnClickListener(this);
        qq_bn.setOnClickListener(this);
        online_bn.setOnClickListener(this);

        // popView needs focus in touch mode to receive the menu key in the listener below.
        popView.setFocusableInTouchMode(true);
        popView.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the menu key is consumed; returning false leaves all other keys to normal
                // handling.
                if (keyCode == KeyEvent.KEYCODE_MENU && isShowing()) {
                    dismiss();
                    return true;
                }
                return false;
            }
        });
    }


    Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }

    };


    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tel_bn_contactbiyabi:

                // ACTION_DIAL opens the dialer with the number filled in but does not place the
                // call. NEW_TASK is set because the launch goes through the stored context rather
                // than from inside an Activity.
                Intent mIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + TEL));
                mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // 启动
                mContext.startActivity(mIntent);

                break;


            case R.id.qq_bn_contactbiyabi:

                // The link uses the mqqwpa scheme, so it opens only if an installed app handles
                // that scheme.
                String qqurl = "mqqwpa://im/chat?chat_type=wpa&uin=" + QQ;

                Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse(qqurl));
                mContext.startActivity(i);

                break;

            case R.id.online_bn_contactbiyabi:
                // Opens the in-app chat screen through UIHelper with fixed arguments.
                UIHelper.showChatActivity(mContext, "miremex", "比呀比", "");

                break;

            default:
                break;

        }
    }

    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {

        super.showAtLocation(parent, gravity, x, y);
        // Dims the host window only after the popup is attached, at half alpha and half dimAmount.
        WindowManager.LayoutParams lp2 = mContext.getWindow().getAttributes();
        lp2.alpha = 0.5f;
        lp2.dimAmount = 0.5f;//背景为50%黑色
        mContext.getWindow().setAttributes(lp2);
    }

    @Override
    public void dismiss() {

        // The menu-key handler also calls this override, so closing by that key restores the host
        // window too.
        super.dismiss();
        WindowManager.LayoutParams lp2 = mContext.getWindow().getAttributes();
        lp2.alpha = 1f;
        lp2.dimAmount = 1f;//去掉背景灰色遮罩
        mContext.getWindow().setAttributes(lp2);
    }

}
