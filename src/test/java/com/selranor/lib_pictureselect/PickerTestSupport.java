package com.selranor.lib_pictureselect;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.selranor.lib_pictureselect.activity.PictureSelectActivity;
import com.zaltabex.lib_pictureselect.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Shared steps of the picker tests: media files, waiting for the picker's io work, views. */
final class PickerTestSupport {
    private PickerTestSupport() {
    }

    static File file(File dir, String name, byte[] content) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), content);
        return f;
    }

    static File video(File dir, String name) throws Exception {
        try (InputStream in = PickerTestSupport.class.getResourceAsStream("/video_with_audio.mp4")) {
            return file(dir, name, in.readAllBytes());
        }
    }

    /** Runs the main looper (and real time, for the io threads) until cond holds. */
    static void waitFor(BooleanSupplier cond) throws InterruptedException {
        long end = System.currentTimeMillis() + 10_000;
        while (!cond.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS);
            Thread.sleep(5);
        }
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
    }

    /** Starts the picker that the builder asked the host to start, and waits for its media. */
    static ActivityController<PictureSelectActivity> openPicker(Activity host) throws InterruptedException {
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<PictureSelectActivity> c = Robolectric.buildActivity(PictureSelectActivity.class, intent).setup();
        waitFor(() -> ((androidx.viewpager.widget.ViewPager) c.get().findViewById(R.id.viewPager)).getAdapter() != null);
        return c;
    }

    static RecyclerView grid(Fragment page) {
        return page.getView().findViewById(R.id.recyclerView);
    }

    static View cell(RecyclerView rv, int position) {
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String badge(RecyclerView rv, int position) {
        return ((TextView) cell(rv, position).findViewById(R.id.tvSelect)).getText().toString();
    }

    static void clickBadge(RecyclerView rv, int position) {
        cell(rv, position).findViewById(R.id.tvSelect).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** PictureSelectActivity ignores a Next tap within 500 ms of the one before (any picker). */
    static void clickNext(Activity picker) throws InterruptedException {
        Thread.sleep(510);
        picker.findViewById(R.id.tvGoNext).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
