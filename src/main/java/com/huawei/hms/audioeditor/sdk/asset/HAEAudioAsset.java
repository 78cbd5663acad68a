/*
 * Represents an audio clip backed by an AudioEngine opened on its local URI. The constructor
 * prepares the engine only to read its duration; reads and seeks are served only after
 * prepareInvisible sets the prepared flag, and releaseInvisible or unloadInvisible clear it and
 * release the engine. These paths share one lock and re-check the flag inside it. Most settings
 * are stored in fields and pushed to the engine at once, while speed and pitch reach it lazily on
 * the next read. The same fields are written to and restored from a draft object, and copied into
 * new assets by copy and copyNoSpecial.
 */
package com.huawei.hms.audioeditor.sdk.asset;

import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.audioeditor.sdk.VoiceTypeCommon;
import com.huawei.hms.audioeditor.sdk.bean.HAEAudioVolumeObject;
import com.huawei.hms.audioeditor.sdk.effect.EffectFactory;
import com.huawei.hms.audioeditor.sdk.effect.HAEEffect;
import com.huawei.hms.audioeditor.sdk.engine.audio.OrientationPoint;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;
import com.huawei.hms.audioeditor.sdk.engine.model.LocalModelManager;
import com.huawei.hms.audioeditor.sdk.engine.model.SpaceRenderModel;
import com.huawei.hms.audioeditor.sdk.internal.AudioEngine;
import com.huawei.hms.audioeditor.sdk.store.file.bean.project.HAEDataAsset;
import com.huawei.hms.audioeditor.sdk.store.file.bean.project.HAEDataEffect;
import com.huawei.hms.audioeditor.sdk.util.NumUtil;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class HAEAudioAsset extends HAEAsset implements InvisibleLoadable {

    /**
     * Serialises engine prepare, release, read and seek, so a read never runs on an engine that is
     * being released.
     */
    private final Object lock = new Object();

    /**
     * volatile so that the unlocked fast-path checks see a release made on another thread; false
     * after construction until prepareInvisible succeeds.
     */
    private volatile boolean invisiblePrepared = false;

    private AudioEngine audioEngine;

    private CopyOnWriteArrayList<HAEAudioVolumeObject> audioList = new CopyOnWriteArrayList<>();

    /**
     * Time markers; loadFromDraft assigns the draft's list directly, so this is null if the
     * draft's list is, which addFootPrint and removeFootPrint guard against.
     */
    private List<Float> footPrintList = new ArrayList<>();

    private float volume = 1.0f;

    private float soundType = 0;

    private VoiceTypeCommon voiceType = VoiceTypeCommon.NORMAL;

    private float speed=1.0f;

    private float pitch = 1.0f;

    private String audioName;

    private int fadeInTimeMs = 0;

    private int fadeOutTimeMs = 0;

    private boolean reduceNoise = false;

    private boolean muteState = false;

    private OrientationPoint orientationPoint;

    private LocalModelManager modelManager;

    /**
     * HVEAudio asset build
     *
     * @param localUri identify local Uri
     */
    public HAEAudioAsset(String localUri) {
        super(localUri);
        this.assetType = HAEAsset.HAEAssetType.AUDIO;
        this.uri = localUri;
        audioEngine = new AudioEngine(localUri);
        audioEngine.prepare();
        // The engine's duration divided by 1000 becomes originLength, and the clip starts out
        // spanning 0 to that length with no trim.
        originLength = audioEngine.getDuration() / 1000L;
        startTime = 0L;
        endTime = startTime + originLength;
        SmartLog.d("HVEAudioAsset", "mStartTime is " + startTime + ", mEndTime is " + endTime);
        trimIn = 0;
        trimOut = 0;
    }

    /**
     * Returns an empty array when the asset is not prepared or is muted; otherwise reads the
     * window from timeStampMs to timeStampMs plus durationMs, mapped through the current speed.
     */
    public byte[] readPcmV2(long timeStampMs, long durationMs, boolean padding) {
        if (!isInvisiblePrepared()) {
            Log.w("HVEAudioAsset", "update: asset is not ready");
            return new byte[0];
        }

        if (muteState) {
            return new byte[0];
        }

        // Speed and pitch set through setSpeed reach the engine here, on the next read, and only
        // when they differ from the engine's values.
        if (!NumUtil.isEquals(audioEngine.getSpeed(), speed)) {
            audioEngine.setSpeed(speed);
        }

        if (!NumUtil.isEquals(audioEngine.getPitch(), pitch)) {
            audioEngine.setPitch(pitch);
        }

        synchronized (lock) {
            // Checked again under the lock: a release between the check above and here leaves
            // the engine released.
            if (!isInvisiblePrepared()) {
                return new byte[0];
            }
            long timeTmp = convertTime(timeStampMs, speed);
            // The length is the difference of the two mapped ends rather than a mapped duration,
            // so back-to-back windows such as 0 to 40 and 40 to 80 map to ranges that meet
            // exactly.
            long timeLeng = convertTime(timeStampMs + durationMs, speed) - timeTmp;
            return audioEngine.readPcm(timeTmp, timeLeng);
        }
    }

    /**
     * 卡点
     */
    public void addFootPrint(Float footPrint) {
        if (null == footPrintList) {
            Log.e("HVEAudioAsset", "addFootPrint footPrintList == null");
            return;
        }
        footPrintList.add(footPrint);
    }

    @Override
    public boolean unloadInvisible() {
        Log.d("HVEAudioAsset", "unLoadInvisible()");
        // releaseInvisible clears the flag and releases the engine.
        releaseInvisible();
        // Reports true whether or not anything had been prepared.
        return true;
    }

    @Override
    public boolean isInvisiblePrepared() {
        return invisiblePrepared;
    }

    public void cancelRequestParas() {
        audioEngine.cancelRequestParas();
    }

    /**
     * 变声
     */
    public void changeSoundType(float soundType) {
        // Stored for drafts and copies, and applied to the engine at once.
        this.soundType = soundType;
        audioEngine.setSoundType(soundType);
    }

    public void changeVoiceType(VoiceTypeCommon voiceType) {
        this.voiceType = voiceType;
        audioEngine.setVoiceType(voiceType);
    }

    public OrientationPoint getOrientationPoint() {
        return orientationPoint;
    }
    /**
     * Ignored while unprepared; the unlocked check skips the lock in that case, and the locked
     * check catches a release made in between. The position is mapped through speed, as reads are.
     */
    public void seekTo(long timePosition) {
        if (!isInvisiblePrepared()) {
            return;
        }

        synchronized (lock) {
            if (null != audioEngine && isInvisiblePrepared()) {
                // Mapped through speed, as readPcmV2 maps its reads.
                audioEngine.seekTo(convertTime(timePosition, speed));
            }
        }
    }

    public CopyOnWriteArrayList<HAEAudioVolumeObject> getAudioList() {
        return audioList;
    }

    public String getAudioName() {
        return audioName;
    }

    /**
     * get the bit depth
     *
     * @return int bit depth
     */
    public int getBitDepth() {
        // Format queries return 0 when there is no engine.
        if (null != audioEngine) {
            return audioEngine.getBitDepth();
        }
        return 0;
    }

    /**
     * get the channel count
     *
     * @return channel count
     */
    public int getChannelCount() {
        if (null != audioEngine) {
            return audioEngine.getChannelCount();
        }
        return 0;
    }

    public int getFadeInTimeMs() {
        return fadeInTimeMs;
    }

    public int getFadeOutTimeMs() {
        return fadeOutTimeMs;
    }

    public List<Float> getFootPrintList() {
        return footPrintList;
    }

    public boolean getMuteState() {
        return muteState;
    }

    @Override
    public long getOriginLength() {
        return originLength;
    }

    public float getPitch() {
        return pitch;
    }

    public RequestParas getRequestParas() {
        return audioEngine.getRequestParas();
    }

    /**
     * get the sample rate
     *
     * @return sample rate
     */
    public int getSampleRate() {
        if (null != audioEngine) {
            return audioEngine.getSampleRate();
        }
        return 0;
    }

    public float getSoundType() {
        return soundType;
    }

    public float getSpeed() {
        return speed;
    }

    public String getThumbNailRequestId() {
        // Returns an empty id when there is no engine.
        if (null == audioEngine) {
            return "";
        }
        return audioEngine.getThumbNailRequestId();
    }

    public VoiceTypeCommon getVoiceType() {
        return voiceType;
    }

    public float getVolume() {
        return volume;
    }

    public boolean interruptThumbnailGet(String requestId) {
        if (null == audioEngine) {
            SmartLog.e("HVEAudioAsset", "Audio engine is null");
            return false;
        }
        return audioEngine.interruptThumbnailGet(requestId);
    }

    public boolean isReduceNoise() {
        return reduceNoise;
    }

    public boolean isSpaceRender() {
        // Counts as spatial exactly when a point is set, even if setOrientationPoint could not
        // pass it to the engine for lack of a model file path.
        if (null != orientationPoint) {
            return true;
        }
        return false;
    }

    public void reduceNoise(boolean reduceNoise) {
        this.reduceNoise = reduceNoise;
        audioEngine.setReduceNoise(reduceNoise);
    }

    @Override
    public void releaseInvisible() {
        // Does nothing when unprepared. Under the lock the flag is cleared before the engine is
        // released, so a reader that enters the lock afterwards sees false and returns empty
        // instead of touching the released engine.
        if (!isInvisiblePrepared()) {
            Log.d("HVEAudioAsset", "!isInvisiblePrepare() is true");
            return;
        }
        Log.d("HVEAudioAsset", "releaseInvisible");

        synchronized (lock) {
            invisiblePrepared = false;

            if (null != audioEngine) {
                audioEngine.release();
            }
        }
    }

    /**
     * 移除卡点
     */
    public void removeFootPrint(Float footPrint) {
        if (null == footPrintList) {
            Log.e("HVEAudioAsset", "removeFootPrint footPrintList == null");
            return;
        }
        // Removes only the first marker equal under NumUtil.isEquals; the iterator's own remove
        // avoids a ConcurrentModificationException during the scan.
        Iterator<Float> it = footPrintList.iterator();
        while (it.hasNext()) {
            Float fp = it.next();
            if (NumUtil.isEquals(fp, footPrint)) {
                it.remove(); // 使用迭代器的remove()方法删除元素
                break;
            }
        }
    }

    public void setAudioList(CopyOnWriteArrayList<HAEAudioVolumeObject> audioList) {
        // Copies the list, so later changes to the caller's list do not reach this asset.
        this.audioList = new CopyOnWriteArrayList<>(audioList);
    }

    public void setAudioName(String audioName) {
        this.audioName = audioName;
    }

    public void setFadeEffect(int fadeInTimeMs, int fadeOutTimeMs) {
        // Each fade is capped at the clip length endTime minus startTime: with a 3000 ms clip, a
        // 5000 ms fade-in becomes 3000 and a 1000 ms fade-out stays 1000. The clip bounds go to
        // the engine mapped through speed. The stored fade fields are not changed here.
        long mDuration = getEndTime() - getStartTime();
        int fadeInMilliseconds;
        if (fadeInTimeMs > mDuration) {
            fadeInMilliseconds = (int) mDuration;
        } else {
            fadeInMilliseconds = fadeInTimeMs;
        }
        int fadeOutMilliseconds;
        if (fadeOutTimeMs > mDuration) {
            fadeOutMilliseconds = (int) mDuration;
        } else {
            fadeOutMilliseconds = fadeOutTimeMs;
        }

        long convertStartTime = convertTime(getStartTime(), speed);
        long convertEndTime = convertTime(getEndTime(), speed);
        Log.d("HVEAudioAsset", "mStartTime is  " + getStartTime() + ",mEndTime is " + getEndTime()
                + "convertStartTime is " + convertStartTime + ", convertEndTime is " + convertEndTime);
        audioEngine.setFadeEffect(fadeInMilliseconds, fadeOutMilliseconds, convertStartTime, convertEndTime);
    }

    public void setFadeInTimeMs(int fadeInTimeMs) {
        this.fadeInTimeMs = fadeInTimeMs;
    }

    public void setFadeOutTimeMs(int fadeOutTimeMs) {
        this.fadeOutTimeMs = fadeOutTimeMs;
    }

    public void setFootPrintList(List<Float> footPrintList) {
        // Copies the list, so the caller's list stays independent of this asset.
        this.footPrintList = new ArrayList<>(footPrintList);
    }

    public void setRequestParas(RequestParas requestParas) {
        audioEngine.setRequestParas(requestParas);
    }

    /**
     * Only stores the values; readPcmV2 pushes them to the engine.
     */
    public void setSpeed(float speed, float pitch) {
        this.speed = speed;
        this.pitch = pitch;
    }

    public boolean setVolume(float volume) {
        // Accepts 0 to 10 inclusive and returns false otherwise; the update and its result come
        // from VolumeSetTask.
        if (volume < 0 || volume > 10.0f) {
            return false;
        }
        SmartLog.d("HVEAudioAsset", "setVolume, volume is " + volume);
        VolumeSetTask task = new VolumeSetTask(this, volume);
        return task.execute();
    }

    @Override
    public String toString() {
        return "HAEAudioAsset{" +
                "audioName='" + audioName + '\'' +
                ", volume=" + volume +
                ", mSpeed=" + speed +
                ", fadeInTimeMs=" + fadeInTimeMs +
                ", fadeOutTimeMs=" + fadeOutTimeMs +
                ", mStartTime=" + startTime +
                ", mTrimIn=" + trimIn +
                ", mTrimOut=" + trimOut +
                ", mLaneIndex=" + laneIndex +
                '}';
    }

    public void updateVolumeObjects(String requestId, int processSize,
        long startTime, long endTime, HAEAudioVolumeCallback callback) {
        // With no engine the call returns without invoking the callback; a negative processSize is
        // passed on as 0.
        if (null == audioEngine) {
            return;
        }

        int size = processSize < 0 ? 0 : processSize;
        audioEngine.updateVolumeObjects(requestId, size, startTime, endTime, audioList, callback);
    }

    @Override
    public HAEDataAsset convertToDraft() {
        HAEDataAsset draftObject = new HAEDataAsset();
        draftObject.setType(101);
        draftObject.setUri(uri);
        draftObject.setCloudId(cloudId);
        draftObject.setStartTime(startTime);
        draftObject.setEndTime(endTime);
        draftObject.setTrimIn(trimIn);
        draftObject.setTrimOut(trimOut);
        draftObject.setVolume(volume);
        SmartLog.d("HVEAudioAsset", "convertToDraft");
        draftObject.setFootPrintList(footPrintList);
        draftObject.setSpeed(speed, pitch);
        draftObject.setVoiceType(voiceType);
        draftObject.setSoundType(soundType);
        // Request parameters come from the engine rather than a field, so they reflect whatever
        // was last set on it.
        draftObject.setRequestParas(audioEngine.getRequestParas());
        draftObject.setAudioName(audioName);
        draftObject.setFadeInTime(fadeInTimeMs);
        draftObject.setMuteState(muteState);
        draftObject.setFadeOutTime(fadeOutTimeMs);
        draftObject.setOrientationPoint(orientationPoint);
        draftObject.setReduceNoice(reduceNoise);

        List<HAEDataEffect> draftEffects = new ArrayList<>();
        for (HAEEffect effect : effects) {
            draftEffects.add(effect.convertToDraft());
        }
        draftObject.setEffectList(draftEffects);

        return draftObject;
    }

    @Override
    public HAEAudioAsset copy() {
        // Builds a new asset on the same URI, which opens and prepares a fresh engine; the copy
        // still needs prepareInvisible before it can be read. Effects are deep-copied and lists
        // copied. Settings go through the setters that update the engine; volume uses
        // setVolumeImpl, skipping setVolume's range check and VolumeSetTask.
        HAEAudioAsset newObject = new HAEAudioAsset(uri);

        // Common domain
        super.copyBaseTo(newObject);

        // Effects
        List<HAEEffect> tmp = new ArrayList<>();
        for (int i = 0; i < effects.size(); i++) {
            HAEEffect destItem = effects.get(i).copy();
            tmp.add(destItem);
        }
        newObject.setEffectList(tmp);

        // Volume
        newObject.setVolumeImpl(getVolume());
        newObject.setAudioList(new CopyOnWriteArrayList<>(audioList));
        if (footPrintList != null) {
            newObject.setFootPrintList(new ArrayList<>(footPrintList));
        }
        newObject.setSpeed(getSpeed(), getPitch());
        newObject.setRequestParas(getRequestParas());
        newObject.setAudioName(audioName);
        newObject.changeSoundType(getSoundType());
        newObject.changeVoiceType(getVoiceType());
        newObject.setFadeInTimeMs(getFadeInTimeMs());
        newObject.setFadeOutTimeMs(getFadeOutTimeMs());
        // The stored fade times are set above and the engine's fade here; setFadeEffect alone
        // would leave the fields at zero.
        newObject.setFadeEffect(getFadeInTimeMs(), getFadeOutTimeMs());
        newObject.reduceNoise(reduceNoise);
        newObject.setMuteState(getMuteState());
        newObject.setOrientationPoint(getOrientationPoint());

        return newObject;
    }

    @Override
    public HAEAudioAsset copyNoSpecial() {
        // Copies base fields, effects, volume, volume objects, speed and pitch, mute state and
        // name. Foot prints, request parameters, sound and voice type, fades, noise reduction and
        // orientation keep a new asset's defaults.
        HAEAudioAsset newObject = new HAEAudioAsset(uri);

        // Common domain
        super.copyBaseTo(newObject);

        // Effects
        List<HAEEffect> tmp = new ArrayList<>();
        for (int i = 0; i < effects.size(); i++) {
            HAEEffect destItem = effects.get(i).copy();
            tmp.add(destItem);
        }
        newObject.setEffectList(tmp);

        // Volume
        newObject.setVolumeImpl(getVolume());
        newObject.setAudioList(new CopyOnWriteArrayList<>(audioList));
        newObject.setSpeed(getSpeed(), getPitch());
        newObject.setMuteState(getMuteState());
        newObject.setAudioName(audioName);

        return newObject;
    }

    @Override
    public void prepareInvisible() {
        Log.i("HVEAudioAsset", "prepareInvisible");

        synchronized (lock) {
            // The flag takes the engine's prepare result, so a failed prepare keeps reads and
            // seeks returning early.
            invisiblePrepared = audioEngine.prepare();
        }
    }

    /**
     * Applies the volume with no range check; copy and loadFromDraft use it.
     */
    public void setVolumeImpl(float volume) {
        SmartLog.d("HVEAudioAsset", "setVolumeImpl, volume is " + volume);
        this.volume = volume;
        audioEngine.setVolume(volume);
    }

    public void setMuteState(boolean muteState) {
        this.muteState = muteState;
    }

    /**
     * The model manager is created on first use and then reused. The field is always set, but the
     * point reaches the engine only when the manager reports a non-empty model file path.
     */
    public void setOrientationPoint(OrientationPoint orientationPoint) {
        this.orientationPoint = orientationPoint;
        SpaceRenderModel spaceRenderModel = new SpaceRenderModel();
        if (null == modelManager) {
            modelManager = new LocalModelManager(spaceRenderModel);
        }
        String modelFilePath = modelManager.getModelFilePath();

        if (!TextUtils.isEmpty(modelFilePath)) {
            audioEngine.setSpaceRender(modelFilePath, orientationPoint);
        }
    }

    /**
     * Fields are assigned first and then reapplied through the setters, because setFadeEffect
     * reads the start and end times just loaded and the engine learns settings only through those
     * calls. Draft effects are appended to any already present, and ones EffectFactory cannot
     * create are skipped.
     */
    public void loadFromDraft(HAEDataAsset draftObject) {
        uri = draftObject.getUri();
        startTime = draftObject.getStartTime();
        endTime = draftObject.getEndTime();
        trimIn = draftObject.getTrimIn();
        trimOut = draftObject.getTrimOut();
        cloudId = draftObject.getCloudId();
        volume = draftObject.getVolume();
        SmartLog.d("HVEAudioAsset", "loadFromDraft");
        footPrintList = draftObject.getFootPrintList();
        speed = draftObject.getSpeed();
        pitch = draftObject.getPitch();
        soundType = draftObject.getSoundType();
        voiceType = draftObject.getVoiceType();
        audioName = draftObject.getAudioName();
        fadeInTimeMs = draftObject.getFadeInTime();
        fadeOutTimeMs = draftObject.getFadeOutTime();
        muteState = draftObject.getMuteState();
        orientationPoint = draftObject.getOrientationPoint();
        reduceNoise = draftObject.reduceNoice();

        List<HAEDataEffect> draftEffects = draftObject.getEffectList();
        for (HAEDataEffect draftEffect : draftEffects) {
            HAEEffect effect = EffectFactory.create(draftEffect.getOptions());
            if (effect != null) {
                effect.loadFromDraft(draftEffect);
                effects.add(effect);
            }
        }
        // The engine's request parameters are left unchanged when the draft has none.
        if (draftObject.getRequestParas() != null) {
            audioEngine.setRequestParas(draftObject.getRequestParas());
        }

        setVolumeImpl(volume);
        SmartLog.d("HVEAudioAsset", "setParamsFromDraft");
        setFadeEffect(fadeInTimeMs, fadeOutTimeMs);
        setMuteState(muteState);
        setOrientationPoint(orientationPoint);
        setSpeed(speed, pitch);
        changeSoundType(soundType);
        changeVoiceType(voiceType);
        reduceNoise(reduceNoise);
    }
}
