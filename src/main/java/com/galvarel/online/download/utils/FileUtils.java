/*
 * Static helpers for files on the device: measuring size, converting bytes to MB, deleting,
 * checking storage state, saving a bitmap and copying assets. getFileSize and cleanFile walk
 * directories by calling themselves on each child path, and getMBStr builds on b2mbDouble.
 * saveBitmap and copyAssestsToLocal catch their errors instead of throwing them, and saveBitmap
 * reports a failure by returning null.
 */
package com.galvarel.online.download.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.text.DecimalFormat;

public class FileUtils {

    private static final String CACHE_NAME = "cache";

    /**
     * 获取文件大小
     *
     * @param fileName
     * @return
     */
    public static long getFileSize(String fileName) {
        // Adds up the lengths of regular files under the path, so a folder with files of 100 and
        // 250 bytes gives 350; a missing path gives 0.
        File file = new File(fileName);
        if (!file.exists()) {
            return 0;
        }
        long size = 0;
        if (file.isFile()) {
            size = file.length();
        } else if (file.isDirectory()) {
            // listFiles returns null when the directory can't be listed; that case and an empty
            // directory both use the directory entry's own length instead of 0.
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (File f : files) {
                    size += getFileSize(f.getPath());
                }
            } else {
                size = file.length();
            }
        }
        return size;
    }

    /**
     * 将字节转成MB,保留两位小数
     *
     * @param b
     * @return
     */
    public static String getMBStr(long b) {
        // Example: 1572864 bytes becomes 1.5 in b2mbDouble and is formatted as "1.50"; the pattern
        // always shows two decimals, so 0 becomes "0.00".
        DecimalFormat df = new DecimalFormat("0.00");//格式化小数
        return df.format(b2mbDouble(b));
    }

    /**
     * 将字节转成MB,
     *
     * @param b
     * @return
     */
    public static long b2mb(long b) {
        // Integer division truncates at each step, so 1572864 gives 1 and anything under 1048576
        // gives 0.
        return b / 1024 / 1024;
    }

    /**
     * 将字节转成MB,
     *
     * @param b
     * @return
     */
    public static double b2mbDouble(long b) {
        // Multiplying by 1.0 first makes the division floating point, so 1572864 gives 1.5 instead
        // of 1.
        return b * 1.0 / 1024 / 1024;
    }

    /**
     * 删除文件目录
     */
    public static void cleanFile(String path) {
        // Children are removed depth-first before their parent because a directory can only be
        // deleted once it is empty.
        File file = new File(path);
        if (!file.exists()) {
            return;
        }
        if (file.isFile()) {
            file.delete();
        } else if (file.isDirectory()) {
            // When listing returns null, the directory's own delete is still attempted.
            File[] files = file.listFiles();
            if (files != null && files.length != 0) {
                for (File f : files) {
                    cleanFile(f.getPath());
                }
                file.delete();
            } else {
                file.delete();
            }
        }
    }

    public static boolean isSDcardExist() {
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 获取缓存文件夹路径
     *
     * @param context
     * @return
     */
    public static String getStorageDirectoryCachePath(Context context, String cachePath) {
        // Joins cachePath onto the app's external files directory for Downloads; this does not
        // create the directory.
        return context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS) + File.separator + cachePath;
    }

    /**
     * 判断SD卡是否已挂载
     *
     * @return
     */
    public static boolean hasSDCard() {
        // Does the same check as isSDcardExist, but calls equals on the constant, so a null state
        // gives false.
        return android.os.Environment.MEDIA_MOUNTED
                .equals(android.os.Environment.getExternalStorageState());
    }

    public static String saveBitmap(String path, String picName, Bitmap bitmap) {
        // Returns null without writing anything if the path or the name is empty or the bitmap is
        // null.
        if (TextUtils.isEmpty(path) || TextUtils.isEmpty(picName) || bitmap == null) {
            return null;
        }
        File dir = new File(path);
        // mkdir creates only the last directory level, so the parent of path must already exist
        // before the file can be created.
        if (!dir.isDirectory()) {
            dir.mkdir();
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();

        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        //压缩质量
        int toClarity = 100;
        //大小上限,单位KB
        int levelBit = 1024 * 1024;

        // levelBit is in KB, so 1024 * 1024 KB means recompression starts only when the
        // quality-100 JPEG is over 1 GB; each pass lowers the quality by 10 and encodes again from
        // the bitmap.
        while (baos.toByteArray().length / 1024 > levelBit) {
            // 重置baos即让下一次的写入覆盖之前的内容
            baos.reset();
            //压缩百分比
            toClarity -= 10;
            //压缩图片
            bitmap.compress(Bitmap.CompressFormat.JPEG, toClarity, baos);
        }
        //目标图片save
        File targetImg = new File(path + File.separator + picName + ".jpg");

        // Every failing step below returns null, so a non-null result means the bytes were
        // written, flushed and the stream closed.
        try {
            //创建空图片文件
            targetImg.createNewFile();
        } catch (IOException e) {
            return null;
        }
        FileOutputStream fos;
        try {
            fos = new FileOutputStream(targetImg);
        } catch (FileNotFoundException e) {
            e.printStackTrace();

            return null;
        }
        //开始写入
        try {

            //这里面写入fos，不是baos
            fos.write(baos.toByteArray());
        } catch (IOException e) {
            // A write error closes the stream and returns null.
            e.printStackTrace();
            try {
                fos.close();
            } catch (IOException ignored) {
            }
            return null;
        }
        try {
            //刷新，就是flush
            fos.flush();
        } catch (IOException e) {
            e.printStackTrace();

            return null;
        }
        try {
            //关闭流
            fos.close();
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }

        return targetImg.getAbsolutePath();

    }

    /**
     * 判断文件是否存在
     *
     * @param filePath
     * @return
     */
    public static boolean fileIsExists(String filePath) {
        try {
            File f = new File(filePath);
            if (!f.exists()) {
                return false;
            }
        } catch (Exception e) {
            return false;
        }
        return true;
    }

    /**
     * 拷贝assets下的文件
     *
     * @param context
     * @param srcFilePath
     * @param targetDirPath
     * @param targetFileName
     */
    public static void copyAssestsToLocal(Context context, String srcFilePath, String targetDirPath, String targetFileName) {
        String desFile = targetDirPath + "/" + targetFileName;
        File fileDir = new File(targetDirPath);
        if (!fileDir.exists()) {
            // Only the last directory level is created here, so the parent of targetDirPath must
            // already exist.
            fileDir.mkdir();
        }
        try {
            File desTargetFile = new File(desFile);
            // An existing target is left untouched, so each destination file gets the asset copied
            // into it only once.
            if (!desTargetFile.exists()) {
                InputStream is = context.getResources().getAssets().open(srcFilePath);
                try {
                    FileOutputStream fos = new FileOutputStream(desFile);
                    try {
                        // Reads up to 7168 bytes at a time until read returns -1 at the end of the
                        // stream.
                        byte[] buffer = new byte[7168];
                        int count = 0;
                        while ((count = is.read(buffer)) > 0) {
                            fos.write(buffer, 0, count);
                        }
                    } finally {
                        fos.close();
                    }
                } finally {
                    is.close();
                }
            }
        } catch (Exception e) {
            // On any failure the partly written destination is deleted, so the next call finds no
            // file and copies again.
            e.printStackTrace();
            new File(desFile).delete();
        }
    }

}
