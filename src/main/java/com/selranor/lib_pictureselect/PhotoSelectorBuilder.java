package com.selranor.lib_pictureselect;

import android.app.Activity;

import com.selranor.lib_pictureselect.config.PhotoConfig;
import com.selranor.lib_pictureselect.config.PhotoSelectMode;

/**
 * Entry point of the picker: builder(activity).mode(...) returns the PhotoSelectMode whose
 * listener(...) opens PictureSelectActivity from that activity.
 */
public class PhotoSelectorBuilder {

    /**
     * The builder of the running picker; it holds the launching activity until destroy().
     */
    private static PhotoSelectorBuilder builder;

    private Activity activity;

    private PhotoSelectorBuilder(Activity activity) {
        this.activity = activity;
    }

    public static PhotoSelectorBuilder builder(Activity activity) {
        builder = new PhotoSelectorBuilder(activity);
        return builder;
    }

    public PhotoSelectMode mode(PhotoConfig.Mode mode) {
        return new PhotoSelectMode(mode, this);
    }

    public Activity getActivity() {
        return activity;
    }

    /**
     * Called when the picker closes, so the launching activity is no longer held.
     */
    public static void destroy() {
        if (builder != null) {
            builder.activity = null;
            builder = null;
        }
    }
}
