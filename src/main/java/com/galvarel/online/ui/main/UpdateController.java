/*
 * Compares a server version record with the installed app and, when the server version is newer,
 * shows an upgrade dialog whose buttons lead to skipping, a permission request or a download. For
 * updates that are not forced, handle first applies a seven-day snooze, using the version code and
 * time saved in shared preferences when the user last skipped. The dialog utility returns a
 * download trigger that is kept in a field and fired from the right-button path once storage
 * permission is settled. Results go to UpdateCallback.canUpdate: true when a dialog is shown or a
 * download is triggered, and false when nothing is shown, on a skip or on an error.
 */
package com.galvarel.online.ui.main;

import android.Manifest;
import android.os.Build;

import androidkun.com.versionupdatelibrary.entity.VersionUpdateConfig;

import androidx.fragment.app.FragmentActivity;

import com.galvarel.controller.bean.VersionInfoBean;
import com.galvarel.library.utils.AndroidUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.AppCommonRes;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.utils.VersionUpdateDialogUtil;
import com.galvarel.online.utils.permission.PermissionHandler;

public class UpdateController {

    /**
     * Seven days in milliseconds: 1000*60*60*24*7 = 604,800,000. The product is computed in int
     * arithmetic and fits below Integer.MAX_VALUE (2,147,483,647) before it widens to long.
     */
    private static final long A_WEEK_TS =  1000 * 60 * 60 * 24 * 7;

    /**
     * Instances come only from createInstance, which attaches the callback.
     */
    private UpdateController() {}
    private UpdateCallback mUpdateCallback;
    private VersionUpdateDialogUtil.DownloadButtonClickMethod downloadButtonClickMethod;


    public static UpdateController createInstance(UpdateCallback callback) {
        UpdateController controller = new UpdateController();
        controller.setCallback(callback);
        return controller;
    }

    public void handle(FragmentActivity activity, final VersionInfoBean result) {
        try {
            /*
             * 1. 强制更新,直接弹窗
             * 2. 判断保存的忽略时间是否超过7天
             */
            if (result.getStrongUpdate() != 1) {
                long lastTs = SharedPreferencesUtils.getInstance().getLong("LAST_IGNORE_TIME",0L);
                int lastVisionCode = SharedPreferencesUtils.getInstance().getInt("LAST_IGNORE_VISION",0);
                long diffTs = System.currentTimeMillis() - lastTs;
                // Skips only when the server offers the exact version the user dismissed and less
                // than a week has passed. Example: version 12 dismissed three days ago gives
                // diffTs of about 259,200,000, which is below 604,800,000, so the result is
                // canUpdate(false) and no dialog. Version 13, or day eight, shows again. Forced
                // updates never reach this test.
                if (result.getVersionCode() == lastVisionCode && diffTs < A_WEEK_TS) {
                    updateUnavailable(false);
                    return;
                }
            }

            int verCode = AndroidUtils.getVerCode(activity);
            String verName = result.getRemark();
            // Only a strictly higher server version code opens the dialog; an equal or lower code
            // reports false.
            if (result.getVersionCode() > verCode){
                updateUnavailable(true);
                // The left button uses R.string.cancel for forced updates and
                // R.string.l_cancel_next for optional ones.
                String cancelTips = activity.getString(result.getStrongUpdate() == 1? R.string.cancel: R.string.l_cancel_next);
                // The returned download trigger is stored so requestDownloadPermission can fire it
                // later. It stays null until this dialog has been shown.
                downloadButtonClickMethod = VersionUpdateDialogUtil.showVersionUpdateTipDialog(activity,
                        verName, result.getVersionName(), cancelTips, "立即升级", result.getDownloadUrl(), result.getStrongUpdate() == 1, new VersionUpdateDialogUtil.OnBtnClickListener() {


                            @Override
                            public void leftClick() {
                                // Declining a forced update closes the activity without calling
                                // the callback.
                                if (result.getStrongUpdate() == 1){
                                    ToastUtils.showShort(activity,"请更新后再使用");
                                    activity.finish();
                                } else {
                                    // Skipping records the current time and version code, which
                                    // starts the seven-day snooze checked at the top of handle.
                                    saveNextTimeTs(result);
                                    updateUnavailable(false);
                                }
                            }

                            @Override
                            public void rightClick() {
                                requestDownloadPermission(activity);
                            }

                            @Override
                            public void startDownload() {
                                startDownLoadApk(activity,result);
                            }
                        });
            } else {
                updateUnavailable(false);
            }


        } catch (Exception e) {
            e.printStackTrace();
            updateUnavailable(false);
        }
    }



    private void saveNextTimeTs(VersionInfoBean bean) {
        SharedPreferencesUtils prefs = SharedPreferencesUtils.getInstance();
        prefs.put("LAST_IGNORE_TIME",System.currentTimeMillis());
        prefs.put("LAST_IGNORE_VISION",bean.getVersionCode());
    }


    //去请求下载权限
    private void requestDownloadPermission(FragmentActivity activity) {
        // From Android 10 (API 29, Q) the download starts directly without asking for storage
        // permission. Below that, WRITE_EXTERNAL_STORAGE is requested first, and a denial has no
        // effect.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            if (downloadButtonClickMethod != null){
                downloadButtonClickMethod.clickDownloadButton();
                updateUnavailable(true);
            }
        }else {
            PermissionHandler.with(activity).requestPermission(new PermissionHandler.IPermissionResult() {
                @Override
                public void onSuccess() {
                    if (downloadButtonClickMethod != null){
                        downloadButtonClickMethod.clickDownloadButton();
                        updateUnavailable(true);
                    }
                }

                @Override
                public void onError() {

                }
            }, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE});
        }
    }

    /**
     * Sets up the shared update downloader with the record's URL, its version code as text, the
     * app cache path, notification icons, a title and the forced flag, then starts the download.
     */
    private void startDownLoadApk(FragmentActivity activity, VersionInfoBean bean) {
        ToastUtils.showShort(activity,"开始下载最新安装包");
        String name = AppCommonRes.getInstance().getRentName();

        VersionUpdateConfig.getInstance()
                .setContext(activity)
                .setDownLoadURL(bean.getDownloadUrl())
                .setNewVersion("" + bean.getVersionCode())
                .setFileSavePath(ExopyApplication.CACHE_FILE)
                .setNotificationIconRes(R.mipmap.ic_logo)
                .setNotificationSmallIconRes(R.mipmap.ic_launcher)
                .setNotificationTitle(name)
                .setStrongUpdate(bean.getStrongUpdate())
                .startDownLoad(activity);
    }


    /**
     * Passes the flag to the callback if one is set.
     */
    private void updateUnavailable(boolean isVisible) {
        if (mUpdateCallback != null) {
            mUpdateCallback.canUpdate(isVisible);
        }
    }

    public void setCallback(UpdateCallback callback) {
        this.mUpdateCallback = callback;
    }

    public interface UpdateCallback {
        void canUpdate(boolean isVisible);
    }
}
