// Stand-in for the HMS audio SDK's AudioFrameObject: one PCM package; keeps its own copy of the bytes.
package com.huawei.hms.audioeditor.sdk.engine.audio;

public class AudioFrameObject {
    private final byte[] bytes;

    /** Only the bytes are kept: nothing reads the pts or the format back. */
    public AudioFrameObject(long pts, byte[] data, int bitDepth, int channels, int sampleRate) {
        this.bytes = data == null ? null : data.clone();
    }

    public byte[] getBytes() {
        return bytes;
    }
}
