/*
 * Holds one menu entry's three values, set once in the constructor; only the icon and the title
 * have getters.
 */
package com.miremex.ui.info_detail;

/**
 * An entry of the detail page's pop-up menu: its id, icon and title.
 */
public class PopMenuBean {

    private int id;// one of InfoDetailActivity's POP_MENU_* constants
    /**
     * Drawable resource id of the entry's icon.
     */
    private int srcId;
    private String title;

    public PopMenuBean(int id, int srcId, String title) {
        this.id = id;
        this.srcId = srcId;
        this.title = title;
    }

    public int getSrcId() {
        return srcId;
    }

    public String getTitle() {
        return title;
    }
}
