/*
 * Mutable holder for one chat message: its time, text, sender icon address and whether the local
 * user sent it, filled through the constructor and changed through setters.
 */
package com.miremex.bean;

import java.util.Date;

public class TalkingBean extends BaseBean {
    private Date date;
    private String content;
    private String urlIcon;
    private boolean isLocalUser;

    /**
     * The userIconURL argument is stored in urlIcon and read back with getUrlIcon; nothing is
     * checked, so null values pass through.
     */
    public TalkingBean(Date date, String content, String userIconURL, boolean isLocalUser) {
        this.date = date;
        this.content = content;
        this.urlIcon = userIconURL;
        this.isLocalUser = isLocalUser;
    }

    public boolean isLocalUser() {
        return isLocalUser;
    }

    public void setIsLocalUser(boolean isLocalUser) {
        this.isLocalUser = isLocalUser;
    }

    public Date getDate() {
        return date;
    }

    public void setDate(Date date) {
        this.date = date;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrlIcon() {
        return urlIcon;
    }

    public void setUrlIcon(String userIconURL) {
        this.urlIcon = userIconURL;
    }
}
