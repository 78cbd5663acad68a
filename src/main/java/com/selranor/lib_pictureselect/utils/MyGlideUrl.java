/*
 * Glide URL whose cache key drops the query string when that query holds an auth_key parameter.
 * This lets one image fetched with changing signed tokens share a single cache entry.
 */
package com.selranor.lib_pictureselect.utils;

import android.text.TextUtils;

import com.bumptech.glide.load.model.GlideUrl;

public class MyGlideUrl extends GlideUrl {
    private static final String TAG = "MyGlideUrl";
    private String mUrl;

    public MyGlideUrl(String url) {
        super(url);
        mUrl = url;
    }

    @Override
    public String getCacheKey() {
        if (TextUtils.isEmpty(mUrl)) return super.getCacheKey();
        // For example, a.jpg?x=1&auth_key=abc is keyed as a.jpg. A URL with no '?' or no auth_key
        // keeps Glide's default key.
        int startIndex = mUrl.indexOf("?");
        if (startIndex < 0) return super.getCacheKey();
        try {
            String query = mUrl.substring(startIndex + 1);
            if (query.contains("auth_key=")) {
                return mUrl.substring(0, startIndex);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return super.getCacheKey();
    }
}
