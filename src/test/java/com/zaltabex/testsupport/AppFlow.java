package com.zaltabex.testsupport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.core.app.ApplicationProvider;

import com.huawei.hms.audioeditor.sdk.SdkFileSupport;
import com.zaltabex.hms_audio_editor.R;
import com.zaltabex.hms_audio_editor.SelectAudioActivity;
import com.zaltabex.module_host.LauncherActivity;
import com.zaltabex.module_host.MainActivity;
import com.zaltabex.module_host.home.AudioPagerFragment;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** The app's start as a user meets it, and what the tests read from the screen. */
public final class AppFlow {
    private AppFlow() {
    }

    public static Application app() {
        return ApplicationProvider.getApplicationContext();
    }

    /** Permissions granted as a user would, the launcher run, then MainActivity from its intent. */
    public static ActivityController<MainActivity> startMain() {
        shadowOf(app()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class).setup().get();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        Intent main = shadowOf(launcher).getNextStartedActivity();
        return Robolectric.buildActivity(MainActivity.class, main).setup();
    }

    /** Builds the activity the app started last, checking its class. */
    public static <T extends Activity> T open(Class<T> type) {
        Intent intent = shadowOf(app()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Runs the main looper (and lets background threads work) until the condition holds. */
    public static void waitUntil(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 60_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** Text of the latest toast, read from its view (ToastUtil and blankj's ToastUtils show views of their own). */
    public static String toast() {
        ShadowLooper.idleMainLooper();
        Toast toast = ShadowToast.getLatestToast();
        if (toast == null) {
            return null;
        }
        TextView tv = toast.getView() == null ? null : firstText(toast.getView());
        return tv != null ? tv.getText().toString() : ShadowToast.getTextOfLatestToast();
    }

    private static TextView firstText(View v) {
        if (v instanceof TextView) {
            return (TextView) v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = firstText(((ViewGroup) v).getChildAt(i));
            if (t != null) {
                return t;
            }
        }
        return null;
    }

    /** Text of the TextView with that id inside view. */
    public static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The row at a position, once the list has laid it out. */
    public static View row(RecyclerView list, int position) {
        waitUntil(() -> list.findViewHolderForAdapterPosition(position) != null);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Audio tab, then the tool at that place in the grid: the audio picker it opens. */
    public static SelectAudioActivity openPicker(int tool) {
        MainActivity main = startMain().get();
        main.getBinding().ivAudio.performClick();
        row(((AudioPagerFragment) main.getFragmentList().get(1)).getBinding().rvToolsView, tool).performClick();
        return open(SelectAudioActivity.class);
    }

    /** Picks the file in the tool's audio picker and confirms: the tool's screen it leads to. */
    public static <T extends Activity> T pickAudio(int tool, File audio, Class<T> screen) {
        SelectAudioActivity picker = openPicker(tool);
        RecyclerView list = picker.getBinding().rvAudioView;
        waitUntil(() -> list.getAdapter().getItemCount() > 0);
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) {
            View item = row(list, i);
            if (text(item, R.id.tvAudioName).equals(audio.getName())) {
                item.performClick();
            }
        }
        picker.findViewById(com.zaltabex.lib_base.R.id.right_text_btn).performClick();
        return open(screen);
    }

    public static File musicDir() {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MUSIC);
        dir.mkdirs();
        return dir;
    }

    /** A 16-bit mono 44.1 kHz WAV: a 440 Hz tone plus a quieter 4 kHz one. */
    public static File toneWav(File file, double seconds) throws IOException {
        short[] pcm = tone((int) (seconds * 44100));
        ByteBuffer b = ByteBuffer.allocate(pcm.length * 2).order(ByteOrder.LITTLE_ENDIAN);
        for (short s : pcm) {
            b.putShort(s);
        }
        return SdkFileSupport.writeWav(file, 44100, 1, 16, b.array());
    }

    public static short[] tone(int samples) {
        short[] pcm = new short[samples];
        for (int i = 0; i < samples; i++) {
            pcm[i] = (short) (8000 * Math.sin(2 * Math.PI * 440 * i / 44100.0)
                    + 3000 * Math.sin(2 * Math.PI * 4000 * i / 44100.0));
        }
        return pcm;
    }

    public static byte[] head(File file, int n) throws IOException {
        try (RandomAccessFile f = new RandomAccessFile(file, "r")) {
            byte[] b = new byte[n];
            f.readFully(b);
            return b;
        }
    }
}
