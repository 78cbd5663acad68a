// Stand-in for the HMS audio SDK's HAEAudioVolumeObject: one waveform point (source time in ms, peak level 0..1).
package com.huawei.hms.audioeditor.sdk.bean;

public class HAEAudioVolumeObject {
    private final long time;
    private final float volume;

    public HAEAudioVolumeObject(long time, float volume) {
        this.time = time;
        this.volume = volume;
    }

    public long getTime() {
        return time;
    }

    public float getVolume() {
        return volume;
    }
}
