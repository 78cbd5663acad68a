/*
 * Mutable holder describing a loading indicator: whether it starts or stops, the tip text, and
 * whether that text is shown.
 */
package com.zaltabex.lib_base.entity;

public class LoadingData {

    public static final int LOADING_START=1001;
    public static final int LOADING_STOP=1002;
    /**
     * Defaults to stopped; the one-argument constructor keeps the default tip text and leaves tips
     * shown. No setter or constructor rejects values other than the two constants.
     */
    private int status = LOADING_STOP;
    private String loadingTips = "请等待...";
    private boolean isShowTips = true;

    public LoadingData(int status){
        this.status = status;
    }

    public LoadingData(int status, String loadingTips, boolean isShowTips){
        this.status = status;
        this.loadingTips = loadingTips;
        this.isShowTips = isShowTips;
    }



    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getLoadingTips() {
        return loadingTips;
    }

    public void setLoadingTips(String loadingTips) {
        this.loadingTips = loadingTips;
    }

    public boolean isShowTips() {
        return isShowTips;
    }

    public void setShowTips(boolean showTips) {
        isShowTips = showTips;
    }
}
