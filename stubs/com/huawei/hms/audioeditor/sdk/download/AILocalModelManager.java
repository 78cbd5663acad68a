// Stand-in for the HMS audio SDK's AILocalModelManager: models live in the app's files folder, one directory per model type.
package com.huawei.hms.audioeditor.sdk.download;

import android.content.Context;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.download.impl.utils.AIException;
import com.huawei.hms.audioeditor.sdk.engine.model.HAEDownloadModel;

import java.io.File;

public class AILocalModelManager {
    public File getSyncRecentModelFile(HAEDownloadModel model) throws AIException {
        Context context = HAEApplication.getInstance().getAppContext();
        if (context == null) {
            throw new AIException("no application context");
        }
        return new File(context.getFilesDir(), "models" + File.separator + model.getModelType());
    }
}
