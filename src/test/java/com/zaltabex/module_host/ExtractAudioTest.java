/*
 * Follows the extract-audio tool from the audio tab's second grid entry, through the media picker,
 * to the saved file. A generated MP4 is registered as a video. Next is tried first with nothing
 * selected, then the one video is ticked and Next finishes the picker. The result comes as a
 * dialog whose message holds the save path; the test parses it and compares the saved M4A with the
 * source using mp4parser: one track, the same sample count and identical bytes in sample 3.
 */
package com.zaltabex.module_host;

import static com.selranor.lib_pictureselect.PickerTestSupport.clickNext;
import static com.selranor.lib_pictureselect.PickerTestSupport.grid;
import static com.selranor.lib_pictureselect.PickerTestSupport.page;
import static com.selranor.lib_pictureselect.PickerTestSupport.text;
import static com.selranor.lib_pictureselect.PickerTestSupport.video;
import static com.zaltabex.testsupport.AppFlow.app;
import static com.zaltabex.testsupport.AppFlow.musicDir;
import static com.zaltabex.testsupport.AppFlow.open;
import static com.zaltabex.testsupport.AppFlow.row;
import static com.zaltabex.testsupport.AppFlow.startMain;
import static com.zaltabex.testsupport.AppFlow.toast;
import static com.zaltabex.testsupport.AppFlow.waitUntil;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.selranor.lib_pictureselect.activity.PictureSelectActivity;
import com.selranor.lib_pictureselect.fragment.SelectVideoFragment;
import com.zaltabex.lib_pictureselect.R;
import com.zaltabex.module_host.home.AudioPagerFragment;
import com.zaltabex.testsupport.FakeMediaStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.mp4parser.muxer.Movie;
import org.mp4parser.muxer.Track;
import org.mp4parser.muxer.container.mp4.MovieCreator;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** Tool 1001 picks one video in the media picker and saves its audio track in Music. */
@RunWith(RobolectricTestRunner.class)
public class ExtractAudioTest {

    @Test
    public void theChosenVideosAudioIsSavedAndItsPathShown() throws Exception {
        FakeMediaStore.install();
        // The test expects this generated file to hold an audio track, since audioTrack on it
        // below must not fail.
        File video = video(new File(app().getCacheDir(), "DCIM/Camera"), "holiday.mp4");
        FakeMediaStore.addVideo(video, "video/mp4", 1600, 32, 32);

        MainActivity main = startMain().get();
        main.getBinding().ivAudio.performClick();
        row(((AudioPagerFragment) main.getFragmentList().get(1)).getBinding().rvToolsView, 1).performClick();
        PictureSelectActivity picker = open(PictureSelectActivity.class);
        ViewPager pages = picker.findViewById(R.id.viewPager);
        // The picker's pages are attached asynchronously, so the grid is looked up only once the
        // pager has an adapter.
        waitUntil(() -> pages.getAdapter() != null);
        assertEquals("Video", text(picker, R.id.tvSingleSelectName));

        picker.findViewById(R.id.tvGoNext).performClick();
        // Next with nothing selected is refused with a minimum-count toast.
        assertEquals("Please select at least 1 item(s)", toast());
        RecyclerView grid = grid(page(picker, SelectVideoFragment.class));
        row(grid, 0).findViewById(R.id.tvSelect).performClick();
        // One video was registered, so the grid shows one cell.
        assertEquals(1, grid.getAdapter().getItemCount());
        clickNext(picker);
        assertTrue(picker.isFinishing());

        // Extraction runs in the background. The wait ends only when the latest dialog's message
        // starts with the save-path prefix, so an earlier dialog without that prefix does not end
        // it.
        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("Save Path："));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tips", shadowOf(dialog).getTitle().toString());
        // The message is the full-width-colon prefix, the path and one trailing space; matches()
        // requires that whole shape, and group 1 is the path.
        Matcher m = Pattern.compile("Save Path：(.*) ").matcher(shadowOf(dialog).getMessage());
        assertTrue(m.matches());
        File saved = new File(m.group(1));
        assertEquals(musicDir(), saved.getParentFile());
        assertTrue(saved.getName(), saved.getName().matches("OUT_Extract_\\d+\\.m4a"));
        Track source = audioTrack(MovieCreator.build(video.getPath()));
        Movie out = MovieCreator.build(saved.getPath());
        // The output holds only the audio; no video track is carried over.
        assertEquals(1, out.getTracks().size());
        Track audio = audioTrack(out);
        // The same sample count and a byte-identical sample 3 require the track to be carried over
        // sample for sample.
        assertEquals(source.getSamples().size(), audio.getSamples().size());
        assertArrayEquals(bytes(source, 3), bytes(audio, 3));
    }

    /**
     * Returns the first track whose handler type is soun, the MP4 handler for sound; the test
     * fails when there is none.
     */
    private static Track audioTrack(Movie movie) {
        for (Track t : movie.getTracks()) {
            if ("soun".equals(t.getHandler())) {
                return t;
            }
        }
        throw new AssertionError("no audio track");
    }

    /**
     * Copies one sample's bytes, from the buffer's position to its limit, into an array so samples
     * can be compared.
     */
    private static byte[] bytes(Track track, int sample) {
        java.nio.ByteBuffer b = track.getSamples().get(sample).asByteBuffer();
        byte[] out = new byte[b.remaining()];
        b.get(out);
        return out;
    }
}
