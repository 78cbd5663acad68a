/*
 * Applies voice change to a live PCM stream on top of AudioFormatConverter. applyPcmData passes
 * buffers to the inherited processPcm under syncLock, and processChunk is the override that runs
 * the engine's voice morph. A valid changeVoiceOption stores the option, sets running and raises
 * voiceChangePending. The next processChunk then drops the old morph, builds a new one from the
 * current option and processes data in defaultChunkSize blocks, converting the result when
 * converting is set. setAudioFormat configures the converter with the fixed fourth argument 16000.
 */
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.audioprocess.AudioFormatConverter;
import com.huawei.hms.audioeditor.sdk.audioprocess.LogMessageBuilder;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.AudioAbilityInfoUtils;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.Arrays;

/**
 * Use this class to process voice data stream.
 */
public class HAEChangeVoiceStream extends AudioFormatConverter {
    /**
     * Serializes applyPcmData, release and setAudioFormat, so a buffer is never processed while
     * the morph is being released or the format reconfigured.
     */
    public final Object syncLock = new Object();

    public final HAEAudioStreamEngine engine;

    public ChangeVoiceOption voiceOption;

    /**
     * Raised by each valid changeVoiceOption and cleared by the next processChunk after it has
     * freed the old morph, so the new option is picked up on the following chunk.
     */
    public boolean voiceChangePending;

    public HAEChangeVoiceStream() {
        eventName = "VoiceFX";
        eventInfo = new EventAudioAbilityInfo();
        frameMs = 40;
        defaultChunkSize = 2560;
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
        // Returns the input unchanged while not running. Two shapes of input are handled. If it is
        // shorter than one chunk by less than 200 bytes, it is left-padded with zeros to 2560 and
        // a new 2560-byte array is returned; for example, 2400 bytes get 160 zero bytes in front.
        // Otherwise each full chunk is morphed in place in the caller's array and any tail is left
        // as it was; for example, 6000 bytes gives two processed chunks and 880 untouched bytes,
        // and inputs up to 2360 bytes are not morphed at all.
        byte[] morph = bytes;
        if (running) {
            if (voiceChangePending) {
                resetVoiceMorph();
                voiceChangePending = false;
            }
            if (!engine.isVoiceMorphInitialized()) {
                // A failing VoiceMorph constructor is logged and the field stays null, so this
                // chunk passes through unmorphed and the next chunk tries to build the morph
                // again.
                try {
                    engine.initVoiceMorph(voiceOption);
                } catch (Exception e) {
                    SmartLog.e("HAEChangeVoiceStream",
                        LogMessageBuilder.newBuilder("HAEChangeVoiceStream create VoiceMorph error : ").append(e.getMessage()).toString());
                }
            }
            if (engine.isVoiceMorphInitialized()) {
                int byteLength = bytes.length;
                int count = byteLength / defaultChunkSize; 
                byte[] syncBytes = new byte[defaultChunkSize];
                if (count == 0 && defaultChunkSize - bytes.length < 200) {
                    // The padding goes in front, so the real samples end exactly at the chunk
                    // boundary.
                    int paddingSize = defaultChunkSize - bytes.length;
                    byte[] paddingBytes = new byte[paddingSize];
                    Arrays.fill(paddingBytes, (byte) 0);
                    System.arraycopy(paddingBytes, 0, syncBytes, 0, paddingSize);
                    System.arraycopy(bytes, 0, syncBytes, paddingSize, bytes.length);
                    // The returned array replaces the caller's array, so the output length is a
                    // full chunk, not the input length.
                    bytes = new byte[defaultChunkSize];
                    morph = engine.processVoiceMorph(syncBytes);
                    System.arraycopy(morph, 0, bytes, 0, defaultChunkSize);
                } else {
                    for (int i = 0; i < count; i++) {
                        // Reuses syncBytes as scratch and writes each result back into the same
                        // range of the input array.
                        System.arraycopy(bytes, i * defaultChunkSize, syncBytes, 0, defaultChunkSize);
                        morph = engine.processVoiceMorph(syncBytes);
                        System.arraycopy(morph, 0, bytes, i * defaultChunkSize, defaultChunkSize);
                    }
                }
                // Conversion runs on the whole buffer after morphing, including any unprocessed
                // tail.
                if (converting) {
                    bytes = convert(bytes);
                }
            }
        }
        return bytes;
    }

    /**
     * change voice option.
     *
     * @param soundType the importer data.
     */
    public int changeVoiceOption(ChangeVoiceOption soundType) {
        // Returns 0 or 2008. An unavailable option stops processing but keeps the previously
        // stored voiceOption.
        SmartLog.d("HAEChangeVoiceStream", "setPitch soundType is " + soundType);
        int error = 0;
        boolean availableOption = ChangeVoiceOption.isAvailableOption(soundType);
        if (!availableOption) {
            running = false;
            voiceChangePending = false;
            error = 2008;
        } else {
            voiceOption = soundType;
            running = true;
            voiceChangePending = true;
            AudioAbilityInfoUtils.setVoiceFxEventValues(voiceOption, eventInfo);
            SmartLog.d("HAEChangeVoiceStream", "soundType is " + soundType);
        }
        return error;
    }

    /**
     * Only frees the morph; processChunk builds a new one from voiceOption on its next call.
     */
    public final void resetVoiceMorph() {
        if (engine.isVoiceMorphInitialized()) {
            engine.releaseVoiceMorph();
        }
    }

    @Override
    public void release() {
        synchronized (syncLock) {
            super.release();
            if (engine.isVoiceMorphInitialized()) {
                engine.releaseVoiceMorph();
            }
        }
    }

    /**
     * The arguments are passed to configure in reversed order (depth, channels, sampleRate),
     * followed by the fixed value 16000.
     */
    public int setAudioFormat(int sampleRate, int channels, int depth) {
        synchronized (syncLock) {
            return super.configure(depth, channels, sampleRate, 16000);
        }
    }
}
