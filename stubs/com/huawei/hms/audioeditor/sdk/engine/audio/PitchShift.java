// Stand-in for the HMS audio SDK's PitchShift: pitch change of 44.1 kHz 16-bit stereo PCM, same length.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import com.huawei.hms.audioeditor.sdk.pcmprocess.PcmConverter;

public class PitchShift {
    private final PcmConverter converter = new PcmConverter();

    private final DspKit.Shifter[] shifters = {new DspKit.Shifter(1764, 1), new DspKit.Shifter(1764, 1)};

    /** factor is the pitch ratio (2 = one octave up); 1 returns the input. */
    public byte[] process(byte[] pcm, float factor) {
        if (pcm == null || factor == 1.0f || factor <= 0) {
            return pcm;
        }
        shifters[0].ratio = factor;
        shifters[1].ratio = factor;
        short[] in = converter.toShorts(pcm);
        short[] out = new short[in.length];
        DspKit.run(new DspKit.Stage[][] {{shifters[0]}, {shifters[1]}}, in, out);
        return converter.toBytes(out);
    }

    public void release() {
    }
}
