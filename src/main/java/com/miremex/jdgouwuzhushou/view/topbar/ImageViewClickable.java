/*
 * An ImageView that tints its image with a translucent black filter while pressed, and does so
 * only when it has an image and no background.
 */
package com.miremex.jdgouwuzhushou.view.topbar;

import android.content.Context;
import android.graphics.PorterDuff;
import android.widget.ImageView;

public class ImageViewClickable extends ImageView{

	public ImageViewClickable(Context context) {
		super(context);
	}
	
	/**
	 * 重写状态改变方法，达到点击改变样式的目的，注意api版本和有背景图片的问题。
	 */
	private int colorOfFilter=0x44000000;
	@Override
	public void setPressed(boolean pressed) {
		super.setPressed(pressed);
		if(getBackground()==null&&getDrawable()!=null){
			if(pressed){
				getDrawable().setColorFilter(colorOfFilter, PorterDuff.Mode.SRC_ATOP);
				invalidate();
			}else{
				getDrawable().clearColorFilter();
				invalidate();
			}
		}
	}
}
