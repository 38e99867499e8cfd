/*
 * Describes one menu entry by its title, URL, name, numeric type and icon resource id. The
 * four-argument constructor fills every field except the icon id, which stays 0 until
 * setMenuIconId is called.
 */
package com.miremex.model;

public class CategeryModel {
	private String MenuTitle;
	private String MenuUrl;
	private String MenuName;
	private int MenuType;

	/**
	 * This is not set by either constructor, so it reads 0 unless it is set explicitly.
	 */
	private int MenuIconId;


	
	public int getMenuIconId() {
		return MenuIconId;
	}

	public void setMenuIconId(int menuIconId) {
		MenuIconId = menuIconId;
	}
	
	/**
	 * Fills only the four text and type fields. Callers that need an icon must call setMenuIconId
	 * afterwards.
	 */
	public CategeryModel(String MenuTitle, String MenuUrl, String MenuName,
			int MenuType) {
		super();
		this.MenuTitle = MenuTitle;
		this.MenuUrl = MenuUrl;
		this.MenuName = MenuName;
		this.MenuType = MenuType;
	}

	public CategeryModel() {
		super();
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
