// Stand-in for the HMS audio SDK's OnTransformCallBack: the result of a format conversion.
package com.huawei.hms.audioeditor.sdk;

public interface OnTransformCallBack {
    void onSuccess(String outPutPath);

    void onProgress(int progress);

    void onFail(int errorCode);

    void onCancel();
}
