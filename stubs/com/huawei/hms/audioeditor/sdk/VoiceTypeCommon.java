// Stand-in for the HMS audio SDK's VoiceTypeCommon: voice-change presets of the 48 kHz morph engine.
package com.huawei.hms.audioeditor.sdk;

public enum VoiceTypeCommon {
    NORMAL, SEASONED, CUTE, FEMALE, MALE, MONSTER, ROBOT
}
