// Stand-in for the HMS audio SDK's Audio44K48KConvertor: 44.1 kHz to 48 kHz 16-bit stereo and back, each direction with its own state.
package com.huawei.hms.audioeditor.sdk.engine.audio;

public class Audio44K48KConvertor {
    private final HmcAudioFrameConverter up = HmcAudioFrameConverter.create(HmcAudioSampleFormat.HMC_SAMPLE_FMT_S16,
            44100, 2, HmcAudioSampleFormat.HMC_SAMPLE_FMT_S16, 48000, 2);

    private final HmcAudioFrameConverter down = HmcAudioFrameConverter.create(HmcAudioSampleFormat.HMC_SAMPLE_FMT_S16,
            48000, 2, HmcAudioSampleFormat.HMC_SAMPLE_FMT_S16, 44100, 2);

    /** 7056 bytes become exactly 7680. */
    public byte[] startConvert(byte[] pcm44k) {
        return up.convert(pcm44k);
    }

    /** 7680 bytes become exactly 7056. */
    public byte[] reverse(byte[] pcm48k) {
        return down.convert(pcm48k);
    }

    public void release() {
        up.release();
        down.release();
    }
}
