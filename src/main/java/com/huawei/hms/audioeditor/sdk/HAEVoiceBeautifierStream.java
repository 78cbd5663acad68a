/*
 * Streams PCM audio through a voice-beautifier morphing engine. A caller picks an effect with
 * setVoiceBeautifierType, which builds the morphing parameters, turns processing on and flags the
 * engine for re-initialisation. applyPcmData then passes each buffer, under the shared lock, into
 * processPcm. processPcm joins the buffer with bytes left over from the previous call, cuts it to
 * whole frames, optionally converts its format and hands it to processChunk. processChunk
 * re-creates the engine when flagged, runs it over fixed-size blocks and converts the result back
 * when conversion is on.
 */
package com.huawei.hms.audioeditor.sdk;

import com.huawei.hms.audioeditor.sdk.audioprocess.AudioFormatConverter;
import com.huawei.hms.audioeditor.sdk.bean.AudioVoiceMorphingParam;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.AudioAbilityInfoUtils;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.Arrays;

public class HAEVoiceBeautifierStream extends AudioFormatConverter {
    /**
     * Monitor shared by applyPcmData, release and setAudioFormat, so a release or format change
     * never overlaps a buffer being processed; setVoiceBeautifierType does not take it.
     */
    public final Object lock = new Object();

    public final HAEAudioStreamEngine morphEngine;

    /**
     * Null until setVoiceBeautifierType has been called with a non-null type; a new object
     * replaces it on each such call.
     */
    public AudioVoiceMorphingParam voiceMorphingParam;

    /**
     * Set when a new type is chosen so that the next processChunk releases the engine, which then
     * re-initialises with the new parameters; cleared after that release or when the effect is
     * switched off.
     */
    public boolean releaseRequested;

    public HAEVoiceBeautifierStream() {
        eventName = "VoiceBeautifier";
        eventInfo = new EventAudioAbilityInfo();
        frameMs = 40;
        morphEngine = new HAEAudioStreamEngine();
    }

    public byte[] applyPcmData(byte[] pcmData) {
        synchronized (lock) {
            return processPcm(pcmData);
        }
    }

    /**
     * Returns the input unchanged when processing is off, the type is NORMAL, the stream is not
     * configured or the input is null; returns null when the carried bytes plus the input still do
     * not fill one frame.
     */
    @Override
    public byte[] processPcm(byte[] pcmData) {
        if (!running) {
            return pcmData;
        }

        // NORMAL is a pass-through: the start time is still stamped on the first buffer, but
        // nothing is buffered or morphed.
        if (voiceMorphingParam.getVoiceBeautifierType() == VoiceBeautifierType.NORMAL.ordinal()) {
            if (awaitingStart) {
                startTimeMs = System.currentTimeMillis();
                awaitingStart = false;
            }
            return pcmData;
        }

        if (!configured || !running || pcmData == null) {
            SmartLog.d(TAG, "processPcm return !");
            return pcmData;
        }
        if (awaitingStart) {
            startTimeMs = System.currentTimeMillis();
            awaitingStart = false;
        }

        int chunkSize = pcmData.length;

        byte[] chunkBuf;

        // Bytes held back from the last call go first, so frames stay continuous across buffers.
        if (pendingBytes == null || pendingBytes.length == 0) {
            chunkBuf = new byte[pcmData.length];
            System.arraycopy(pcmData, 0, chunkBuf, 0, pcmData.length);
        } else {
            chunkBuf = new byte[chunkSize + pendingBytes.length];
            System.arraycopy(pendingBytes, 0, chunkBuf, 0, pendingBytes.length);
            System.arraycopy(pcmData, 0, chunkBuf, pendingBytes.length, pcmData.length);
        }

        // Keep only whole frames; the remainder is carried over to the next call
        int consumed = chunkBuf.length / frameBytes * frameBytes;
        // Example with frameBytes 3840: 2000 pending bytes plus a 4000-byte input make 6000, so
        // 3840 bytes are processed now and 2160 are kept for the next call.
        if (consumed != chunkBuf.length) {
            pendingBytes = new byte[chunkBuf.length - consumed];
            System.arraycopy(chunkBuf, consumed, pendingBytes, 0, pendingBytes.length);
        } else {
            pendingBytes = null;
        }

        int subChunkSize = (chunkBuf.length / frameBytes) * frameBytes;
        byte[] subChunkBuf = new byte[subChunkSize];

        System.arraycopy(chunkBuf, 0, subChunkBuf, 0, subChunkSize);

        if (subChunkSize == 0) {
            SmartLog.e(TAG, "processPcm， pcmData is null");
            return null;
        }

        // subChunkBuf and the converter's clone are private copies, so processChunk can overwrite
        // them in place without altering the caller's array.
        byte[] byteOfConvert = subChunkBuf;
        if (converting) {
            if (inConverter == null) {
                createInConverter();
            }
            byte[] intermediateBuffer = inConverter.convert(subChunkBuf);
            if (intermediateBuffer == null) {
                SmartLog.e(TAG, "after convert, byteOfConvert is null");
                return null;
            } else {
                byteOfConvert = intermediateBuffer.clone();
            }
        }
        return processChunk(byteOfConvert);
    }

    /**
     * Takes framed, already converted bytes and writes the engine output back into the same array,
     * one block at a time.
     */
    @Override
    public byte[] processChunk(byte[] pcmData) {
        if (!running) {
            return pcmData;
        }

        if (releaseRequested) {
            releaseBgm();
            releaseRequested = false;
        }

        // Initialising with the latest voiceMorphingParam; if it still reports uninitialised
        // below, the audio passes through unmorphed.
        if (!morphEngine.isVoiceMorphBgmInitialized()) {
            morphEngine.initVoiceMorphBgm(voiceMorphingParam);
        }

        if (!morphEngine.isVoiceMorphBgmInitialized()) {
            return pcmData;
        }

        // all counts whole blocks; bytes after the last whole block are returned without being
        // morphed.
        int all = pcmData.length / defaultChunkSize;
        byte[] chunkBuf = new byte[defaultChunkSize];
        // An input short of one block by fewer than 200 bytes is padded with leading zeros, so the
        // output is longer than the input: with a 1000-byte block, a 900-byte input gets 100 zero
        // bytes first and 1000 bytes come back. A shorter input is returned as it is.
        if (all == 0 && defaultChunkSize - pcmData.length < 200) {
            byte[] zeroBytes = new byte[defaultChunkSize - pcmData.length];
            Arrays.fill(zeroBytes, (byte) 0);
            System.arraycopy(zeroBytes, 0, chunkBuf, 0, zeroBytes.length);
            System.arraycopy(pcmData, 0, chunkBuf, zeroBytes.length, pcmData.length);
            pcmData = new byte[defaultChunkSize];
            byte[] soundBed = morphEngine.processVoiceMorphBgm(chunkBuf);
            System.arraycopy(soundBed, 0, pcmData, 0, defaultChunkSize);
        } else {
            for (int j = 0; j < all; ++j) {
                System.arraycopy(pcmData, j * defaultChunkSize, chunkBuf, 0, defaultChunkSize);
                byte[] soundBed = morphEngine.processVoiceMorphBgm(chunkBuf);
                System.arraycopy(soundBed, 0, pcmData, j * defaultChunkSize, defaultChunkSize);
            }
        }

        return converting ? convert(pcmData) : pcmData;
    }

    public final void releaseBgm() {
        morphEngine.releaseVoiceMorphBgm();
    }

    @Override
    public void release() {
        synchronized (lock) {
            super.release();
            morphEngine.releaseVoiceMorphBgm();
        }
    }

    /**
     * setAudioFormat
     *
     * @param channelCount Number of channels after audio conversion
     * @param bitDepth     Bit depth after audio conversion
     * @param sampleRate   Sample rate after audio conversion
     * @return Audio format settings take effect status.
     */
    public int setAudioFormat(int channelCount, int bitDepth, int sampleRate) {
        synchronized (lock) {
            // Arguments go in the order bit depth, channel count, sample rate, then 48000; the
            // superclass's status is returned as is.
            return super.configure(bitDepth, channelCount, sampleRate, 48000);
        }
    }

    /**
     * Returns 2008 when a null type switches processing off, and 0 otherwise. It is not
     * synchronized, so the change applies to whichever buffer next reads these fields.
     */
    public int setVoiceBeautifierType(VoiceBeautifierType soundType) {
        SmartLog.d("HAEVoiceBeautifierStream", "setPitch soundType is " + soundType);
        int status = 0;

        // A null type stops the voice beautifier
        if (soundType == null) {
            running = false;
            releaseRequested = false;
            status = 2008;
        } else {
            int voiceTypeValue = soundType.ordinal();
            SmartLog.d("HAEVoiceBeautifierStream", "setSoundType voiceTypeValue is " + voiceTypeValue);

            AudioVoiceMorphingParam param = new AudioVoiceMorphingParam();
            param.setIsVoiceBeautifier((short) 1);
            param.setVoiceBeautifierType((short) voiceTypeValue);
            this.voiceMorphingParam = param;

            running = true;
            releaseRequested = true;
            AudioAbilityInfoUtils.setVoiceBeautifierEventValues(soundType, eventInfo);
            SmartLog.d("HAEVoiceBeautifierStream", "VoiceBeautifierType is " + voiceTypeValue);
        }

        return status;
    }
}
