package com.huawei.hms.audioeditor.sdk;

import java.io.ByteArrayOutputStream;

/** PCM the stream and engine tests make and measure: sines, ramps, zero crossings, channel levels. */
final class PcmTestSupport {
    private PcmTestSupport() {
    }

    /** Little-endian PCM of a sine (8, 16 or 24 bit), the same on every channel, starting at frame offset. */
    static byte[] sine(int rate, int channels, int bits, int frames, double freq, long offset) {
        int bytes = bits / 8;
        byte[] out = new byte[frames * channels * bytes];
        for (int i = 0; i < frames; i++) {
            double v = 0.25 * Math.sin(2 * Math.PI * freq * (i + offset) / rate);
            int n = bits == 8 ? (int) Math.round(v * 127 + 128) : (int) Math.round(v * ((1 << (bits - 1)) - 1));
            for (int c = 0; c < channels; c++) {
                int p = (i * channels + c) * bytes;
                for (int b = 0; b < bytes; b++) {
                    out[p + b] = (byte) (n >> (8 * b));
                }
            }
        }
        return out;
    }

    /** 16-bit samples of one channel. */
    static short[] channel(byte[] pcm, int channels, int channel) {
        short[] s = new short[pcm.length / 2 / channels];
        for (int i = 0; i < s.length; i++) {
            int p = (i * channels + channel) * 2;
            s[i] = (short) ((pcm[p] & 0xff) | (pcm[p + 1] << 8));
        }
        return s;
    }

    /** Frequency of a tone from its sign changes. */
    static double frequency(short[] s, int rate) {
        int crossings = 0;
        for (int i = 1; i < s.length; i++) {
            if ((s[i - 1] < 0) != (s[i] < 0)) {
                crossings++;
            }
        }
        return crossings / 2.0 * rate / s.length;
    }

    static double rms(short[] s) {
        double sum = 0;
        for (short v : s) {
            sum += (double) v * v;
        }
        return Math.sqrt(sum / Math.max(1, s.length));
    }

    static byte[] join(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] p : parts) {
            if (p != null) {
                out.write(p, 0, p.length);
            }
        }
        return out.toByteArray();
    }
}
