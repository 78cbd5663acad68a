// Stand-in for the HMS audio SDK's HianalyticsEventAudioAbility: the analytics event is only logged.
package com.huawei.hms.audioeditor.sdk.hianalytics.impl;

import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

public final class HianalyticsEventAudioAbility {
    private HianalyticsEventAudioAbility() {
    }

    public static void postEvent(EventAudioAbilityInfo info, String abilityName, String mode) {
        SmartLog.i("HianalyticsEvent", abilityName + " (" + mode + "): " + info);
    }
}
