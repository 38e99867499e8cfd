/*
 * Supplies wheel items as strings by index, plus their count and maximum length.
 */
package com.miremex.jdgouwuzhushou.view.wheelview;

/**
 * Wheel adapter interface.
 */
public interface WheelAdapter {
    
    public String getItem(int index);

    public int getItemsCount();

    public int getMaximumLength();
    
}
