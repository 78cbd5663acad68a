/*
 * Serves test media through a content provider registered with Robolectric for the "media"
 * authority and backed by one in-memory SQLite table named files. Call install first, because it
 * creates the database and registers the provider. Each add helper then inserts a row and returns
 * its collection Uri with the new id appended. query narrows rows by the collection kind in the
 * Uri path, by a trailing numeric id and by the caller's selection. openFile and getType both go
 * through query to read the _data path or the mime_type.
 */
package com.zaltabex.testsupport;

import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.os.ParcelFileDescriptor;
import android.provider.MediaStore;

import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.List;

/**
 * The device's media for the tests: a "media" content provider answering MediaStore queries
 * (Files, Audio, Video, Images) from an SQLite table, and opening a row's file by its Uri.
 */
public class FakeMediaStore extends ContentProvider {
    /**
     * Static, so the add helpers and every provider instance share one database; it stays null
     * until install runs, and an add or query before that throws NullPointerException.
     */
    private static SQLiteDatabase db;

    public static void install() {
        // SQLiteDatabase.create(null) gives a fresh in-memory database, so each install drops the
        // rows of earlier tests and ids start again at 1.
        db = SQLiteDatabase.create(null);
        db.execSQL("CREATE TABLE files (_id INTEGER PRIMARY KEY AUTOINCREMENT, _data TEXT, _display_name TEXT,"
                + " title TEXT, title_key TEXT, artist TEXT, mime_type TEXT, media_type INTEGER, duration INTEGER,"
                + " width INTEGER, height INTEGER, _size INTEGER, date_added INTEGER, date_modified INTEGER,"
                + " bucket_id INTEGER, bucket_display_name TEXT, relative_path TEXT)");
        // The MediaStore content Uris use the authority "media", so ContentResolver calls on them
        // reach this class.
        Robolectric.setupContentProvider(FakeMediaStore.class, "media");
    }

    public static Uri addAudio(File file, String mime, long durationMs) {
        return add(file, mime, MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO, durationMs, 0, 0,
                MediaStore.Audio.Media.EXTERNAL_CONTENT_URI);
    }

    public static Uri addVideo(File file, String mime, long durationMs, int width, int height) {
        return add(file, mime, MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO, durationMs, width, height,
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
    }

    public static Uri addImage(File file, String mime, int width, int height) {
        return add(file, mime, MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE, 0, width, height,
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    private static Uri add(File file, String mime, int type, long durationMs, int w, int h, Uri collection) {
        ContentValues v = new ContentValues();
        String name = file.getName();
        File dir = file.getParentFile();
        v.put("_data", file.getAbsolutePath());
        v.put("_display_name", name);
        // Strips only the last extension: "song.live.mp3" gives the title "song.live", and a name
        // without a dot stays whole.
        v.put("title", name.replaceFirst("\\.[^.]*$", ""));
        v.put("title_key", name.toLowerCase());
        v.put("artist", "<unknown>");
        v.put("mime_type", mime);
        v.put("media_type", type);
        v.put("duration", durationMs);
        v.put("width", w);
        v.put("height", h);
        v.put("_size", file.length());
        // lastModified is in milliseconds while these columns hold seconds, so 5000 ms is stored
        // as 5.
        v.put("date_added", file.lastModified() / 1000);
        v.put("date_modified", file.lastModified() / 1000);
        // The id is the hash of the parent directory's absolute path, so files in one folder share
        // a bucket; the File passed in must have a parent, since dir is used without a check.
        v.put("bucket_id", dir.getAbsolutePath().hashCode());
        v.put("bucket_display_name", dir.getName());
        v.put("relative_path", dir.getName() + "/");
        // db.insert returns the new _id, and it becomes the last path segment, as in
        // .../audio/media/3, which query later reads back as the row id.
        return ContentUris.withAppendedId(collection, db.insert("files", null, v));
    }

    /** The media type a collection Uri shows (0 = every row), from ".../audio|video|images/...". */
    private static String typeFilter(Uri uri) {
        List<String> seg = uri.getPathSegments();
        String kind = seg.size() > 1 ? seg.get(1) : "";
        switch (kind) {
            case "audio": return "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_AUDIO;
            case "video": return "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_VIDEO;
            case "images": return "media_type=" + MediaStore.Files.FileColumns.MEDIA_TYPE_IMAGE;
            default: return null;
        }
    }

    @Override
    public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
        String where = typeFilter(uri);
        String last = uri.getLastPathSegment();
        // A numeric last segment selects one row, so .../video/media/7 gives media_type=3 AND
        // _id=7.
        if (last != null && last.matches("\\d+")) {
            where = (where == null ? "" : where + " AND ") + "_id=" + last;
        }
        // The caller's selection is put in parentheses so that an OR inside it cannot get past the
        // type and id filters. Its ? placeholders bind to args as given, because the parts built
        // here add none.
        if (selection != null) {
            where = where == null ? selection : where + " AND (" + selection + ")";
        }
        return db.query("files", projection, where, args, null, null, sortOrder);
    }

    @Override
    public ParcelFileDescriptor openFile(Uri uri, String mode) throws FileNotFoundException {
        // Reuses query, so the same Uri rules choose the row. The requested mode is ignored and
        // the file always opens read-only, and the cursor is closed once the descriptor is open.
        try (Cursor c = query(uri, new String[]{"_data"}, null, null, null)) {
            if (!c.moveToFirst()) {
                throw new FileNotFoundException(uri.toString());
            }
            return ParcelFileDescriptor.open(new File(c.getString(0)), ParcelFileDescriptor.MODE_READ_ONLY);
        }
    }

    @Override
    public boolean onCreate() {
        // Nothing to set up here, because the database comes from install and not from provider
        // creation.
        return true;
    }

    @Override
    public String getType(Uri uri) {
        try (Cursor c = query(uri, new String[]{"mime_type"}, null, null, null)) {
            // A Uri that matches no row gives null; a collection Uri gives the type of whichever
            // row the query returns first.
            return c.moveToFirst() ? c.getString(0) : null;
        }
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        // Rows are only added through the static helpers; insert, delete and update change nothing
        // here.
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] args) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection, String[] args) {
        return 0;
    }
}
