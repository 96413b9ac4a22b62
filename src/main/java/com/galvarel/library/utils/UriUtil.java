/*
 * Turns a Uri into a filesystem path. It first asks the content resolver for the MediaStore DATA
 * column and returns that value when one is found. Otherwise uriToFileApiQ takes the path of a
 * file Uri directly. For a content Uri, it copies the stream into BaseApplication.CACHE_FILE and
 * returns the copy's absolute path. The result is null when the scheme is neither file nor
 * content, when the provider returns no row, or when the copy fails.
 */
package com.galvarel.library.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.galvarel.library.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UriUtil {

    public static String getPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            //先查询真实的path地址
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);

            String path = null;
            if (cursor != null && cursor.moveToFirst()) {
                // If the provider's cursor lacks the DATA column, this throws and the exception
                // leaves the method; only the finally block still runs.
                int colIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                // The row can hold a null DATA value, and that case also falls through to the copy
                // path.
                path = cursor.getString(colIndex);
            }
            //查询不到时，用uriToFileApiQ获取
            if (path != null) {
                return path;
            } else {
                path = uriToFileApiQ(context, uri);
                return path;
            }
        } finally {
            // The finally closes the cursor on both return paths and when an exception is thrown.
            if (cursor != null) {
                cursor.close();
            }
        }
    }

    /**
     * 通过uri获取具体path，content类型先复制到缓存目录
     */
    private static String uriToFileApiQ(Context context, Uri uri) {
        File file = null;
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件copy到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();

            // A null projection asks for all columns, but only DISPLAY_NAME is read from the first
            // row.
            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                try (InputStream is = contentResolver.openInputStream(uri)) {

                    // The name is a number from 1000 to 2000 followed by the last segment of the
                    // display name. For example, Math.random() 0.37 gives round(1370) = 1370, and
                    // "a/b.jpg" becomes "1370b.jpg".
                    File cache = new File(BaseApplication.CACHE_FILE, Math.round((Math.random() + 1) * 1000)
                            + lastPathSegment(displayName));
                    try (FileOutputStream fos = new FileOutputStream(cache)) {
                        // Copies the stream in chunks into the cache file.
                        byte[] buffer = new byte[8192];
                        int read;
                        // read returns -1 at end of stream, and only the bytes actually read are
                        // written, since the last chunk is usually shorter than 8192.
                        while ((read = is.read(buffer)) != -1) {
                            fos.write(buffer, 0, read);
                        }
                    }
                    // file is set only after the whole copy succeeds, so an IOException leaves it
                    // null and the method returns null.
                    file = cache;
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (cursor != null) {
                cursor.close();
            }
        }
        return file == null ? null : file.getAbsolutePath();
    }

    private static String lastPathSegment(String displayName) {
        // This removes any directory part from the name so the copy lands directly in the cache
        // directory; a null name stays null.
        return displayName == null ? null : new File(displayName).getName();
    }
}
