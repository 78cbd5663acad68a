/*
 * Two one-line wrappers that load an image from a Uri or a path string into an ImageView through
 * Glide, tied to the lifecycle of the given context.
 */
package com.selranor.lib_pictureselect.utils;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

public class GlideLoadUtils {

    public static void load(Context context, Uri uri, ImageView imageView) {
        Glide.with(context).load(uri).into(imageView);
    }

    public static void load(Context context, String path, ImageView imageView) {
        Glide.with(context).load(path).into(imageView);
    }
}
