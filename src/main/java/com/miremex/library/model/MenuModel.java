package com.miremex.library.model;

/**
 * An entry of a menu list: its section title, the url key it filters by, its name and menu type.
 */
public class MenuModel {

    private String MenuTitle;

    private String MenuUrl;

    private String MenuName;

    private int MenuType;

    public MenuModel() {
    }

    public MenuModel(String menuTitle, String menuUrl, String menuName, int menuType) {
        MenuTitle = menuTitle;
        MenuUrl = menuUrl;
        MenuName = menuName;
        MenuType = menuType;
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
