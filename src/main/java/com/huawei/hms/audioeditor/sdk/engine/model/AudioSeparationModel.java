/*
 * Describes one audio separation model per instrument key. The key given at construction selects a
 * model file name. getModelPath joins that name to the directory the local model manager resolves
 * for the download model and adds the .ms extension. The API level is fixed at 3. Failures in
 * resolving the path are logged, and an empty string is returned instead of an exception.
 */
package com.huawei.hms.audioeditor.sdk.engine.model;

import com.huawei.hms.audioeditor.sdk.download.AILocalModelManager;
import com.huawei.hms.audioeditor.sdk.download.impl.utils.AIException;
import com.huawei.hms.audioeditor.sdk.util.SmartLog;

import java.io.File;
import java.io.IOException;

/**
 * Audio separation model definition
 *
 */
public class AudioSeparationModel extends AbsAudioModel{
    /**
     * Model aguitar name.
     */
    public static final String AUDIO_SEPARATION_MODEL_NAME_AGUITAR = "separation_aguitar_onnx";

    /**
     * Model bass name.
     */
    public static final String AUDIO_SEPARATION_MODEL_NAME_BASS = "separation_bass_onnx";

    /**
     * Model accomp name.
     */
    public static final String AUDIO_SEPARATION_MODEL_NAME_ACCOMP = "separation_accomp_onnx";

    /**
     * Model drums name.
     */
    public static final String AUDIO_SEPARATION_MODEL_NAME_DRUMS = "separation_drums_onnx";

    /**
     * Model vocals name.
     */
    public static final String AUDIO_SEPARATION_MODEL_NAME_VOCALS = "separation_vocals_onnx";

    /**
     * Model piano name.
     */
    public static final String AUDIO_SEPARATION_MODEL_NAME_PIANO = "separation_piano_onnx";

    /**
     * Model eguitar name.
     */
    public static final String AUDIO_SEPARATION_MODEL_NAME_EGUITAR = "separation_eguitar_onnx";

    /**
     * Model leadvocals name.
     */
    public static final String AUDIO_SEPARATION_MODEL_NAME_LEAD_VOCALS = "separation_leadvocals_onnx";

    /**
     * Model string name.
     */
    public static final String AUDIO_SEPARATION_MODEL_NAME_STRING = "separation_string_onnx";

    /**
     * Model brasstring name.
     */
    public static final String AUDIO_SEPARATION_MODEL_NAME_BRASSSTRING = "separation_brasstring_onnx";

    /**
     * Model leadbackacc name.
     */
    public static final String AUDIO_SEPARATION_MODEL_NAME_LEADBACKACC = "separation_leadbackacc_onnx";

    /**
     * API version.
     */
    public static final int API_LEVEL = 3;

    /**
     * Selects the model in getModelName. It must not be null, because a switch on a null String
     * throws NullPointerException.
     */
    public String mInstrument;

    /**
     * The key is stored as given and not checked here, so an unknown key shows up only as an empty
     * model name.
     */
    public AudioSeparationModel(String instrument) {
        super("AudioSeparation");
        mInstrument = instrument;
    }

    /**
     * Get the model name for the instrument.
     *
     * @return model name
     */
    @Override
    public String getModelName() {
        // Keys are matched exactly and case-sensitively: "drums" gives separation_drums_onnx,
        // while "Drums" falls to the default.
        switch (mInstrument) {
            case "accomp":
                return AUDIO_SEPARATION_MODEL_NAME_ACCOMP;

            case "aguitar":
                return AUDIO_SEPARATION_MODEL_NAME_AGUITAR;

            case "bass":
                return AUDIO_SEPARATION_MODEL_NAME_BASS;

            case "drums":
                return AUDIO_SEPARATION_MODEL_NAME_DRUMS;

            case "vocals":
                return AUDIO_SEPARATION_MODEL_NAME_VOCALS;

            case "piano":
                return AUDIO_SEPARATION_MODEL_NAME_PIANO;

            case "eguitar":
                return AUDIO_SEPARATION_MODEL_NAME_EGUITAR;

            case "leadvocals":
                return AUDIO_SEPARATION_MODEL_NAME_LEAD_VOCALS;

            case "string":
                return AUDIO_SEPARATION_MODEL_NAME_STRING;

            case "brassstring":
                return AUDIO_SEPARATION_MODEL_NAME_BRASSSTRING;

            case "leadbackacc":
                return AUDIO_SEPARATION_MODEL_NAME_LEADBACKACC;

            // An unknown key yields an empty name, and getModelPath then produces a path that ends
            // in the separator followed by .ms.
            default:
                return "";
        }
    }

    /**
     * Get the model path from local models.
     *
     * @param haeModelManager        model manager
     * @param haeAudioDownloadModel model
     * @return model path
     */
    @Override
    public String getModelPath(
        AILocalModelManager haeModelManager, HAEDownloadModel haeAudioDownloadModel) {
        String path = "";
        try {
            File modelFile = haeModelManager.getSyncRecentModelFile(haeAudioDownloadModel);
            // For the key "vocals", the result is the model file's canonical path, a separator,
            // then separation_vocals_onnx.ms.
            path = modelFile.getCanonicalPath() + File.separator + getModelName() + ".ms";
        } catch (AIException | IOException e) {
            SmartLog.e(TAG, "getModelPath error: " + e.getMessage());
        }
        return path;
    }

    /**
     * Get the model API version.
     *
     * @return API version
     */
    @Override
    public int getModelApiLevel() {
        // The same value is returned for every instrument key.
        return API_LEVEL;
    }
}
