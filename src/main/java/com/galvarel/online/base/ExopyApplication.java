/*
 * Sets up the app process in two stages: onCreate initializes storage, tenant settings and the
 * setup that needs no consent, while onUserAgreePrivacy later creates the cache directories and
 * runs the consent-gated startup tasks. A main-thread handler keeps the message loop running after
 * uncaught errors, reporting each one. Lifecycle callbacks count started and resumed activities to
 * record use time, and to toast when the app stays covered or comes back to the front. The class
 * also holds shared objects such as the download service, the video SDK download manager, play
 * settings and an application-scoped view model.
 */
package com.galvarel.online.base;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.PowerManager;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import com.baijiayun.BJYPlayerSDK;
import com.baijiayun.download.DownloadManager;
import com.baijiayun.livecore.LiveSDK;
import com.blankj.utilcode.util.Utils;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.service.StudyTimeRecordJobService;
import com.galvarel.library.BaseApplication;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.crash.DebugCrashHandler;
import com.galvarel.online.debug.EnvHandler;
import com.galvarel.online.download.thread.DownloadService;
import com.galvarel.online.job.StudyTimeRecordJobImpl;
import com.galvarel.online.task.CrashHandlerTask;
import com.galvarel.online.task.JPushTask;
import com.galvarel.online.task.LogUtilsTask;
import com.galvarel.online.task.PolyvTask;
import com.galvarel.online.task.UmengTask;
import com.galvarel.online.ui.event.ShareViewModel;
import com.galvarel.online.utils.GlideCacheUtil;
import com.galvarel.online.utils.SpMigrationUtil;
import com.galvarel.online.utils.UseTimeUtils;
import com.galvarel.online.widget.swipeback.swipebacklayout.BGASwipeBackHelper;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.tencent.mmkv.MMKV;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;

import org.jay.launchstarter.TaskDispatcher;
import org.jay.launchstarter.utils.DispatcherLog;

public class ExopyApplication extends BaseApplication {
    public static final String AGREE_PRIVACY_KEY = "agree_privacy_key";
    private String aeskey = "AES_KEY_PLACEHOLDER";
    private String iv = "AES_IV_PLACEHOLDER";
    private String config="i/evfQGvlvtycP9Wf+jPq+KCGw9NDw4Ngbx9mpQeDvBaOh60mU9hX0QmqgMD1FioCg/VgRaMUXfpMjTYrPyHH1d+811Vt+eKzlwttAJpLgUrQiIKEyQUImUcQNsm1P1Afae9DAN2G6z0Vevulm5xwg==";
    private DownloadService downloadService;
    private DownloadManager bjyDownloadManager;
    /**
     * Number of activities between onActivityStarted and onActivityStopped; 0 means none is
     * visible, so changes between 0 and 1 mark entering and leaving the foreground.
     */
    private int activityStartCount = 0;
    private ShareViewModel mShareViewModel;

    /**
     * Pending 3-second cover check started in onActivityPaused; it is replaced on each pause and
     * disposed when the last activity stops.
     */
    private Disposable disposable;
    /**
     * Number of resumed activities; the cover check shows its warning only if this is still 0 when
     * its timer ends.
     */
    private int activityResumeSize = 0;
    /**
     * Set by the cover check after its warning toast, so the next resume shows the back-to-front
     * toast once and then clears it.
     */
    private boolean isBeCover = false;
    private final PlaySettings playSettings = new PlaySettings();

    @Override
    public void onCreate() {
        super.onCreate();
        MMKV.initialize(this);

        FlowManager.init(this);

        // Must run before the isCustomApp check below, because getInstance returns null until init
        // has been called.
        AppCommonRes.init(this);
        //单独部署端提前初始化迁移用的SP
        if (AppCommonRes.getInstance().isCustomApp()) {
            // For a tenant-specific build (positive rent id) the preferences store named by
            // SpMigrationUtil.MMKV_NAME is opened here, ahead of init.
            SharedPreferencesUtils.getInstance(SpMigrationUtil.MMKV_NAME, MODE_PRIVATE);
        }

        init();
    }

    /**
     * Returns false when the PowerManager service is unavailable, so a missing service reads as
     * not exempt.
     */
    private boolean isIgnoringBatteryOptimizations() {
        boolean isIgnoring = false;
        PowerManager powerManager = (PowerManager) getSystemService(POWER_SERVICE);
        if (powerManager != null) {
            isIgnoring = powerManager.isIgnoringBatteryOptimizations(getPackageName());
        }
        return isIgnoring;
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK is needed because the intent is started from the application context
     * rather than an activity; any failure, such as no activity handling the intent, is only
     * printed.
     */
    public void requestIgnoreBatteryOptimizations() {
        try {
            Intent intent = new Intent(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
            intent.setData(Uri.parse("package:" + getPackageName()));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void init() {
        Log.w("AAA", "ExopyApplication init");
        // Only pre-initializes Umeng here; the Umeng task itself is queued only in
        // onUserAgreePrivacy.
        UMConfigure.preInit(getExopyApplicationInstance(), "UMENG_APP_KEY_PLACEHOLDER", "default");
        //设置学习时长记录
        StudyTimeRecordJobService.setStudyTimeRecordJob(new StudyTimeRecordJobImpl());

        // Must run on the main thread during onCreate: the handler is created with no Looper
        // argument, so it binds to the calling thread's looper.
        initGlobalHandler();
        BGASwipeBackHelper.init(this, null);
        Utils.init(getExopyApplicationInstance());
        addActivityLifecycleCallbacks();
        // Sends RxJava errors that reach no subscriber to a log line instead of the default
        // handler, which would pass them to the thread's uncaught-exception handler.
        RxJavaPlugins.setErrorHandler(throwable -> {
            LogUtils.e("CCC", throwable.getMessage());
        });

        configEnv();

    }

    // 在初始化前，如果同意隐私协议后，则调用此方法
    public void onUserAgreePrivacy() {
        // The consent flag is saved before any consent-gated setup runs.
        SharedPreferencesUtils.getInstance().put(AGREE_PRIVACY_KEY, true);
        // 初始化缓存目录位置，必须放在同意隐私协议之后的代码中
        initExternalPaths();

        // The dispatcher's tasks are awaited, so this method returns only after the logging,
        // crash, push, Polyv and Umeng tasks finish, blocking the calling thread meanwhile.
        LogUtils.d("TTT", "用户统一隐私协议后，初始化 umeng jpush polyv");
        // 1:关闭TaskDispatcher的log
        DispatcherLog.setDebug(false);
        // 2:初始化TaskDispatcher, 传入application
        TaskDispatcher.init(getExopyApplicationInstance());
        // 3.获取TaskDispatcher实例
        TaskDispatcher taskDispatcher = TaskDispatcher.createInstance();
        // 4.添加任务并且开始任务调度
        taskDispatcher
                .addTask(new LogUtilsTask())             // 日志工具
                .addTask(new CrashHandlerTask())         // 捕获异常
                .addTask(new JPushTask())                // 极光推送
                .addTask(new PolyvTask())                // 保利威
                .addTask(new UmengTask())                // 友盟
                .start();
        // 5. 等待任务完成
        taskDispatcher.await();
    }

    /**
     * 初始化缓存目录位置。
     * 在同意隐私协议之后调用
     */
    private void initExternalPaths() {
        // getExternalFilesDir returns null when shared storage is unavailable; in that case, or
        // when the directory is missing, every path falls back under the internal cache directory.
        File externalFilesDir = getExternalFilesDir(null);

        if (externalFilesDir == null || !externalFilesDir.exists()) {
            // Each path ends with "/" so a file name can be appended directly, e.g. cache dir +
            // "/galvarel/pdf/" + "a.pdf".
            CACHE_FILE = getCacheDir().getPath() + "/galvarel/images/";
            CACHE_PHOTO = getCacheDir().getPath() + "/galvarel/photo/";
            PDF_FILE = getCacheDir().getPath() + "/galvarel/pdf/";
            download_path = getCacheDir().getPath() + "/galvarel/video/";
            download_path_ts = getCacheDir().getPath() + "/galvarel/video/ts/";

        } else {
            String path = externalFilesDir.getPath();
            CACHE_PHOTO = path + "/galvarel/images/";
            CACHE_FILE = path + "/galvarel/photo/";
            PDF_FILE = path + "/galvarel/pdf/";
            download_path = path + "/galvarel/video/";
            download_path_ts = path + "/galvarel/video/ts/";
        }
        // mkdirs also makes missing parent folders such as galvarel and video; the ts folder lies
        // inside the video folder.
        File fileCACHE_PHOTO = new File(CACHE_PHOTO);
        if (!fileCACHE_PHOTO.exists()) {
            fileCACHE_PHOTO.mkdirs();
        }
        File fileCACHE_FILE = new File(CACHE_FILE);
        if (!fileCACHE_FILE.exists()) {
            fileCACHE_FILE.mkdirs();
        }
        File filePDF_FILE = new File(PDF_FILE);
        if (!filePDF_FILE.exists()) {
            filePDF_FILE.mkdirs();
        }
        File fileDownload_path = new File(download_path);
        if (!fileDownload_path.exists()) {
            fileDownload_path.mkdirs();
        }
        File fileDownload_path_ts = new File(download_path_ts);
        if (!fileDownload_path_ts.exists()) {
            fileDownload_path_ts.mkdirs();
        }
    }


    private void initGlobalHandler() {

        // 在主线程中重启消息循环，捕获未处理的异常以免崩溃
        GlobalHandler.getInstance().post(() -> {
            // The posted runnable runs inside the main looper and starts a nested Looper.loop that
            // handles all later main-thread messages; when one throws, the catch shows a debug
            // toast, saves the crash and reports it to Umeng, then the while loop re-enters
            // Looper.loop so the process keeps running.
            while (true) {
                try {
                    Looper.loop();
                } catch (Throwable t) {
                    ToastUtils.showDebugShort(getExopyApplicationInstance(), "APP有异常,请检查Logcat");
                    DebugCrashHandler.save(Thread.currentThread(), t);
                    MobclickAgent.reportError(getContext(), t);
                }

            }
        });

    }

    private void configEnv() {
        // Environment switching is set up only when DEBUG is true; release builds skip this step.
        if (DEBUG) {
            MMKV.initialize(this);
            EnvHandler.init(getExopyApplicationInstance());
        }
    }

    /**
     * Null until initBJYPlayer has run.
     */
    public DownloadManager getBjyDownloadManager() {
        return bjyDownloadManager;
    }

    /**
     * 初始化百家云
     * @param url 自定义环境前缀
     */
    public void initBJYPlayer(String url) {
        // The custom prefix is assigned before the download manager and player SDK are built with
        // the same url.
        LiveSDK.customEnvironmentPrefix = url;
        bjyDownloadManager = DownloadManager.getInstance(this);
        BJYPlayerSDK.Builder builder = new BJYPlayerSDK.Builder(this);
        //关闭开发者模式，开启加密模式
        builder.setDevelopMode(false)
                .setCustomDomain(url)
                .setEncrypt(true)
                .build();
    }

    public static ExopyApplication getInstance() {
        // Casts the base class's singleton, which works only while this class is the app's
        // declared Application.
        return (ExopyApplication) BaseApplication.getInstance();
    }

    public static ExopyApplication getExopyApplicationInstance() {
        return getInstance();
    }

    private static class GlobalHandler extends Handler {
        private static GlobalHandler instance;

        /**
         * Created lazily on first call without synchronization; the first call comes from
         * initGlobalHandler on the main thread during onCreate.
         */
        public static GlobalHandler getInstance() {
            if (instance == null) {
                instance = new GlobalHandler();
            }
            return instance;
        }

        private void GlobalHandler() {
        }

    }

    public void addActivityLifecycleCallbacks() {
        registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                LogUtils.w("CCC", "111 onActivityCreated:" + activity.getComponentName().getClassName());
            }

            @Override
            public void onActivityStarted(Activity activity) {
                // A count going from 0 to 1 means the app came to the front, so use-time recording
                // starts once per visit, not on every activity switch.
                if (activityStartCount == 0) {
                    UseTimeUtils.recordStartUseTime();
                }
                activityStartCount++;
            }

            @Override
            public void onActivityResumed(Activity activity) {
                // Example: activity A pauses (count 1 to 0, timer starts) and B resumes within 3
                // seconds (0 to 1), so the timer later reads 1 and shows no warning.
                activityResumeSize++;
                if (isBeCover) {
                    //程序运行中从后台切换到前台弹出Toast
                    isBeCover = false;

                    String toastStr = AppCommonRes.getInstance()
                            .getRentName() + "已切换到前台";

                    ToastUtils.show(getApplicationContext(), toastStr, Toast.LENGTH_LONG);
                }
            }

            @Override
            public void onActivityPaused(Activity activity) {
                activityResumeSize--;

                // Only one cover check is pending at a time; each new pause restarts the 3-second
                // window.
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }

                disposable = Observable.timer(3, TimeUnit.SECONDS)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(
                                new Consumer<Long>() {
                                    @Override
                                    public void accept(Long aLong) throws Exception {
                                        // Runs on the main thread, like the lifecycle callbacks
                                        // that change activityResumeSize, so it reads the count
                                        // they leave.
                                        if (activityResumeSize == 0) {
                                            isBeCover = true;

                                            String toastStr = "注意："
                                                    + AppCommonRes.getInstance()
                                                    .getRentName() + "已被其他应用覆盖";
                                            ToastUtils.show(getApplicationContext(), toastStr, Toast.LENGTH_LONG);
                                        }
                                    }
                                });
            }

            @Override
            public void onActivityStopped(Activity activity) {
                activityStartCount--;
                // When the last visible activity stops, the use time is added and the pending
                // cover check is cancelled, so going to the background normally shows no cover
                // warning; the warning appears only when activities stay paused without stopping
                // for 3 seconds.
                if (activityStartCount == 0) {
                    UseTimeUtils.addUseTime();
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                LogUtils.w("CCC", "555 onActivityDestroyed:" + activity.getComponentName().getClassName());
            }
        });
    }

    public void setDownloadService(DownloadService downloadService) {
        this.downloadService = downloadService;
    }

    public DownloadService getDownloadService() {
        return downloadService;
    }

    public void logout() {
        // The memory cache is reached through the current login account, so it is cleared before
        // that account is cleared; image caches are cleared last.
        AccountManager.getInstance().getLoginAccount().getHttpCacheStoreManager().getMemoryCacheManager().removeAll();
        AccountManager.getInstance().clearLoginAccount();
        GlideCacheUtil.getInstance().clearImageAllCache(getContext());
    }

    public PlaySettings getPlaySettings() {
        return playSettings;
    }

    /**
     * The video player's settings; nothing sets the play mode, so it stays 0.
     */
    public static class PlaySettings {
        private int playMode;

        public int getPlayMode() {
            return playMode;
        }
    }

    public ShareViewModel getShareViewModel(){
        // Created on the first call from the application-scoped store and reused afterwards, so
        // every caller shares one ShareViewModel.
        if (mShareViewModel == null) {
            mShareViewModel = getApplicationScopeViewModel(ShareViewModel.class);
        }
        return mShareViewModel;
    }


}
