package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.audioprocess.LogMessageBuilder;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioSpeedParameters;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioStreamEngineWrapper;
import com.huawei.hms.audioeditor.sdk.engine.audio.BaseFileApiProcess;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.math.BigDecimal;

/**
 * Speed and pitch
 *
 */
public class HAETempoPitch extends BaseFileApiProcess {

    public final HAEAudioStreamEngine audioStreamEngine;
    public final AudioStreamEngineWrapper audioStreamEngineWrapper;
    /**
     * A value of 1.0 means unchanged, and processPcm skips the matching algorithm.
     */
    public float speed = 1.0f;
    public float pitch = 1.0f;
    public AudioSpeedParameters speedParams;
    public AudioSpeedParameters pitchParams;

    public HAETempoPitch() {
        savedPath = "TempoPitch";
        abilityInfo = new EventAudioAbilityInfo();
        audioStreamEngine = new HAEAudioStreamEngine();
        audioStreamEngineWrapper = new AudioStreamEngineWrapper(audioStreamEngine);
    }

    /**
     * Speed and pitch processing logic
     *
     * @param data The original pcm data
     * @return Processed pcm data
     */
    @Override
    public byte[] processPcm(byte[] data) {
        byte[] temp = data;
        try {
            // Engines are initialized lazily on the first chunk, using the speed and pitch set
            // before processing started.
            if (speedParams == null) {
                audioDecodeEngine.setSpeed(speed);
                // Fixed format: 44100 Hz, 2 channels, 16-bit samples.
                speedParams = new AudioSpeedParameters(speed, 1.0, 1.0, 44100, 2, 16);
                audioStreamEngine.initAudioTempo(speedParams);
            }
            if (pitchParams == null) {
                pitchParams = new AudioSpeedParameters(1.0, 1.0, pitch, 44100, 2, 16);
                audioStreamEngine.initAudioAdjustment(pitchParams);
            }
        } catch (Exception e) {
            // An init failure is only logged. The isInitialized checks below then let data pass
            // through.
            SmartLog.e("HAETempoPitch", LogMessageBuilder.newBuilder("new PitchShift error : ").append(e.getMessage()).toString());
        }
        if (audioStreamEngine.isAudioTempoInitialized() && isValueChanged(speed, 1.0f)) { // 语速算法
            temp = audioStreamEngineWrapper.audioAdjustApply(temp);
        } else if (isValueChanged(pitch, 1.0f) && audioStreamEngine.isAudioAdjustmentInitialized()) { // 调音算法
            temp = audioStreamEngineWrapper.audioAdjustApply(data);
        }
        return temp;
    }

    /**
     * Applies the speed and pitch to an audio file
     *
     * @param srcPath  The original audio address
     * @param savePath The dry audio path
     * @param outAudioName Output file name, without the .wav suffix
     * @param callback Async callback functions
     */
    public void applyAudioFile(String srcPath, String savePath, String outAudioName, ChangeSoundCallback callback) {
        super.startProcess(HAEApplication.getInstance().getAppContext(), srcPath, savePath, outAudioName, callback);
    }

    /**
     * The base class reads the current speed as its speed ratio.
     */
    @Override
    public float getSpeedRatio() {
        return speed;
    }

    /**
     * Release the resources
     */
    @Override
    public void release2() {
        SmartLog.d("HAETempoPitch", "release()");
        super.release2();
        audioStreamEngine.releaseAudioTempo();
        audioStreamEngine.releaseAudioAdjustment();
        // The next run starts without this run's partly filled or queued packages.
        audioStreamEngineWrapper.packageQueue2D.clear();
        audioStreamEngineWrapper.mIncreaseSizeOfmFortyMsBytes = 0;
        // Clearing both makes the next processPcm reinitialize the tempo and pitch engines.
        speedParams = null;
        pitchParams = null;
    }

    /**
     * Adjust the speed and pitch of the audio file.
     * Parameter description: The speed multiplier range is (0.5 ~ 10). The less than 0.5 is 0.5, the greater than 10 is 10,
     * The pitch range is (0.1 ~ 5.0). The less than 0.1 is 0.1, the greater than 5 is 5.
     *
     * @param speed : playback speed
     * @param pitch : pitch
     */
    @SuppressWarnings("unused")
    public void changeTempoAndPitchOfFile(float speed, float pitch) {
        // Ignored while a job is working.
        if (isWorking()) {
            return;
        }
        SmartLog.d("HAETempoPitch", "setPitch speed and tone is " + speed + "-" + pitch);
        // Out-of-range speed is clamped. For example, 0.2 becomes 0.5 and 12 becomes 10.
        if (speed < 0.5f) {
            this.speed = 0.5f;
        }
        if (speed > 10.0f) {
            this.speed = 10.0f;
        }
        if (pitch < 0.1f) {
            this.pitch = 0.1f;
        }
        if (pitch > 5.0f) {
            pitch = 5.0f;
        }
        if (speed >= 0.5f && speed <= 10.0f) {
            this.speed = speed;
        }
        if (pitch >= 0.1f && pitch <= 5.0f) {
            this.pitch = pitch;
        }
        SmartLog.d("HAETempoPitch", LogMessageBuilder.newBuilder("mSpeed is ").append(this.speed).toString());
        SmartLog.d("HAETempoPitch", "mTone is " + this.pitch);
    }

    /**
     * Values count as changed only when they differ by more than 1e-6. For example, 1.0000001f
     * counts as equal to 1.0.
     */
    public final boolean isValueChanged(float value, float defaultValue) {
        BigDecimal val1 = BigDecimal.valueOf(value);
        BigDecimal val2 = BigDecimal.valueOf(defaultValue);
        BigDecimal temp = val1.subtract(val2);
        return Math.abs(temp.floatValue()) > 0.000001;
    }
}
