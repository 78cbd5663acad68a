package com.huawei.hms.audioeditor.sdk.engine.model;

import com.huawei.hms.audioeditor.sdk.download.AILocalModelManager;
import com.huawei.hms.audioeditor.sdk.download.impl.utils.AIException;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.File;
import java.io.IOException;

/**
 * Model definition for spatial rendering. It always points at one fixed ".bin" file and reports
 * itself as remote unless mIsRemoteModel is changed.
 */
public class SpaceRenderModel extends AbsAudioModel {
    /**
     * Model space render name.
     */
    public static final String SPACE_RENDER_MODEL_NAME = "imedia_vr_hrtf";

    /**
     * API version.
     */
    public static final int API_LEVEL = 1;

    /**
     * Returned by isRemoteModel. It is public and non-final, so callers can set it to false.
     */
    public boolean mIsRemoteModel = true;

    /**
     * Constructor
     */
    public SpaceRenderModel() {
        super("SpaceRender");
    }

    /**
     * Get model path.
     *
     * @param haeModelManager model manager
     * @param haeModel model instance
     * @return model path
     */
    @Override
    public String getModelPath(AILocalModelManager haeModelManager, HAEDownloadModel haeModel) {
        // Empty string is returned when the model file lookup or path resolution fails.
        String path = "";
        try {
            File modelFile = haeModelManager.getSyncRecentModelFile(haeModel);
            path = modelFile.getCanonicalPath() + File.separator + SPACE_RENDER_MODEL_NAME + ".bin";
        } catch (AIException | IOException e) {
            SmartLog.e(TAG, "getModelPath error: " + e.getMessage());
        }
        return path;
    }

    /**
     * Whether the model is stored on the remote server or locally.
     *
     * @return True if the remote server is used, false otherwise
     */
    @Override
    public boolean isRemoteModel() {
        return mIsRemoteModel;
    }

    /**
     * API version.
     *
     * @return version code
     */
    @Override
    public int getModelApiLevel() {
        return API_LEVEL;
    }

    /**
     * Get the space render model name.
     *
     * @return model name
     */
    @Override
    public String getModelName() {
        return SPACE_RENDER_MODEL_NAME;
    }
}
