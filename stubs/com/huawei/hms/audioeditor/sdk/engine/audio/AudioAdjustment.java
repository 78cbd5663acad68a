// Stand-in for the HMS audio SDK's AudioAdjustment: tempo and pitch of PCM; tempo by resampling, its pitch change undone by the pitch shifter.
package com.huawei.hms.audioeditor.sdk.engine.audio;

import com.huawei.hms.audioeditor.sdk.pcmprocess.PcmConverter;

public class AudioAdjustment {
    private final PcmConverter converter = new PcmConverter();

    private DspKit.Stage[][] shift;

    private HmcAudioFrameConverter resampler;

    /**
     * Resampling by speed * rate plays speed * rate times faster and higher; the shifter first moves the
     * pitch by pitch / speed, so the result has the tempo speed * rate and the pitch pitch * rate.
     */
    public AudioAdjustment(AudioSpeedParameters params) {
        int rate = params.getSampleRate();
        int channels = params.getChannel();
        double shiftRatio = params.getPitch() / params.getSpeed();
        if (Math.abs(shiftRatio - 1) > 1e-6) {
            shift = new DspKit.Stage[channels][];
            for (int c = 0; c < channels; c++) {
                shift[c] = new DspKit.Stage[] {new DspKit.Shifter(rate / 25, shiftRatio)};
            }
        }
        long srcRate = Math.round(rate * params.getSpeed() * params.getRate());
        if (srcRate != rate) {
            resampler = HmcAudioFrameConverter.create(HmcAudioSampleFormat.HMC_SAMPLE_FMT_S16, (int) srcRate, channels,
                    HmcAudioSampleFormat.HMC_SAMPLE_FMT_S16, rate, channels);
        }
    }

    /** About input / (speed * rate) bytes out; never null (empty for null input). */
    public byte[] process(byte[] pcm) {
        if (pcm == null) {
            return new byte[0];
        }
        byte[] bytes = pcm;
        if (shift != null) {
            short[] in = converter.toShorts(bytes);
            short[] out = new short[in.length];
            DspKit.run(shift, in, out);
            bytes = converter.toBytes(out);
        }
        if (resampler != null) {
            bytes = resampler.convert(bytes);
        }
        return bytes == null ? new byte[0] : bytes;
    }

    public void release() {
        if (resampler != null) {
            resampler.release();
        }
    }
}
