/*
 * Checks that the audio tab's editor card starts the audio editor, and that the editor shows the
 * public Music folder, with a trailing separator, as its export path. The tab is switched first
 * because the card lives in the fragment on the second page.
 */
package com.zaltabex.module_host;

import static com.zaltabex.testsupport.AppFlow.open;
import static com.zaltabex.testsupport.AppFlow.startMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.os.Environment;
import android.widget.TextView;

import com.huawei.hms.audioeditor.ui.api.AudioEditorActivity;
import com.zaltabex.module_host.home.AudioPagerFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

/** The audio tab's card opens the audio editor with the Music folder as export path. */
@RunWith(RobolectricTestRunner.class)
public class AudioPagerFragmentTest {

    @Test
    public void audioCardOpensTheEditorExportingToMusic() {
        MainActivity main = startMain().get();
        main.getBinding().ivAudio.performClick();
        ((AudioPagerFragment) main.getFragmentList().get(1)).getBinding().cvVideoEditorContainer.performClick();

        AudioEditorActivity editor = open(AudioEditorActivity.class);
        // The host records that the audio-edit entry was used.
        assertTrue(main.isClickEditAudioBtn());
        String music = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC).getPath();
        assertEquals(music + File.separator, editorText(editor));
    }

    /**
     * The editor's content view is expected to have a TextView as its first child, holding the
     * export path it was given.
     */
    private static String editorText(AudioEditorActivity editor) {
        android.view.ViewGroup content = editor.findViewById(android.R.id.content);
        return ((TextView) content.getChildAt(0)).getText().toString();
    }
}
