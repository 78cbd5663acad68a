// Stand-in for the HMS audio SDK's LocalModelManager: "downloads" a model as a placeholder file in the app's files folder.
package com.huawei.hms.audioeditor.sdk.engine.model;

import com.huawei.hms.audioeditor.sdk.DownloadCallback;
import com.huawei.hms.audioeditor.sdk.download.AILocalModelManager;

import java.io.File;
import java.io.IOException;

public class LocalModelManager {
    private final AbsAudioModel model;
    private final AILocalModelManager modelManager = new AILocalModelManager();

    public LocalModelManager(AbsAudioModel model) {
        this.model = model;
    }

    public void initEngine(final DownloadCallback callback) {
        new Thread(() -> {
            String path = model.getModelPath(modelManager, new HAEDownloadModel(model.getModelType()));
            if (path.isEmpty()) {
                callback.onError("1007", "no model path");
                return;
            }
            File file = new File(path);
            if (file.exists()) {
                callback.onDownloadSuccess();
                return;
            }
            callback.onDownloadStart();
            try {
                for (int progress = 0; progress <= 100; progress += 10) {
                    callback.onDownloadProgress(progress);
                    Thread.sleep(20);
                }
                file.getParentFile().mkdirs();
                file.createNewFile();
            } catch (IOException | InterruptedException e) {
                callback.onError("1007", e.getMessage());
                return;
            }
            callback.onDownloadSuccess();
        }).start();
    }

    public String getModelFilePath() {
        String path = model.getModelPath(modelManager, new HAEDownloadModel(model.getModelType()));
        return new File(path).exists() ? path : "";
    }
}
