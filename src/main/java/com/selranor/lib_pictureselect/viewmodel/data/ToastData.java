/*
 * Value holding toast text and a duration type, which is expected to be TIME_SHORT or TIME_LONG.
 */
package com.selranor.lib_pictureselect.viewmodel.data;

/**
 * 描述：自定义toast的livedata类
 */
public class ToastData {
    public static final int TIME_SHORT = 0x01;
    public static final int TIME_LONG = 0x02;

    /**
     * TIME_SHORT remains only when the content-only constructor is used; both constructors assign
     * content, so its initial value is always replaced.
     */
    private int timeType = TIME_SHORT;
    private String content = "";

    public ToastData(int timeType, String content) {
        this.timeType = timeType;
        this.content = content;
    }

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
