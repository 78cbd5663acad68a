package com.huawei.hms.audioeditor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.Arrays;

/** Each scene type through SoundGroundProcess into a WAV; another type: 2008. */
@RunWith(RobolectricTestRunner.class)
public class HAESceneFileTest {
    @Test
    public void eachSceneWritesItsOwnSoundAndOtherTypesFail() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        File dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "scene");
        File source = SdkFileSupport.sineWav(new File(dir, "source.wav"), 44100, 2, 16, 1, 2500);
        short[] in = SdkFileSupport.readWav(source).left;
        short[][] outs = new short[4][];
        for (int type = 0; type < 4; type++) {
            HAESceneFile scene = new HAESceneFile();
            scene.setTypeOfFile(type);
            SdkFileSupport.Recorder recorder = new SdkFileSupport.Recorder();
            scene.applyAudioFile(source.getPath(), dir.getPath(), "scene" + type, recorder);
            assertEquals("success:" + new File(dir, "scene" + type + ".wav"), recorder.last());
            SdkFileSupport.Wav wav = SdkFileSupport.readWav(new File(dir, "scene" + type + ".wav"));
            assertEquals(1.0, wav.seconds(), 0.05);
            assertTrue("scene " + type, SdkFileSupport.difference(wav.left, in) > 0.1);
            outs[type] = wav.left;
            for (int other = 0; other < type; other++) {
                assertTrue(type + " vs " + other, SdkFileSupport.difference(wav.left, outs[other]) > 0.05);
            }
        }
        HAESceneFile scene = new HAESceneFile();
        scene.setTypeOfFile(4);
        SdkFileSupport.Recorder recorder = new SdkFileSupport.Recorder();
        scene.applyAudioFile(source.getPath(), dir.getPath(), "none", recorder);
        assertEquals(Arrays.asList("fail:2008"), recorder.events);
    }
}
