/*
 * Mutable holder for a toast's text and a duration kind, short or long.
 */
package com.zaltabex.lib_base.entity;

public class ToastData {

    public static final int TIME_SHORT = 1;
    public static final int TIME_LONG = 2;
    private int timeType = TIME_SHORT;
    private String content = "";

    public ToastData(int timeType, String content) {
        this.timeType = timeType;
        this.content = content;
    }

    /**
     * Keeps the default TIME_SHORT duration; content is stored as given, including null.
     */
    public ToastData(String content) {
        this.content = content;
    }

    public int getTimeType() {
        return timeType;
    }

    public void setTimeType(int timeType) {
        this.timeType = timeType;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
