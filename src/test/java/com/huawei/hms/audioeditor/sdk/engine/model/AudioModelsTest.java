/*
 * Checks the model names that AudioSeparationModel derives from instrument keys, and the paths
 * that both models build inside the folder AILocalModelManager reports for a downloaded model.
 * Robolectric runs the tests with a plain Application.
 */
package com.huawei.hms.audioeditor.sdk.engine.model;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.huawei.hms.audioeditor.sdk.download.AILocalModelManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.File;

/** AudioSeparationModel and SpaceRenderModel name their models and place them in the manager's folder. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class AudioModelsTest {
    @Test
    public void eachInstrumentKeyNamesItsModel() {
        String[] keys = {"accomp", "aguitar", "bass", "drums", "vocals", "piano", "eguitar", "leadvocals", "string",
            "leadbackacc"};
        for (String key : keys) {
            assertEquals("separation_" + key + "_onnx", new AudioSeparationModel(key).getModelName());
        }
        // The key brassstring yields separation_brasstring_onnx rather than echoing the key. Bass
        // with a capital and guitar are not keys and give an empty name.
        assertEquals("separation_brasstring_onnx", new AudioSeparationModel("brassstring").getModelName());
        assertEquals("", new AudioSeparationModel("Bass").getModelName());
        assertEquals("", new AudioSeparationModel("guitar").getModelName());
    }

    @Test
    public void modelPathsLieInTheModelManagersFolder() throws Exception {
        AILocalModelManager manager = new AILocalModelManager();
        HAEDownloadModel separation = new HAEDownloadModel("AudioSeparation");
        // Expected path: the canonical folder of the recent model file, a separator, then the
        // model name with .ms added.
        assertEquals(manager.getSyncRecentModelFile(separation).getCanonicalPath() + File.separator
                + "separation_drums_onnx.ms", new AudioSeparationModel("drums").getModelPath(manager, separation));
        HAEDownloadModel space = new HAEDownloadModel("SpaceRender");
        // SpaceRenderModel's path is a fixed file name in its own model folder.
        assertEquals(manager.getSyncRecentModelFile(space).getCanonicalPath() + File.separator + "imedia_vr_hrtf.bin",
                new SpaceRenderModel().getModelPath(manager, space));
    }
}
