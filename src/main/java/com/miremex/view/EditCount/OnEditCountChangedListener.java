/*
 * Declares the one callback that receives the changed count as an int.
 */
package com.miremex.view.EditCount;

/**
 * Told the new count when the user changes it with the − or + button.
 */
public interface OnEditCountChangedListener {
    void onEditCountChanged(int count);
}
