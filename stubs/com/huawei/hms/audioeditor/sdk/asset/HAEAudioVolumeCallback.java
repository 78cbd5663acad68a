// Stand-in for the HMS audio SDK's HAEAudioVolumeCallback: receives the waveform points of a thumbnail request.
package com.huawei.hms.audioeditor.sdk.asset;

import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;

import java.util.List;

public interface HAEAudioVolumeCallback {
    void onAudioVolumeUpdated(String requestId, List<HAEAudioVolumeObject> volumeObjects);
}
