// Stand-in for the HMS audio SDK's DownloadCallback: progress of a model download.
package com.huawei.hms.audioeditor.sdk;

public interface DownloadCallback {
    void onDownloadProgress(int progress);

    void onDownloadStart();

    void onDownloadSuccess();

    void onError(String errName, String errMsg);
}
