/*
 * Debounces clicks with one static timestamp that both overloads read and update.
 */
package com.selranor.lib_pictureselect.utils;

/***
 * 防止按钮被快速重复点击
 */
public class QuickClickUtils {
    /* 两次点击的间隔不能少于300ms */
    private static final int MIN_CLICK_DELAY_TIME = 300;
    /**
     * Updated on every call, fast or not, so clicks arriving 250 ms apart all return true after
     * the first. It starts at 0, so the very first call returns false.
     */
    private static long lastClickTime;

    /***
     * 在需要启动快速点击的按钮时间调用此方法，在点击后300ms内，方法返回true，表示快速点击；否则方法返回false
     */
    public static boolean isFastClick() {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) <= MIN_CLICK_DELAY_TIME) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }

    /***
     * @param delayTime 自定义时间间隔
     */
    public static boolean isFastClick(int delayTime) {
        boolean flag = false;
        long curClickTime = System.currentTimeMillis();
        if ((curClickTime - lastClickTime) <= delayTime) {
            flag = true;
        }
        lastClickTime = curClickTime;
        return flag;
    }
}
