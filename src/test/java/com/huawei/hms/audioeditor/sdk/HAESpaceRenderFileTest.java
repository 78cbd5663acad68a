/*
 * Drives the space-render file API under Robolectric on a one-second 440 Hz stereo WAV. It checks
 * that position rendering moves the channel balance with x, which parameter values each mode
 * accepts, and what the API reports when it is busy or its model file is gone. Every run goes
 * through apply, which starts the job and reads the result from the recorder. apply then polls
 * isWorking until the object is free, so the next run on the same object does not find it busy.
 */
package com.huawei.hms.audioeditor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;

import com.huawei.hms.audioeditor.sdk.engine.model.LocalModelManager;
import com.huawei.hms.audioeditor.sdk.engine.model.SpaceRenderModel;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

/** Space rendering of a file, the model first prepared through LocalModelManager. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class HAESpaceRenderFileTest {
    private File dir;
    private String source;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "space");
        // 44.1 kHz, 2 channels, 16 bit, 1 second of 440 Hz gives 44100 frames of 4 bytes, which is
        // 176400 data bytes.
        source = SdkFileSupport.sineWav(new File(dir, "source.wav"), 44100, 2, 16, 1, 440).getPath();
    }

    /** Runs one apply into dir/name.wav and returns its result once the job has ended. */
    private String apply(HAESpaceRenderFile render, String name) throws Exception {
        return apply(render, name, new SdkFileSupport.Recorder());
    }

    /**
     * The result is read first, since last blocks until success, fail or cancel. The loop then
     * sleeps in 5 ms steps until isWorking turns false.
     */
    private String apply(HAESpaceRenderFile render, String name, SdkFileSupport.Recorder recorder) throws Exception {
        render.applyAudioFile(source, dir.getPath(), name, recorder);
        String result = recorder.last();
        while (render.isWorking()) {
            Thread.sleep(5);
        }
        return result;
    }

    /** RMS level of one channel (0 left, 1 right) of a 16-bit stereo WAV written by the file API. */
    private double level(String name, int channel) throws Exception {
        // Reads the whole data chunk and picks channel 0 or 1 out of the interleaved 16-bit
        // frames.
        return PcmTestSupport.rms(PcmTestSupport.channel(SdkFileSupport.readWav(new File(dir, name + ".wav")).data, 2, channel));
    }

    @Test
    public void positionRendersAWavWhoseBalanceFollowsX() throws Exception {
        HAESpaceRenderFile render = new HAESpaceRenderFile(SpaceRenderMode.POSITION);
        // x = -3 places the source to the left; this output is written to left.wav.
        render.setSpacePositionParams(new SpaceRenderPositionParams(-3f, 1f, 0f));
        assertEquals("success:" + new File(dir, "left.wav").getPath(), apply(render, "left"));
        // Data bytes (file length minus the 44-byte header) should be one second of 16-bit stereo,
        // 176400, within a tenth (17640).
        assertEquals(44100 * 4, new File(dir, "left.wav").length() - 44, 44100 * 4 / 10);
        // An RMS ratio above sqrt(10) is a power ratio above 10 (10 dB): the left channel must be
        // that much stronger than the right.
        assertTrue(level("left", 0) > Math.sqrt(10) * level("left", 1));

        // Mirroring x to +3 on the same object must swap the balance.
        render.setSpacePositionParams(new SpaceRenderPositionParams(3f, 1f, 0f));
        assertEquals("success:" + new File(dir, "right.wav").getPath(), apply(render, "right"));
        assertTrue(level("right", 1) > Math.sqrt(10) * level("right", 0));
    }

    @Test
    public void paramsOutOfRangeOrOfAnotherModeFailWith2008() throws Exception {
        HAESpaceRenderFile render = new HAESpaceRenderFile(SpaceRenderMode.ROTATION);
        // From the otherwise accepted set (0, 1, 0, 10, 0), each call changes one value: 5.01
        // here, then 41, then 2. All three runs are expected to fail with 2008.
        render.setRotationParams(new SpaceRenderRotationParams(0f, 5.01f, 0f, 10, 0));
        assertEquals("fail:2008", apply(render, "out"));
        render.setRotationParams(new SpaceRenderRotationParams(0f, 1f, 0f, 41, 0));
        assertEquals("fail:2008", apply(render, "out"));
        render.setRotationParams(new SpaceRenderRotationParams(0f, 1f, 0f, 10, 2));
        assertEquals("fail:2008", apply(render, "out"));
        // Position params set on an object in rotation mode are refused as well.
        render.setSpacePositionParams(new SpaceRenderPositionParams(1f, 1f, 1f));
        assertEquals("fail:2008", apply(render, "out"));

        // After switching to extension mode, a last value of 360 and a first value of 0 are
        // refused, while (5, 359) renders to out.wav.
        render.changeSpaceRenderMode(SpaceRenderMode.EXTENSION);
        render.setExtensionParams(new SpaceRenderExtensionParams(5f, 360));
        assertEquals("fail:2008", apply(render, "out"));
        render.setExtensionParams(new SpaceRenderExtensionParams(0f, 90));
        assertEquals("fail:2008", apply(render, "out"));
        render.setExtensionParams(new SpaceRenderExtensionParams(5f, 359));
        assertEquals("success:" + new File(dir, "out.wav").getPath(), apply(render, "out"));
    }

    @Test
    public void busyWhilePreparingOrRunningAndMissingModel() throws Exception {
        HAESpaceRenderFile render = new HAESpaceRenderFile(SpaceRenderMode.POSITION);
        render.setSpacePositionParams(new SpaceRenderPositionParams(0f, 1f, 0f));
        // While the model is prepared: a second call straight after the first.
        SdkFileSupport.Recorder preparing = new SdkFileSupport.Recorder();
        SdkFileSupport.Recorder first = new SdkFileSupport.Recorder();
        // The second call follows the first at once, before any result is awaited, so it meets the
        // first job still preparing.
        render.applyAudioFile(source, dir.getPath(), "a", first);
        render.applyAudioFile(source, dir.getPath(), "a2", preparing);
        // preparing.last blocks until the refusal arrives; the first run must still complete with
        // success.
        assertEquals("fail:8001", preparing.last());
        assertEquals("success:" + new File(dir, "a.wav").getPath(), first.last());
        while (render.isWorking()) {
            Thread.sleep(5);
        }
        // While the job runs: a second call from the first job's progress report.
        SdkFileSupport.Recorder running = new SdkFileSupport.Recorder();
        // Starts a second run from inside the running job's progress report. The isEmpty check
        // makes only the first report call it; later reports see the recorded failure and skip the
        // call.
        SdkFileSupport.Recorder job = new SdkFileSupport.Recorder() {
            @Override
            public void onProgress(int progress) {
                if (running.events.isEmpty()) {
                    render.applyAudioFile(source, dir.getPath(), "b2", running);
                }
            }
        };
        // The nested call must not disturb the running job, which still ends in success.
        assertEquals("success:" + new File(dir, "b.wav").getPath(), apply(render, "b", job));
        assertEquals("fail:8001", running.last());

        // Deletes the model file at the path LocalModelManager gives, and asserts that the file
        // existed; the next run must then fail with 1008.
        assertTrue(new File(new LocalModelManager(new SpaceRenderModel()).getModelFilePath()).delete());
        assertEquals("fail:1008", apply(render, "c"));
    }
}
