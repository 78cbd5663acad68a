/*
 * Runs PCM through the stream engine's effects and regroups the audio-adjustment output into fixed
 * 7056-byte packages. audioAdjustApply appends each processed chunk to byteTemp2d and pushes every
 * completed package onto packageQueue2D. It then hands back one package through get2DPackage, so a
 * large chunk can leave packages queued for later calls. Most effect methods wrap one engine call
 * between a convertor's startConvert and its reverse. pitchShiftApply instead converts with
 * pitchShiftConvertor and leaves the reverse step to voiceMorphBgmApply.
 */
package com.huawei.hms.audioeditor.sdk.engine.audio;

import android.util.Log;

import com.huawei.hms.audioeditor.sdk.HAEAudioStreamEngine;
import com.huawei.hms.audioeditor.sdk.VoiceTypeCommon;
import com.huawei.hms.audioeditor.sdk.audioprocess.LogMessageBuilder;
import com.huawei.hms.audioeditor.sdk.bean.AudioVoiceMorphingParam;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.concurrent.LinkedBlockingQueue;

// Assembles processed audio into packages of 7056 bytes (40ms at 44100Hz, stereo, 16 bits)
public class AudioStreamEngineWrapper {
    /**
     * Built for signed 16-bit, 44100 Hz, 2-channel samples; voiceMorphApply converts through it
     * before processVoiceMorph and reverses the engine result through it afterwards.
     */
    public final Audio16KConvertor convertor16K;

    /**
     * Used only for the input side of pitchShiftApply; the output of that path is reversed through
     * voiceMorphBgmConvertor.
     */
    public final Audio44K48KConvertor pitchShiftConvertor;

    public final Audio44K48KConvertor spaceRenderConvertor;

    public final Audio44K48KConvertor soundGroundConvertor;

    /**
     * Never null, because the constructor throws for a null engine.
     */
    public final HAEAudioStreamEngine audioStreamEngine;

    public final Audio44K48KConvertor voiceMorphBgmConvertor;

    /**
     * Number of bytes already written into byteTemp2d for the package being assembled. It stays
     * below 7056 between calls, because a full buffer is queued and this is reset to 0.
     */
    public int mIncreaseSizeOfmFortyMsBytes = 0;

    /**
     * Completed packages waiting to be returned; get2DPackage removes one per call.
     */
    public final LinkedBlockingQueue<AudioFrameObject> packageQueue2D = new LinkedBlockingQueue<>();

    /**
     * Package under assembly. After each add to packageQueue2D a new array is allocated, so the
     * next package is not written into the array just handed to AudioFrameObject.
     */
    public byte[] byteTemp2d = new byte[7056];

    public AudioStreamEngineWrapper(HAEAudioStreamEngine streamEngine) {
        if (streamEngine == null) {
            throw new IllegalArgumentException("audioStreamEngine can't be empty");
        }
        this.audioStreamEngine = streamEngine;
        this.pitchShiftConvertor = new Audio44K48KConvertor();
        this.soundGroundConvertor = new Audio44K48KConvertor();
        this.spaceRenderConvertor = new Audio44K48KConvertor();

        AudioSample audioSample = new AudioSample(HmcAudioSampleFormat.HMC_SAMPLE_FMT_S16, 44100, 2);
        this.convertor16K = new Audio16KConvertor(audioSample);
        this.voiceMorphBgmConvertor = new Audio44K48KConvertor();
    }

    /**
     * Returns null for null input. Otherwise it returns one queued package, or null when none is
     * complete yet, so output can trail input by up to one package.
     */
    public byte[] audioAdjustApply(byte[] pcm) {
        if (pcm == null) {
            SmartLog.e("AudioEngineWrapper", "pcmData == null");
            return null;
        }
        // The length of this result is not assumed to be 7056, so it is regrouped below rather
        // than returned directly.
        byte[] byteTemp = this.audioStreamEngine.processAudioAdjustment(pcm);

        // A large chunk first tops up the pending package, then whole packages are cut, then the
        // tail is kept. Example: 3000 bytes pending and 10000 arriving make one package from 4056
        // bytes, no whole packages from the remaining 5944, and 5944 bytes left pending.
        if (byteTemp.length > 7056) {
            SmartLog.d("AudioEngineWrapper",
                    LogMessageBuilder.newBuilder("byteTemp.length > mSizeOfFortyMs, byteTemp.length is ")
                            .append(byteTemp.length)
                            .append(" mIncreaseSizeOfmFortyMsBytes is ")
                            .append(mIncreaseSizeOfmFortyMsBytes).toString());

            // how many bytes are copied from byteTemp
            int increaseSizeOfByteTemp = 0;

            if (mIncreaseSizeOfmFortyMsBytes > 0) {
                int restBytesOf40 = byteTemp2d.length - mIncreaseSizeOfmFortyMsBytes;
                System.arraycopy(byteTemp, 0, byteTemp2d, mIncreaseSizeOfmFortyMsBytes, restBytesOf40);
                packageQueue2D.add(new AudioFrameObject(0, byteTemp2d, 16, 2, 44100));

                increaseSizeOfByteTemp += restBytesOf40;
                byteTemp2d = new byte[7056];
                mIncreaseSizeOfmFortyMsBytes = 0;
            }

            // Example: with nothing pending, 15000 bytes give 2 packages and 888 bytes kept. The
            // second package stays queued until the next call.
            int countOfFortyMs = (byteTemp.length - increaseSizeOfByteTemp) / 7056;
            SmartLog.d("AudioEngineWrapper", "countOfFortyMs is " + countOfFortyMs);
            for (int i = 0; i < countOfFortyMs; i++) {
                if (increaseSizeOfByteTemp == byteTemp.length) {
                    SmartLog.e("AudioEngineWrapper", "increaseSizeOfByteTemp == byteTemp.length");
                    break;
                }
                System.arraycopy(byteTemp, increaseSizeOfByteTemp, byteTemp2d, 0, 7056);
                packageQueue2D.add(new AudioFrameObject(0, byteTemp2d, 16, 2, 44100));
                byteTemp2d = new byte[7056];
                increaseSizeOfByteTemp += 7056;
            }

            // Whatever did not fill a whole package starts the next one at offset 0.
            mIncreaseSizeOfmFortyMsBytes = byteTemp.length - increaseSizeOfByteTemp;
            if (mIncreaseSizeOfmFortyMsBytes > 0) {
                System.arraycopy(byteTemp, increaseSizeOfByteTemp, byteTemp2d, 0, mIncreaseSizeOfmFortyMsBytes);
            }
            return get2DPackage();
        }

        SmartLog.d("AudioEngineWrapper",
                LogMessageBuilder.newBuilder("mIncreaseSizeOfmFortyMsBytes is ")
                        .append(mIncreaseSizeOfmFortyMsBytes)
                        .append(",byteTemp.length is ").append(byteTemp.length).toString());

        // A chunk no larger than 7056 either fits with room to spare, fills the package exactly,
        // or overflows it. Overflow example: 5000 pending and 3000 arriving queue one package from
        // 2056 bytes and leave 944 pending.
        if (byteTemp2d.length - mIncreaseSizeOfmFortyMsBytes > byteTemp.length) {
            System.arraycopy(byteTemp, 0, byteTemp2d, mIncreaseSizeOfmFortyMsBytes, byteTemp.length);
            mIncreaseSizeOfmFortyMsBytes += byteTemp.length;
        } else if (byteTemp2d.length - mIncreaseSizeOfmFortyMsBytes == byteTemp.length) {
            System.arraycopy(byteTemp, 0, byteTemp2d, mIncreaseSizeOfmFortyMsBytes, byteTemp.length);
            mIncreaseSizeOfmFortyMsBytes += byteTemp.length;
            packageQueue2D.add(new AudioFrameObject(0, byteTemp2d, 16, 2, 44100));
            byteTemp2d = new byte[7056];
            mIncreaseSizeOfmFortyMsBytes = 0;
            SmartLog.d("AudioEngineWrapper",
                    LogMessageBuilder.newBuilder("one assembled 40 Ms bytes ,mIncreaseSizeOfmFortyMsBytes:")
                            .append(mIncreaseSizeOfmFortyMsBytes).toString());
        } else {
            int restBytesOf40 = byteTemp2d.length - mIncreaseSizeOfmFortyMsBytes;
            SmartLog.d("AudioEngineWrapper", "restBytesOf40 is " + restBytesOf40);
            System.arraycopy(byteTemp, 0, byteTemp2d, mIncreaseSizeOfmFortyMsBytes, restBytesOf40);
            packageQueue2D.add(new AudioFrameObject(0, byteTemp2d, 16, 2, 44100));
            byteTemp2d = new byte[7056];
            System.arraycopy(byteTemp, restBytesOf40,
                    byteTemp2d, 0, byteTemp.length - restBytesOf40);
            mIncreaseSizeOfmFortyMsBytes = byteTemp.length - restBytesOf40;
        }
        return get2DPackage();
    }

    /**
     * Returns the bytes of the oldest completed package, or null when the queue is empty.
     */
    public final byte[] get2DPackage() {
        if (packageQueue2D.size() != 0) {
            AudioFrameObject poll = packageQueue2D.poll();
            return poll.getBytes();
        }
        return null;
    }

    /**
     * The converted input must be exactly 7680 bytes long, otherwise null is returned. The
     * engine's voice-morph background effect is then set up for voiceType and run.
     */
    public byte[] pitchShiftApply(byte[] pcm, VoiceTypeCommon voiceType) {
        if (pcm == null) {
            SmartLog.e("AudioEngineWrapper", "pitchShiftApply originalPcm == null");
            return null;
        }
        byte[] pitchLeft = this.pitchShiftConvertor.startConvert(pcm);
        if (pitchLeft == null || pitchLeft.length != 7680) {
            SmartLog.e("AudioEngineWrapper", "convertTo48000.length is not 7680");
            return null;
        }
        // Re-initialises only when the effect was never initialised or the engine's current
        // parameters differ from those built from voiceType. Repeated calls with the same type
        // therefore reuse the existing setup.
        if (!audioStreamEngine.isVoiceMorphBgmInitialized()
                || !audioStreamEngine.getAudioVoiceMorphingParam()
                .equals(new AudioVoiceMorphingParam(voiceType))) {
            SmartLog.i("AudioEngineWrapper", "initVoiceMorphBgm");
            audioStreamEngine.initVoiceMorphBgm(new AudioVoiceMorphingParam(voiceType));
        }

        // needConvert is false because pitchShiftConvertor already converted the data; the engine
        // result is reversed inside that call through voiceMorphBgmConvertor.
        byte[] pitchRight = this.voiceMorphBgmApply(pitchLeft, false);
        return pitchRight;
    }

    /**
     * Frees all five convertors; the engine passed to the constructor is not released here.
     */
    public void release() {
        this.pitchShiftConvertor.release();
        this.soundGroundConvertor.release();
        this.spaceRenderConvertor.release();
        this.convertor16K.release();
        this.voiceMorphBgmConvertor.release();
    }

    /**
     * A volume of exactly 1.0 returns the same array without calling the engine.
     */
    public synchronized byte[] setVolume(byte[] audioPackage, float volume) {
        if (audioPackage == null) {
            Log.e("AudioEngineWrapper", "audioPackage == null");
            return null;
        }
        if (volume == 1.0f) {
            Log.d("AudioEngineWrapper", "no need to set Volume");
            return audioPackage;
        }

        return this.audioStreamEngine.processVolumeChange(audioPackage, volume);
    }

    public byte[] soundGroundApply(byte[] audioPackage) {
        if (audioPackage == null) {
            SmartLog.e("AudioEngineWrapper", "soundGroundApply audioPackage == null");
            return null;
        }
        byte[] soundGroundLeft = this.soundGroundConvertor.startConvert(audioPackage);
        byte[] soundGroundRight = this.audioStreamEngine.processSoundGround(soundGroundLeft);
        SmartLog.d("AudioEngineWrapper",
                LogMessageBuilder.newBuilder("before soundGround ,pcmData length is ")
                        .append(soundGroundLeft.length)
                        .append(", after soundGround, is ")
                        .append(soundGroundRight.length).toString());
        return this.soundGroundConvertor.reverse(soundGroundRight);
    }

    public byte[] spaceRenderApply(byte[] audioPackage) {
        return spaceRenderApply(audioPackage, 8);
    }

    public byte[] spaceRenderApply(byte[] audioPackage, int spaceRenderType) {
        if (audioPackage == null) {
            SmartLog.e("AudioEngineWrapper", "spaceRenderApply audioPackage == null");
            return null;
        }

        // When space render is not initialised, the input array is returned as is, without
        // conversion.
        if (!this.audioStreamEngine.isSpaceRenderInitialized()) {
            return audioPackage;
        }
        byte[] spaceRenderLeft = this.spaceRenderConvertor.startConvert(audioPackage);
        byte[] spaceRenderRight = this.audioStreamEngine.processSpaceRender(spaceRenderLeft, spaceRenderType);
        SmartLog.d("AudioEngineWrapper",
                LogMessageBuilder.newBuilder("before render2d23d ,pcmData length is ")
                        .append(spaceRenderLeft.length)
                        .append(", after render2d23d, is ")
                        .append(spaceRenderRight.length).toString());
        return this.spaceRenderConvertor.reverse(spaceRenderRight);
    }

    public byte[] voiceMorphApply(byte[] audioPackage) {
        if (audioPackage == null) {
            SmartLog.e("AudioEngineWrapper", "voiceMorphApply audioPackage == null");
            return null;
        }

        // A null conversion result ends the call with null before the engine is touched.
        byte[] convertToDestSample = this.convertor16K.startConvert(audioPackage);
        if (convertToDestSample == null) {
            SmartLog.e("AudioEngineWrapper", "convertToDestSample.length is null");
            return null;
        }

        byte[] voiceMorphBuffer = audioStreamEngine.processVoiceMorph(convertToDestSample);
        byte[] voiceMorphReverseBuffer = this.convertor16K.reverse(voiceMorphBuffer);
        return voiceMorphReverseBuffer;
    }

    /**
     * With needConvert false the caller must pass data already in converted form. Whenever
     * processing runs, the engine result is reversed through voiceMorphBgmConvertor.
     */
    public byte[] voiceMorphBgmApply(byte[] audioPackage, boolean needConvert) {
        if (audioPackage == null) {
            SmartLog.e("AudioEngineWrapper", "voiceMorphApply audioPackage == null");
            return null;
        }
        byte[] convertToDestSample = audioPackage;
        if (needConvert) {
            convertToDestSample = this.voiceMorphBgmConvertor.startConvert(audioPackage);
        }

        if (convertToDestSample == null) {
            SmartLog.e("AudioEngineWrapper", "convertToDestSample.length is null");
            return null;
        }

        byte[] voiceMorphBuffer = audioStreamEngine.processVoiceMorphBgm(convertToDestSample);
        byte[] voiceMorphReverseBuffer = this.voiceMorphBgmConvertor.reverse(voiceMorphBuffer);
        return voiceMorphReverseBuffer;
    }
}
