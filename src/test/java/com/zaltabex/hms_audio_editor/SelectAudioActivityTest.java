/*
 * Checks the audio picker opened from the first tool. Four files are registered, and three rows
 * are expected: the two 21 s WAVs and the 30 s OGG, while the 10 s WAV is left out. The OGG is
 * listed but refused when tapped. The test reads one row's name, size, duration and MIME type,
 * then tries the confirm button with no choice, after a refused choice and after two choices, and
 * checks that the picked path reaches ChangeAudioFormatActivity.
 */
package com.zaltabex.hms_audio_editor;

import static com.zaltabex.testsupport.AppFlow.musicDir;
import static com.zaltabex.testsupport.AppFlow.open;
import static com.zaltabex.testsupport.AppFlow.openPicker;
import static com.zaltabex.testsupport.AppFlow.row;
import static com.zaltabex.testsupport.AppFlow.text;
import static com.zaltabex.testsupport.AppFlow.toast;
import static com.zaltabex.testsupport.AppFlow.toneWav;
import static com.zaltabex.testsupport.AppFlow.waitUntil;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.zaltabex.hms_audio_editor.activity.ChangeAudioFormatActivity;
import com.zaltabex.lib_base.utils.FileSizeUtil;
import com.zaltabex.testsupport.FakeMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.file.Files;

/** The device's audio of 20 s or more, one mp3/flac/wav picked and handed to the tool. */
@RunWith(RobolectricTestRunner.class)
public class SelectAudioActivityTest {

    @Test
    public void listsLongAudioAndHandsOneSupportedFileToTheTool() throws Exception {
        FakeMediaStore.install();
        File first = toneWav(new File(musicDir(), "a_tone.wav"), 21);
        FakeMediaStore.addAudio(first, "audio/x-wav", 21000);
        FakeMediaStore.addAudio(toneWav(new File(musicDir(), "b_tone.wav"), 21), "audio/x-wav", 21000);
        FakeMediaStore.addAudio(toneWav(new File(musicDir(), "c_short.wav"), 10), "audio/x-wav", 10000);
        File ogg = new File(musicDir(), "d_voice.ogg");
        // Only the four-byte Ogg signature is written; the test needs the file to exist and be
        // listed as audio/ogg, not to play.
        Files.write(ogg.toPath(), new byte[]{'O', 'g', 'g', 'S'});
        FakeMediaStore.addAudio(ogg, "audio/ogg", 30000);

        SelectAudioActivity picker = openPicker(0);
        RecyclerView list = picker.getBinding().rvAudioView;
        // The assertions rely on rows in name order, so row 0 is a_tone, row 1 is b_tone and row 2
        // is the OGG.
        waitUntil(() -> list.getAdapter().getItemCount() == 3);
        View a = row(list, 0);
        assertEquals("a_tone.wav", text(a, R.id.tvAudioName));
        assertEquals(FileSizeUtil.getFormatFileSize(first.length()), text(a, R.id.tvAudioSize));
        // The stored 21000 ms duration is shown as 00:21.
        assertEquals("00:21", text(a, R.id.tvAudioDuration));
        assertEquals("audio/x-wav", text(a, R.id.tvAudioMime));
        TextView confirm = picker.findViewById(com.zaltabex.lib_base.R.id.right_text_btn);

        confirm.performClick();
        assertEquals(picker.getString(R.string.audio_select_no_data_tips), toast());
        row(list, 2).performClick();
        assertEquals(picker.getString(R.string.audio_select_not_support), toast());
        // Tapping a and then b leaves the confirm count at 1 and hands on a's path, so the second
        // choice does not replace the first.
        a.performClick();
        row(list, 1).performClick();
        assertEquals(String.format(picker.getString(R.string.audio_select_confirm), 1), confirm.getText().toString());

        confirm.performClick();
        assertTrue(picker.isFinishing());
        // Confirming finishes the picker and starts the tool with the chosen file's path.
        ChangeAudioFormatActivity tool = open(ChangeAudioFormatActivity.class);
        assertEquals(first.getPath(), tool.getAudioPath());
    }
}
