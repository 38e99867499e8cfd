/*
 * Holds one menu entry with a display name, a description and a numeric ID. The constructor sets
 * all three at once, and each setter can change one of them later without any checks.
 */
package com.miremex.ui.usercenter.model;

public class AboutModel {
    private String MenuName ;//栏目名称

    private String MenuDes ;//栏目描述

    private int MenuID ;//栏目ID

    public AboutModel(String menuName, String menuDes, int menuID) {
        MenuName = menuName;
        MenuDes = menuDes;
        MenuID = menuID;
    }

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public String getMenuDes() {
        return MenuDes;
    }

    public void setMenuDes(String menuDes) {
        MenuDes = menuDes;
    }

    public int getMenuID() {
        return MenuID;
    }

    public void setMenuID(int menuID) {
        MenuID = menuID;
    }
}
