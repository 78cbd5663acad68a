/*
 * Runs file-based voice change through the engine's VoiceMorphBgm processor, configured from an
 * AudioVoiceMorphingParam built by changeVoiceType. Because changeVoiceType also records the
 * analytics values, applyAudioFile only checks that a parameter exists before it starts the job.
 * processPcm builds the processor on the first frame, and release frees it after the base release.
 */
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.bean.AudioVoiceMorphingParam;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioStreamEngineWrapper;
import com.huawei.hms.audioeditor.sdk.engine.audio.BaseFileApiProcess;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.AudioAbilityInfoUtils;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

/**
 * HAE Change Voice File.
 */

public class HAEChangeVoiceFileCommon extends BaseFileApiProcess {

    public final AudioStreamEngineWrapper engineWrapper;

    public final HAEAudioStreamEngine engine;

    public AudioVoiceMorphingParam voiceParam;

    public HAEChangeVoiceFileCommon() {
        savedPath = "VoiceChange";
        abilityInfo = new EventAudioAbilityInfo();
        engine = new HAEAudioStreamEngine();
        engineWrapper = new AudioStreamEngineWrapper(engine);
    }

    @Override
    public byte[] processPcm(byte[] originalFrame) {
        // Returns the frame unchanged while no parameter is set. An existing processor is reused,
        // so a new voice type reaches it only after release frees the old one.
        byte[] morph = originalFrame;
        if (voiceParam != null) {
            if (!engine.isVoiceMorphBgmInitialized()) {
                engine.initVoiceMorphBgm(voiceParam);
            }
            morph = engineWrapper.voiceMorphBgmApply(originalFrame, true);
        }
        return morph;
    }

    /**
     * Apply audio file.
     *
     * @param inFile the in file
     * @param outDirPath the output directory
     */
    public void applyAudioFile(String inFile, String outDirPath, String outAudioName, ChangeSoundCallback applyCallBack) {
        // Fails with 2008 when no voice type has been set, or when the last one set was null.
        if (voiceParam == null) {
            if (applyCallBack != null) {
                applyCallBack.onFail(2008);
            }
            return;
        }
        startProcess(HAEApplication.getInstance().getAppContext(), inFile, outDirPath, outAudioName, applyCallBack);
    }

    @Override
    public void release() {
        SmartLog.d("HAEChangeVoiceFile", "release()");
        super.release();
        engine.releaseVoiceMorphBgm();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * change voice type.
     *
     * @param voiceType the importer data.
     */
    public void changeVoiceType(VoiceTypeCommon voiceType) {
        // Ignored during a running job. A null type clears the parameter, so a later
        // applyAudioFile fails with 2008.
        if (isWorking()) {
            return;
        }
        if(voiceType == null){
            voiceParam = null;
            SmartLog.e("HAEChangeVoiceFile", "input mVoiceType is null");
        }else {
            voiceParam = new AudioVoiceMorphingParam(voiceType);
            AudioAbilityInfoUtils.setVoiceFxEventValues(voiceType, abilityInfo);
        }
    }
}
