// Stand-in for the HMS audio SDK's HAEDownloadModel: names the model to fetch.
package com.huawei.hms.audioeditor.sdk.engine.model;

public class HAEDownloadModel {
    private final String modelType;

    public HAEDownloadModel(String modelType) {
        this.modelType = modelType;
    }

    public String getModelType() {
        return modelType;
    }
}
