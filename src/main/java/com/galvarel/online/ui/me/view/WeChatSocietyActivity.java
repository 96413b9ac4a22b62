/*
 * Shows a guide text and a QR code image handed over by the launching screen, and lets the user
 * save that image to the device gallery. launch packs both strings into the intent, and
 * onSafeCreate reads them back, binds them to the views and wires the buttons. Saving first asks
 * for write-storage permission, then downloads the original-size image through Glide on an io
 * thread. Back on the main thread it writes the image either through MediaStore (Android Q and
 * above) or as a file under DCIM followed by a media scan.
 */
package com.galvarel.online.ui.me.view;

import android.Manifest;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.Target;
import com.galvarel.controller.bean.TenantListBean;
import com.galvarel.library.image.GlideUtils;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.utils.AppUtils;
import com.galvarel.online.utils.permission.PermissionHandler;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

public class WeChatSocietyActivity extends BaseActivity {

    /**
     * Extra keys shared by launch and onSafeCreate; both sides must use these same constants or
     * the values arrive as null.
     */
    private static final String PARAM_CONTENT = "param_content";
    private static final String PARAM_QRCODE_URL = "param_qrcode_url";

    private static final String TAG = "WeChatSocietyActivity" + "_";

    /**
     * Filled from the launching intent in onSafeCreate; mQrCodeUrl is used twice, for display and
     * again for the download when the save button is pressed.
     */
    private String mContent;
    private String mQrCodeUrl;

    /**
     * Reads the code URL and guide content from the bean and starts this screen; the bean must not
     * be null because its getters are called directly.
     */
    public static void launch(Activity activity, TenantListBean tenantListBean) {
        Intent intent = new Intent(activity, WeChatSocietyActivity.class);
        intent.putExtra(PARAM_QRCODE_URL, tenantListBean.getCodeUrl());
        intent.putExtra(PARAM_CONTENT, tenantListBean.getGuideContent());
        activity.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_we_chat_society;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        Intent intent;
        intent = getIntent();
        mContent = intent.getStringExtra(PARAM_CONTENT);
        mQrCodeUrl = intent.getStringExtra(PARAM_QRCODE_URL);

        TextView tvContent = findViewById(R.id.tv_content);
        tvContent.setText(mContent);
        ImageView qrCode = findViewById(R.id.iv_qr_code);
        GlideUtils.showImageView(getContext(), -1, mQrCodeUrl, qrCode);

        findViewById(R.id.back_btn).setOnClickListener(v -> finish());

        // The permission prompt text includes the app name; only onSuccess continues, and onError
        // is empty, so a refused permission ends the save silently.
        findViewById(R.id.btn_save).setOnClickListener(v -> {
            // 判断文件读写权限
            requestPermission(AppUtils.getAPPName(getActivity()) + "想要访问你的相册,以便于你将二维码保存至手机相册中", new PermissionHandler.IPermissionResult() {
                @Override
                public void onSuccess() {

                    // Glide's downloadOnly future is read with a blocking get(), which is why the
                    // chain subscribes on io; results are observed on the main thread because both
                    // save methods show toasts. Errors from the chain only reach printStackTrace,
                    // so the user sees no message for them.
                    Single.just(mQrCodeUrl).
                            map(new Function<String, File>() {
                                @Override
                                public File apply(String s) {
                                    File picFile = null;
                                    try {
                                        picFile = Glide.with(WeChatSocietyActivity.this)
                                                .load(mQrCodeUrl)
                                                .downloadOnly(Target.SIZE_ORIGINAL, Target.SIZE_ORIGINAL).get();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    return picFile;
                                }
                            }).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())//切换到 UI 主线程
                            .subscribe(picFile -> {
                                LogUtils.d(TAG, "pic file is : " + picFile.getAbsolutePath());

                                // MediaStore insertion is used from Android Q (API 29) on; older
                                // versions write a file directly into public DCIM.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                                    savePhotoOnQ(picFile);
                                } else {
                                    savePhoto(picFile);
                                }
                            }, Throwable::printStackTrace);
                }

                @Override
                public void onError() {

                }
            }, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        });
    }

    /**
     * Decodes the downloaded file into a bitmap and re-encodes it as JPEG at quality 100; the name
     * is wechatQRCode- plus the current time in milliseconds and .jpg.
     */
    private void savePhoto(File file) {


        Bitmap mBitmap = BitmapFactory.decodeFile(file.getAbsolutePath());//要保存的图片bitmap
        File appDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM);
        File currentFile;
        // Two specific brand strings place the file in the DCIM/Camera subfolder; the comparison
        // is exact and case-sensitive, so any other spelling takes the plain DCIM branch.
        if (Build.BRAND.equals("xiaomi")) { //小米手机
            currentFile = new File(appDir, "Camera/" + "wechatQRCode-" + System.currentTimeMillis() + ".jpg");
        } else if (Build.BRAND.equals("Huawei")) {
            currentFile = new File(appDir, "Camera/" + "wechatQRCode-" + System.currentTimeMillis() + ".jpg");
        } else { //其他手机
            currentFile = new File(appDir, "wechatQRCode-" + System.currentTimeMillis() + ".jpg");
        }

        try {
            // A file with the same name can only exist if two saves fall in the same millisecond;
            // it is removed so the stream starts from an empty file.
            if (currentFile.exists()) {
                currentFile.delete();
            }

            FileOutputStream out = new FileOutputStream(currentFile);
            // The finally block closes the stream even if compress throws; the outer catch then
            // swallows the error and no success toast is shown.
            try {
                mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }

            // Both a scan broadcast and scanSingleFile are issued, so on API 19 and above the file
            // is announced to the media scanner twice.
            Uri uri = Uri.fromFile(currentFile);
            getApplication().sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, uri));

            scanSingleFile(currentFile);// 即时刷新相册中的图片
            ToastUtils.showShort(this, "保存成功");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 将本地的存在的图片刷新相册
     *
     * @param file
     */
    private void scanSingleFile(File file) {
        // 19 for 4.4
        if (Build.VERSION.SDK_INT >= 19) {
            MediaScannerConnection.scanFile(this, new String[]{file.getAbsolutePath()}, null, null);
        } else {
            Intent mediaScanIntent;
            // Below API 19 a directory triggers a media-mounted broadcast aimed at the media
            // provider's receiver to rescan the whole external storage root, while a single file
            // gets a single-file scan broadcast.
            if (file.isDirectory()) {
                mediaScanIntent = new Intent(Intent.ACTION_MEDIA_MOUNTED);
                mediaScanIntent.setClassName("com.android.providers.media", "com.android.providers.media.MediaScannerReceiver");
                mediaScanIntent.setData(Uri.fromFile(Environment.getExternalStorageDirectory()));
            } else {
                mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
                mediaScanIntent.setData(Uri.fromFile(file));
            }
            sendBroadcast(mediaScanIntent);
        }
    }

    /*
     * android Q保存图片到相册
     * */
    private void savePhotoOnQ(File file) {
        // insert creates the gallery entry first and returns the URI to write into; if it returns
        // null the method does nothing and shows no toast. The display name has no extension, the
        // MIME type declares JPEG.
        ContentResolver mContentResolver = getApplication().getContentResolver();
        //设置文件参数到ContentValues中
        ContentValues values = new ContentValues();
        //设置文件名
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, "wechatQRCode-" + System.currentTimeMillis());
        //设置文件类型
        values.put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg");
        //执行insert操作，向系统文件夹中添加文件
        Uri uri = mContentResolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        if (uri != null) {
            //若生成了uri，则表示该文件添加成功
            //使用流将内容写入该uri中即可
            Bitmap bitmap = BitmapFactory.decodeFile(file.getAbsolutePath());
            try {
                OutputStream outputStream = mContentResolver.openOutputStream(uri);
                try {
                    bitmap.compress(Bitmap.CompressFormat.JPEG, 100, outputStream);
                    outputStream.flush();
                } finally {
                    outputStream.close();
                }

                ToastUtils.showShort(this, "保存成功");

            } catch (Exception e) {
                e.printStackTrace();
                // On a failed write the inserted entry is deleted so no empty image is left in the
                // gallery.
                mContentResolver.delete(uri, null, null);
                ToastUtils.showShort(this, "保存失败");
            }
        }
    }
}
