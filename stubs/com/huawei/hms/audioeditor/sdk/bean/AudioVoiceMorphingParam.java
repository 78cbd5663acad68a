// Stand-in for the HMS audio SDK's AudioVoiceMorphingParam: a voice-change preset or a voice-beautifier type; equal by value.
package com.huawei.hms.audioeditor.sdk.bean;

import com.huawei.hms.audioeditor.sdk.VoiceTypeCommon;

import java.util.Objects;

public class AudioVoiceMorphingParam {
    private VoiceTypeCommon voiceType = VoiceTypeCommon.NORMAL;

    /** 1 = voice-beautifier mode. */
    private short isVoiceBeautifier;

    /** VoiceBeautifierType ordinal. */
    private short voiceBeautifierType;

    public AudioVoiceMorphingParam() {
    }

    public AudioVoiceMorphingParam(VoiceTypeCommon voiceType) {
        this.voiceType = voiceType;
    }

    public VoiceTypeCommon getVoiceType() {
        return voiceType;
    }

    public short getIsVoiceBeautifier() {
        return isVoiceBeautifier;
    }

    public void setIsVoiceBeautifier(short isVoiceBeautifier) {
        this.isVoiceBeautifier = isVoiceBeautifier;
    }

    public short getVoiceBeautifierType() {
        return voiceBeautifierType;
    }

    public void setVoiceBeautifierType(short voiceBeautifierType) {
        this.voiceBeautifierType = voiceBeautifierType;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof AudioVoiceMorphingParam)) {
            return false;
        }
        AudioVoiceMorphingParam p = (AudioVoiceMorphingParam) o;
        return voiceType == p.voiceType && isVoiceBeautifier == p.isVoiceBeautifier
                && voiceBeautifierType == p.voiceBeautifierType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(voiceType, isVoiceBeautifier, voiceBeautifierType);
    }

    @Override
    public String toString() {
        return "AudioVoiceMorphingParam{voiceType=" + voiceType + ", isVoiceBeautifier=" + isVoiceBeautifier
                + ", voiceBeautifierType=" + voiceBeautifierType + "}";
    }
}
