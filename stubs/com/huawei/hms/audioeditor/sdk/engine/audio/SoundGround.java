// Stand-in for the HMS audio SDK's SoundGround: scene filter (loudspeaker, earpiece, underwater, gramophone) and 10-band EQ on 48 kHz 16-bit stereo PCM.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import android.content.res.AssetManager;

import com.huawei.hms.audioeditor.sdk.pcmprocess.PcmConverter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class SoundGround {
    private static final int RATE = 48000;

    private static final int[] EQ_BANDS = {31, 62, 125, 250, 500, 1000, 2000, 4000, 8000, 16000};

    /** One filter chain per channel; empty when the request asks for nothing. */
    public Channel[] handles;

    /** The request given at construction, used when swsInit gets no other. */
    public RequestParas config;

    private final PcmConverter converter = new PcmConverter();

    public static final class Channel {
        final DspKit.Stage[] stages;

        Channel(List<DspKit.Stage> stages) {
            this.stages = stages.toArray(new DspKit.Stage[0]);
        }
    }

    public SoundGround(AssetManager assets, RequestParas para) {
        config = para == null ? null : para.copy();
        handles = swsInit(config, null);
    }

    /** Builds the filters of request, or of config when request is null. */
    public Channel[] swsInit(RequestParas config, RequestParas request) {
        RequestParas p = request != null ? request : config;
        if (p == null) {
            return new Channel[0];
        }
        Channel[] channels = new Channel[2];
        for (int c = 0; c < 2; c++) {
            List<DspKit.Stage> list = new ArrayList<>();
            switch (p.getSceneType()) {
                case 0:
                    list.add(DspKit.Biquad.highPass(RATE, 300, 0.707));
                    list.add(DspKit.Biquad.lowPass(RATE, 5000, 0.707));
                    list.add(DspKit.Biquad.peaking(RATE, 2000, 1, 4));
                    break;
                case 1:
                    list.add(DspKit.Biquad.highPass(RATE, 400, 0.707));
                    list.add(DspKit.Biquad.highPass(RATE, 400, 0.707));
                    list.add(DspKit.Biquad.lowPass(RATE, 3000, 0.707));
                    list.add(DspKit.Biquad.lowPass(RATE, 3000, 0.707));
                    break;
                case 2:
                    list.add(DspKit.Biquad.lowPass(RATE, 500, 0.707));
                    list.add(DspKit.Biquad.lowPass(RATE, 500, 0.707));
                    break;
                case 3:
                    list.add(DspKit.Biquad.highPass(RATE, 250, 0.707));
                    list.add(DspKit.Biquad.lowPass(RATE, 3500, 0.707));
                    list.add(DspKit.Biquad.lowPass(RATE, 3500, 0.707));
                    list.add(new Crackle(c));
                    break;
                default:
                    break;
            }
            int[] gains = c == 1 && p.getsEQRGain() != null ? p.getsEQRGain() : p.getsEQLGain();
            if (p.getEqModule() == 1 && gains != null && gains.length == EQ_BANDS.length) {
                for (int b = 0; b < EQ_BANDS.length; b++) {
                    if (gains[b] != 0) {
                        list.add(DspKit.Biquad.peaking(RATE, EQ_BANDS[b], 1.4, gains[b]));
                    }
                }
            }
            channels[c] = new Channel(list);
        }
        return channels;
    }

    public void swsClose(Channel[] handles) {
        if (handles == this.handles) {
            this.handles = null;
        }
    }

    /** Same length out as in. */
    public byte[] process(byte[] pcm48k) {
        Channel[] h = handles;
        if (pcm48k == null || h == null || h.length == 0) {
            return pcm48k;
        }
        short[] in = converter.toShorts(pcm48k);
        short[] out = new short[in.length];
        DspKit.run(new DspKit.Stage[][] {h[0].stages, h[1].stages}, in, out);
        byte[] bytes = converter.toBytes(out);
        return bytes.length == pcm48k.length ? bytes : java.util.Arrays.copyOf(bytes, pcm48k.length);
    }

    public void release() {
        handles = null;
    }

    /** Surface noise of a record: a faint hiss and sparse clicks. */
    private static final class Crackle implements DspKit.Stage {
        private final Random random;
        private double click;

        Crackle(int seed) {
            random = new Random(seed + 7);
        }

        @Override
        public double next(double x) {
            if (random.nextInt(3000) == 0) {
                click = (random.nextBoolean() ? 1 : -1) * (1500 + random.nextInt(3000));
            }
            double y = x + click + random.nextGaussian() * 60;
            click *= 0.6;
            return y;
        }
    }
}
