// Stand-in helper for the HMS audio SDK's DSP classes: biquad filters and a delay-line pitch shifter they share.
package com.huawei.hms.audioeditor.sdk.engine.audio;

final class DspKit {
    private DspKit() {
    }

    /** One processing step of one channel. */
    interface Stage {
        double next(double x);
    }

    /** Second-order filter (audio EQ cookbook forms), one channel. */
    static final class Biquad implements Stage {
        private final double b0;
        private final double b1;
        private final double b2;
        private final double a1;
        private final double a2;
        private double x1;
        private double x2;
        private double y1;
        private double y2;

        private Biquad(double b0, double b1, double b2, double a0, double a1, double a2) {
            this.b0 = b0 / a0;
            this.b1 = b1 / a0;
            this.b2 = b2 / a0;
            this.a1 = a1 / a0;
            this.a2 = a2 / a0;
        }

        static Biquad lowPass(double rate, double freq, double q) {
            double w = 2 * Math.PI * Math.min(freq, rate * 0.45) / rate;
            double alpha = Math.sin(w) / (2 * q);
            double c = Math.cos(w);
            return new Biquad((1 - c) / 2, 1 - c, (1 - c) / 2, 1 + alpha, -2 * c, 1 - alpha);
        }

        static Biquad highPass(double rate, double freq, double q) {
            double w = 2 * Math.PI * freq / rate;
            double alpha = Math.sin(w) / (2 * q);
            double c = Math.cos(w);
            return new Biquad((1 + c) / 2, -(1 + c), (1 + c) / 2, 1 + alpha, -2 * c, 1 - alpha);
        }

        static Biquad peaking(double rate, double freq, double q, double gainDb) {
            double w = 2 * Math.PI * Math.min(freq, rate * 0.45) / rate;
            double alpha = Math.sin(w) / (2 * q);
            double c = Math.cos(w);
            double a = Math.pow(10, gainDb / 40);
            return new Biquad(1 + alpha * a, -2 * c, 1 - alpha * a, 1 + alpha / a, -2 * c, 1 - alpha / a);
        }

        /** Low shelf (low = true) or high shelf, slope 1. */
        static Biquad shelf(double rate, double freq, double gainDb, boolean low) {
            double w = 2 * Math.PI * freq / rate;
            double a = Math.pow(10, gainDb / 40);
            double c = Math.cos(w);
            double alpha = Math.sin(w) / Math.sqrt(2);
            double s = 2 * Math.sqrt(a) * alpha;
            double k = low ? 1 : -1;
            return new Biquad(a * ((a + 1) - k * (a - 1) * c + s), k * 2 * a * ((a - 1) - k * (a + 1) * c),
                    a * ((a + 1) - k * (a - 1) * c - s), (a + 1) + k * (a - 1) * c + s,
                    -k * 2 * ((a - 1) + k * (a + 1) * c), (a + 1) + k * (a - 1) * c - s);
        }

        @Override
        public double next(double x) {
            double y = b0 * x + b1 * x1 + b2 * x2 - a1 * y1 - a2 * y2;
            x2 = x1;
            x1 = x;
            y2 = y1;
            y1 = y;
            return y;
        }
    }

    /**
     * Pitch shifter on a delay line, one channel: two read taps half a window apart slide through the
     * delay at (1 - ratio) samples per sample and are cross-faded, so the length stays the same.
     */
    static final class Shifter implements Stage {
        private final float[] buf;
        private final int window;
        private int write;
        private double delay;
        double ratio;

        Shifter(int window, double ratio) {
            this.window = window;
            this.buf = new float[window * 2 + 2];
            this.ratio = ratio;
        }

        @Override
        public double next(double x) {
            buf[write] = (float) x;
            double d2 = delay + window / 2.0;
            if (d2 >= window) {
                d2 -= window;
            }
            double y = tap(delay) * fade(delay) + tap(d2) * fade(d2);
            delay += 1 - ratio;
            while (delay < 0) {
                delay += window;
            }
            while (delay >= window) {
                delay -= window;
            }
            write = (write + 1) % buf.length;
            return y;
        }

        private double fade(double d) {
            return 1 - Math.abs(2 * d / window - 1);
        }

        private double tap(double d) {
            double pos = write - d;
            if (pos < 0) {
                pos += buf.length;
            }
            int i = (int) pos;
            double frac = pos - i;
            return buf[i] * (1 - frac) + buf[(i + 1) % buf.length] * frac;
        }
    }

    /** Ring modulation with a sine carrier: depth 0 leaves the signal as it is. */
    static final class Ring implements Stage {
        private final double step;
        private final double depth;
        private double phase;

        Ring(double rate, double freq, double depth) {
            this.step = 2 * Math.PI * freq / rate;
            this.depth = depth;
        }

        @Override
        public double next(double x) {
            phase += step;
            return x * (1 - depth + depth * Math.sin(phase));
        }
    }

    /** Small Schroeder reverb: four feedback combs in parallel, then two all-passes, mixed with the dry signal. */
    static final class Reverb implements Stage {
        private final float[][] lines;
        private final int[] pos;
        private final double feedback;
        private final double wet;

        Reverb(double rate, double size, double wet, int seed) {
            double[] ms = {29.7, 37.1, 41.1, 43.7, 5.0, 1.7};
            lines = new float[ms.length][];
            for (int i = 0; i < ms.length; i++) {
                lines[i] = new float[(int) (rate * ms[i] * (i < 4 ? size : 1) / 1000) + seed + 1];
            }
            pos = new int[ms.length];
            this.feedback = 0.7 + 0.1 * Math.min(size, 2) / 2;
            this.wet = wet;
        }

        @Override
        public double next(double x) {
            double sum = 0;
            for (int i = 0; i < 4; i++) {
                float[] l = lines[i];
                double d = l[pos[i]];
                l[pos[i]] = (float) (x + d * feedback);
                pos[i] = (pos[i] + 1) % l.length;
                sum += d;
            }
            double y = sum / 4;
            for (int i = 4; i < lines.length; i++) {
                float[] l = lines[i];
                double d = l[pos[i]];
                l[pos[i]] = (float) (y + d * 0.5);
                pos[i] = (pos[i] + 1) % l.length;
                y = d - 0.5 * y;
            }
            return x * (1 - wet) + y * wet;
        }
    }

    /** Runs interleaved 16-bit samples through per-channel stages, clipped; out has the length of in. */
    static void run(Stage[][] chain, short[] in, short[] out) {
        int channels = chain.length;
        for (int i = 0; i < in.length; i++) {
            double v = in[i];
            for (Stage stage : chain[i % channels]) {
                v = stage.next(v);
            }
            out[i] = clip(v);
        }
    }

    /**
     * A voice: pitch ratio through the shifter (left out at 1), then low and high shelves (dB) for the
     * timbre and an optional ring modulation; one chain per channel.
     */
    static Stage[][] voice(int rate, int channels, double pitch, double lowDb, double highDb, double ringHz,
            double ringDepth) {
        Stage[][] chain = new Stage[channels][];
        for (int c = 0; c < channels; c++) {
            java.util.List<Stage> list = new java.util.ArrayList<>();
            if (pitch != 1) {
                list.add(new Shifter(rate / 25, pitch));
            }
            list.add(Biquad.shelf(rate, 300, lowDb, true));
            list.add(Biquad.shelf(rate, 3000, highDb, false));
            if (ringDepth > 0) {
                list.add(new Ring(rate, ringHz, ringDepth));
            }
            chain[c] = list.toArray(new Stage[0]);
        }
        return chain;
    }

    static short clip(double v) {
        return (short) Math.max(-32768, Math.min(32767, Math.round(v)));
    }
}
