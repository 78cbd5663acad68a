package com.huawei.hms.audioeditor.sdk;

import android.text.TextUtils;

import com.huawei.hms.audioeditor.common.agc.HAEApplication;
import com.huawei.hms.audioeditor.sdk.audioprocess.SpaceRenderDownloadCallback;
import com.huawei.hms.audioeditor.sdk.engine.audio.AudioStreamEngineWrapper;
import com.huawei.hms.audioeditor.sdk.engine.audio.BaseFileApiProcess;
import com.huawei.hms.audioeditor.sdk.engine.audio.SpaceRenderParams;
import com.huawei.hms.audioeditor.sdk.engine.model.LocalModelManager;
import com.huawei.hms.audioeditor.sdk.engine.model.SpaceRenderModel;
import com.huawei.hms.audioeditor.sdk.hianalytics.info.EventAudioAbilityInfo;

import java.io.File;

/**
 * Space Rendering
 *
 */
public class HAESpaceRenderFile extends BaseFileApiProcess {

    /**
     * Picks which params object applyRenderParams reads. It must equal paramsMode, or the apply
     * fails with 2008.
     */
    public SpaceRenderMode renderMode;

    /**
     * space rendering mode of the configured parameters
     */
    public SpaceRenderMode paramsMode;

    public SpaceRenderPositionParams positionParams;

    public SpaceRenderRotationParams rotationParams;

    public SpaceRenderExtensionParams extensionParams;

    /**
     * audio stream engine
     */
    public HAEAudioStreamEngine audioStreamEngine;
    public AudioStreamEngineWrapper audioStreamEngineWrapper;

    /**
     * model manager
     */
    public LocalModelManager modelManager;

    /**
     * True while the model is being prepared asynchronously. A second applyAudioFile call made
     * during that time fails with 8001 instead of starting another model init.
     */
    public volatile boolean isApplying = false;

    /**
     * When true, applyAudioFile skips model preparation and goes straight to applyRenderParams.
     */
    public volatile boolean modelInitialized = false;

    /**
     * constructor without a rendering mode.
     */
    public HAESpaceRenderFile() {
        savedPath = "SpaceRender";
        abilityInfo = new EventAudioAbilityInfo();
        audioStreamEngine = new HAEAudioStreamEngine();
        audioStreamEngineWrapper = new AudioStreamEngineWrapper(audioStreamEngine);
    }

    /**
     * constructor,setting rendering mode.
     * position - location mode
     * rotate - rotate mode
     * extension - extension mode
     *
     * @param renderMode enumeration Value, represents the rendering mode
     */
    public HAESpaceRenderFile(SpaceRenderMode renderMode) {
        this.renderMode = renderMode;

        savedPath = "SpaceRender";
        abilityInfo = new EventAudioAbilityInfo();
        audioStreamEngine = new HAEAudioStreamEngine();
        audioStreamEngineWrapper = new AudioStreamEngineWrapper(audioStreamEngine);
    }


    /**
     * Release the resources of renderer
     */
    @Override
    public void release2() {
        super.release2();
        audioStreamEngine.releaseSpaceRender();
    }

    @Override
    public byte[] processPcm(byte[] data) {
        // Until initSpaceRender has run in applyRenderParams, PCM passes through unchanged.
        if (audioStreamEngine.isSpaceRenderInitialized()) { // 空间渲染算法
            return audioStreamEngineWrapper.spaceRenderApply(data);
        } else {
            return data;
        }
    }


    /**
     * Cancel the current job
     */
    @Override
    public void cancel() {
        super.cancel();
    }

    /**
     * change rendering mode.
     *
     * @param renderMode enumeration Value, represents the rendering mode
     */
    public void changeSpaceRenderMode(SpaceRenderMode renderMode) {
        // Setting the same mode again is a no-op.
        if (this.renderMode == renderMode) {
            return;
        }
        this.renderMode = renderMode;
    }

    /**
     * Configure the rendering location parameter object
     * Parameter description: x range: [-5, 5]
     * y range: [-5, 5]
     * z range: [-5, 5]
     *
     * @param positionParams Space rendering location parameter object
     */
    @SuppressWarnings("unused")
    public void setSpacePositionParams(SpaceRenderPositionParams positionParams) {
        // Ignored silently while a job is working, so parameters cannot change during processing.
        // This setter also makes POSITION the params mode.
        if (isWorking()) {
            return;
        }
        this.paramsMode = SpaceRenderMode.POSITION;
        this.positionParams = positionParams;
    }

    @SuppressWarnings("unused")
    @Deprecated
    public void setSpacePoint(float x, float y, float z) {
        setSpacePositionParams(new SpaceRenderPositionParams(x, y, z));
    }

    /**
     * Configure the rendered orbit parameter object
     * Parameter description: x range: [-5, 5]
     * y range: [-5, 5]
     * z range: [-5, 5]
     * surroundDirection: 1 or 0
     * surroundTime:2-40
     *
     * @param rotationParams Space rendering orbital parameter objec
     */
    @SuppressWarnings("unused")
    public void setRotationParams(SpaceRenderRotationParams rotationParams) {
        // Ignored while working. This setter makes ROTATION the params mode, replacing any earlier
        // setter's mode.
        if (isWorking()) {
            return;
        }
        this.paramsMode = SpaceRenderMode.ROTATION;
        this.rotationParams = rotationParams;
    }

    /**
     * Configure extended space rendering parameter objects
     * Parameter description: ExtRadius （0,5]
     * ExtAngle range: (0,360)
     *
     * @param extensionParams Spatial Rendering Extended Parameter Object
     */
    @SuppressWarnings("unused")
    public void setExtensionParams(SpaceRenderExtensionParams extensionParams) {
        // Ignored while working. This setter makes EXTENSION the params mode.
        if (isWorking()) {
            return;
        }
        this.paramsMode = SpaceRenderMode.EXTENSION;
        this.extensionParams = extensionParams;
    }

    /**
     * Call API for space rendering of audio files.
     *
     * @param inputPath    Multimedia file
     * @param savePath     Dry file storage path
     * @param outAudioName Output file name, without the .wav suffix
     * @param callback     File processing result callback
     */
    public void applyAudioFile(String inputPath, String savePath, String outAudioName, ChangeSoundCallback callback) {
        // Fails with 8001 while a job runs or model preparation is in flight.
        if (isWorking() || isApplying) {
            if (callback != null) {
                callback.onFail(8001);
            }
            return;
        }
        if (modelInitialized) {
            applyRenderParams(inputPath, savePath, outAudioName, callback);
        }else {
            // Set before initEngine so that a call arriving during async init is rejected by the
            // check above.
            isApplying = true;
            SpaceRenderModel localModel = new SpaceRenderModel();
            modelManager = new LocalModelManager(localModel);
            // The download callback receives this instance and all call arguments, since
            // processing cannot start until the model is available.
            modelManager.initEngine(new SpaceRenderDownloadCallback(this,inputPath, savePath, outAudioName, callback));
        }
    }

    /**
     * Validates the parameters of the current mode, initializes the renderer and starts processing.
     */
    public final void applyRenderParams(String inputPath, String savePath, String outAudioName, ChangeSoundCallback callback) {
        // A null mode on either side fails validation. The final branch covers EXTENSION and any
        // mode that is neither POSITION nor ROTATION.
        boolean paramsValid = true;
        if (renderMode == null || paramsMode == null) {
            paramsValid = false;
        } else if (SpaceRenderMode.POSITION == renderMode) {
            if (renderMode != paramsMode || positionParams == null || !isInRange(positionParams.getX())
                    || !isInRange(positionParams.getY()) || !isInRange(positionParams.getZ())) {
                paramsValid = false;
            }
        } else if (SpaceRenderMode.ROTATION == renderMode) {
            // Rotation accepts coordinates in [-5, 5], direction 0 or 1, and surround time 2 to 40
            // inclusive.
            if (renderMode != paramsMode || rotationParams == null
                    || !isInRange(rotationParams.getX()) || !isInRange(rotationParams.getY()) || !isInRange(rotationParams.getZ())
                    || (rotationParams.getSurroundDirection() != 1 && rotationParams.getSurroundDirection() != 0)
                    || (rotationParams.getSurroundTime() < 2 || rotationParams.getSurroundTime() > 40)) {
                paramsValid = false;
            }
        } else {
            // Radius must be in (0, 5] and angle in (0, 360) exclusive. For example, radius 5 with
            // angle 359 passes, while angle 360 or radius 0 fails.
            if (renderMode != paramsMode || extensionParams == null || extensionParams.getExtRadius() <= 0.0f
                    || extensionParams.getExtRadius() > 5.0f || extensionParams.getExtAngle() <= 0
                    || extensionParams.getExtAngle() >= 360) {
                paramsValid = false;
            }
        }
        if (!paramsValid) {
            if (callback != null) {
                callback.onFail(2008);
            }
            return;
        }
        // Numeric mode code handed to the engine: 1 for position, 2 for rotation, 3 for extension.
        int renderModel = 0;
        SpaceRenderParams spaceRenderParam = new SpaceRenderParams();
        if (SpaceRenderMode.POSITION == renderMode) {
            renderModel = 1;
            spaceRenderParam.setX(positionParams.getX());
            spaceRenderParam.setY(positionParams.getY());
            spaceRenderParam.setZ(positionParams.getZ());
            abilityInfo.setType("position");
        } else if (SpaceRenderMode.ROTATION == renderMode) {
            renderModel = 2;
            spaceRenderParam.setX(rotationParams.getX());
            spaceRenderParam.setY(rotationParams.getY());
            spaceRenderParam.setZ(rotationParams.getZ());
            spaceRenderParam.setSurroundTime(rotationParams.getSurroundTime());
            spaceRenderParam.setSurroundDirection(rotationParams.getSurroundDirection());
            abilityInfo.setType("rotation");
        } else {
            renderModel = 3;
            spaceRenderParam.setExtRadius(extensionParams.getExtRadius());
            spaceRenderParam.setExtAngle(extensionParams.getExtAngle());
            abilityInfo.setType("extension");
        }
        // The model file must exist on disk. Otherwise the call fails with 1008 before the
        // renderer is touched.
        String modelPath = modelManager.getModelFilePath();
        if (TextUtils.isEmpty(modelPath) || !new File(modelPath).exists()) {
            if (callback != null) {
                callback.onFail(1008);
            }
            return;
        }
        // The renderer must be initialized before startProcess, or processPcm would pass audio
        // through unrendered.
        audioStreamEngine.initSpaceRender(modelPath, renderModel, spaceRenderParam);
        super.startProcess(HAEApplication.getInstance().getAppContext(), inputPath, savePath, outAudioName, callback);
    }


    /**
     * Bounds are inclusive, so -5.0 and 5.0 pass while 5.01 fails. NaN fails both comparisons and
     * is rejected.
     */
    public final boolean isInRange(float x) {
        return x >= -5.0F && x <= 5.0F;
    }


}
