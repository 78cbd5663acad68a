/*
 * Checks HAETempoPitch file output under Robolectric. Speed must change the length and keep the
 * tone, and pitch must move the tone and keep the length. Both together must each apply once,
 * reruns on one object must carry nothing over, and factors of 1 must return the source samples.
 * setUp writes a two-second 440 Hz stereo WAV and keeps it parsed. apply sets both factors, runs
 * into out.wav, waits for success and for the object to be free, then renames the file after its
 * factors and reads it back.
 */
package com.huawei.hms.audioeditor.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;


import com.zaltabex.testsupport.AppFlow;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.Arrays;

/** Tempo through AudioDecodeEngine's speed, pitch through the stream engine, into a WAV. */
@RunWith(RobolectricTestRunner.class)
public class HAETempoPitchTest {
    private File dir;
    private SdkFileSupport.Wav source;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "tempo");
        // 44.1 kHz, stereo, 16 bit, 2 s of 440 Hz gives 88200 frames, or 352800 data bytes.
        File file = SdkFileSupport.sineWav(new File(dir, "source.wav"), 44100, 2, 16, 2, 440);
        source = SdkFileSupport.readWav(file);
    }

    private SdkFileSupport.Wav apply(float speed, float pitch) throws Exception {
        return apply(new HAETempoPitch(), speed, pitch);
    }

    private SdkFileSupport.Wav apply(HAETempoPitch tempoPitch, float speed, float pitch) throws Exception {
        tempoPitch.changeTempoAndPitchOfFile(speed, pitch);
        SdkFileSupport.Recorder recorder = new SdkFileSupport.Recorder();
        tempoPitch.applyAudioFile(new File(dir, "source.wav").getPath(), dir.getPath(), "out", recorder);
        File out = new File(dir, "out.wav");
        assertEquals("success:" + out.getPath(), recorder.last());
        // The task frees the object just after onSuccess.
        AppFlow.waitUntil(() -> !tempoPitch.isWorking());
        // Renaming to a name such as out2.0-1.0.wav frees out.wav for the next run; each float
        // prints with at least one decimal.
        out.renameTo(new File(dir, "out" + speed + "-" + pitch + ".wav"));
        return SdkFileSupport.readWav(new File(dir, "out" + speed + "-" + pitch + ".wav"));
    }

    /** The frequency (to the hertz, 44.1 kHz samples) with the most energy. */
    private static int strongestFrequency(short[] samples) {
        // Correlates the samples with a cosine and a sine at each whole hertz from 100 to 1999 and
        // keeps the frequency with the largest power re² + im². Only a strictly greater power
        // replaces best, so a tie keeps the lower frequency. There are 1900 passes over the
        // samples.
        int best = 0;
        double bestPower = 0;
        for (int f = 100; f < 2000; f++) {
            double re = 0;
            double im = 0;
            for (int i = 0; i < samples.length; i++) {
                re += samples[i] * Math.cos(2 * Math.PI * f * i / 44100);
                im += samples[i] * Math.sin(2 * Math.PI * f * i / 44100);
            }
            if (re * re + im * im > bestPower) {
                bestPower = re * re + im * im;
                best = f;
            }
        }
        return best;
    }

    @Test
    public void speedTwoHalvesTheLengthAndKeepsThePitch() throws Exception {
        // Speed 2 on two seconds should give one second, with the zero-crossing frequency still
        // near 440 Hz.
        SdkFileSupport.Wav wav = apply(2f, 1f);
        assertEquals(1.0, wav.seconds(), 0.1);
        assertEquals(440, PcmTestSupport.frequency(wav.left, 44100), 15);
    }

    @Test
    public void pitchTwoDoublesTheFrequencyAndKeepsTheLength() throws Exception {
        // Pitch 2 should move 440 Hz to about 880 Hz, within a wider tolerance, and keep two
        // seconds.
        SdkFileSupport.Wav wav = apply(1f, 2f);
        assertEquals(2.0, wav.seconds(), 0.1);
        assertEquals(880, PcmTestSupport.frequency(wav.left, 44100), 60);
    }

    @Test
    public void speedAndPitchTogetherEachTakeEffectOnce() throws Exception {
        // The source's second second is silent: at speed 2 it is the output's second half.
        Path path = new File(dir, "source.wav").toPath();
        byte[] bytes = Files.readAllBytes(path);
        // Zeroes the second half of the data after the 44-byte header, which is the source's
        // second second.
        Arrays.fill(bytes, 44 + (bytes.length - 44) / 2, bytes.length, (byte) 0);
        Files.write(path, bytes);
        // At pitch 1.5 the tone in the first half should be 440 × 1.5 = 660 Hz.
        SdkFileSupport.Wav wav = apply(2f, 1.5f);
        assertEquals(1.0, wav.seconds(), 0.1);
        int half = wav.left.length / 2;
        // Measures the first half minus 2205 samples (50 ms at 44.1 kHz), which leaves out the
        // region around the middle where tone turns to silence.
        assertEquals(660, strongestFrequency(Arrays.copyOf(wav.left, half - 2205)), 10);
        // From 4410 samples (100 ms) past the middle, the output must be near silence. The silent
        // half starting at the middle shows the speed of 2 was applied once.
        for (int i = half + 4410; i < wav.left.length; i++) {
            assertEquals(0, wav.left[i], 300);
        }
    }

    @Test
    public void aSecondRunKeepsNothingOfTheFirst() throws Exception {
        // 2.05 s: the last package at speed 2 is only partly filled.
        SdkFileSupport.sineWav(new File(dir, "source.wav"), 44100, 2, 16, 2.05, 440);
        HAETempoPitch tempoPitch = new HAETempoPitch();
        // The same speed again on the same object gives the same file.
        assertEquals(apply(tempoPitch, 2f, 1f).left.length, apply(tempoPitch, 2f, 1f).left.length);
        Path path = new File(dir, "source.wav").toPath();
        byte[] bytes = Files.readAllBytes(path);
        // Silences the whole source after the header.
        Arrays.fill(bytes, 44, bytes.length, (byte) 0);
        Files.write(path, bytes);
        // A run with other factors on the silent source must give only zero samples, so no earlier
        // tone carries into it.
        for (short sample : apply(tempoPitch, 1f, 2f).left) {
            assertEquals(0, sample);
        }
    }

    @Test
    public void speedAndPitchOneKeepTheSound() throws Exception {
        SdkFileSupport.Wav wav = apply(1f, 1f);
        // Exact equality: speed and pitch of 1 must leave the left channel sample for sample as it
        // was.
        assertArrayEquals(source.left, wav.left);
    }
}
