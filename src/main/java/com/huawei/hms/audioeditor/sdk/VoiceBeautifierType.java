package com.huawei.hms.audioeditor.sdk;

/**
 * Defines the voice beautifier types in atomic abilities for audio processing.
 * <p>
 * {@link HAEVoiceBeautifierStream#setVoiceBeautifierType(VoiceBeautifierType soundType)} is used.</p>
 */
public enum VoiceBeautifierType {
    /**
     * Defines an objects named CLEAR
     */
    CLEAR,
    /**
     * Defines an objects named THEATRE
     */
    THEATRE,
    /**
     * Defines an objects named CD
     */
    CD,
    /**
     * Defines an objects named RECORDING_STUDIO
     */
    RECORDING_STUDIO,
    /**
     * Defines an objects named NORMAL
     */
    NORMAL
}
