// Stand-in for the HMS audio SDK's AudioExtractCallBack: the result of an audio extraction.
package com.huawei.hms.audioeditor.sdk;

public interface AudioExtractCallBack {
    void onSuccess(String audioPath);

    void onProgress(int progress);

    void onFail(int errorCode);

    void onCancel();
}
