package com.galvarel.library.utils;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.FileUtils;
import android.provider.MediaStore;
import android.provider.OpenableColumns;

import com.galvarel.library.BaseApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class UriUtil {

    /**
     * Tries the media DATA column first and copies the content into the cache only when that
     * column is null.
     */
    public static String getPathFromUri(Context context, Uri uri) {
        Cursor cursor = null;
        try {
            //先查询真实的path地址
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(uri, proj, null, null, null);

            cursor.moveToFirst();
            int colIndex = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            String path = cursor.getString(colIndex);
            //查询不到时，用uriToFileApiQ获取
            if (path != null) {
                return path;
            } else {
                path = uriToFileApiQ(context, uri);
                return path;
            }
        } finally {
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
        // File URIs use their path directly, so no copy is made.
        if (uri.getScheme().equals(ContentResolver.SCHEME_FILE)) {
            file = new File(uri.getPath());
        } else if (uri.getScheme().equals(ContentResolver.SCHEME_CONTENT)) {
            //把文件copy到沙盒目录
            ContentResolver contentResolver = context.getContentResolver();

            Cursor cursor = contentResolver.query(uri, null, null, null, null);
            if (cursor.moveToFirst()) {
                String displayName = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
                try {
                    InputStream is = contentResolver.openInputStream(uri);

                    // Name prefix is round((random + 1) * 1000), which falls between 1000 and
                    // 2000. For example, random 0.25 with display name photo.jpg gives
                    // 1250photo.jpg.
                    File cache = new File(BaseApplication.CACHE_FILE, Math.round((Math.random() + 1) * 1000)
                            + lastPathSegment(displayName));
                    FileOutputStream fos = new FileOutputStream(cache);
                    // android.os.FileUtils.copy is available from API 29.
                    FileUtils.copy(is, fos);
                    file = cache;
                    fos.close();
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            cursor.close();
        }
        return file.getAbsolutePath();
    }

    private static String lastPathSegment(String displayName) {
        // Keeps only the last segment of the display name, so the copy lands directly in
        // BaseApplication.CACHE_FILE.
        return displayName == null ? null : new File(displayName).getName();
    }
}
