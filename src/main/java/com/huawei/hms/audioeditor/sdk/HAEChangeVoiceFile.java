/*
 * Runs voice change over whole audio files on top of BaseFileApiProcess. processPcm is the
 * per-frame hook overridden here, and it sends each frame through the engine's voice morph via the
 * wrapper. The option must be set with changeVoiceOption before applyAudioFile is called. The
 * morph is built lazily from that option on the first frame and freed in release.
 */
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioStreamEngineWrapper;
import com.huawei.hms.audioeditor.sdk.engine.audio.BaseFileApiProcess;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.AudioAbilityInfoUtils;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

/**
 * HAE Change Voice File.
 */

public class HAEChangeVoiceFile extends BaseFileApiProcess {

    public final AudioStreamEngineWrapper engineWrapper;

    public final HAEAudioStreamEngine engine;

    public ChangeVoiceOption voiceOption;

    /**
     * The wrapper is given this same engine, so the morph that processPcm initializes is the one
     * voiceMorphApply uses.
     */
    public HAEChangeVoiceFile() {
        savedPath = "VoiceFX";
        abilityInfo = new EventAudioAbilityInfo();
        engine = new HAEAudioStreamEngine();
        engineWrapper = new AudioStreamEngineWrapper(engine);
    }

    @Override
    public byte[] processPcm(byte[] originalFrame) {
        // Returns the frame unchanged while no option is set. The morph is only built when none
        // exists, so an option changed after the morph was built has no effect until release frees
        // the old morph.
        byte[] morph = originalFrame;
        if (voiceOption != null) {
            if (!engine.isVoiceMorphInitialized()) {
                engine.initVoiceMorph(voiceOption);
            }
            morph = engineWrapper.voiceMorphApply(originalFrame);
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
        // Rejects an unavailable option with error 2008 before any work starts. The callback may
        // be null.
        if (!ChangeVoiceOption.isAvailableOption(voiceOption)) {
            if (applyCallBack != null) {
                applyCallBack.onFail(2008);
            }
            return;
        }
        // Analytics values are recorded here, after validation, so a rejected option is never
        // recorded.
        AudioAbilityInfoUtils.setVoiceFxEventValues(voiceOption, abilityInfo);
        startProcess(HAEApplication.getInstance().getAppContext(), inFile, outDirPath, outAudioName, applyCallBack);
    }

    @Override
    public void release() {
        SmartLog.d("HAEChangeVoiceFile", "release()");
        super.release();
        engine.releaseVoiceMorph();
    }

    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * change voice option.
     *
     * @param soundType the importer data.
     */
    public void changeVoiceOption(ChangeVoiceOption soundType) {
        // Ignored while a job is running, so the option in use cannot change in the middle of a
        // file.
        if (isWorking()) {
            return;
        }
        SmartLog.d("HAEChangeVoiceFile", "setPitch soundType is " + soundType);
        this.voiceOption = soundType;
    }
}
