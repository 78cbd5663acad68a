// Stand-in for the HMS audio editor UI's HAEUIManager: opens the stand-in editor screen.
package com.huawei.hms.audioeditor.ui.api;

import android.app.Activity;
import android.content.Intent;

public class HAEUIManager {
    private static final HAEUIManager INSTANCE = new HAEUIManager();

    public static HAEUIManager getInstance() {
        return INSTANCE;
    }

    public void launchEditorActivity(Activity activity, AudioEditorLaunchOption option) {
        activity.startActivity(new Intent(activity, AudioEditorActivity.class)
                .putExtra(AudioEditorActivity.EXTRA_EXPORT_PATH, option.getExportPath()));
    }
}
