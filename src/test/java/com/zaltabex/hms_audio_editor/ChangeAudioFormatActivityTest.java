/*
 * Drives the format-conversion screen end to end under Robolectric. A generated WAV tone is
 * registered in the fake media store, picked through the audio picker, and converted to MP3 and
 * then FLAC. Both outputs are then picked again in fresh screens and converted back to WAV. The
 * convert helper carries each conversion: it clears the save-path label, clicks a format and
 * Start, waits until a path appears, then checks the folder, the file name, the toast and the
 * media-scan broadcast. A second test checks that the screen, opened with no audio path, toasts
 * and finishes.
 */
package com.zaltabex.hms_audio_editor;

import static com.zaltabex.testsupport.AppFlow.app;
import static com.zaltabex.testsupport.AppFlow.head;
import static com.zaltabex.testsupport.AppFlow.musicDir;
import static com.zaltabex.testsupport.AppFlow.pickAudio;
import static com.huawei.hms.audioeditor.sdk.SdkFileSupport.difference;
import static com.huawei.hms.audioeditor.sdk.SdkFileSupport.readWav;
import static com.zaltabex.testsupport.AppFlow.toast;
import static com.zaltabex.testsupport.AppFlow.tone;
import static com.zaltabex.testsupport.AppFlow.toneWav;
import static com.zaltabex.testsupport.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.zaltabex.hms_audio_editor.activity.ChangeAudioFormatActivity;
import com.huawei.hms.audioeditor.sdk.SdkFileSupport;
import com.zaltabex.testsupport.FakeMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** Format conversion from the tool's screen into Music/OUT_Format_<ms>.<ext>. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAudioFormatActivityTest {

    /** Taps the format, then Start, and waits for the save path on screen: the file written. */
    private static File convert(ChangeAudioFormatActivity screen, View format, String ext) {
        // Clearing the label first makes the wait below see only this conversion's path; a path
        // left from an earlier call would end the wait at once.
        screen.getBinding().tvSavePathTips.setText("");
        format.performClick();
        screen.getBinding().btnStart.performClick();
        // The conversion finishes off the main thread; waitUntil idles the main looper in 10 ms
        // steps, for up to 60 s, until the label is filled.
        waitUntil(() -> screen.getBinding().tvSavePathTips.getText().length() > 0);
        assertEquals(View.VISIBLE, screen.getBinding().tvSaveTitle.getVisibility());
        File out = new File(screen.getBinding().tvSavePathTips.getText().toString());
        assertEquals(musicDir(), out.getParentFile());
        assertTrue(out.getName(), out.getName().matches("OUT_Format_\\d+\\." + ext));
        assertEquals("Success", toast());
        // The written file must be announced to the media scanner by a broadcast whose data is
        // exactly its file URI.
        assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i ->
                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE.equals(i.getAction()) && Uri.fromFile(out).equals(i.getData())));
        return out;
    }

    @Test
    public void convertsToMp3FlacAndBackToWav() throws Exception {
        FakeMediaStore.install();
        // 230 whole FLAC blocks of 4096 frames
        File source = toneWav(new File(musicDir(), "tone.wav"), 230 * 4096 / 44100.0);
        FakeMediaStore.addAudio(source, "audio/x-wav", 21000);
        ChangeAudioFormatActivity screen = pickAudio(0, source, ChangeAudioFormatActivity.class);

        // Start with no format chosen toasts a prompt, and choosing WAV for a WAV source is
        // refused as already being the target format.
        screen.getBinding().btnStart.performClick();
        assertEquals(screen.getString(R.string.audio_editor_first_select_format), toast());
        screen.getBinding().tvWav.performClick();
        screen.getBinding().btnStart.performClick();
        assertEquals(screen.getString(R.string.audio_editor_is_target_format), toast());

        File mp3File = convert(screen, screen.getBinding().tvMp3, "mp3");
        byte[] mp3 = head(mp3File, 3);
        // An MP3 starts either with an ID3 tag or with a frame sync of eleven set bits, checked as
        // 0xFF followed by the top three bits of the next byte.
        assertTrue((mp3[0] == 'I' && mp3[1] == 'D' && mp3[2] == '3') || ((mp3[0] & 0xff) == 0xff && (mp3[1] & 0xe0) == 0xe0));
        assertTrue(screen.getBinding().tvMp3.isSelected());
        File flac = convert(screen, screen.getBinding().tvFlac, "flac");
        assertEquals("fLaC", new String(head(flac, 4)));
        // The format buttons act as a single choice: selecting FLAC clears MP3's selected state.
        assertTrue(!screen.getBinding().tvMp3.isSelected() && screen.getBinding().tvFlac.isSelected());

        FakeMediaStore.addAudio(flac, "audio/flac", 21000);
        ChangeAudioFormatActivity again = pickAudio(0, flac, ChangeAudioFormatActivity.class);
        // Round trip: the FLAC output is registered and picked again in a new screen, then
        // converted to WAV.
        SdkFileSupport.Wav wav = readWav(convert(again, again.getBinding().tvWav, "wav"));
        assertEquals(44100, wav.rate);
        assertEquals(230 * 4096 / 44100.0, wav.seconds(), 0.05);
        // The FLAC path is compared with the same tone regenerated at the decoded length. The MP3
        // path below only checks the duration, with a looser 0.1 s margin and no sample
        // comparison.
        assertTrue(difference(wav.left, tone(wav.left.length)) < 0.05);

        FakeMediaStore.addAudio(mp3File, "audio/mpeg", 21000);
        ChangeAudioFormatActivity fromMp3 = pickAudio(0, mp3File, ChangeAudioFormatActivity.class);
        assertEquals(230 * 4096 / 44100.0, readWav(convert(fromMp3, fromMp3.getBinding().tvWav, "wav")).seconds(), 0.1);
    }

    @Test
    public void withoutAPathTheScreenToastsAndCloses() {
        // Built without the picker's intent, so the screen receives no audio path.
        ChangeAudioFormatActivity screen = Robolectric.buildActivity(ChangeAudioFormatActivity.class).setup().get();
        assertEquals("Error", toast());
        assertTrue(screen.isFinishing());
    }
}
