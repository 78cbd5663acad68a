package com.huawei.hms.audioeditor.sdk.audioprocess;

import com.huawei.hms.audioeditor.sdk.engine.audio.HmcAudioFrameConverter;
import com.huawei.hms.audioeditor.sdk.engine.audio.HmcAudioSampleFormat;
import com.huawei.hms.audioeditor.sdk.hianalytics.impl.HianalyticsEventAudioAbility;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

/**
 * Base class for stream processing: splits incoming PCM into fixed-size chunks and
 * converts it to 16-bit stereo when the input format differs.
 *
 */
public abstract class AudioFormatConverter {
    public static final String TAG = "c";

    public int bitDepth;

    public int channels;

    public int sampleRate;

    /**
     * Rate of the internal 16-bit stereo format. It is replaced by stdSampleRate only when
     * configure finds conversion is needed.
     */
    public int outSampleRate = 48000;

    public boolean converting = false;

    public boolean configured;

    public boolean running;

    public boolean awaitingStart = true;

    public long startTimeMs;

    public HmcAudioFrameConverter inConverter;

    public HmcAudioFrameConverter outConverter;

    public int frameMs = 40;

    /**
     * 7680 bytes is 40 ms of 48 kHz 16-bit stereo: 48000 / 1000 * 40 * 2 channels * 2 bytes.
     */
    public int defaultChunkSize = 7680;

    public int frameBytes = this.defaultChunkSize;

    public byte[] pendingBytes;

    public EventAudioAbilityInfo eventInfo;

    public String eventName;

    /**
     * Validates the input format and sets up the converters.
     *
     * @param bitDepth bitDepth
     * @param channels channels
     * @param sampleRate sampleRate
     * @param stdSampleRate outSampleRate
     * @return 0 on success, otherwise an error code
     */
    public int configure(int bitDepth, int channels, int sampleRate, int stdSampleRate) {
        // Cleared first so a failed call leaves the instance unconfigured. While this is false,
        // processPcm passes data through unchanged.
        configured = false;
        if (!isSupportedPrecision(bitDepth)) {
            return 1001;
        }
        if (!isSupportedChannelCount(channels)) {
            return 1002;
        }
        if (!isSupportedSampleRate(sampleRate)) {
            return 1003;
        }
        this.bitDepth = bitDepth;
        this.channels = channels;
        this.sampleRate = sampleRate;
        // No conversion is needed only when the input is at the standard rate, stereo and 16 bit.
        // In that case no converters are built.
        if (sampleRate == stdSampleRate && channels == 2 && bitDepth == 16) {
            converting = false;
            frameBytes = defaultChunkSize;
        } else {
            converting = true;
            // Bytes in one frameMs frame of the input format. For 44100 Hz mono 16 bit: 44.1 * 40
            // * 1 * 2 = 3528.
            frameBytes = (int) (sampleRate / 1000.0f * frameMs * channels * (bitDepth / 8));
            outSampleRate = stdSampleRate;
            createInConverter();
            createOutConverter();
            // Code 1004 covers either converter failing to be created.
            if (inConverter == null || outConverter == null) {
                return 1004;
            }
        }
        configured = true;
        return 0;
    }

    public abstract byte[] processChunk(byte[] chunk);

    /**
     * Processes the whole chunks of the given PCM and keeps the remainder for the next call.
     *
     * @param pcm pcm
     * @return byte[]
     */
    public byte[] processPcm(byte[] pcm) {
        // When not configured or not running, the input is returned as is, and null stays null.
        if (!configured || !running || pcm == null) {
            SmartLog.d(TAG, "processPcm return !");
            return pcm;
        }
        // Start time is taken at the first processed buffer after construction or release. release
        // reports it in the analytics event.
        if (awaitingStart) {
            startTimeMs = System.currentTimeMillis();
            awaitingStart = false;
        }
        // Leftover bytes from the previous call are prepended so chunks stay contiguous across
        // calls.
        byte[] tmp =
                new byte[pcm.length + (pendingBytes != null && pendingBytes.length != 0
                        ? pendingBytes.length : 0)];
        if (pendingBytes != null && pendingBytes.length != 0) {
            System.arraycopy(pendingBytes, 0, tmp, 0, pendingBytes.length);
            System.arraycopy(pcm, 0, tmp, pendingBytes.length, pcm.length);
        } else {
            System.arraycopy(pcm, 0, tmp, 0, pcm.length);
        }
        // Only whole chunks are processed and the remainder is carried over. With frameBytes 7680
        // and 20000 bytes, 2 chunks (15360 bytes) are processed and 4640 bytes are kept.
        int chunkCount = tmp.length / frameBytes;
        if (chunkCount * frameBytes != tmp.length) {
            pendingBytes = new byte[tmp.length - (chunkCount * frameBytes)];
            System.arraycopy(tmp, (chunkCount * frameBytes), pendingBytes, 0, pendingBytes.length);
        } else {
            pendingBytes = null;
        }
        byte[] chunkPCM = new byte[chunkCount * frameBytes];
        System.arraycopy(tmp, 0, chunkPCM, 0, chunkPCM.length);
        // With less than one chunk in total, everything stays in pendingBytes and null is
        // returned, so callers must accept null.
        if (chunkPCM.length == 0) {
            SmartLog.e(TAG, "processPcm， pcmData is null");
            return null;
        }
        // Data is converted to 16-bit stereo at outSampleRate before processChunk. If conversion
        // fails, null is returned.
        if (converting) {
            if (inConverter == null) {
                createInConverter();
            }
            byte[] outChunk = inConverter.convert(chunkPCM);
            if (outChunk == null) {
                SmartLog.e(TAG, "after convert, byteOfConvert is null");
                return null;
            } else {
                chunkPCM = outChunk.clone();
            }
        }
        return processChunk(chunkPCM);
    }

    /**
     * Whether the channel count is supported (mono or stereo).
     *
     * @param channels channels
     * @return boolean
     */
    public boolean isSupportedChannelCount(int channels) {
        switch (channels) {
            case 1:
            case 2:
                return true;
        }
        return false;
    }

    private boolean isSupportedSampleRate(int sampleRate) {
        switch (sampleRate) {
            case 7350:
            case 8000:
            case 11025:
            case 12000:
            case 16000:
            case 22050:
            case 24000:
            case 32000:
            case 44100:
            case 48000:
            case 64000:
            case 88200:
            case 96000:
                return true;
        }
        return false;
    }

    private boolean isSupportedPrecision(int precision) {
        switch (precision) {
            case 8:
            case 16:
            case 24:
            case 32:
                return true;
        }
        return false;
    }

    /**
     * 8 bit maps to unsigned 8-bit, 24 bit to signed 24-bit and 32 bit to float. Every other depth
     * is treated as S16.
     */
    public final HmcAudioSampleFormat getInputSampleFormat() {
        HmcAudioSampleFormat inputSampleFormat = HmcAudioSampleFormat.HMC_SAMPLE_FMT_S16;
        switch (bitDepth) {
            case 8:
                inputSampleFormat = HmcAudioSampleFormat.HMC_SAMPLE_FMT_U8;
                break;

            case 24:
                inputSampleFormat = HmcAudioSampleFormat.HMC_SAMPLE_FMT_S24;
                break;

            case 32:
                inputSampleFormat = HmcAudioSampleFormat.HMC_SAMPLE_FMT_FLT;
                break;
        }
        return inputSampleFormat;
    }

    /**
     * Any previous converter is released before it is replaced, so two native instances are never
     * held at once.
     */
    public final void createInConverter() {
        if (inConverter != null) {
            inConverter.release();
            inConverter = null;
        }
        inConverter =
                HmcAudioFrameConverter.create(getInputSampleFormat(), sampleRate, channels, HmcAudioSampleFormat.HMC_SAMPLE_FMT_S16, outSampleRate, 2);
    }

    /**
     * Inverse of inConverter: converts from internal 16-bit stereo back to the input format, rate
     * and channel count.
     */
    public final void createOutConverter() {
        if (outConverter != null) {
            outConverter.release();
            outConverter = null;
        }
        HmcAudioSampleFormat outputSampleFormat = getInputSampleFormat();
        outConverter =
                HmcAudioFrameConverter.create(HmcAudioSampleFormat.HMC_SAMPLE_FMT_S16, outSampleRate, 2, outputSampleFormat, sampleRate, channels);
    }

    /**
     * Reports the usage event and releases the converters.
     *
     */
    public void release() {
        // The event is posted only if processing started since the last release. Resetting
        // awaitingStart stops a repeated call from posting again.
        if (!awaitingStart) {
            long currentTime = System.currentTimeMillis();
            if (eventInfo == null) {
                eventInfo = new EventAudioAbilityInfo();
            }
            eventInfo.setStartTime(startTimeMs);
            eventInfo.setEndTime(currentTime);
            HianalyticsEventAudioAbility.postEvent(eventInfo, eventName, "stream");
            awaitingStart = true;
        }
        if (inConverter != null) {
            inConverter.release();
            inConverter = null;
        }
        if (outConverter != null) {
            outConverter.release();
            outConverter = null;
        }
    }

    /**
     * Converts 16-bit stereo PCM back to the input format.
     *
     * @param pcm pcm
     * @return byte[]
     */
    public byte[] convert(byte[] pcm) {
        // Created lazily because release() clears it.
        if (outConverter == null) {
            createOutConverter();
        }
        byte[] outBuffer = outConverter.convert(pcm);
        if (outBuffer == null) {
            SmartLog.e(TAG, "after convert, byteOfConvert is null");
            return null;
        }
        // Returns a clone, so the caller gets its own array.
        return outBuffer.clone();
    }
}
