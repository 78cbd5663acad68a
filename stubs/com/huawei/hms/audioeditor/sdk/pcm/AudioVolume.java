// Stand-in for the HMS audio SDK's AudioVolume: gain on 16-bit PCM, clipped.
package com.huawei.hms.audioeditor.sdk.pcm;

public class AudioVolume {
    public byte[] process(byte[] pcm, float factor) {
        if (pcm == null) {
            return null;
        }
        byte[] out = new byte[pcm.length];
        for (int i = 0; i + 1 < pcm.length; i += 2) {
            int v = Math.round(((pcm[i] & 0xff) | (pcm[i + 1] << 8)) * factor);
            v = Math.max(-32768, Math.min(32767, v));
            out[i] = (byte) v;
            out[i + 1] = (byte) (v >> 8);
        }
        return out;
    }

    public void release() {
    }
}
