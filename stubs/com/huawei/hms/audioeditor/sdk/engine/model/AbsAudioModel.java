// Stand-in for the HMS audio SDK's AbsAudioModel: the base of a downloadable audio model.
package com.huawei.hms.audioeditor.sdk.engine.model;

import com.huawei.hms.audioeditor.sdk.download.AILocalModelManager;

public abstract class AbsAudioModel {
    protected static final String TAG = "AbsAudioModel";

    private final String modelType;

    public AbsAudioModel(String modelType) {
        this.modelType = modelType;
    }

    public String getModelType() {
        return modelType;
    }

    public abstract String getModelName();

    public abstract String getModelPath(AILocalModelManager modelManager, HAEDownloadModel model);

    public abstract int getModelApiLevel();

    public boolean isRemoteModel() {
        return false;
    }
}
