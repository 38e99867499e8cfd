/*
 * Callback reporting a tag's selection change, with its index and text.
 */
package com.miremex.view.tag;

public interface OnTagSelectChangedListener {

    void onTagSelected(int childViewId,String tag, boolean isSelected);
}
