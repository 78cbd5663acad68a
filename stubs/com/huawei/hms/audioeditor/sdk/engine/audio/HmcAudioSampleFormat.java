// Stand-in for the HMS audio SDK's HmcAudioSampleFormat: PCM sample formats of the frame converter.
package com.huawei.hms.audioeditor.sdk.engine.audio;

public enum HmcAudioSampleFormat {
    HMC_SAMPLE_FMT_U8(1),
    HMC_SAMPLE_FMT_S16(2),
    HMC_SAMPLE_FMT_S24(3),
    HMC_SAMPLE_FMT_S32(4),
    HMC_SAMPLE_FMT_FLT(4);

    final int bytes;

    HmcAudioSampleFormat(int bytes) {
        this.bytes = bytes;
    }
}
