/*
 * Plain mutable holder for one menu entry: the drawable resource ID and the name that
 * UserMenuAdapter draws, plus a Class value stored alongside them.
 */
package com.miremex.ui.usercenter;

class UserMenuModel {
	private int menuIconResourceID;
	/**
	 * Raw Class type, stored and returned exactly as given, with no check on what it refers to.
	 */
	private Class menuClass;
	private String menuName;

	public UserMenuModel(int menuIconResourceID, Class menuClass,
			String menuName) {
		super();
		this.menuIconResourceID = menuIconResourceID;
		this.menuClass = menuClass;
		this.menuName = menuName;
	}

	public int getMenuIconResourceID() {
		return menuIconResourceID;
	}

	public void setMenuIconResourceID(int menuIconResourceID) {
		this.menuIconResourceID = menuIconResourceID;
	}

	public Class getMenuClass() {
		return menuClass;
	}

	public void setMenuClass(Class menuClass) {
		this.menuClass = menuClass;
	}

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

}
