// Stand-in for the HMS audio editor UI's AudioEditorLaunchOption: the export path for the editor screen.
package com.huawei.hms.audioeditor.ui.api;

public class AudioEditorLaunchOption {
    private final String exportPath;

    private AudioEditorLaunchOption(String exportPath) {
        this.exportPath = exportPath;
    }

    public String getExportPath() {
        return exportPath;
    }

    public static class Builder {
        private String exportPath;

        public Builder setExportPath(String exportPath) {
            this.exportPath = exportPath;
            return this;
        }

        public AudioEditorLaunchOption build() {
            return new AudioEditorLaunchOption(exportPath);
        }
    }
}
