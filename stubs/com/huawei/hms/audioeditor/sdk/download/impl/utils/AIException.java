// Stand-in for the HMS audio SDK's AIException: a failure of the model service.
package com.huawei.hms.audioeditor.sdk.download.impl.utils;

public class AIException extends Exception {
    public AIException(String message) {
        super(message);
    }
}
