/*
 * Renders an Activity window or a WebView into an ARGB_8888 bitmap and writes it as a quality-100
 * JPEG. Each capture method follows the same sequence: size and allocate a bitmap, draw into a
 * Canvas backed by it, compress to a FileOutputStream, then recycle the bitmap in finally so its
 * pixel memory is released whether or not the write succeeded. The three WebView variants differ
 * only in how they size and fill the bitmap. They save under the app's external files directory
 * and then pass the file to insertToSystem. insertToSystem inserts the image into MediaStore and
 * requests a media scan suited to the API level. Exceptions raised while saving are caught and
 * printed rather than thrown.
 */
package com.galvarel.online.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Picture;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;

import com.galvarel.library.utils.LogUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;

public class ScreenShotUtils {

    /**
     * 对当前的页面进行截图保存
     *
     * @param activity
     */
    public static void screenShot(Activity activity, String filePath) {
        // 获取根View
        View view = activity.getWindow().getDecorView();
        // 根据view生成一个位图
        Bitmap screenShotBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        // 把根View的GUI绘制到位图上
        view.draw(new Canvas(screenShotBitmap));
        // 声明一个文件对象
        File createFile = new File(filePath);
        // 判断文件是否存在
        if (createFile.exists()) {
            // 如果存在删除
            createFile.delete();
        }
        // The decor view must already be laid out, because its current width and height size the
        // bitmap and createBitmap throws on a zero dimension before this try is reached. Any old
        // file at filePath was deleted first, so the JPEG replaces it.
        try {
            // Creates or truncates the target file. A missing parent directory or a denied write
            // raises FileNotFoundException, which the catch below logs.
            FileOutputStream fileOutputStream = new FileOutputStream(filePath);
            // 把位图数据输出到文件
            screenShotBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fileOutputStream);
            // 关闭文件流
            fileOutputStream.close();
            LogUtils.d("ScreenShotUtils", "截图成功" + filePath);
        } catch (Exception e) {
            e.printStackTrace();
            // Reported both to stderr and through LogUtils. Nothing is rethrown, so the caller has
            // no return value or exception to learn that the capture failed.
            LogUtils.printException("ScreenShotUtils", e);
        } finally {
            if (screenShotBitmap != null) {
                // The bitmap is local and never handed out, so recycling it here cannot affect any
                // caller.
                screenShotBitmap.recycle();
            }
        }
    }

    /**
     * 截取webview：按测量尺寸和内容高度绘制
     */
    public static void screenShot2(Activity activity, WebView webView, String imgName) {
        // Measuring with UNSPECIFIED in both directions lets the WebView report the size it wants
        // rather than the size its parent allows. layout then applies that size at the origin, so
        // getMeasuredWidth and getMeasuredHeight below describe the whole view.
        webView.measure(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), View.MeasureSpec
                .makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        //设置布局大小
        webView.layout(0, 0, webView.getMeasuredWidth(), webView.getMeasuredHeight());
        // Enables and fills the drawing cache. The image itself comes from webView.draw on a new
        // canvas below and is not read from this cache.
        webView.setDrawingCacheEnabled(true);
        webView.buildDrawingCache();
        // The height is getContentHeight() times the zoom factor, as in
        // screenShot(Activity, WebView, String).
        Bitmap bitmap = Bitmap.createBitmap(webView.getMeasuredWidth(),
                (int) (webView.getContentHeight() * webView.getScale() + 0.5), Bitmap.Config.ARGB_8888);
        // Adding 0.5 before the int cast rounds to the nearest pixel. For example, content height
        // 1333 at scale 1.5 gives 1999.5 + 0.5, so the bitmap is 2000 px tall instead of the
        // truncated 1999.
        Canvas canvas = new Canvas(bitmap);
        Paint paint = new Paint();
        canvas.drawBitmap(bitmap, 0, webView.getMeasuredHeight(), paint);
        // Paints the WebView into the bitmap starting at its top-left corner.
        webView.draw(canvas);
        // Every storage step sits inside the try. getExternalFilesDir(null) can return null when
        // shared storage is unavailable, and the resulting NullPointerException is caught here
        // like any I/O failure.
        try {
            //保存bitmap
            String filePath = activity.getExternalFilesDir(null).getPath() + File.separator + imgName;
            FileOutputStream fos;

            fos = new FileOutputStream(filePath);


            //保存bitmap类型
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            LogUtils.d("ScreenShotUtils", "截图成功" + filePath);
            // The stream is closed before insertToSystem, so the file handle is released before
            // MediaStore reads the file.
            fos.close();
            //插入到系统相册
            insertToSystem(activity, new File(filePath), filePath);
        } catch (Exception e) {
            // Only printed to stderr here, whereas screenShot(Activity, String) also reports
            // through LogUtils.
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }
    }

    /**
     * 截取webview：截全部网页
     */
    public static void screenShot(Activity activity, WebView webView, String imgName) {

        //获取webview缩放率
        float scale = webView.getScale();
        //webview的高度
        int webViewHeight = (int) (webView.getContentHeight() * scale + 0.5);
        //构建一个bitmap
        Bitmap bitmap = Bitmap.createBitmap(webView.getWidth(), webViewHeight, Bitmap.Config.ARGB_8888);
        //把view中的内容绘制到画布上
        Canvas canvas = new Canvas(bitmap);
        // No measure or layout is forced, so the width is the WebView's current laid-out width. A
        // WebView that has not been laid out has width 0, which makes createBitmap throw outside
        // the try. For the height, content height 800 at scale 2.0 gives 1600.5 after adding 0.5,
        // which is cast to 1600.
        webView.draw(canvas);

        // Same save sequence as screenShot2: a quality-100 JPEG named imgName in the app's
        // external files directory, then insertToSystem.
        try {

            //保存bitmap
            String filePath = activity.getExternalFilesDir(null).getPath() + File.separator + imgName;
            FileOutputStream fos;

            fos = new FileOutputStream(filePath);


            //保存bitmap类型
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            LogUtils.d("ScreenShotUtils", "截图成功" + filePath);
            fos.close();
            //插入到系统相册
            insertToSystem(activity, new File(filePath), filePath);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bitmap != null) {
                bitmap.recycle();
            }
        }

    }

    /**
     * 截取webview：截全部网页
     *
     * @param webView
     */
    public static void screenShot3(Activity activity, WebView webView, String imgName) {

        // capturePicture records the whole document, not just the visible area. The bitmap size
        // therefore comes from the Picture, not from the view size or the zoom factor used by the
        // other two WebView methods.
        Picture snapShot = webView.capturePicture();
        // A null or empty picture returns with nothing written. This check also avoids calling
        // createBitmap with a zero dimension, which would throw.
        if (snapShot == null
                || snapShot.getHeight() <= 0 || snapShot.getWidth() <= 0) {
            return;
        }
        Bitmap bmp = Bitmap.createBitmap(snapShot.getWidth(),
                snapShot.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        // Replays the recorded drawing into the bitmap at 1:1.
        snapShot.draw(canvas);

        try {
            //保存bitmap
            String filePath = activity.getExternalFilesDir(null).getPath() + File.separator + imgName;
            FileOutputStream fos = new FileOutputStream(filePath);
            //保存bitmap类型
            bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
            LogUtils.d("ScreenShotUtils", "截图成功" + filePath);
            fos.close();
            //插入到系统相册
            insertToSystem(activity, new File(filePath), filePath);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (bmp != null) {
                bmp.recycle();
            }
        }
    }

    /**
     * Makes a saved image visible to the gallery in two steps. insertImage adds it to the media
     * store with path as its title, and then a scan of the file is requested. Every caller in this
     * class passes a regular file.
     */
    public static void insertToSystem(Context context, File file, String path) {
        // Only FileNotFoundException is caught here. If the file is missing, the trace is printed
        // and the scan below still runs.
        try {
            //把图片插入到系统图库，名称为path
            MediaStore.Images.Media.insertImage(context.getContentResolver(),
                    file.getAbsolutePath(), path, null);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

        // KITKAT is API 19. From there, scanFile gets a null MIME type, which lets the scanner
        // infer the type from the extension, and a null callback because the result is not used.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // 4.4及以上使用MediaScanner扫描文件
            MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()},
                    null, null);
        } else {
            //发送广播，通知图库更新
            Intent mediaScanIntent;
            // Below API 19, a directory triggers a rescan of the whole external storage root. A
            // single file is scanned through ACTION_MEDIA_SCANNER_SCAN_FILE on its file URI.
            if (file.isDirectory()) {
                mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                // Aims the broadcast explicitly at the media provider's scanner receiver.
                mediaScanIntent.setClassName("com.android.providers.media", "com.android.providers.media" +
                        ".MediaScannerReceiver");
                mediaScanIntent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {
                mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                Uri uri = Uri.fromFile(file);
                mediaScanIntent.setData(uri);
            }
            context.sendBroadcast(mediaScanIntent);
        }
    }
}
