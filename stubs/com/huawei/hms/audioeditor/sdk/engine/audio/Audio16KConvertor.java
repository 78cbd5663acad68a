// Stand-in for the HMS audio SDK's Audio16KConvertor: a source PCM format to 16 kHz 16-bit stereo and back.
package com.huawei.hms.audioeditor.sdk.engine.audio;

public class Audio16KConvertor {
    private final HmcAudioFrameConverter forward;

    private final HmcAudioFrameConverter backward;

    public Audio16KConvertor(AudioSample source) {
        forward = HmcAudioFrameConverter.create(source.getFormat(), source.getSampleRate(), source.getChannels(),
                HmcAudioSampleFormat.HMC_SAMPLE_FMT_S16, 16000, 2);
        backward = HmcAudioFrameConverter.create(HmcAudioSampleFormat.HMC_SAMPLE_FMT_S16, 16000, 2,
                source.getFormat(), source.getSampleRate(), source.getChannels());
    }

    /** 7056 bytes of 44.1 kHz stereo become 2560 bytes. Null when the converter could not be made. */
    public byte[] startConvert(byte[] pcm) {
        return forward == null ? null : forward.convert(pcm);
    }

    public byte[] reverse(byte[] pcm16k) {
        return backward == null ? null : backward.convert(pcm16k);
    }

    public void release() {
        if (forward != null) {
            forward.release();
        }
        if (backward != null) {
            backward.release();
        }
    }
}
