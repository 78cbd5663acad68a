package com.zaltabex.module_host;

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
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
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
import java.io.InputStream;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/** J9: tool 1001 picks one video in the media picker and saves its audio track in Music. */
@RunWith(RobolectricTestRunner.class)
public class ExtractAudioTest {

    @Test
    public void theChosenVideosAudioIsSavedAndItsPathShown() throws Exception {
        FakeMediaStore.install();
        File video = new File(app().getCacheDir(), "DCIM/Camera/holiday.mp4");
        video.getParentFile().mkdirs();
        try (InputStream in = getClass().getResourceAsStream("/video_with_audio.mp4")) {
            Files.write(video.toPath(), in.readAllBytes());
        }
        FakeMediaStore.addVideo(video, "video/mp4", 1600, 32, 32);

        MainActivity main = startMain().get();
        main.getBinding().ivAudio.performClick();
        row(((AudioPagerFragment) main.getFragmentList().get(1)).getBinding().rvToolsView, 1).performClick();
        PictureSelectActivity picker = open(PictureSelectActivity.class);
        ViewPager pages = picker.findViewById(R.id.viewPager);
        waitUntil(() -> pages.getAdapter() != null);
        assertEquals("Video", ((TextView) picker.findViewById(R.id.tvSingleSelectName)).getText().toString());

        View next = picker.findViewById(R.id.tvGoNext);
        next.performClick();
        assertEquals("Please select at least 1 item(s)", toast());
        RecyclerView grid = grid(picker);
        row(grid, 0).findViewById(R.id.tvSelect).performClick();
        assertEquals(1, grid.getAdapter().getItemCount());
        Thread.sleep(510);
        next.performClick();
        assertTrue(picker.isFinishing());

        waitUntil(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).startsWith("Save Path："));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Tips", shadowOf(dialog).getTitle().toString());
        Matcher m = Pattern.compile("Save Path：(.*) ").matcher(shadowOf(dialog).getMessage());
        assertTrue(m.matches());
        File saved = new File(m.group(1));
        assertEquals(musicDir(), saved.getParentFile());
        assertTrue(saved.getName(), saved.getName().matches("OUT_Extract_\\d+\\.m4a"));
        Track source = audioTrack(MovieCreator.build(video.getPath()));
        Movie out = MovieCreator.build(saved.getPath());
        assertEquals(1, out.getTracks().size());
        Track audio = audioTrack(out);
        assertEquals(source.getSamples().size(), audio.getSamples().size());
        assertArrayEquals(bytes(source, 3), bytes(audio, 3));
    }

    private static RecyclerView grid(PictureSelectActivity picker) {
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (f instanceof SelectVideoFragment) {
                return f.getView().findViewById(R.id.recyclerView);
            }
        }
        throw new AssertionError("no video grid");
    }

    private static Track audioTrack(Movie movie) {
        for (Track t : movie.getTracks()) {
            if ("soun".equals(t.getHandler())) {
                return t;
            }
        }
        throw new AssertionError("no audio track");
    }

    private static byte[] bytes(Track track, int sample) {
        java.nio.ByteBuffer b = track.getSamples().get(sample).asByteBuffer();
        byte[] out = new byte[b.remaining()];
        b.get(out);
        return out;
    }
}
