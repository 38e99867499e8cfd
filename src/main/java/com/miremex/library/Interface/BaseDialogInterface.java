/*
 * The left and right buttons each get a label setter and a click handler that receives the clicked
 * View. hideButton takes no side.
 */
package com.miremex.library.Interface;

import android.view.View;

/** What a dialog-styled activity offers: its title and its two buttons. */
public interface BaseDialogInterface {

    void setDialogTitle(String title);

    void ClickLeftButton(View view);

    void ClickRightButton(View view);

    void setLeftButtonTitle(String title);

    void setRightButtonTitle(String title);

    void hideButton();
}
