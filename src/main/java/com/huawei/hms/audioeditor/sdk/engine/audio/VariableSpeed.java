/*
 * Changes the playback speed of PCM through a native handle and regroups the results into
 * fixed-size packages of about 40 ms. processPcm converts bytes to shorts and averages stereo down
 * to mono. It passes the samples to the native adjustAudio under mSyncObj, copies the result back
 * to both channels and hands it to bufferPcm. bufferPcm fills byteTemp2d, queues copies of
 * finished packages on outputQueue and returns one package, or an empty array, per call through
 * pollOutput. The handle is created in the constructor, tuned by setPlaybackSpeed and closed by
 * release, after which processing only drains the queue.
 */
package com.huawei.hms.audioeditor.sdk.engine.audio;

import com.huawei.hms.audioeditor.sdk.pcmprocess.AudioProcessBase;
import com.huawei.hms.audioeditor.sdk.audioprocess.LogMessageBuilder;
import com.huawei.hms.audioeditor.sdk.pcmprocess.PcmConverter;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.Arrays;
import java.util.concurrent.LinkedBlockingQueue;

public class VariableSpeed extends AudioProcessBase {

    static {
        System.loadLibrary("VariableSpeed");
    }

    /**
     * Guards the handle, speed, converter and buffers. processPcm holds it for the whole call, and
     * ajustAudioJ re-enters it on the same thread.
     */
    public final Object mSyncObj = new Object();

    /** 处理句柄 */
    public long mHandle = 0;

    /** 采样率 */
    public int sampleRate;

    /** 通道数 */
    public int channels;

    /** 精度 */
    public int bitRate;

    /** 当前播放速度 */
    public float speed = 1.0f;

    /** 用来缓存每个音频帧 */
    public LinkedBlockingQueue<byte[]> outputQueue = new LinkedBlockingQueue<>();

    /** 缓存数组的容量 */
    public int capacity = 0;

    /**
     * Bytes per output package: 7056 until the constructor recomputes it from the parameters.
     */
    public int mSizeOfFortyMs = 7056;

    /**
     * Bytes already filled in byteTemp2d. It stays below mSizeOfFortyMs between calls, because a
     * full buffer is queued and this is reset.
     */
    public int mIncreaseSizeOfmFortyMsBytes = 0;

    /**
     * Package being filled. Only clones of it are queued, so it can be reused or replaced without
     * touching queued output.
     */
    public byte[] byteTemp2d = new byte[mSizeOfFortyMs];

    public PcmConverter pcm2dConverter;

    /**
     * A null para leaves mHandle at 0, so every handle-based call returns early and processPcm
     * only returns queued output.
     */
    public VariableSpeed(AudioSpeedParameters para) {
        if (para != null) {
            sampleRate = para.getSampleRate();
            // A failed native create only logs; later calls see mHandle 0 and return early.
            if (((mHandle = generateHandle(sampleRate)) == 0)) {
                SmartLog.w("Audio-VariableSpeed", "failed to create mHandle");
            }
            channels = para.getChannel();
            bitRate = para.getBitRate();

            // Example: 44100 Hz, 16 bits and 2 channels give 44100 * 2 * 2 * 40 / 1000 = 7056
            // bytes.
            mSizeOfFortyMs = sampleRate * (bitRate / 8) * channels * 40 / 1000;

            // Rounds up to a whole frame of channels * bytes per sample, so a package never splits
            // a sample. For example, 1281 bytes with 4-byte frames becomes 1284.
            int remain = mSizeOfFortyMs % (channels * (bitRate / 8));
            if (remain != 0) {
                mSizeOfFortyMs += ((channels * (bitRate / 8)) - remain);
            }

            byteTemp2d = new byte[mSizeOfFortyMs];
        }
        this.pcm2dConverter = new PcmConverter();
    }

    /**
     * 设置播放速率
     *
     * @param speed 0.1 <= speed <= 10
     */
    public void setPlaybackSpeed(float speed) {
        synchronized (mSyncObj) {
            if (mHandle == 0) {
                SmartLog.w("Audio-VariableSpeed", "mHandle is null");
                return;
            }

            // Out-of-range values are clamped, not rejected: 0.05 becomes 0.1 and 12 becomes 10.
            // With no handle, the stored speed is left unchanged.
            if (speed < 0.1f) {
                speed = 0.1f;
            }
            if (speed > 10.0f) {
                speed = 10.0f;
            }

            this.speed = speed;
            setSpeed(mHandle, this.speed);
        }
    }

    public byte[] processPcm(byte[] inPcm) {
        // Null or empty input is returned as is, so a null input gets null back.
        if (inPcm == null || inPcm.length == 0) {
            SmartLog.d("Audio-VariableSpeed", "inPcm is Empty!");
            return inPcm;
        }

        synchronized (mSyncObj) {
            // After release the converter is gone, and as with a closed handle there is no new output.
            if (pcm2dConverter == null) {
                return pollOutput();
            }
            short[] in_pcm = pcm2dConverter.toShorts(inPcm);
            // Stereo is averaged pairwise into one channel, and an odd trailing short is dropped.
            // The sum is done in int, so L 32767 and R 32767 give 32767 without wrapping.
            if (channels == 2) {
                if (in_pcm.length > 0) {
                    short[] pcmMono = new short[in_pcm.length / 2];
                    for (int i = 0, j = 0; i < in_pcm.length / 2; i++, j += 2) {
                        pcmMono[i] = (short) ((in_pcm[j] + in_pcm[j + 1]) / 2);
                    }
                    in_pcm = pcmMono;
                } else {
                    in_pcm = new short[0];
                }
            }

            // 生成接收的容量
            capacity = Math.max((int) Math.ceil(in_pcm.length / speed) * 2 + 256, capacity);
            short[] out_pcm = new short[capacity];

            int out_pcm_len = ajustAudioJ(in_pcm, in_pcm.length, out_pcm);
            SmartLog.d("Audio-VariableSpeed", "process input(" + in_pcm.length + ") " + "under speed("
                    + speed + "), got output(" + out_pcm_len + "/" + capacity + ")");
            // Zero or negative output, including the closed-handle case, still returns a queued
            // package if one is waiting.
            if (out_pcm_len <= 0) {
                return pollOutput();
            }

            short[] out_pcm_last = Arrays.copyOf(out_pcm, out_pcm_len);
            // Each mono output sample is written to both channels to restore the stereo layout,
            // doubling the short count.
            if (this.channels == 2) {
                if (out_pcm_last != null && out_pcm_last.length > 0) {
                    short[] pcmMono = new short[out_pcm_last.length * 2];
                    for (int i = 0, j = 0; i < out_pcm_last.length; i++, j += 2) {
                        pcmMono[j] = out_pcm_last[i];
                        pcmMono[j + 1] = out_pcm_last[i];
                    }
                    out_pcm_last = pcmMono;
                } else {
                    out_pcm_last = new short[0];
                }
            }
            byte[] byteTemp = this.pcm2dConverter.toBytes(out_pcm_last);

            return bufferPcm(byteTemp);
        }
    }

    /**
     * A chunk longer than a package tops up the pending package, cuts whole packages and keeps the
     * tail. Shorter chunks fill, complete or overflow the pending package. Example with 7056-byte
     * packages: nothing pending and 15000 bytes queue 2 packages, keep 888 and return the first.
     */
    public final byte[] bufferPcm(byte[] byteTemp) {
        if (byteTemp.length > mSizeOfFortyMs) {
            SmartLog.d("Audio-VariableSpeed",
                    LogMessageBuilder.newBuilder("byteTemp.length > mSizeOfFortyMs, byteTemp.length is ")
                            .append(byteTemp.length)
                            .append(" mIncreaseSizeOfmFortyMsBytes is ").append(mIncreaseSizeOfmFortyMsBytes)
                            .toString());

            // how many bytes are copied from byteTemp
            int increaseSizeOfByteTemp = 0;

            if (mIncreaseSizeOfmFortyMsBytes > 0) {
                int restBytesOf40 = byteTemp2d.length - mIncreaseSizeOfmFortyMsBytes;
                System.arraycopy(byteTemp, 0, byteTemp2d, mIncreaseSizeOfmFortyMsBytes, restBytesOf40);
                // clone() keeps the queued package unchanged while byteTemp2d is replaced and
                // refilled.
                outputQueue.offer(byteTemp2d.clone());

                increaseSizeOfByteTemp += restBytesOf40;
                byteTemp2d = new byte[mSizeOfFortyMs];
                mIncreaseSizeOfmFortyMsBytes = 0;
            }

            int countOfFortyMs = (byteTemp.length - increaseSizeOfByteTemp) / mSizeOfFortyMs;
            SmartLog.d("Audio-VariableSpeed", "countOfFortyMs is " + countOfFortyMs);
            for (int i = 0; i < countOfFortyMs; i++) {
                System.arraycopy(byteTemp, increaseSizeOfByteTemp, byteTemp2d, 0, mSizeOfFortyMs);
                // The same buffer is overwritten on each pass; only the clones are queued.
                outputQueue.offer(byteTemp2d.clone());
                increaseSizeOfByteTemp += mSizeOfFortyMs;
            }

            // The remainder that did not fill a package starts the next one at offset 0.
            mIncreaseSizeOfmFortyMsBytes = byteTemp.length - increaseSizeOfByteTemp;
            if (mIncreaseSizeOfmFortyMsBytes > 0) {
                System.arraycopy(byteTemp, increaseSizeOfByteTemp, byteTemp2d, 0, mIncreaseSizeOfmFortyMsBytes);
            }
            return pollOutput();
        }

        SmartLog.d("Audio-VariableSpeed",
                LogMessageBuilder.newBuilder("byteTemp.length < mSizeOfFortyMs, byteTemp.length is ")
                        .append(byteTemp.length)
                        .append(" mIncreaseSizeOfmFortyMsBytes is ")
                        .append(mIncreaseSizeOfmFortyMsBytes)
                        .toString());

        // Example with 7056-byte packages: with 5000 pending and 3000 arriving, 2056 bytes
        // complete a package and 944 start the next.
        if (byteTemp2d.length - mIncreaseSizeOfmFortyMsBytes > byteTemp.length) {
            System.arraycopy(byteTemp, 0, byteTemp2d, mIncreaseSizeOfmFortyMsBytes,
                    byteTemp.length);
            mIncreaseSizeOfmFortyMsBytes += byteTemp.length;
        } else if (byteTemp2d.length - mIncreaseSizeOfmFortyMsBytes == byteTemp.length) {
            System.arraycopy(byteTemp, 0, byteTemp2d, mIncreaseSizeOfmFortyMsBytes,
                    byteTemp.length);
            mIncreaseSizeOfmFortyMsBytes += byteTemp.length;
            // 一个40ms的字节块拼接完成
            outputQueue.offer(byteTemp2d.clone());
            byteTemp2d = new byte[mSizeOfFortyMs];
            mIncreaseSizeOfmFortyMsBytes = 0;
            SmartLog.d("Audio-VariableSpeed",
                    LogMessageBuilder.newBuilder(
                                    "one assembled 40 Ms bytes ,mIncreaseSizeOfmFortyMsBytes:")
                            .append(mIncreaseSizeOfmFortyMsBytes)
                            .toString());
        } else {
            int restBytesOf40 = byteTemp2d.length - mIncreaseSizeOfmFortyMsBytes;
            SmartLog.d("Audio-VariableSpeed", "restBytesOf40 is " + restBytesOf40);
            System.arraycopy(byteTemp, 0, byteTemp2d, mIncreaseSizeOfmFortyMsBytes, restBytesOf40);
            outputQueue.offer(byteTemp2d.clone());

            byteTemp2d = new byte[mSizeOfFortyMs];
            System.arraycopy(byteTemp, restBytesOf40, byteTemp2d, 0, byteTemp.length - restBytesOf40);
            mIncreaseSizeOfmFortyMsBytes = byteTemp.length - restBytesOf40;
            if (mIncreaseSizeOfmFortyMsBytes > 0) {
                System.arraycopy(byteTemp, restBytesOf40, byteTemp2d, 0, mIncreaseSizeOfmFortyMsBytes);
            }
        }
        return pollOutput();
    }

    /**
     * Returns one package per call, or an empty array rather than null when none is ready. Extra
     * packages from a large chunk wait for later calls.
     */
    public final byte[] pollOutput() {
        byte[] result;
        if (!outputQueue.isEmpty()) {
            result = outputQueue.poll();
        } else {
            result = new byte[0];
        }
        return result;
    }

    /**
     *  将原音按speed进行调整，并将结果输出到out_pcm (inValue/speed = outValue)
     *
     * @param in_pcm input samples
     * @param in_pcm_len number of input samples
     * @param out_pcm output buffer
     * @return number of output samples
     */
    public final int ajustAudioJ(short[] in_pcm, int in_pcm_len, short[] out_pcm) {
        // Returns 0 for empty input, an empty output buffer or a closed handle, without calling
        // native code.
        if (in_pcm == null || in_pcm.length == 0) {
            SmartLog.w("Audio-VariableSpeed", "ajustAudioJ in_pcm == null");
            return 0;
        }

        if (out_pcm == null || out_pcm.length == 0) {
            SmartLog.w("Audio-VariableSpeed", "ajustAudioJ out_pcm == null");
            return 0;
        }

        synchronized (mSyncObj) {
            if (mHandle == 0) {
                SmartLog.w("Audio-VariableSpeed", "mHandle is null");
                return 0;
            }

            // in_pcm_len is passed as given; processPcm always passes the full array length.
            return adjustAudio(mHandle, in_pcm, in_pcm_len, out_pcm);
        }
    }

    @Override
    public void release() {
        // Closing zeroes the handle and nulls the converter. Later processPcm calls only drain
        // outputQueue, and a second release just logs.
        synchronized (mSyncObj) {
            if (mHandle == 0) {
                SmartLog.w("Audio-VariableSpeed", "mHandle is null");
                return;
            }

            closeHandle(mHandle);
            mHandle = 0;
            pcm2dConverter = null;
        }
    }

    /**
     * The constructor treats a return of 0 as failure to create the handle.
     */
    private native long generateHandle(int sampleRate);

    /**
     * 设置播放速率
     *
     * @param handle 处理句柄
     * @param speed 0.1 <= speed <= 10
     */
    private native void setSpeed(long handle, float speed);

    /**
     *  将原音按speed进行调整，并将结果输出到out_pcm (inValue/speed = outValue)
     *
     * @param handle 变速句柄
     * @param in_pcm input samples
     * @param in_pcm_len number of input samples
     * @param out_pcm output buffer
     * @return number of output samples
     */
    private native int adjustAudio(long handle, short[] in_pcm, int in_pcm_len, short[] out_pcm);

    private native int closeHandle(long handle);
}
