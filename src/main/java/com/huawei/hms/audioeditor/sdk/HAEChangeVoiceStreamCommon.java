/*
 * Applies a live voice-type stream effect through the engine's VoiceMorphBgm processor, on top of
 * AudioFormatConverter. changeVoiceType builds an AudioVoiceMorphingParam, sets running and raises
 * voiceChangePending. The next processChunk frees the old processor, rebuilds it from voiceParam
 * and processes the data in defaultChunkSize blocks, converting the result afterwards when
 * converting is set. applyPcmData, release and setAudioFormat share syncLock. Unlike the
 * voice-effect stream, this class does not set defaultChunkSize itself and passes 48000 as the
 * fixed configure argument.
 */
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.audioprocess.AudioFormatConverter;
import com.huawei.hms.audioeditor.sdk.bean.AudioVoiceMorphingParam;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.AudioAbilityInfoUtils;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.Arrays;

/**
 * Use this class to process voice data stream.
 */
public class HAEChangeVoiceStreamCommon extends AudioFormatConverter {
    public final Object syncLock = new Object();

    public final HAEAudioStreamEngine engine;

    public AudioVoiceMorphingParam voiceParam;

    /**
     * Raised by each non-null changeVoiceType and cleared once processChunk has freed the previous
     * processor, so the new voice type is picked up on the next chunk.
     */
    public boolean voiceChangePending;

    public HAEChangeVoiceStreamCommon() {
        eventName = "VoiceChange";
        eventInfo = new EventAudioAbilityInfo();
        frameMs = 40;
        engine = new HAEAudioStreamEngine();
    }

    /**
     * Apply voice change to PCM data.
     *
     * @param bytes original buffer, to process
     * @return bytes engine processed buffer
     */
    public byte[] applyPcmData(byte[] bytes) {
        synchronized (syncLock) {
            return processPcm(bytes);
        }
    }

    @Override
    public byte[] processChunk(byte[] bytes) {
        // Returns the input unchanged while not running. An input one chunk long minus fewer than
        // 200 bytes is left-padded with zeros to a full chunk and returned as a new array.
        // Otherwise each full chunk is processed in place in the caller's array and any tail bytes
        // are left as they were.
        byte[] morph = bytes;
        if (running) {
            if (voiceChangePending) {
                resetVoiceMorphBgm();
                voiceChangePending = false;
            }
            if (!engine.isVoiceMorphBgmInitialized()) {
                // There is no try/catch here, unlike the voice-effect stream, so an exception from
                // building the processor reaches the caller.
                engine.initVoiceMorphBgm(voiceParam);
            }
            if (engine.isVoiceMorphBgmInitialized()) {
                int byteLength = bytes.length;
                int count = byteLength / defaultChunkSize; 
                byte[] syncBytes = new byte[defaultChunkSize];
                if (count == 0 && defaultChunkSize - bytes.length < 200) {
                    // Padding goes before the data so the real samples end at the chunk boundary,
                    // and the returned array is a full chunk long.
                    int paddingSize = defaultChunkSize - bytes.length;
                    byte[] paddingBytes = new byte[paddingSize];
                    Arrays.fill(paddingBytes, (byte) 0);
                    System.arraycopy(paddingBytes, 0, syncBytes, 0, paddingSize);
                    System.arraycopy(bytes, 0, syncBytes, paddingSize, bytes.length);
                    bytes = new byte[defaultChunkSize];
                    morph = engine.processVoiceMorphBgm(syncBytes);
                    System.arraycopy(morph, 0, bytes, 0, defaultChunkSize);
                } else {
                    for (int i = 0; i < count; i++) {
                        System.arraycopy(bytes, i * defaultChunkSize, syncBytes, 0, defaultChunkSize);
                        morph = engine.processVoiceMorphBgm(syncBytes);
                        System.arraycopy(morph, 0, bytes, i * defaultChunkSize, defaultChunkSize);
                    }
                }
                // Conversion runs on the whole buffer after processing, including any unprocessed
                // tail.
                if (converting) {
                    bytes = convert(bytes);
                }
            }
        }
        return bytes;
    }

    /**
     * change voice type.
     *
     * @param voiceType the importer data.
     */
    public int changeVoiceType(VoiceTypeCommon voiceType) {
        // Returns 0 or 2008. A null type stops processing but keeps the previous voiceParam, which
        // is used again if a later call restarts processing.
        SmartLog.d("HAEChangeVoiceStreamCommon", "setPitch soundType is " + voiceType);
        int error = 0;
        if (voiceType == null) {
            running = false;
            voiceChangePending = false;
            error = 2008;
        } else {
            voiceParam = new AudioVoiceMorphingParam(voiceType);
            running = true;
            voiceChangePending = true;
            AudioAbilityInfoUtils.setVoiceFxEventValues(voiceType, eventInfo);
        }
        return error;
    }

    /**
     * Releases unconditionally; the engine's release step does nothing when no processor exists.
     */
    public final void resetVoiceMorphBgm() {
        engine.releaseVoiceMorphBgm();
    }

    @Override
    public void release() {
        synchronized (syncLock) {
            super.release();
            engine.releaseVoiceMorphBgm();
        }
    }

    /**
     * The arguments are passed to configure in reversed order (depth, channels, sampleRate),
     * followed by the fixed value 48000.
     */
    public int setAudioFormat(int sampleRate, int channels, int depth) {
        synchronized (syncLock) {
            return super.configure(depth, channels, sampleRate, 48000);
        }
    }
}
