/*
 * Process-wide singleton that caches video cover bitmaps in memory by URL string. Once their total
 * byte size passes an eighth of the maximum heap, the least recently used entries are evicted.
 */
package com.selranor.lib_pictureselect.utils;

import android.graphics.Bitmap;
import android.util.LruCache;

public class VideoCoverCacheUtils {
    private static volatile VideoCoverCacheUtils instance;
    private LruCache<String, Bitmap> mLruCache;

    private VideoCoverCacheUtils() {
        //获取应用程序最大可用内存
        long maxMemory = Runtime.getRuntime().maxMemory();
        // Capacity is in bytes, the same unit sizeOf returns. A 256 MB heap gives a 32 MB cap,
        // which holds about four 1080x1920 ARGB_8888 covers at 8,294,400 bytes each.
        int cacheSize = (int) (maxMemory / 8);
        mLruCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                return value.getRowBytes() * value.getHeight();
            }
        };
    }

    public static VideoCoverCacheUtils getInstance() {
        // Double-checked locking; the volatile field makes the fully built instance visible to
        // other threads.
        if (instance == null) {
            synchronized (VideoCoverCacheUtils.class) {
                if (instance == null) {
                    instance = new VideoCoverCacheUtils();
                }
            }
        }
        return instance;
    }

    public void setBitmap(String url, Bitmap bitmap) {
        mLruCache.put(url, bitmap);
    }

    public Bitmap getBitmap(String url) {
        return mLruCache.get(url);
    }
}
