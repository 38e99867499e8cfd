/*
 * Plain holder for one menu entry: title, URL, name, type and icon resource id, read and written
 * through getters and setters.
 */
package com.miremex.jdtejia.model;

public class CategeryModel {
	private String MenuTitle;
	private String MenuUrl;
	private String MenuName;
	private int MenuType;
	private int MenuIconId;
	
	public int getMenuIconId() {
		return MenuIconId;
	}


	public void setMenuIconId(int menuIconId) {
		MenuIconId = menuIconId;
	}


	public CategeryModel() {
	}


	/**
	 * Sets every field but the icon id, which stays 0 until setMenuIconId is called. The
	 * no-argument constructor leaves the strings null and the ints 0.
	 */
	public CategeryModel(String menuTitle, String menuUrl, String menuName,
			int menuType) {
		super();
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
