// Stand-in for the HMS video editor UI's VideoEditorLaunchOption: start mode 1 opens a new draft, 2 the draft of draftId.
package com.huawei.hms.videoeditor.ui.api;

public class VideoEditorLaunchOption {
    private final int startMode;
    private final String draftId;

    private VideoEditorLaunchOption(int startMode, String draftId) {
        this.startMode = startMode;
        this.draftId = draftId;
    }

    public int getStartMode() {
        return startMode;
    }

    public String getDraftId() {
        return draftId;
    }

    public static class Builder {
        private int startMode;
        private String draftId;

        public Builder setStartMode(int startMode) {
            this.startMode = startMode;
            return this;
        }

        public Builder setDraftId(String draftId) {
            this.draftId = draftId;
            return this;
        }

        public VideoEditorLaunchOption build() {
            return new VideoEditorLaunchOption(startMode, draftId);
        }
    }
}
