// Stand-in for the HMS audio SDK's PcmMixer: sums two 16-bit PCM buffers, clipped; as long as the longer one.
package com.huawei.hms.audioeditor.sdk.pcm;

public class PcmMixer {
    /** Every mode mixes the same way here. */
    public void setMixMode(int mode) {
    }

    public byte[] mix(byte[] a, byte[] b) {
        if (a == null || b == null) {
            return a == null ? b : a;
        }
        byte[] out = new byte[Math.max(a.length, b.length)];
        for (int i = 0; i + 1 < out.length; i += 2) {
            int v = sample(a, i) + sample(b, i);
            v = Math.max(-32768, Math.min(32767, v));
            out[i] = (byte) v;
            out[i + 1] = (byte) (v >> 8);
        }
        return out;
    }

    private static int sample(byte[] pcm, int i) {
        return i + 1 < pcm.length ? (short) ((pcm[i] & 0xff) | (pcm[i + 1] << 8)) : 0;
    }

    public void release() {
    }
}
