// Stand-in for the HMS audio SDK's AudioAbilityInfoUtils: puts the chosen effect into the analytics event.
package com.huawei.hms.audioeditor.sdk.hianalytics.info;

import com.huawei.hms.audioeditor.sdk.ChangeVoiceOption;
import com.huawei.hms.audioeditor.sdk.VoiceBeautifierType;
import com.huawei.hms.audioeditor.sdk.VoiceTypeCommon;

public final class AudioAbilityInfoUtils {
    private AudioAbilityInfoUtils() {
    }

    public static void setVoiceFxEventValues(ChangeVoiceOption option, EventAudioAbilityInfo info) {
        info.setType(String.valueOf(option));
    }

    public static void setVoiceFxEventValues(VoiceTypeCommon type, EventAudioAbilityInfo info) {
        info.setType(String.valueOf(type));
    }

    public static void setVoiceBeautifierEventValues(VoiceBeautifierType type, EventAudioAbilityInfo info) {
        info.setType(String.valueOf(type));
    }
}
