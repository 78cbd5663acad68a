// Stand-in for the HMS audio SDK's HmcAudioFrameConverter: sample format, channel and rate conversion of PCM, continuous across calls.
package com.huawei.hms.audioeditor.sdk.engine.audio;

public class HmcAudioFrameConverter {
    private final HmcAudioSampleFormat srcFmt;
    private final HmcAudioSampleFormat dstFmt;
    private final int srcRate;
    private final int dstRate;
    private final int srcCh;
    private final int dstCh;
    private final DspKit.Biquad[] antiAlias;
    private byte[] rest = new byte[0];
    private final double[] prev;
    private long inFrames;
    private long outFrames;
    private boolean released;

    private HmcAudioFrameConverter(HmcAudioSampleFormat srcFmt, int srcRate, int srcCh,
            HmcAudioSampleFormat dstFmt, int dstRate, int dstCh) {
        this.srcFmt = srcFmt;
        this.srcRate = srcRate;
        this.srcCh = srcCh;
        this.dstFmt = dstFmt;
        this.dstRate = dstRate;
        this.dstCh = dstCh;
        this.prev = new double[dstCh];
        // Going down in rate, a low-pass below the new Nyquist frequency keeps aliasing out.
        antiAlias = new DspKit.Biquad[dstRate < srcRate ? dstCh : 0];
        for (int c = 0; c < antiAlias.length; c++) {
            antiAlias[c] = DspKit.Biquad.lowPass(srcRate, dstRate * 0.45, 0.707);
        }
    }

    /** Returns null when a format is missing or a rate or channel count is not positive. */
    public static HmcAudioFrameConverter create(HmcAudioSampleFormat srcFmt, int srcRate, int srcChannels,
            HmcAudioSampleFormat dstFmt, int dstRate, int dstChannels) {
        if (srcFmt == null || dstFmt == null || srcRate <= 0 || dstRate <= 0 || srcChannels <= 0 || dstChannels <= 0) {
            return null;
        }
        return new HmcAudioFrameConverter(srcFmt, srcRate, srcChannels, dstFmt, dstRate, dstChannels);
    }

    /**
     * Converts the next piece of the stream. A partial input frame is kept for the next call. Output
     * frame k lies at input position k * srcRate / dstRate (one input frame late), so after n input
     * frames exactly ceil(n * dstRate / srcRate) frames have come out. Returns null after release or
     * for null input.
     */
    public byte[] convert(byte[] in) {
        if (in == null || released) {
            return null;
        }
        int frameBytes = srcFmt.bytes * srcCh;
        byte[] data = in;
        if (rest.length > 0) {
            data = new byte[rest.length + in.length];
            System.arraycopy(rest, 0, data, 0, rest.length);
            System.arraycopy(in, 0, data, rest.length, in.length);
        }
        int frames = data.length / frameBytes;
        rest = new byte[data.length - frames * frameBytes];
        System.arraycopy(data, frames * frameBytes, rest, 0, rest.length);

        double[][] x = new double[frames][dstCh];
        for (int f = 0; f < frames; f++) {
            for (int c = 0; c < dstCh; c++) {
                double v;
                if (dstCh == srcCh) {
                    v = read(data, (f * srcCh + c) * srcFmt.bytes, srcFmt);
                } else if (dstCh == 1) {
                    v = 0;
                    for (int s = 0; s < srcCh; s++) {
                        v += read(data, (f * srcCh + s) * srcFmt.bytes, srcFmt);
                    }
                    v /= srcCh;
                } else {
                    v = read(data, (f * srcCh + c % srcCh) * srcFmt.bytes, srcFmt);
                }
                x[f][c] = antiAlias.length > 0 ? antiAlias[c].next(v) : v;
            }
        }

        double[][] y;
        if (srcRate == dstRate) {
            y = x;
        } else {
            long total = inFrames + frames;
            long end = (total * dstRate + srcRate - 1) / srcRate;
            y = new double[(int) (end - outFrames)][];
            for (int k = 0; k < y.length; k++) {
                long num = (outFrames + k) * srcRate;
                int i = (int) (num / dstRate - inFrames);
                double frac = (double) (num % dstRate) / dstRate;
                double[] a = i == 0 ? prev : x[i - 1];
                y[k] = new double[dstCh];
                for (int c = 0; c < dstCh; c++) {
                    y[k][c] = a[c] * (1 - frac) + x[i][c] * frac;
                }
            }
            outFrames = end;
            if (frames > 0) {
                System.arraycopy(x[frames - 1], 0, prev, 0, dstCh);
            }
        }
        inFrames += frames;

        byte[] out = new byte[y.length * dstCh * dstFmt.bytes];
        int pos = 0;
        for (double[] frame : y) {
            for (int c = 0; c < dstCh; c++) {
                write(out, pos, dstFmt, frame[c]);
                pos += dstFmt.bytes;
            }
        }
        return out;
    }

    private static double read(byte[] b, int i, HmcAudioSampleFormat fmt) {
        switch (fmt) {
            case HMC_SAMPLE_FMT_U8:
                return ((b[i] & 0xff) - 128) / 128.0;
            case HMC_SAMPLE_FMT_S24:
                return ((b[i] & 0xff) | ((b[i + 1] & 0xff) << 8) | (b[i + 2] << 16)) / 8388608.0;
            case HMC_SAMPLE_FMT_S32:
                return ((b[i] & 0xff) | ((b[i + 1] & 0xff) << 8) | ((b[i + 2] & 0xff) << 16) | (b[i + 3] << 24))
                        / 2147483648.0;
            case HMC_SAMPLE_FMT_FLT:
                return Float.intBitsToFloat((b[i] & 0xff) | ((b[i + 1] & 0xff) << 8) | ((b[i + 2] & 0xff) << 16)
                        | (b[i + 3] << 24));
            default:
                return ((b[i] & 0xff) | (b[i + 1] << 8)) / 32768.0;
        }
    }

    private static void write(byte[] b, int i, HmcAudioSampleFormat fmt, double v) {
        double s = Math.max(-1.0, Math.min(1.0, v));
        switch (fmt) {
            case HMC_SAMPLE_FMT_U8:
                b[i] = (byte) Math.min(255, Math.round(s * 128 + 128));
                break;
            case HMC_SAMPLE_FMT_S24: {
                int n = (int) Math.min(8388607, Math.round(s * 8388608));
                b[i] = (byte) n;
                b[i + 1] = (byte) (n >> 8);
                b[i + 2] = (byte) (n >> 16);
                break;
            }
            case HMC_SAMPLE_FMT_FLT: {
                int n = Float.floatToIntBits((float) v);
                b[i] = (byte) n;
                b[i + 1] = (byte) (n >> 8);
                b[i + 2] = (byte) (n >> 16);
                b[i + 3] = (byte) (n >> 24);
                break;
            }
            default: { // S16; no converter is made with S32 output
                int n = (int) Math.min(32767, Math.round(s * 32768));
                b[i] = (byte) n;
                b[i + 1] = (byte) (n >> 8);
            }
        }
    }

    public void release() {
        released = true;
        rest = new byte[0];
    }
}
