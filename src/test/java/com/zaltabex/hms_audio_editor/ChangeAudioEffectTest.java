/*
 * Runs two audio tools, the voice changer and the environment effect, on the same 21-second tone
 * WAV and checks what each writes. source writes the tone into the Music folder and registers it
 * in the fake store, and pickAudio opens a tool screen with it. run first shows that Start without
 * an effect only toasts, then picks a tile and waits for the save path to appear. It then reads
 * the WAV back and checks its folder, name, format, length and that it no longer matches the plain
 * tone.
 */
package com.zaltabex.hms_audio_editor;

import static com.zaltabex.testsupport.AppFlow.musicDir;
import static com.zaltabex.testsupport.AppFlow.pickAudio;
import static com.huawei.hms.audioeditor.sdk.SdkFileSupport.difference;
import static com.huawei.hms.audioeditor.sdk.SdkFileSupport.readWav;
import static com.zaltabex.testsupport.AppFlow.toast;
import static com.zaltabex.testsupport.AppFlow.tone;
import static com.zaltabex.testsupport.AppFlow.toneWav;
import static com.zaltabex.testsupport.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.zaltabex.hms_audio_editor.activity.ChangeAudioHuanJingYinXiaoActivity;
import com.zaltabex.hms_audio_editor.activity.ChangeAudioVoiceActivity;
import com.huawei.hms.audioeditor.sdk.SdkFileSupport;
import com.zaltabex.testsupport.FakeMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

/** The voice changer (tool 1002) and environment effects (tool 1003): a changed WAV in Music. */
@RunWith(RobolectricTestRunner.class)
public class ChangeAudioEffectTest {

    /**
     * The store's duration of 21000 ms matches the 21-second tone written here.
     */
    private static File source() throws Exception {
        FakeMediaStore.install();
        File source = toneWav(new File(musicDir(), "tone.wav"), 21);
        FakeMediaStore.addAudio(source, "audio/x-wav", 21000);
        return source;
    }

    /** Start without a tile toasts; with the tile: the WAV whose path the screen shows. */
    private static SdkFileSupport.Wav run(Button start, View tile, TextView savePath, String prefix) throws Exception {
        start.performClick();
        // With no tile chosen, Start toasts the choose-a-type message and writes nothing.
        assertEquals(start.getContext().getString(R.string.audio_editor_first_select_voice_type), toast());
        tile.performClick();
        // A chosen tile is marked by its background drawable resource.
        assertEquals(R.drawable.shape_voice_select_bg, shadowOf(tile.getBackground()).getCreatedFromResId());
        start.performClick();
        // The save path text is filled only when the output is written, so it serves as the done
        // signal.
        waitUntil(() -> savePath.getText().length() > 0);
        File out = new File(savePath.getText().toString());
        assertEquals(musicDir(), out.getParentFile());
        // The name is the prefix, an underscore and digits, such as OUT_ChangeVoice_123.wav.
        assertTrue(out.getName(), out.getName().matches(prefix + "_\\d+\\.wav"));
        SdkFileSupport.Wav wav = readWav(out);
        assertEquals(44100, wav.rate);
        assertEquals(2, wav.channels);
        assertEquals(16, wav.bits);
        assertEquals(21.0, wav.seconds(), 0.1);
        // Compares the left channel to a fresh tone of equal length; a difference above 0.2 shows
        // the effect changed the audio.
        assertTrue(difference(wav.left, tone(wav.left.length)) > 0.2);
        return wav;
    }

    @Test
    public void voiceChangerWritesTheChangedVoice() throws Exception {
        ChangeAudioVoiceActivity screen = pickAudio(2, source(), ChangeAudioVoiceActivity.class);
        run(screen.getBinding().btnStart, screen.getBinding().llVoiceCute, screen.getBinding().tvSavePathTips,
                "OUT_ChangeVoice");
        // Only the chosen tile gets the selected background; another stays without one.
        assertNull(screen.getBinding().llVoiceSeasoned.getBackground());
    }

    @Test
    public void environmentEffectWritesTheSceneSound() throws Exception {
        ChangeAudioHuanJingYinXiaoActivity screen = pickAudio(3, source(), ChangeAudioHuanJingYinXiaoActivity.class);
        // The environment effect writes under the same OUT_ChangeVoice prefix as the voice
        // changer.
        run(screen.getBinding().btnStart, screen.getBinding().llHuanJingUnderwater, screen.getBinding().tvSavePathTips,
                "OUT_ChangeVoice");
    }
}
