/*
 * Immutable value for one payment option. All three fields are set only in the constructor and
 * only read afterwards.
 */
package com.miremex.bean.buying.bill;

/**
 * A way to pay a bill: its name, a hint under it and its icon.
 */
public class BillPayWay {

    private String name;
    private String hint;
    private int iconResId;

    public BillPayWay(String name, String hint, int iconResId) {
        this.name = name;
        this.hint = hint;
        this.iconResId = iconResId;
    }

    public String getName() {
        return name;
    }

    public String getHint() {
        return hint;
    }

    public int getIconResId() {
        return iconResId;
    }
}
