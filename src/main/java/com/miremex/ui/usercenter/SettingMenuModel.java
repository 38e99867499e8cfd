/*
 * Row bean whose fields are set once in a constructor and only read back through getters. The
 * four-argument constructor delegates with menuClass null.
 */
package com.miremex.ui.usercenter;

/**
 * A row of the user centre's settings list. A row with isMenu false opens menuClass; a row with
 * isMenu true is handled by its menuID.
 */
public class SettingMenuModel {

    private int menuID;
    private int menuIcon;
    private String menuName;
    /**
     * Null when built with the four-argument constructor. A row with isMenu false needs a class
     * here, since that class is what it opens.
     */
    private Class<?> menuClass;
    private boolean isMenu;

    public SettingMenuModel(int menuID, int menuIcon, String menuName, Class<?> menuClass, boolean isMenu) {
        this.menuID = menuID;
        this.menuIcon = menuIcon;
        this.menuName = menuName;
        this.menuClass = menuClass;
        this.isMenu = isMenu;
    }

    public SettingMenuModel(int menuID, int menuIcon, String menuName, boolean isMenu) {
        this(menuID, menuIcon, menuName, null, isMenu);
    }

    public int getMenuID() {
        return menuID;
    }

    public int getMenuIcon() {
        return menuIcon;
    }

    public String getMenuName() {
        return menuName;
    }

    public Class<?> getMenuClass() {
        return menuClass;
    }

    public boolean isMenu() {
        return isMenu;
    }
}
