// Stand-in for the HMS video editor UI's DraftInfo: one saved draft.
package com.huawei.hms.videoeditor.ui.api;

public class DraftInfo {
    private final String draftId;
    private final String draftName;
    private final long draftUpdateTime;
    private final long draftDuration;
    private final String draftCoverPath;

    public DraftInfo(String draftId, String draftName, long draftUpdateTime, long draftDuration, String draftCoverPath) {
        this.draftId = draftId;
        this.draftName = draftName;
        this.draftUpdateTime = draftUpdateTime;
        this.draftDuration = draftDuration;
        this.draftCoverPath = draftCoverPath;
    }

    public String getDraftId() {
        return draftId;
    }

    public String getDraftName() {
        return draftName;
    }

    public long getDraftUpdateTime() {
        return draftUpdateTime;
    }

    public long getDraftDuration() {
        return draftDuration;
    }

    public String getDraftCoverPath() {
        return draftCoverPath;
    }
}
