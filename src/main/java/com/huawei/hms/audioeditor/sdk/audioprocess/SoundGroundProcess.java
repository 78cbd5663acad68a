/*
 * Applies the sound-ground effect to a file. processPcm is the per-package step that a file job
 * such as FileProcessTask calls. It sets up the stream engine's sound-ground state on first use,
 * from the context's assets and the stored equalizer parameters, and then applies the effect
 * through the wrapper. Setting new parameters or calling release2 tears that state down so the
 * next package rebuilds it. prepareProcess stores the context that processPcm reads.
 */
package com.huawei.hms.audioeditor.sdk.audioprocess;

import android.content.Context;

import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback;
import com.huawei.hms.audioeditor.sdk.HAEAudioStreamEngine;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioStreamEngineWrapper;
import com.huawei.hms.audioeditor.sdk.engine.audio.BaseFileApiProcess;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

public abstract class SoundGroundProcess extends BaseFileApiProcess {
    /**
     * equalizer para
     */
    public RequestParas equalizerParas;

    public Context context;

    public HAEAudioStreamEngine streamEngine;

    public AudioStreamEngineWrapper streamEngineWrapper;

    /**
     * public constructor
     */
    public SoundGroundProcess() {
        streamEngine = new HAEAudioStreamEngine();
        streamEngineWrapper = new AudioStreamEngineWrapper(streamEngine);
    }

    /**
     * set equalizerParas
     *
     * @param equalizerParas parameters
     */
    public void setEqualizerParas(RequestParas equalizerParas) {
        if (equalizerParas == null) {
            SmartLog.e("SoundGroundEq", "equalizerParas == null");
            this.equalizerParas = null;
            return;
        }
        this.equalizerParas = equalizerParas.copy();
        // Releasing here makes the next processPcm initialise again with these parameters.
        streamEngine.releaseSoundGround();
    }

    /**
     * Prepare the process
     *
     * @param context context
     * @param inputPath inputPath
     * @param outputDir outputDir
     * @param outputFileName outputFileName
     * @param callback callback
     */
    public void prepareProcess(Context context, String inputPath, String outputDir, String outputFileName,
        ChangeSoundCallback callback) {
        // Only eq module 1 is validated: both gain arrays must hold exactly 10 values, otherwise
        // resources are released and 2008 is reported. Null parameters pass this check.
        if (equalizerParas != null && equalizerParas.getEqModule() == 1
            && (equalizerParas.getsEQLGain().length != 10 || equalizerParas.getsEQRGain().length != 10)) {
            release2();
            callback.onFail(2008);
            return;
        }
        this.context = context;
        super.startProcess(context, inputPath, outputDir, outputFileName, callback);
    }

    @Override
    public void release2() {
        super.release2();
        SmartLog.d("SoundGroundEq", "release()");
        streamEngine.releaseSoundGround();
    }

    @Override
    public byte[] processPcm(byte[] pcmData) {
        // The check limits setup to the first package after construction, after a parameter
        // change, or after release2.
        if (!streamEngine.isSoundGroundInitialized()) {
            streamEngine.initSoundGround(context.getAssets(), equalizerParas);
        }
        return streamEngineWrapper.soundGroundApply(pcmData);
    }
}
