/*
 * Launches the system camera with a preset output location and converts between image names, paths
 * and content Uris. takePhoto and takePhotoForUri choose a branch by SDK level. From Android Q the
 * output is a new MediaStore row made by createNewPhotoUri under Pictures. Below Q it is a
 * timestamped jpg in the CACHE_FILE directory, passed as a file Uri before Android N and through a
 * MediaStore insert from N on. Because startActivityForResult returns before the picture exists,
 * each method returns only where the camera will write, and getUriByPicPath can turn that name or
 * path back into a Uri. getFilePathFromURI copies a Uri's content into the app's external files
 * directory through copyFile and copyStream.
 */
package com.galvarel.online.widget.selectimage;

import android.app.Activity;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.galvarel.online.base.ExopyApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Calendar;
import java.util.Locale;

public class TakePhotoUtil {

    /**
     * Shared base collection for inserts and for the Q lookup; row Uris are built by appending an
     * _ID to it.
     */
    private static final Uri mExternalUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;

    /**
     * 拍照，返回图片路径（Android Q 及以上返回文件名）
     *
     * @param activity
     * @param requestCode
     * @return
     */
    public static String takePhoto(Activity activity, int requestCode) {

        // On Q and above the result is a display name such as IMG_<millis>.png, and below Q it is
        // a path starting with CACHE_FILE; getUriByPicPath tells the two forms apart by a leading
        // separator.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return takePhotoAndroidQ(activity, requestCode);
        } else {
            return takePhotoBelowAndroidQ(activity, requestCode);
        }
    }


    /**
     * Android Q 以下拍照，返回图片的文件路径
     *
     * @param activity
     * @param requestCode
     * @return
     */
    private static String takePhotoBelowAndroidQ(Activity activity, int requestCode) {
        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // The name has the form yyyyMMdd_HHmmss.jpg. picPath is CACHE_FILE concatenated directly
        // with the name, so CACHE_FILE must end with a separator.
        String imageFileName = DateFormat.format("yyyyMMdd_HHmmss",
                Calendar.getInstance(Locale.CHINA)).toString();
        imageFileName += ".jpg";
        // Creating the directory first gives the camera a parent folder to write the file into.
        File file = new File(ExopyApplication.CACHE_FILE);
        if (!file.exists()) {
            file.mkdirs();
        }
        String picPath = ExopyApplication.CACHE_FILE + imageFileName;
        // The file Uri is built on every call but is passed to the camera only before Android N.
        Uri uri = Uri.fromFile(new File(picPath));

        //对于7.0 以下的手机，不需要进行包装便可直接使用
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(photoIntent, requestCode);
        } else {
            //7.0 及以上通过 MediaStore 插入记录获取输出 Uri
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, picPath);
            Uri uriForInsert = activity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForInsert);
            activity.startActivityForResult(photoIntent, requestCode);
        }

        // The path is returned at once; the file exists only after the camera activity finishes
        // with requestCode.
        return picPath;
    }

    /**
     * Android Q 拍照，返回图片文件名
     *
     * @param activity
     * @param requestCode
     */
    private static String takePhotoAndroidQ(Activity activity, int requestCode) {

        // This repeats the caller's check, so the Q-only RELATIVE_PATH insert is never reached on
        // older devices; null signals that case.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return null;
        }

        // Millisecond timestamp naming: 1700000000000 gives IMG_1700000000000.png; two calls in
        // the same millisecond would produce the same name.
        final String outputImagePath = "IMG_" + System.currentTimeMillis() + ".png";
        final Uri outputImageUri = createNewPhotoUri(activity, outputImagePath);

        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputImageUri);
        // The write grant lets the camera app write through the MediaStore content Uri on this
        // app's behalf.
        photoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(photoIntent, requestCode);

        // Only the display name is returned, not the Uri; queryUriAndroidQ can later find the row
        // by that DISPLAY_NAME.
        return outputImagePath;
    }


    /**
     * android Q以上  拍照获取到UI
     * android 以下   拍照获取到URI
     *
     * @param activity
     * @param requestCode
     * @return
     */
    public static Uri takePhotoForUri(Activity activity, int requestCode) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return takePhotoAndroidQForUri(activity, requestCode);
        } else {
            return takePhotoForUriBelowAndroidQ(activity, requestCode);
        }
    }

    /**
     * Android 10.0 拍照返回UI图片
     *
     * @param activity
     * @return
     */
    private static Uri takePhotoAndroidQForUri(Activity activity, int requestCode) {

        // Unlike takePhotoAndroidQ, this returns the Uri itself, so no lookup by name is needed
        // afterwards.
        final Uri outputImageUri = createNewPhotoUri(activity);
        //拍照
        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, outputImageUri);
        photoIntent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        activity.startActivityForResult(photoIntent, requestCode);

        return outputImageUri;
    }

    /**
     * 私有方法，Android Q 以下 拍照返回URI图片
     *
     * @param activity
     * @param requestCode
     * @return
     */
    private static Uri takePhotoForUriBelowAndroidQ(Activity activity, int requestCode) {
        Intent photoIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String imageFileName = DateFormat.format("yyyyMMdd_HHmmss",
                Calendar.getInstance(Locale.CHINA)).toString();
        imageFileName += ".jpg";
        File file = new File(ExopyApplication.CACHE_FILE);
        if (!file.exists()) {
            file.mkdirs();
        }
        String picPath = ExopyApplication.CACHE_FILE + imageFileName;


        Uri uri = Uri.fromFile(new File(picPath));
        //对于7.0 以下的手机，不需要进行包装便可直接使用
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            activity.startActivityForResult(photoIntent, requestCode);

            return uri;
        } else {
            //7.0 及以上通过 MediaStore 插入记录获取输出 Uri
            ContentValues values = new ContentValues(1);
            values.put(MediaStore.Images.Media.DATA, picPath);
            Uri uriForInsert = activity.getContentResolver().insert(
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            photoIntent.putExtra(MediaStore.EXTRA_OUTPUT, uriForInsert);
            activity.startActivityForResult(photoIntent, requestCode);

            return uriForInsert;
        }
    }


    /**
     * 以当前时间生成文件名，在 MediaStore 中创建图片记录
     * 确保拍照或者选择相册中，都获取到同一个URI
     *
     * @param activity
     * @return
     */
    public static Uri createNewPhotoUri(Activity activity) {
        // Uses the same naming rule as takePhotoAndroidQ, so rows created by either path look
        // alike.
        final String outputImagePath = "IMG_" + System.currentTimeMillis() + ".png";
        return createNewPhotoUri(activity, outputImagePath);
    }

    /**
     * Android Q 在 MediaStore 中创建图片记录，返回其Uri
     *
     * @param activity
     * @return
     */
    private static Uri createNewPhotoUri(Activity activity, String outputImagePath) {

        // The row carries the display name, title, png MIME type and a folder relative to
        // Pictures; RELATIVE_PATH is a column added in Android Q.
        ContentValues values = new ContentValues();

        // 保存文件描述
        values.put(MediaStore.Images.Media.DESCRIPTION, "This is a photo from POKO");

        // 保存文件名
        values.put(MediaStore.Images.Media.DISPLAY_NAME, outputImagePath);

        // 保存文件类型
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.TITLE, outputImagePath);

        // 保存文件的路径
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES + File.separator + "POKO");

        // insert returns the new row's Uri, or null if the provider rejects it; the camera then
        // writes the image bytes into that row.
        return activity.getContentResolver().insert(mExternalUri, values);
    }


    /**
     * 由URI获取本地文件地址
     */
    public static String getFilePathFromURI(Activity activity, Uri uri) {

        File outFile = activity.getExternalFilesDir(null);

        // 获得文件名
        String fileName = getFileName(uri);

        // With no file name (a null Uri, or a path with no '/') nothing is copied and null is
        // returned; a path /external/images/media/42 yields the name 42 and a copy at <external
        // files dir>/42.
        if (!TextUtils.isEmpty(fileName)) {
            // 应用目录下
            File file = new File(outFile + File.separator + fileName);
            //把uri的内容 转移到新的目录
            copyFile(activity, uri, file);
            // copyFile logs errors instead of throwing, so this return does not confirm that the
            // copy succeeded.
            return file.getAbsolutePath();
        } else {
            return null;
        }

    }

    /**
     * 通过URI获取文件名
     *
     * @param uri
     * @return
     */
    private static String getFileName(Uri uri) {
        if (null == uri) return null;
        String fileName = null;
        String path = uri.getPath();
        // The name is everything after the last '/': /a/b/c.jpg gives c.jpg, and a path ending in
        // '/' gives an empty string.
        int cut = path.lastIndexOf('/');
        if (cut != -1) {
            fileName = path.substring(cut + 1);
        }
        return fileName;
    }

    /**
     * 把可恶的URI对应的文件内容 复制到目标File(拷贝流)
     *
     * @param context 上下文
     * @param uri     源URI
     * @param dstFile 目标地址
     */
    private static void copyFile(Context context, Uri uri, File dstFile) {
        try {
            // A null stream ends the copy without creating dstFile.
            InputStream in = context.getContentResolver().openInputStream(uri);
            if (in == null) {
                return;
            }
            OutputStream out;
            // If the destination cannot be opened, the input is closed before the exception is
            // rethrown to the outer catch, which logs it.
            try {
                out = new FileOutputStream(dstFile);
            } catch (IOException e) {
                in.close();
                throw e;
            }
            // copyStream closes its buffered wrappers, which also closes the underlying streams;
            // the close calls below repeat that.
            copyStream(in, out);

            in.close();
            out.close();

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 流文件拷贝
     *
     * @param from
     * @param to
     * @return
     * @throws Exception
     * @throws IOException
     */
    private static int copyStream(InputStream from, OutputStream to)
            throws Exception, IOException {
        // Copies in 2 KB chunks: each read takes up to 2048 bytes and exactly numRead bytes are
        // written, so a 5000-byte source is copied as 2048, 2048 and 904.
        final int BUFFER_SIZE = 2 * 1024;
        byte[] buffer = new byte[BUFFER_SIZE];
        BufferedInputStream in = new BufferedInputStream(from, BUFFER_SIZE);
        BufferedOutputStream out = new BufferedOutputStream(to, BUFFER_SIZE);
        int totalSize = 0;
        try {
            while (true) {
                int numRead = in.read(buffer, 0, BUFFER_SIZE);
                if (numRead == -1) {
                    break;
                }
                out.write(buffer, 0, numRead);
                totalSize += numRead;
            }
            // The flush pushes the last buffered bytes out before closing; totalSize counts the
            // bytes read, 5000 in the example above.
            out.flush();//清空缓冲区
        } finally {
            // Each close error is ignored so that a failing close does not prevent the other
            // close.
            try {
                out.close();
            } catch (IOException ex) {
            }
            try {
                in.close();
            } catch (IOException ex) {
            }
        }
        return totalSize;
    }


    /**
     * 通过文件的路径，获取ImageUri
     *
     * @param filePath
     * @return
     */
    public static Uri getUriByPicPath(Activity activity, String filePath) {

        //绝对路径或 Android Q 以下按文件路径查询，否则按文件名查询
        if (filePath.startsWith(File.separator) || Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            // A path with a leading separator uses the DATA-column scan even on Q, while a bare
            // name such as IMG_123.png on Q goes to the DISPLAY_NAME query, matching the names
            // from takePhotoAndroidQ.
            return queryUriBelowAndroidQ(activity, filePath);
        } else {
            return queryUriAndroidQ(activity, filePath);
        }
    }

    /**
     * ANdroid Q获取Uri
     *
     * @param activity
     * @param filePath
     * @return
     */
    private static Uri queryUriAndroidQ(Activity activity, String filePath) {
        String[] selectionArgs = {filePath};
        String[] projection = {MediaStore.Images.Media._ID};

        // Only _ID is projected; if several rows share the display name, the first row returned is
        // used.
        Cursor cursor = activity.getContentResolver().query(mExternalUri, projection, MediaStore.Images.Media.DISPLAY_NAME + "=?", selectionArgs, null);
        if (cursor != null && cursor.moveToFirst()) {
            // The row Uri is the external collection plus the _ID: id 42 gives
            // .../images/media/42.
            Uri theUri = ContentUris.withAppendedId(mExternalUri, cursor.getLong(0));
            cursor.close();
            return theUri;
        }
        if (cursor != null) {
            cursor.close();
        }
        return null;
    }

    /**
     * Android Q以下获取uri
     *
     * @param activity
     * @param filePath
     * @return
     */
    private static Uri queryUriBelowAndroidQ(Activity activity, String filePath) {
        Uri mImageUri = Uri.parse("content://media/external/images/media");
        // Every external image row is fetched, sorted by bucket_display_name, and scanned in
        // order, comparing DATA to filePath exactly; managedQuery hands the cursor's lifecycle to
        // the activity, so the cursor is not closed here.
        Cursor mCursor = activity.managedQuery(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, null,
                null, null, "bucket_display_name");
        mCursor.moveToFirst();
        while (!mCursor.isAfterLast()) {
            if (filePath.equals(mCursor.getString(mCursor
                    .getColumnIndex(MediaStore.Images.Media.DATA)))) {
                return Uri.withAppendedPath(mImageUri, "" + mCursor.getInt(mCursor.getColumnIndex(MediaStore.Images.Media._ID)));
            }
            mCursor.moveToNext();
        }

        // Reached when no row's DATA equals the path exactly.
        return null;
    }

}
