/*
 * Adds no fields or behaviour to CategeryModel. Both constructors pass straight through, the
 * four-argument one in title, url, name, type order.
 */
package com.miremex.library.model;

import com.miremex.model.CategeryModel;

/**
 * An entry of a menu list: its section title, the url key it filters by, its name and menu type,
 * as the app's category menu entry holds them.
 */
public class MenuModel extends CategeryModel {

    public MenuModel() {
    }

    public MenuModel(String menuTitle, String menuUrl, String menuName, int menuType) {
        super(menuTitle, menuUrl, menuName, menuType);
    }
}
