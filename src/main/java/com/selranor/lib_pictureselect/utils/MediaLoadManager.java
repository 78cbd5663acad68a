/*
 * Queries the shared external MediaStore files table for images, GIFs and videos, and turns each
 * row into a SelectMediaEntity. loadAllMediaData picks a WHERE clause from the mode and the GIF
 * flag. It pairs that clause with an argument array from getSelectionArgs whose length matches the
 * clause's '?' count, and reads the rows in descending _ID order. Every clause requires a positive
 * size, and every video branch requires a duration of at least 500. The projection adds
 * RELATIVE_PATH on Android 10 and later, and rows that fail to read are logged and skipped without
 * ending the scan.
 */
package com.selranor.lib_pictureselect.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.provider.MediaStore;
import android.text.TextUtils;

import com.selranor.lib_pictureselect.config.PhotoConfig;
import com.selranor.lib_pictureselect.constants.MediaType;
import com.selranor.lib_pictureselect.entity.SelectMediaEntity;
import com.blankj.utilcode.util.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaLoadManager {
    private static final String NOT_GIF = "!='image/gif' AND mime_type!='image/*'";
    private static final String HAVE_GIF = "mime_type!='image/*'";
    private static final String NOT_GIF_UNKNOWN = "!='image/*'";
    /**
     * Matches GIFs only, and is used by the GIF mode in both clause builders.
     */
    private static final String GIF_SEL = "mime_type=='image/gif'";

    /**
     * Column set for Android 10 and later. Its first twelve entries name the same columns, in the
     * same order, as PROJECTION, which is why the reader can look up indexes by Q_PROJECTION names
     * on any release.
     */
    private static String[] Q_PROJECTION = new String[]{
            MediaStore.Files.FileColumns.DATA,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME,
            MediaStore.MediaColumns.RELATIVE_PATH};


    private static String[] PROJECTION = new String[]{
            MediaStore.Files.FileColumns.DATA,
            MediaStore.MediaColumns.DURATION,
            MediaStore.MediaColumns.DISPLAY_NAME,
            MediaStore.MediaColumns.MIME_TYPE,
            MediaStore.MediaColumns.WIDTH,
            MediaStore.MediaColumns.HEIGHT,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns._ID,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.BUCKET_ID,
            MediaStore.MediaColumns.BUCKET_DISPLAY_NAME};

    /**
     * Bound in order to the two '?' of the mixed clauses: the image type first, then the video
     * type.
     */
    private static final String[] SELECTION_ALL_ARGS = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
    };

    private static final String[] SELECTION_VIDEO_ARGS = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO),
    };


    private static final String[] SELECTION_IMAGE_ARGS = {
            String.valueOf(MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE),
    };


    /**
     * Same as getSelectionArgsForAllMediaCondition, except that the mixed branch uses HAVE_GIF, so
     * GIFs stay among the images. PHOTO mode still goes through the image clause that excludes
     * them.
     */
    private static String getSelectionArgsForAllMediaConditionContainsGif(PhotoConfig.Mode mode) {
        if (mode == PhotoConfig.Mode.PHOTO) {
            return getSelectionArgsForImageMediaCondition();
        } else if (mode == PhotoConfig.Mode.GIF) {
            // One placeholder, which getSelectionArgs binds to the image media type, so this
            // matches image rows whose MIME type is exactly image/gif.
            return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " AND "
                    + GIF_SEL + ") AND " +
                    MediaStore.MediaColumns.SIZE + ">0";
        } else if (mode == PhotoConfig.Mode.VIDEO) {
            return getSelectionArgsForVideoMediaCondition();
        } else {
            // 拼接查询条件
            String condition = "((" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                    " AND " + HAVE_GIF + ")" +
                    " OR " +
                    " (" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                    " AND " + MediaStore.MediaColumns.DURATION + ">=" + 500 + " ) " + ")" +
                    " AND " + MediaStore.MediaColumns.SIZE + ">0";
            return condition;
        }
    }


    /**
     * Builds the WHERE clause used when GIFs are not requested. Each branch's placeholder count
     * must match what getSelectionArgs returns for the same mode, or the query fails.
     */
    private static String getSelectionArgsForAllMediaCondition(PhotoConfig.Mode mode) {
        if (mode == PhotoConfig.Mode.PHOTO) {
            return getSelectionArgsForImageMediaCondition();
        } else if (mode == PhotoConfig.Mode.GIF) {
            return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" + " AND "
                    + GIF_SEL + ") AND " +
                    MediaStore.MediaColumns.SIZE + ">0";
        } else if (mode == PhotoConfig.Mode.VIDEO) {
            return getSelectionArgsForVideoMediaCondition();
        } else {
            // 拼接查询条件
            String condition = "((" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                    " AND " + MediaStore.MediaColumns.MIME_TYPE + NOT_GIF + ")" +
                    " OR " +
                    " (" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                    " AND " + MediaStore.MediaColumns.DURATION + ">=" + 500 + " ) " + ")" +
                    " AND " + MediaStore.MediaColumns.SIZE + ">0";
            return condition;
        }
    }

    /**
     * Single-placeholder clause for videos. The duration is compared in MediaStore's unit,
     * milliseconds, so only clips of at least half a second are kept.
     */
    private static String getSelectionArgsForVideoMediaCondition() {
        return "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                " AND " + MediaStore.MediaColumns.DURATION + ">=" + 500 + " ) "
                + " AND "
                + MediaStore.MediaColumns.SIZE + ">0";
    }

    private static String getSelectionArgsForImageMediaCondition() {
        // 拼接查询条件
        String condition = "(" + MediaStore.Files.FileColumns.MEDIA_TYPE + "=?" +
                " AND " + MediaStore.MediaColumns.MIME_TYPE + NOT_GIF + ")" + " AND " +
                MediaStore.MediaColumns.SIZE + ">0";
        return condition;
    }


    /**
     * GIF mode reuses the image argument because GIF rows carry the image media type. Any mode
     * other than PHOTO, GIF and VIDEO gets both types, for the two-placeholder mixed clause.
     */
    private static String[] getSelectionArgs(PhotoConfig.Mode mode) {
        if (mode == PhotoConfig.Mode.PHOTO) {
            return SELECTION_IMAGE_ARGS;
        } else if (mode == PhotoConfig.Mode.GIF) {
            return SELECTION_IMAGE_ARGS;
        } else if (mode == PhotoConfig.Mode.VIDEO) {
            return SELECTION_VIDEO_ARGS;
        } else {
            return SELECTION_ALL_ARGS;
        }
    }

    /**
     * 是否是android 10 以上
     */
    private static boolean isAndroidQ() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q;
    }


    /**
     * Delegates with containsGif false, so the mixed mode leaves GIFs out; GIF mode still selects
     * them.
     */
    public static List<SelectMediaEntity> loadAllMediaData(Context context, PhotoConfig.Mode mode) {
        return loadAllMediaData(context, false, mode);
    }

    /**
     * Returns an empty list, never null, when the query throws or yields no cursor. If a failure
     * happens partway through the scan, it returns the rows already read.
     */
    public static List<SelectMediaEntity> loadAllMediaData(Context context, boolean containsGif, PhotoConfig.Mode mode) {
        List<SelectMediaEntity> mediaList = new ArrayList<>();
        Cursor cursor = null;
        try {
            ContentResolver contentResolver = context.getContentResolver();
            Uri queryUri = MediaStore.Files.getContentUri("external");
            String selection;
            if (containsGif) {
                selection = getSelectionArgsForAllMediaConditionContainsGif(mode);
            } else {
                selection = getSelectionArgsForAllMediaCondition(mode);
            }
            // Sorted by _ID, highest first, so the most recently inserted rows lead the list.
            cursor = contentResolver.query(queryUri,
                    isAndroidQ() ? Q_PROJECTION : PROJECTION,
                    selection,
                    getSelectionArgs(mode),
                    MediaStore.Images.ImageColumns._ID + " DESC");
            if (null != cursor) {
                // getColumnIndexOrThrow throws, rather than returning -1, when a column is absent,
                // and the outer catch then yields an empty list.
                int pathIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[0]);
                int durationIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[1]);
                int disIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[2]);
                int mimeIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[3]);
                int wIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[4]);
                int hIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[5]);
                int sizeIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[6]);
                int _idIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[7]);
                int addIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[8]);
                int modifyIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[9]);
                int bIdIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[10]);
                int bisIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[11]);
                // Stays -1 before Android 10, where RELATIVE_PATH is not in the projection.
                int relativePathIndex = -1;
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    relativePathIndex = cursor.getColumnIndexOrThrow(Q_PROJECTION[12]);
                }
                while (cursor.moveToNext()) {
                    try {
                        String path = cursor.getString(pathIndex);
                        String disPlayName = cursor.getString(disIndex);
                        long duration = cursor.getLong(durationIndex);
                        // Before Android 10, the full DATA path doubles as the relative path.
                        String relativePath = path;
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q && relativePathIndex != -1) {
                            //android10的方法
                            relativePath = cursor.getString(relativePathIndex);
                        }
                        String mimeType = cursor.getString(mimeIndex);
                        int w = cursor.getInt(wIndex);
                        int h = cursor.getInt(hIndex);
                        int bucketId;
                        String albumName;
                        long size = cursor.getLong(sizeIndex);
                        int _id = cursor.getInt(_idIndex);
                        long addTime = cursor.getLong(addIndex);
                        long modifyTime = cursor.getLong(modifyIndex);
                        // A null or empty bucket name becomes the fixed album name 未知.
                        if (bisIndex != -1) {
                            albumName = cursor.getString(bisIndex);
                            if (TextUtils.isEmpty(albumName)) {
                                albumName = "未知";
                            }
                        } else {
                            albumName = "未知";
                        }
                        if (bIdIndex != -1) {
                            bucketId = cursor.getInt(bIdIndex);
                        } else {
                            bucketId = -9999;
                        }
                        SelectMediaEntity selectMediaEntity = null;
                        if (mimeType.startsWith("video")) {
                            Uri _dataUri = ContentUris.withAppendedId(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, _id);
                            selectMediaEntity = new SelectMediaEntity(_dataUri.toString(), relativePath, path, mimeType, duration, disPlayName, size, w, h);
                            selectMediaEntity.setType(MediaType.Type.VIDEO);
                        } else {
                            Uri _dataUri = ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, _id);
                            selectMediaEntity = new SelectMediaEntity(_dataUri.toString(), relativePath, path, mimeType, duration, disPlayName, size, w, h);
                            selectMediaEntity.setType(MediaType.Type.IMAGE);
                        }
                        selectMediaEntity.setBucketId(bucketId);
                        selectMediaEntity.setAlbumName(albumName);
                        selectMediaEntity.setAddTime(addTime);
                        selectMediaEntity.setModifyTime(modifyTime);
                        mediaList.add(selectMediaEntity);
                    } catch (Exception e) {
                        // A bad row is logged and skipped, so the rest of the cursor is still
                        // read.
                        LogUtils.e("读取cursor失败：" + e.toString());
                        e.printStackTrace();
                    }
                }
            }
        } catch (Exception e) {
            // A failure in the query or the column lookups is logged, and whatever was collected
            // so far is returned.
            LogUtils.e("扫描异常：" + e.toString());
        } finally {
            // Closing in finally releases the cursor on every path, including after exceptions.
            if (cursor != null) {
                cursor.close();
                cursor = null;
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return mediaList;
    }
}
