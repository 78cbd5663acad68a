/*
 * Connects a model download to HAESpaceRenderFile. It holds the arguments of the pending apply
 * call. On success it marks the model ready and repeats that call; on error it clears the flags
 * and forwards a failure code.
 */
package com.huawei.hms.audioeditor.sdk.audioprocess;

import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback;
import com.huawei.hms.audioeditor.sdk.DownloadCallback;
import com.huawei.hms.audioeditor.sdk.HAESpaceRenderFile;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

/** Model download callback that starts space rendering once the model is available. */
public class SpaceRenderDownloadCallback implements DownloadCallback {
    public final HAESpaceRenderFile renderFile;

    public final String inputPath;

    public final String savePath;

    public final String outAudioName;

    public final ChangeSoundCallback changeSoundCallback;

    public SpaceRenderDownloadCallback(HAESpaceRenderFile spaceRenderFile, String inputPath, String savePath,String outAudioName, ChangeSoundCallback changeSoundCallback) {
        this.renderFile = spaceRenderFile;
        this.inputPath = inputPath;
        this.savePath = savePath;
        this.outAudioName = outAudioName;
        this.changeSoundCallback = changeSoundCallback;
    }

    @Override
    public void onDownloadProgress(int progress) {
        SmartLog.d("HAESpaceRenderFile", "Model OnProgress : " + progress);
    }

    @Override
    public void onDownloadStart() {
        SmartLog.d("HAESpaceRenderFile", "Model DownloadStart!");
    }

    @Override
    public void onDownloadSuccess() {
        renderFile.modelInitialized = true;
        renderFile.isApplying = false;
        renderFile.applyRenderParams(inputPath,savePath,outAudioName, changeSoundCallback);
    }

    @Override
    public void onError(String errName, String errMsg) {
        // The flags are reset even when no callback is set.
        renderFile.modelInitialized = false;
        renderFile.isApplying = false;
        if (changeSoundCallback != null) {
            // errName is used as the code when it parses as an int, so "3002" gives 3002, while a
            // non-numeric name keeps 1007.
            int errNum = 1007;
            try {
                errNum = Integer.parseInt(errName);
            } catch (NumberFormatException e) {
                // keep the default error code
            }
            changeSoundCallback.onFail(errNum);
        }
    }
}
