package com.selranor.lib_pictureselect.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import com.blankj.utilcode.util.LogUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Copies shared media (Android Q scoped storage) into the app's own folders.
 */
public class FileQUtils {

    /**
     * Copies the content of uri to destDir + its display name. Blocking: call it off the main
     * thread. Returns the copy's absolute path, or null when the copy failed.
     */
    public static String moveFileToPrivate(Context context, Uri uri, String destDir) {
        String name = null;
        try (Cursor cursor = context.getContentResolver().query(uri,
                new String[]{MediaStore.MediaColumns.DISPLAY_NAME}, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                name = cursor.getString(0);
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
        }
        if (name == null) {
            return null;
        }
        File file = new File(destDir, name);
        try (InputStream in = context.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int len;
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
        } catch (Exception e) {
            LogUtils.e(e.toString());
            file.delete();
            return null;
        }
        return file.getAbsolutePath();
    }
}
