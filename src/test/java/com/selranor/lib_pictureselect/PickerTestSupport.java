/*
 * Gives the picker tests shared steps: writing media files into folders, starting the picker from
 * the intent a host recorded and waiting for its load, and finding a page and its grid. It also
 * reads and taps a cell's selection badge and taps Next. Every tap helper idles the main looper
 * for a fixed time afterward, so views and shared lists already show the change when the caller
 * asserts on them.
 */
package com.selranor.lib_pictureselect;

import static com.zaltabex.testsupport.AppFlow.waitUntil;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.selranor.lib_pictureselect.activity.PictureSelectActivity;
import com.selranor.lib_pictureselect.fragment.LocalMediaContainerFragment;
import com.zaltabex.lib_pictureselect.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

/** Shared steps of the picker tests (also the app's, which opens the picker): media files, the picker, its views. */
public final class PickerTestSupport {
    private PickerTestSupport() {
    }

    /**
     * Creates the folder first and overwrites any file of that name.
     */
    static File file(File dir, String name, byte[] content) throws Exception {
        dir.mkdirs();
        File f = new File(dir, name);
        Files.write(f.toPath(), content);
        return f;
    }

    /**
     * Every video written this way has the same bundled bytes; the resource must be on the test
     * classpath.
     */
    public static File video(File dir, String name) throws Exception {
        try (InputStream in = PickerTestSupport.class.getResourceAsStream("/video_with_audio.mp4")) {
            return file(dir, name, in.readAllBytes());
        }
    }

    /** Starts the picker that the builder asked the host to start, and waits for its media. */
    static ActivityController<PictureSelectActivity> openPicker(Activity host) {
        // Only the most recent start request is consumed, so a builder call must come right before
        // this.
        Intent intent = shadowOf(host).getNextStartedActivity();
        ActivityController<PictureSelectActivity> c = Robolectric.buildActivity(PictureSelectActivity.class, intent).setup();
        // A pager adapter is taken as the sign that the load finished; the extra idle then lets
        // its pages bind.
        waitUntil(() -> ((androidx.viewpager.widget.ViewPager) c.get().findViewById(R.id.viewPager)).getAdapter() != null);
        ShadowLooper.idleMainLooper(200, TimeUnit.MILLISECONDS);
        return c;
    }

    /** The picker's page of that type, also when it sits in the media container. */
    public static Fragment page(FragmentActivity picker, Class<? extends Fragment> type) {
        // Checks top-level fragments and the container's children in manager order; the first of
        // the type wins, and none at all fails the test with an AssertionError.
        for (Fragment f : picker.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f;
            }
            if (f instanceof LocalMediaContainerFragment) {
                for (Fragment child : f.getChildFragmentManager().getFragments()) {
                    if (type.isInstance(child)) {
                        return child;
                    }
                }
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    public static RecyclerView grid(Fragment page) {
        return page.getView().findViewById(R.id.recyclerView);
    }

    static View cell(RecyclerView rv, int position) {
        // The position must be laid out; otherwise there is no holder and no itemView.
        return rv.findViewHolderForAdapterPosition(position).itemView;
    }

    static String badge(RecyclerView rv, int position) {
        // Empty when the item is unselected, otherwise its place in the selection order, such as
        // "1".
        return ((TextView) cell(rv, position).findViewById(R.id.tvSelect)).getText().toString();
    }

    static void clickBadge(RecyclerView rv, int position) {
        cell(rv, position).findViewById(R.id.tvSelect).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** PictureSelectActivity ignores a Next tap within 500 ms of the one before (any picker). */
    public static void clickNext(Activity picker) throws InterruptedException {
        // 510 ms clears the 500 ms window with 10 ms to spare, so back-to-back calls each reach
        // the handler.
        Thread.sleep(510);
        picker.findViewById(R.id.tvGoNext).performClick();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
    }
}
