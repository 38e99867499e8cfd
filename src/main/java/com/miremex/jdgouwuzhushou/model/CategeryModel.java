/*
 * Mutable bean for a menu entry that holds a title, URL, name, type and icon resource id, with a
 * getter and a setter for each.
 */
package com.miremex.jdgouwuzhushou.model;

public class CategeryModel {
    private String MenuName;
    private String MenuTitle;
    private String MenuUrl;
    private int MenuIconId;
    private int MenuType;

    public int getMenuIconId() {
        return MenuIconId;
    }

    public void setMenuIconId(int menuIconId) {
        MenuIconId = menuIconId;
    }


    public CategeryModel() {

    }

    /**
     * The parameters come in the order title, URL, name, type, which is not the field order, and
     * the icon id stays 0 until setMenuIconId is called.
     */
    public CategeryModel(String MenuTitle, String MenuUrl, String MenuName, int MenuType) {
        this.MenuTitle = MenuTitle;
        this.MenuUrl = MenuUrl;
        this.MenuName = MenuName;
        this.MenuType = MenuType;
    }

    public String getMenuTitle() {
        return MenuTitle;
    }

    public void setMenuTitle(String menuTitle) {
        MenuTitle = menuTitle;
    }


    public String getMenuUrl() {
        return MenuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        MenuUrl = menuUrl;
    }


    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }


    public int getMenuType() {
        return MenuType;
    }

    public void setMenuType(int menuType) {
        MenuType = menuType;
    }
}
