/*
 * Serializable bean whose capitalised field names match the Time and Content keys of the tracking
 * data; both values are kept as strings and never parsed.
 */
package com.miremex.ui.usercenter.model;

/**
 * One step of a parcel's tracking (fastjson bean: Time, Content).
 */
public class LogisticsListModel implements java.io.Serializable {

    private String Time;
    private String Content;

    public String getTime() {
        return Time;
    }

    public void setTime(String time) {
        Time = time;
    }

    public String getContent() {
        return Content;
    }

    public void setContent(String content) {
        Content = content;
    }
}
