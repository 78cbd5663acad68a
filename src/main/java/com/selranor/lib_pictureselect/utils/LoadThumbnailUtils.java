package com.selranor.lib_pictureselect.utils;

import android.app.Application;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Size;

import com.blankj.utilcode.util.LogUtils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads media thumbnails (ContentResolver.loadThumbnail, Android Q and later) off the main
 * thread into VideoCoverCacheUtils, keyed by the uri string, and tells the listener on the main
 * thread when one is ready.
 */
public class LoadThumbnailUtils {

    public interface OnThumbnailListener {
        void onThumbnail(String uri);
    }

    private static final LoadThumbnailUtils instance = new LoadThumbnailUtils();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private Application application;
    private OnThumbnailListener listener;

    public static LoadThumbnailUtils getInstance() {
        return instance;
    }

    public void setApplication(Application application) {
        this.application = application;
    }

    /**
     * Replaces the listener; it is told of this thumbnail and of any other still loading.
     */
    public void load(String uri, OnThumbnailListener listener) {
        this.listener = listener;
        Application app = application;
        executor.execute(() -> {
            try {
                Bitmap bitmap = app.getContentResolver().loadThumbnail(Uri.parse(uri), new Size(200, 200), null);
                VideoCoverCacheUtils.getInstance().setBitmap(uri, bitmap);
                handler.post(() -> {
                    if (this.listener != null) {
                        this.listener.onThumbnail(uri);
                    }
                });
            } catch (Exception e) {
                LogUtils.e(e.toString());
            }
        });
    }

    /**
     * Called when the picker closes, so no thumbnail reaches its screens any more.
     */
    public void removeListener() {
        listener = null;
    }
}
