// Stand-in for the HMS audio SDK's HAEDataAsset: the draft (project file) form of an audio asset.
package com.huawei.hms.audioeditor.sdk.store.file.bean.project;

import com.huawei.hms.audioeditor.sdk.VoiceTypeCommon;
import com.huawei.hms.audioeditor.sdk.engine.audio.OrientationPoint;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;

import java.util.ArrayList;
import java.util.List;

public class HAEDataAsset {
    private int type;
    private String uri;
    private String cloudId;
    private long startTime;
    private long endTime;
    private long trimIn;
    private long trimOut;
    private float volume;
    private List<Float> footPrintList = new ArrayList<>();
    private float speed = 1.0f;
    private float pitch = 1.0f;
    private VoiceTypeCommon voiceType;
    private float soundType;
    private RequestParas requestParas;
    private String audioName;
    private int fadeInTime;
    private int fadeOutTime;
    private boolean muteState;
    private OrientationPoint orientationPoint;
    private boolean reduceNoice;
    private List<HAEDataEffect> effectList = new ArrayList<>();

    public void setType(int type) {
        this.type = type;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }

    public String getCloudId() {
        return cloudId;
    }

    public void setCloudId(String cloudId) {
        this.cloudId = cloudId;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    public long getTrimIn() {
        return trimIn;
    }

    public void setTrimIn(long trimIn) {
        this.trimIn = trimIn;
    }

    public long getTrimOut() {
        return trimOut;
    }

    public void setTrimOut(long trimOut) {
        this.trimOut = trimOut;
    }

    public float getVolume() {
        return volume;
    }

    public void setVolume(float volume) {
        this.volume = volume;
    }

    public List<Float> getFootPrintList() {
        return footPrintList;
    }

    public void setFootPrintList(List<Float> footPrintList) {
        this.footPrintList = new ArrayList<>(footPrintList);
    }

    public float getSpeed() {
        return speed;
    }

    public float getPitch() {
        return pitch;
    }

    public void setSpeed(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }

    public VoiceTypeCommon getVoiceType() {
        return voiceType;
    }

    public void setVoiceType(VoiceTypeCommon voiceType) {
        this.voiceType = voiceType;
    }

    public float getSoundType() {
        return soundType;
    }

    public void setSoundType(float soundType) {
        this.soundType = soundType;
    }

    public RequestParas getRequestParas() {
        return requestParas;
    }

    public void setRequestParas(RequestParas requestParas) {
        this.requestParas = requestParas;
    }

    public String getAudioName() {
        return audioName;
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public int getFadeInTime() {
        return fadeInTime;
    }

    public void setFadeInTime(int fadeInTime) {
        this.fadeInTime = fadeInTime;
    }

    public int getFadeOutTime() {
        return fadeOutTime;
    }

    public void setFadeOutTime(int fadeOutTime) {
        this.fadeOutTime = fadeOutTime;
    }

    public boolean getMuteState() {
        return muteState;
    }

    public void setMuteState(boolean muteState) {
        this.muteState = muteState;
    }

    public OrientationPoint getOrientationPoint() {
        return orientationPoint;
    }

    public void setOrientationPoint(OrientationPoint orientationPoint) {
        this.orientationPoint = orientationPoint;
    }

    public boolean reduceNoice() {
        return reduceNoice;
    }

    public void setReduceNoice(boolean reduceNoice) {
        this.reduceNoice = reduceNoice;
    }

    public List<HAEDataEffect> getEffectList() {
        return effectList;
    }

    public void setEffectList(List<HAEDataEffect> effectList) {
        this.effectList = effectList;
    }
}
