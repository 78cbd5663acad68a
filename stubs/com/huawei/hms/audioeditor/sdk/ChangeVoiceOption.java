// Stand-in for the HMS audio SDK's ChangeVoiceOption: the speaker's sex and the target voice of the voice changer.
package com.huawei.hms.audioeditor.sdk;

public class ChangeVoiceOption {
    public enum VoiceType {
        SEASONED, CUTE, FEMALE, MALE, MONSTER
    }

    public enum SpeakerSex {
        MALE, FEMALE
    }

    private SpeakerSex speakerSex;

    private VoiceType voiceType;

    public static boolean isAvailableOption(ChangeVoiceOption option) {
        return option != null && option.speakerSex != null && option.voiceType != null;
    }

    public SpeakerSex getSpeakerSex() {
        return speakerSex;
    }

    public void setSpeakerSex(SpeakerSex speakerSex) {
        this.speakerSex = speakerSex;
    }

    public VoiceType getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(VoiceType voiceType) {
        this.voiceType = voiceType;
    }

    @Override
    public String toString() {
        return "ChangeVoiceOption{speakerSex=" + speakerSex + ", voiceType=" + voiceType + "}";
    }
}
