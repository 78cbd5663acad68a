// Stand-in for the HMS audio SDK's HAEAudioVolumeObject: one waveform point (peak level 0..1).
package com.huawei.hms.audioeditor.sdk.bean;

public class HAEAudioVolumeObject {
    private final float volume;

    public HAEAudioVolumeObject(float volume) {
        this.volume = volume;
    }

    public float getVolume() {
        return volume;
    }
}
