package com.huawei.hms.audioeditor.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/** J15: tempo through AudioDecodeEngine's speed, pitch through the stream engine, into a WAV. */
@RunWith(RobolectricTestRunner.class)
public class HAETempoPitchTest {
    private File dir;
    private SdkFileSupport.Wav source;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tempo");
        File file = SdkFileSupport.sineWav(new File(dir, "source.wav"), 44100, 2, 16, 2, 300);
        source = SdkFileSupport.readWav(file);
    }

    private SdkFileSupport.Wav apply(float speed, float pitch) throws Exception {
        HAETempoPitch tempoPitch = new HAETempoPitch();
        tempoPitch.changeTempoAndPitchOfFile(speed, pitch);
        SdkFileSupport.Recorder recorder = new SdkFileSupport.Recorder();
        tempoPitch.applyAudioFile(new File(dir, "source.wav").getPath(), dir.getPath(), "out", recorder);
        File out = new File(dir, "out.wav");
        assertEquals("success:" + out.getPath(), recorder.last());
        out.renameTo(new File(dir, "out" + speed + "-" + pitch + ".wav"));
        return SdkFileSupport.readWav(new File(dir, "out" + speed + "-" + pitch + ".wav"));
    }

    @Test
    public void speedTwoHalvesTheLengthAndKeepsThePitch() throws Exception {
        SdkFileSupport.Wav wav = apply(2f, 1f);
        assertEquals(1.0, wav.seconds(), 0.1);
        assertEquals(300, PcmTestSupport.frequency(wav.left, 44100), 15);
    }

    @Test
    public void pitchTwoDoublesTheFrequencyAndKeepsTheLength() throws Exception {
        SdkFileSupport.Wav wav = apply(1f, 2f);
        assertEquals(2.0, wav.seconds(), 0.1);
        assertEquals(600, PcmTestSupport.frequency(wav.left, 44100), 60);
    }

    @Test
    public void speedAndPitchTogetherEachTakeEffectOnce() throws Exception {
        // The source's second second is silent: at speed 2 it is the output's second half.
        Path path = new File(dir, "source.wav").toPath();
        byte[] bytes = Files.readAllBytes(path);
        Arrays.fill(bytes, 44 + (bytes.length - 44) / 2, bytes.length, (byte) 0);
        Files.write(path, bytes);
        SdkFileSupport.Wav wav = apply(2f, 2f);
        assertEquals(1.0, wav.seconds(), 0.1);
        int half = wav.left.length / 2;
        assertEquals(600, PcmTestSupport.frequency(Arrays.copyOf(wav.left, half - 2205), 44100), 60);
        for (int i = half + 4410; i < wav.left.length; i++) {
            assertEquals(0, wav.left[i], 300);
        }
    }

    @Test
    public void speedAndPitchOneKeepTheSound() throws Exception {
        SdkFileSupport.Wav wav = apply(1f, 1f);
        assertArrayEquals(source.left, wav.left);
    }
}
