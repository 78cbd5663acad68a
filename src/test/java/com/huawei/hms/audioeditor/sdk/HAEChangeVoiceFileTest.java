/*
 * Runs the voice-change file APIs under Robolectric against a two-second 300 Hz mono WAV that
 * setUp writes fresh for each test. Each test builds a processor, starts it with a source path, an
 * output folder and a name, then reads the events its Recorder collected. Recorder.last blocks
 * until a success, failure or cancel ends the run. Successful runs are checked by reading the
 * written WAV back and comparing it with the source. Storage permissions are granted before every
 * test, and one test revokes write access at its end to reach the last precondition.
 */
package com.huawei.hms.audioeditor.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;

import com.huawei.hms.audioeditor.sdk.engine.audio.BaseFileApiProcess;
import com.huawei.hms.audioeditor.sdk.engine.audio.RequestParas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;

/** The voice-change file APIs through BaseFileApiProcess, FileProcessTask and AudioDecodeEngine. */
@RunWith(RobolectricTestRunner.class)
public class HAEChangeVoiceFileTest {
    /**
     * Output folder under the app's files directory; sineWav's writeWav creates it with mkdirs
     * when it writes the source.
     */
    private File dir;
    private File source;

    @Before
    public void setUp() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);
        dir = new File(RuntimeEnvironment.getApplication().getFilesDir(), "voice");
        // 44.1 kHz, mono, 16 bit, 2 seconds of 300 Hz gives 88200 frames, so 176400 data bytes
        // after the 44-byte header.
        source = SdkFileSupport.sineWav(new File(dir, "source.wav"), 44100, 1, 16, 2, 300);
    }

    /**
     * Builds a file processor with a male speaker and the given voice type already set, ready for
     * applyAudioFile or startProcess.
     */
    private static HAEChangeVoiceFile voiceFile(ChangeVoiceOption.VoiceType type) {
        HAEChangeVoiceFile file = new HAEChangeVoiceFile();
        ChangeVoiceOption option = new ChangeVoiceOption();
        option.setSpeakerSex(ChangeVoiceOption.SpeakerSex.MALE);
        option.setVoiceType(type);
        file.changeVoiceOption(option);
        return file;
    }

    /** Progress, then success with outDir/name.wav: a 44.1 kHz stereo WAV of the source's length, changed. */
    private void assertChanged(SdkFileSupport.Recorder recorder, String name) throws Exception {
        File out = new File(dir, name + ".wav");
        // last waits up to 60 seconds for the run to end, so the event list is complete before the
        // next line compares it.
        assertEquals("success:" + out.getPath(), recorder.last());
        // Recorder stores "progress" only once however many reports arrive, so this exact list
        // means at least one progress report, then success, with no fail or cancel.
        assertEquals(Arrays.asList("progress", "success:" + out.getPath()), recorder.events);
        SdkFileSupport.Wav wav = SdkFileSupport.readWav(out);
        // The source is mono, yet the output is expected at 44.1 kHz in stereo.
        assertEquals(44100, wav.rate);
        assertEquals(2, wav.channels);
        // Same two seconds as the source, within 80 ms (3528 frames at 44.1 kHz).
        assertEquals(2.0, wav.seconds(), 0.08);
        // RMS difference of the left channels relative to the source's level; above 0.2 means the
        // voice was changed and not just copied.
        assertTrue(SdkFileSupport.difference(wav.left, SdkFileSupport.readWav(source).left) > 0.2);
    }

    @Test
    public void changeVoiceFileWritesTheChangedVoice() throws Exception {
        SdkFileSupport.Recorder recorder = new SdkFileSupport.Recorder();
        voiceFile(ChangeVoiceOption.VoiceType.MONSTER).applyAudioFile(source.getPath(), dir.getPath(), "monster", recorder);
        assertChanged(recorder, "monster");
    }

    @Test
    public void changeVoiceFileCommonWritesTheChangedVoice() throws Exception {
        HAEChangeVoiceFileCommon file = new HAEChangeVoiceFileCommon();
        file.changeVoiceType(VoiceTypeCommon.CUTE);
        SdkFileSupport.Recorder recorder = new SdkFileSupport.Recorder();
        file.applyAudioFile(source.getPath(), dir.getPath(), "cute", recorder);
        assertChanged(recorder, "cute");
    }

    @Test
    public void withoutAnOptionOrWithTooFewGainsTheyFailWith2008() {
        SdkFileSupport.Recorder recorder = new SdkFileSupport.Recorder();
        // Neither processor has an option or voice type set before it is started.
        new HAEChangeVoiceFile().applyAudioFile(source.getPath(), dir.getPath(), "a", recorder);
        new HAEChangeVoiceFileCommon().applyAudioFile(source.getPath(), dir.getPath(), "b", recorder);
        RequestParas eq = new RequestParas();
        eq.setEqModule(1);
        // The left gains have 10 entries but the right only 9, and this is expected to be refused
        // in the same way as a missing option.
        eq.setsEQLGain(new int[10]);
        eq.setsEQRGain(new int[9]);
        HAESceneFile soundGround = new HAESceneFile();
        soundGround.setEqualizerParas(eq);
        soundGround.prepareProcess(RuntimeEnvironment.getApplication(), source.getPath(), dir.getPath(), "c", recorder);
        // The shared recorder holds all three runs in call order, each a 2008 failure with no
        // progress before it.
        assertEquals(Arrays.asList("fail:2008", "fail:2008", "fail:2008"), recorder.events);
    }

    @Test
    public void aSecondCallWhileBusyFailsWith8001AndCancelWritesNoWav() throws Exception {
        HAEChangeVoiceFile file = voiceFile(ChangeVoiceOption.VoiceType.FEMALE);
        // Cancels from inside the job's progress report, so the stop happens while the job is
        // running.
        SdkFileSupport.Recorder running = new SdkFileSupport.Recorder() {
            @Override
            public void onProgress(int progress) {
                super.onProgress(progress);
                file.cancel();
            }
        };
        file.applyAudioFile(source.getPath(), dir.getPath(), "cancelled", running);
        SdkFileSupport.Recorder second = new SdkFileSupport.Recorder();
        // The second call uses the same object before the first run has been awaited; its 8001
        // refusal must already be recorded when the next line reads the list.
        file.applyAudioFile(source.getPath(), dir.getPath(), "second", second);
        assertEquals(Arrays.asList("fail:8001"), second.events);

        // Only now is the first run awaited: it must end in cancel and leave no output file
        // behind.
        assertEquals("cancel", running.last());
        assertFalse(new File(dir, "cancelled.wav").exists());
        // After the cancel, the object is free again.
        assertFalse(file.isWorking());
    }

    /** The checks BaseFileApiProcess.startProcess makes before it starts, with FileUtil's rules. */
    @Test
    public void startProcessChecksTheInputAndOutput() throws Exception {
        // startProcess is called through the BaseFileApiProcess type, so each check comes from
        // that shared entry point.
        BaseFileApiProcess file = voiceFile(ChangeVoiceOption.VoiceType.MALE);
        SdkFileSupport.Recorder recorder = new SdkFileSupport.Recorder();
        // A source that does not exist is expected to fail with 2003.
        file.startProcess(RuntimeEnvironment.getApplication(), new File(dir, "missing.wav").getPath(), dir.getPath(), "x", recorder);
        // An output with the target name already exists, so a valid source is still refused with
        // 1006.
        Files.write(new File(dir, "exists.wav").toPath(), new byte[] {1});
        file.startProcess(RuntimeEnvironment.getApplication(), source.getPath(), dir.getPath(), "exists", recorder);
        File text = new File(dir, "notes.wav");
        // A .wav name over plain text bytes is expected to give 8008.
        Files.write(text.toPath(), "not audio".getBytes());
        file.startProcess(RuntimeEnvironment.getApplication(), text.getPath(), dir.getPath(), "x", recorder);
        // A name containing a slash is expected to give 8007.
        file.startProcess(RuntimeEnvironment.getApplication(), source.getPath(), dir.getPath(), "a/b", recorder);
        // With write access revoked, an otherwise valid call to x gives 2002; x.wav was never
        // written by the first call, which failed.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        file.startProcess(RuntimeEnvironment.getApplication(), source.getPath(), dir.getPath(), "x", recorder);
        assertEquals(Arrays.asList("fail:2003", "fail:1006", "fail:8008", "fail:8007", "fail:2002"), recorder.events);
        assertFalse(file.isWorking());
    }
}
