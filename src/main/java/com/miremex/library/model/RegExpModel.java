package com.miremex.library.model;

/**
 * A link rule: the menu type a URL opens as, the pattern the whole URL must match and the pattern
 * that takes the parameter out of it.
 */
public class RegExpModel {

    private int Type;

    private String RegExpForUrl;

    private String RegExpForParam;

    public RegExpModel(int type, String regExpForUrl, String regExpForParam) {
        Type = type;
        RegExpForUrl = regExpForUrl;
        RegExpForParam = regExpForParam;
    }

    public int getType() {
        return Type;
    }

    public String getRegExpForUrl() {
        return RegExpForUrl;
    }

    public String getRegExpForParam() {
        return RegExpForParam;
    }
}
