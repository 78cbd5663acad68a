// Stand-in for the HMS audio SDK's HAESceneFile: an environment scene applied to an audio file through SoundGroundProcess.
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.audioprocess.SoundGroundProcess;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;

public class HAESceneFile extends SoundGroundProcess {
    /** 0 loudspeaker, 1 earpiece, 2 underwater, 3 gramophone. */
    public int sceneType = -1;

    public HAESceneFile() {
        savedPath = "Scene";
    }

    /**
     * Ignored while a file is being processed.
     */
    public void setTypeOfFile(int type) {
        if (isWorking()) {
            return;
        }
        sceneType = type;
        RequestParas paras = new RequestParas();
        paras.setSceneType(type);
        setEqualizerParas(paras);
    }

    /**
     * Writes outDirPath/outAudioName.wav with the scene; a type other than 0..3 fails with 2008.
     */
    public void applyAudioFile(String inAudioPath, String outDirPath, String outAudioName, ChangeSoundCallback callback) {
        if (sceneType < 0 || sceneType > 3) {
            if (callback != null) {
                callback.onFail(2008);
            }
            return;
        }
        prepareProcess(HAEApplication.getInstance().getAppContext(), inAudioPath, outDirPath, outAudioName, callback);
    }
}
