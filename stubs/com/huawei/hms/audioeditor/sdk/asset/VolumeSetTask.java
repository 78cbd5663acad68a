// Stand-in for the HMS audio SDK's VolumeSetTask: the command that sets an audio asset's volume.
package com.huawei.hms.audioeditor.sdk.asset;

public class VolumeSetTask {
    private final HAEAudioAsset asset;
    private final float volume;

    public VolumeSetTask(HAEAudioAsset asset, float volume) {
        this.asset = asset;
        this.volume = volume;
    }

    public boolean execute() {
        asset.setVolumeImpl(volume);
        return true;
    }
}
