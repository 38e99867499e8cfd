/*
 * A rounded, clickable tag view. It reads its text and size from XML, gets 5px margins and starts
 * in the light style. setDarkStyle and setLightStyle swap the text color and background drawable
 * between two selection states, and setTagText keeps the stored and shown text in step.
 */
package com.miremex.view.button;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;

public class RoundButton extends TextView {

    /**
     * initAttrs reads index 0 for text and index 1 for size, in this array's order.
     */
    private static final int[] ATTRS = new int[]{
            // 参考 android.R.styleable 类
            android.R.attr.text,// 设置Text文字
            android.R.attr.textSize,
            android.R.attr.padding,
            android.R.attr.paddingLeft,
            android.R.attr.paddingRight,

    };

    private Context context;

    private String tagText = "TAG";

    /**
     * Runs after the super constructor, so resources are available. 18sp becomes pixels by screen
     * density, for example 36px at density 2.
     */
    private float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP,
            18, getResources().getDisplayMetrics());

    public RoundButton(Context context, AttributeSet attrs) {

        super(context, attrs);
        this.context = context;
        this.initAttrs(attrs);
        this.initView();
    }

    public RoundButton(Context context) {
        // With null attrs every attribute falls back to its default.
        this(context, null);
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray mTypedArray = context.obtainStyledAttributes(attrs, ATTRS);// attrs 保存从配置文件读取的属性值
        // getString returns null when the layout sets no text.
        tagText = mTypedArray.getString(0);
        // getDimension yields pixels, which is why initView applies the size as COMPLEX_UNIT_PX.
        textSize = mTypedArray.getDimension(1, textSize);
        mTypedArray.recycle();

    }

    private void initView() {
        setClickable(true);
        setText(tagText);
        setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        setBackgroundResource(R.drawable.tagview_selected_false);
        ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins are raw pixels, not density-scaled.
        marginLayoutParams.setMargins(5, 5, 5, 5);
        setLayoutParams(marginLayoutParams);

        // Applied last, so its white text and background replace the background set above.
        setLightStyle();

    }

    public void setDarkStyle() {
        setTextColor(0xFF888888);
        setBackgroundResource(R.drawable.tagview_selected_false);
    }

    public void setLightStyle() {
        setTextColor(0xFFFFFFFF);
        setBackgroundResource(R.drawable.tagview_selected_true);
    }

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
        setText(tagText);
    }
}
