/*
 * Runs one file job for a BaseFileApiProcess. It decodes the input and walks it in steps of 40
 * scaled by the speed ratio. Each decoded package goes through the processor's processPcm, and the
 * result is appended to a PCM file in the cache directory, which is finally wrapped as a WAV in
 * the output directory. The processor's fields are shared state: this task fills in its output
 * stream, decode engine and ability info, reads its cancel flag, and calls release2 on each of its
 * three exit paths.
 */
package com.huawei.hms.audioeditor.sdk.audioprocess;

import com.huawei.hms.audioeditor.sdk.ChangeSoundCallback;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioDecodeEngine;
import com.huawei.hms.audioeditor.sdk.engine.audio.BaseFileApiProcess;
import com.huawei.hms.audioeditor.sdk.hianalytics.impl.HianalyticsEventAudioAbility;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.util.FileUtil;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.IOException;
import java.io.File;

/**
 * Decodes an audio file, processes its PCM frame by frame and writes the result as WAV.
 *
 */
public class FileProcessTask implements Runnable {
    public final BaseFileApiProcess processor;

    public final String inputPath;

    /**
     * May be null; every call made on it is guarded by a null check.
     */
    public final ChangeSoundCallback callback;

    public FileProcessTask(BaseFileApiProcess processor, String inputPath,
        ChangeSoundCallback callback) {
        this.processor = processor;
        this.inputPath = inputPath;
        this.callback = callback;
    }

    @Override
    public void run() {
        // An existing info object is reused; only its start time and time stamp are overwritten
        // here.
        if (processor.abilityInfo == null) {
            processor.abilityInfo = new EventAudioAbilityInfo();
        }
        long timeMills = System.currentTimeMillis();
        processor.abilityInfo.setStartTime(timeMills);
        processor.abilityInfo.setTimeStamp(timeMills);
        // Processed PCM is written to the cache file first and becomes a WAV only after the loop
        // ends.
        processor.outputStream = FileUtil.getBufferedOutputStreamFromFile(processor
            .cacheDir + File.separator + processor.pcmFileName);
        processor.audioDecodeEngine = new AudioDecodeEngine(inputPath);
        // A failed prepare reports 8008 and returns without posting a usage event.
        if (!processor.audioDecodeEngine.prepare()) {
            if (callback != null) {
                callback.onFail(8008);
            }
            processor.release2();
            return;
        }
        processor.audioDecodeEngine.setSpeed(processor.getSpeedRatio());
        long startMs = 0;
        long durationTimeUs = processor.audioDecodeEngine.getDurationTime();
        // Microseconds to milliseconds. If durationMs is below 40, endMs is negative and the loop
        // never runs, so the progress division never sees a zero duration; an empty cache file is
        // still converted and success is reported.
        long durationMs = durationTimeUs / 1000;
        int lastProgress = 0;
        long endMs = durationMs - 40; // stop before the last incomplete 40-unit frame
        byte[] audioPackage;
        // Each step requests speedRatio * 40000 of data from startMs, then advances startMs by 40
        // * speedRatio.
        while (startMs <= endMs) {
            // Checked before each read. Cancelling posts result 90001 and returns before the WAV
            // step, so no WAV is written and onSuccess is not called.
            if (processor.mShouldCancel) {
                SmartLog.i("BaseFileApiProcess", "call cancel");
                processor.release2();
                if (callback != null) {
                    callback.onCancel();
                }
                processor.abilityInfo.setEndTime(System.currentTimeMillis());
                processor.abilityInfo.setResultDetail(String.valueOf(90001));
                HianalyticsEventAudioAbility
                    .postEvent(processor.abilityInfo, processor.savedPath, "file");
                return;
            }
            // At ratio 1.5 each request is 60000 and startMs advances by 60, so a 1000 ms file
            // gives requests at 0, 60, ..., 960.
            long durationUs = (long) (processor.getSpeedRatio() * 40000);
            audioPackage = processor.audioDecodeEngine.getPcmDataUseCache(startMs, durationUs);
            // Retry for up to 20 ms while the speed-changed data is not ready
            long startTimeGetCache = System.currentTimeMillis();
            while (audioPackage == null
                && (System.currentTimeMillis() - startTimeGetCache < 20)) {
                audioPackage = processor.audioDecodeEngine.getPcmDataUseCache(startMs, durationUs);
            }
            // A missing or empty package is skipped: startMs still advances, but no progress is
            // reported and nothing is written for that step.
            if (audioPackage == null || audioPackage.length == 0) {
                SmartLog.e("BaseFileApiProcess",
                    "getPcmDataUseCache: audioPackage == null， time： " + startMs
                        + " durationUs: " + durationUs);
                startMs = (long) (startMs + 40 * processor.getSpeedRatio());
                continue;
            }
            // Rounded to the nearest percent and capped at 100. startMs 250 of durationMs 1000
            // gives 25. onProgress fires only when the value changes.
            int pcmProgress = (int) ((float) startMs * 100 / (float) durationMs + 0.5f);
            if (pcmProgress >= 100) {
                pcmProgress = 100;
            }
            // lastProgress starts at 0, so a progress value of 0 is never reported.
            if (pcmProgress != lastProgress) {
                if (callback != null) {
                    callback.onProgress(pcmProgress);
                }
                lastProgress = pcmProgress;
            }
            // A null result writes nothing for this step, and the loop carries on.
            byte[] pcmData = processor.processPcm(audioPackage);
            if (pcmData != null) {
                processor.savePcm(pcmData);
            }
            startMs = (long) (startMs + 40 * processor.getSpeedRatio());
        }
        // A close failure is only logged; the WAV conversion below still runs on whatever the
        // cache file holds.
        if (processor.outputStream != null) {
            try {
                processor.outputStream.close();
            } catch (IOException e) {
                SmartLog.e("BaseFileApiProcess",
                    "mBufferedOutputStreamOne.close error " + e.getMessage());
            }
        }
        // The header values 44100, 2 and 16 are fixed here and are not taken from the decoded
        // file.
        FileUtil
            .convertPcm2Wav(processor.cacheDir + File.separator + processor.pcmFileName,
                processor.outputDir + File.separator + processor.wavFileName, 44100,
                2, 16);
        processor.abilityInfo.setEndTime(System.currentTimeMillis());
        // Result 0 marks success, against 90001 for a cancel.
        processor.abilityInfo.setResultDetail(String.valueOf(0));
        HianalyticsEventAudioAbility
            .postEvent(processor.abilityInfo, processor.savedPath, "file");
        if (callback != null) {
            SmartLog.d("BaseFileApiProcess", "onSuccess");
            // The reported path is the WAV in outputDir, not the cache PCM file.
            callback.onSuccess(processor.outputDir + File.separator + processor.wavFileName);
        }
        processor.release2();
    }
}
