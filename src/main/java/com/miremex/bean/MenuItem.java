/*
 * Holds one menu entry's name and URL through plain getters and setters with no checks. Both
 * fields stay null until set.
 */
package com.miremex.bean;

/**
 * A menu entry of the search page's categories and malls (fastjson bean: MenuName, MenuUrl).
 */
public class MenuItem {

    private String MenuName;
    private String MenuUrl;

    public String getMenuName() {
        return MenuName;
    }

    public void setMenuName(String menuName) {
        MenuName = menuName;
    }

    public String getMenuUrl() {
        return MenuUrl;
    }

    public void setMenuUrl(String menuUrl) {
        MenuUrl = menuUrl;
    }
}
