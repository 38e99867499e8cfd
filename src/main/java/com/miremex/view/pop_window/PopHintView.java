/*
 * Wraps a given view, or an image built from a drawable id, in a popup that shows below an anchor
 * view and closes on any touch. The constructor is private, so instances come only from the two
 * newInstance factories, and both end in init, which sets the popup's behaviour. show dims the
 * host activity window to half alpha and dismiss restores full alpha, so the context must be an
 * Activity.
 */
package com.miremex.view.pop_window;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.miremex.jdgouwuzhushou.R;
import com.lidroid.xutils.util.LogUtils;

public class PopHintView extends PopupWindow {

    private Context context;
    private View contentView;
    private View anchor;

    private PopHintView(Context context, View anchor, View contentView) {
        super(contentView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.context = context;
        this.contentView = contentView;
        this.anchor = anchor;
        init();
    }

    public static PopHintView newInstance(Context context, View anchor, View contentView) {
        return new PopHintView(context, anchor, contentView);
    }

    /**
     * Builds a wrap-content ImageView that holds the drawable and uses it as the popup content.
     */
    public static PopHintView newInstance(Context context, View anchor, int drawableIdHint) {
        ImageView iv = new ImageView(context);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
        );
        iv.setLayoutParams(lp);
        Drawable drawable = ContextCompat.getDrawable(context, drawableIdHint);
        iv.setImageDrawable(drawable);
        return new PopHintView(context, anchor, iv);
    }

    private void init() {
        Drawable drawable = ContextCompat.getDrawable(context, R.drawable.miremex_blank);
        setBackgroundDrawable(drawable);
        setFocusable(true);
        setTouchable(true);
        setOutsideTouchable(true);

        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss() {
                LogUtils.d("");
            }
        });

        // A tap on the hint itself closes it as well.
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Any touch delivered to the popup closes it. Returning false leaves the event to the
        // popup's normal handling.
        setTouchInterceptor(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                dismiss();
                LogUtils.d("");
                return false;
            }
        });
    }

    public void show() {
        // This check keeps a second call from dimming the window and showing the popup again while
        // it is already visible.
        if (!isShowing()) {
            WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
            lp.alpha = 0.5f;
            ((Activity) context).getWindow().setAttributes(lp);
            showAsDropDown(anchor, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Only alpha is restored, which matches show; dimAmount is never touched here.
        WindowManager.LayoutParams lp = ((Activity) context).getWindow().getAttributes();
        lp.alpha = 1f;
        ((Activity) context).getWindow().setAttributes(lp);
    }

}
