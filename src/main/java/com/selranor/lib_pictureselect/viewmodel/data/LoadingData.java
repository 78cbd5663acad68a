/*
 * Value posted through a view model's loading data: a status taken from the two constants, which
 * the base observers compare to show or hide a dialog, plus tip text and a flag for whether to
 * show it.
 */
package com.selranor.lib_pictureselect.viewmodel.data;

public class LoadingData {
    public static final int LOADING_START = 0x03E9;
    public static final int LOADING_STOP = 0x03EA;
    /**
     * Both constructors assign status, so this default never survives construction; the tip and
     * flag defaults below apply only through the one-argument constructor.
     */
    private int status = LOADING_STOP;

    private String loadingTips = "请等待...";
    private boolean isShowTips = true;

    public LoadingData(int status) {
        this.status = status;
    }

    public LoadingData(int status, String loadingTips, boolean isShowTips) {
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
