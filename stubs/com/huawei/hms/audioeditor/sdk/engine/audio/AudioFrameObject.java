// Stand-in for the HMS audio SDK's AudioFrameObject: one PCM package with its format; keeps its own copy of the bytes.
package com.huawei.hms.audioeditor.sdk.engine.audio;

public class AudioFrameObject {
    private final long pts;

    private final byte[] bytes;

    private final int bitDepth;

    private final int channels;

    private final int sampleRate;

    public AudioFrameObject(long pts, byte[] data, int bitDepth, int channels, int sampleRate) {
        this.pts = pts;
        this.bytes = data == null ? null : data.clone();
        this.bitDepth = bitDepth;
        this.channels = channels;
        this.sampleRate = sampleRate;
    }

    public byte[] getBytes() {
        return bytes;
    }
}
