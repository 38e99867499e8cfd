package com.miremex.jdtejia.view.wheelview;

/**
 * Numeric Wheel adapter interface
 */
public interface WheelAdapter {
	
	/**
	 * 获取Item总数，在定义起始和结束index时，要考虑itemcount;
	 * @return the items count
	 */
	int getItemsCount();
	
	/**
	 * Gets a Item
	 * @param index the Item index
	 * @return the Item or null
	 */
	String getItem(int index);	//获取index对应的值
	
	/**
	 * Gets maximum value length.
	 * Used to specify items view width
	 * @return the maximum length of string representation of Item
	 */
	int getMaximumLength();	//指定Item显示区域宽度时，应该按照哪个值来比较宽度。
}
