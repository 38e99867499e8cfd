/*
 * Clickable text view for one tag that switches between a selected and an unselected style and
 * reports each change to an enclosing TagFlowLayout. It keeps its own text and selected flag,
 * overriding the platform's selected accessors. A click goes through toggleSelected into
 * setSelected, so the restyle and the parent notification happen together.
 */
package com.miremex.view.tag;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.miremex.jdgouwuzhushou.R;

public class TagView extends TextView{

    /**
     * Only android:text is requested, so index 0 in initAttrs is that attribute.
     */
    private static final int[] ATTRS = new int[]{
            android.R.attr.text,
    };
    private String tagText = "TAG";
    private boolean isSelected = false;
    private Context context;

    public String getTagText() {
        return tagText;
    }

    public void setTagText(String tagText) {
        this.tagText = tagText;
        setText(tagText);
    }

    public TagView(Context context) {
        this(context, null);
    }


    public TagView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // The attributes are read before initView so that the text from XML is what initView
        // displays.
        initAttrs(attrs);
        initView();
        setListener();
    }

    private void initAttrs(AttributeSet attrs) {
        TypedArray a = context.obtainStyledAttributes(attrs, ATTRS);
        tagText = a.getString(0);
        a.recycle();
    }


    private void setListener() {
        this.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleSelected();
            }
        });
    }

    private void toggleSelected(){
        if (isSelected){
            setSelected(false);
        }else
            setSelected(true);
    }

    private void initView() {

        this.setText(tagText);
        // Size 18 is in scaled pixels, the default unit of setTextSize(float).
        this.setTextSize(18);
        this.setBackgroundResource(R.drawable.tagview_selected_false);

        ViewGroup.MarginLayoutParams layoutParams = new ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        // These are raw pixel margins; a TagFlowLayout replaces them with its own params when it
        // adds the view.
        layoutParams.setMargins(5, 5, 5, 5);
        this.setLayoutParams(layoutParams);
    }


    @Override
    public boolean isSelected() {
        return isSelected;
    }

    @Override
    public void setSelected(boolean selected) {
        // The selection lives in this class's own field, which the overridden isSelected returns.
        isSelected = selected;
        if (!selected){
            setNotSelectedStyle();
            // Only a view that is already attached to a TagFlowLayout reports back. Views built by
            // TagAdapter have no parent when first styled, so creating them does not start another
            // rebuild.
            if (getParent() instanceof TagFlowLayout){
                ((TagFlowLayout) getParent()).onTagSelected(tagText,selected);
            }
        } else {
            setSelectedStyle();
            if (getParent() instanceof TagFlowLayout){
                ((TagFlowLayout) getParent()).onTagSelected(tagText,selected);
            }
        }
    }

    protected void setNotSelectedStyle(){
        this.setTextColor(Color.GRAY);
        this.setBackgroundResource(R.drawable.tagview_selected_false);
    }

    protected void setSelectedStyle(){
        this.setTextColor(Color.WHITE);
        this.setBackgroundResource(R.drawable.tagview_selected_true);
    }

}
