// Stand-in for the HMS audio SDK's HAEAsset: a timeline asset, its place on the timeline and the mapping to source time.
package com.huawei.hms.audioeditor.sdk.asset;

import com.huawei.hms.audioeditor.sdk.effect.HAEEffect;
import com.huawei.hms.audioeditor.sdk.store.file.bean.project.HAEDataAsset;

import java.util.ArrayList;
import java.util.List;

public abstract class HAEAsset {
    public enum HAEAssetType {
        AUDIO
    }

    protected HAEAssetType assetType;
    protected String uri;
    protected String cloudId;
    /** Source length in ms. */
    protected long originLength;
    /** Timeline span in ms. */
    protected long startTime;
    protected long endTime;
    /** Source ms cut at the start and at the end. */
    protected long trimIn;
    protected long trimOut;
    protected int laneIndex;
    protected List<HAEEffect> effects = new ArrayList<>();

    public HAEAsset(String localUri) {
        this.uri = localUri;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    /** Source time (ms) played at timeline time timelineMs when the source runs at speed. */
    public long convertTime(long timelineMs, float speed) {
        return trimIn + (long) ((timelineMs - startTime) * speed);
    }

    public void copyBaseTo(HAEAsset target) {
        target.assetType = assetType;
        target.uri = uri;
        target.cloudId = cloudId;
        target.originLength = originLength;
        target.startTime = startTime;
        target.endTime = endTime;
        target.trimIn = trimIn;
        target.trimOut = trimOut;
        target.laneIndex = laneIndex;
    }

    public void setEffectList(List<HAEEffect> effects) {
        this.effects = new ArrayList<>(effects);
    }

    public abstract long getOriginLength();

    public abstract HAEDataAsset convertToDraft();

    public abstract HAEAsset copy();

    public abstract HAEAsset copyNoSpecial();
}
