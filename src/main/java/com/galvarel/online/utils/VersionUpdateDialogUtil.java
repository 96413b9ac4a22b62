/*
 * Shows an app-update dialog and, on request, downloads the new APK with okdownload and then opens
 * the system installer. showVersionUpdateTipDialog builds the dialog and returns a
 * DownloadButtonClickMethod that holds the dialog, its view and the URL. Calling
 * clickDownloadButton on that object runs startDownload, whose listener updates the progress views
 * inside the same dialog view and reports success or failure back to the object. The static
 * serialQueue always points to the queue of the latest download. A forced update hides the close
 * icon and the left button, and it keeps the dialog open after the download ends.
 */
package com.galvarel.online.utils;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.FileProvider;

import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadSerialQueue;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.SpeedCalculator;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;

import java.io.File;
import java.text.DecimalFormat;
import java.util.List;
import java.util.Map;

public class VersionUpdateDialogUtil {

    /**
     * A new queue is created on every startDownload call. The retry button reads this field when
     * it is clicked, so it enqueues into whichever queue is current at that moment.
     */
    private static DownloadSerialQueue serialQueue;

    /**
     * Builds and shows a non-cancelable update dialog and returns the object that starts the
     * download. The right button only forwards to rightClick, so the download begins only when the
     * caller calls clickDownloadButton on the returned value.
     */
    public static DownloadButtonClickMethod showVersionUpdateTipDialog(Context context,
                                                                       String tip,
                                                                       String versionName,
                                                                       String leftBtnText,
                                                                       String rightBtnText,
                                                                       String url,
                                                                       boolean isForcedUpdating,
                                                                       final OnBtnClickListener showTipDialogListener) {
        Dialog niftyDialogBuilder = new Dialog(context, R.style.tip_dialog_style);
        View view = View.inflate(context, R.layout.dialog_version_update, null);
        TextView textVersion = view.findViewById(R.id.textVersion);
        TextView text_tip = view.findViewById(R.id.text_tip);
        ImageView imageClose = view.findViewById(R.id.imageClose);
        // The close icon is shown only when the update is not forced. With isForcedUpdating, both
        // the close icon and the left button are hidden, which leaves the right button as the only
        // control.
        if(!isForcedUpdating){
            imageClose.setVisibility(View.VISIBLE);
        }else{
            imageClose.setVisibility(View.GONE);
        }
        textVersion.setText("新版本V"+versionName);
        text_tip.setGravity(Gravity.LEFT);
        if (tip != null)
            text_tip.setText(tip);
        Button btn_left = view.findViewById(R.id.btn_left);
        btn_left.setText(leftBtnText);
        if(isForcedUpdating){
            btn_left.setVisibility(View.GONE);
        }
        Button btn_right = view.findViewById(R.id.btn_right);
        btn_right.setText(rightBtnText);
        // The one-element array lets the anonymous dismiss listener below assign to it, because
        // captured locals must be effectively final.
        final DownloadButtonClickMethod[] downloadButtonClickMethod = {new DownloadButtonClickMethod(isForcedUpdating,text_tip,view,url,versionName,showTipDialogListener,context,niftyDialogBuilder)};

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing does not touch serialQueue, so a download that has already started
                // keeps running and its callbacks still update this dialog's view.
                ToastUtils.showLong(context,"已切换到后台继续下载最新安装包");
                niftyDialogBuilder.dismiss();
            }
        });
        btn_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showTipDialogListener.rightClick();
            }
        });
        btn_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // leftClick runs before the dismiss and is skipped when no listener was given.
                if (showTipDialogListener != null) {
                    showTipDialogListener.leftClick();
                } ;
                niftyDialogBuilder.dismiss();
            }
        });

        niftyDialogBuilder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // This only clears the array slot. The object already returned to the caller stays
                // usable, and its onDownloadError may show this dialog again.
                downloadButtonClickMethod[0] = null;
            }
        });
        // Back presses and outside touches cannot close the dialog. Only the close icon, the left
        // button, or a finished non-forced download dismisses it.
        niftyDialogBuilder.setCancelable(false);
        niftyDialogBuilder.setCanceledOnTouchOutside(false);
        niftyDialogBuilder.setContentView(view);
        niftyDialogBuilder.show();
        return downloadButtonClickMethod[0];
    }

    /**
     *
     * @param url 下载地址
     * @param serviceTime 文件名
     * @param view 当前的view
     * @param isForcedUpdating
     * @param onDownloadCallback
     */
    private static void startDownload(
            String url,
            String serviceTime,
            View view,
            boolean isForcedUpdating,
            OnDownloadCallback onDownloadCallback) {
        // Reveals the progress area. The retry button and textError are wired here so that they
        // act on this task's URL.
        view.findViewById(R.id.linProgress).setVisibility(View.VISIBLE);
        ProgressBar progressBar = view.findViewById(R.id.progressBar);
        TextView textSpeed = view.findViewById(R.id.textSpeed);
        TextView textProgress = view.findViewById(R.id.textProgress);
        Button btnDownload = view.findViewById(R.id.btnDownload);
        TextView textError = view.findViewById(R.id.textError);
        // textError is a fallback: it opens the download URL through a browsable ACTION_VIEW
        // intent, started from the last tracked activity.
        textError.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //打开系统自带浏览器下载
                Intent intent = new Intent("android.intent.action.VIEW");
                Uri content_uri_browsers = Uri.parse(url);
                intent.addCategory(Intent.CATEGORY_BROWSABLE);
                intent.setData(content_uri_browsers);
                ActivityManager.getInstance().getLastActivity().startActivity(intent);
            }
        });

        //同一时间只执行一个下载任务
        DownloadDispatcher.setMaxParallelRunningCount(1);
        // The file is saved as <external files dir>/galvarel/apks/<serviceTime>.apk.
        // clickDownloadButton passes the version name here, so version 2.1.0 becomes 2.1.0.apk.
        DownloadTask task = new DownloadTask.Builder(url,
                new File(view.getContext().getExternalFilesDir(null).getPath()+"/galvarel/apks/"))
                .setFilename(serviceTime+".apk")
                // the minimal interval millisecond for callback progress
                .setMinIntervalMillisCallbackProcess(500)
                // do re-download even if the task has already been completed in the past.
                .setPassIfAlreadyCompleted(false)
                .build();
        // Each call builds a new queue with a listener bound to this view. Only fetchProgress and
        // taskEnd act; the remaining callbacks have empty bodies.
        serialQueue = new DownloadSerialQueue(new DownloadListener() {
            private final SpeedCalculator speedCalculator = new SpeedCalculator();

            @Override
            public void taskStart(@NonNull DownloadTask task) {
                // Starts the clock, so the first speed covers the time since the start.
                speedCalculator.downloading(0);
            }

            @Override
            public void connectTrialStart(@NonNull DownloadTask task, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectTrialEnd(@NonNull DownloadTask task, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void downloadFromBeginning(@NonNull DownloadTask task, @NonNull BreakpointInfo info, @NonNull ResumeFailedCause cause) {

            }

            @Override
            public void downloadFromBreakpoint(@NonNull DownloadTask task, @NonNull BreakpointInfo info) {

            }

            @Override
            public void connectStart(@NonNull DownloadTask task, int blockIndex, @NonNull Map<String, List<String>> requestHeaderFields) {

            }

            @Override
            public void connectEnd(@NonNull DownloadTask task, int blockIndex, int responseCode, @NonNull Map<String, List<String>> responseHeaderFields) {

            }

            @Override
            public void fetchStart(@NonNull DownloadTask task, int blockIndex, long contentLength) {

            }

            @Override
            public void fetchProgress(@NonNull DownloadTask task, int blockIndex, long increaseBytes) {
                DecimalFormat df = new DecimalFormat("#.##");
                // The percentage is totalOffset / totalLength * 100, truncated to int. For
                // example, 5,242,880 of 20,971,520 bytes gives 25.
                int total = (int) (task.getInfo().getTotalOffset() * 1.0f / task.getInfo().getTotalLength() * 1.0f * 100);
                speedCalculator.downloading(increaseBytes);
                // getInstantBytesPerSecondAndFlush reports the rate since the previous flush and
                // then resets it, so each update covers at least the 500 ms callback interval. For
                // example, 153,600 bytes/s shows as 150kb/s.
                String speed = df.format(speedCalculator.getInstantBytesPerSecondAndFlush() * 1.0 / 1024);
                textSpeed.setText(speed+"kb/s");
                progressBar.setProgress(total);

                // Sizes are shown in whole megabytes with no decimals. For example, 5,242,880 of
                // 20,971,520 bytes displays as 5M/20M.
                DecimalFormat decimalFormat = new DecimalFormat("#");
                String progress = decimalFormat.format(task.getInfo().getTotalOffset() * 1.0f / 1024 / 1024) + "M" +
                        "/" +
                        decimalFormat.format(task.getInfo().getTotalLength() * 1.0f / 1024 / 1024) + "M";
                textProgress.setText(progress);
                Log.w("AAA", "fetchProgress:" + progress);
            }

            @Override
            public void fetchEnd(@NonNull DownloadTask task, int blockIndex, long contentLength) {

            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                // Only COMPLETED leads to installing. Every other end cause, such as a cancel or
                // an error, goes to onDownloadError, which shows the retry button.
                if(cause.equals(EndCause.COMPLETED)){
                    //安装程序
                    installPage(task.getFile());
                    onDownloadCallback.onDownloadFinish();
                }else{
                    Log.w("AAA","下载异常,请重试");
                    onDownloadCallback.onDownloadError();
                }
            }
        });
        // The task is enqueued immediately, so calling clickDownloadButton is enough to start
        // downloading.
        serialQueue.enqueue(task);

        // The retry button hides itself and enqueues the same task again. Because
        // setPassIfAlreadyCompleted is false, an earlier completed file does not skip the
        // download.
        btnDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                btnDownload.setVisibility(View.GONE);
                serialQueue.enqueue(task);
            }
        });
    }

    /**
     * Opens the system package installer for the downloaded APK through the last tracked activity.
     * If the file is missing, it shows a toast instead.
     */
    private static void installPage(File file) {
        if (!file.exists()) {
            file.delete();
            Toast.makeText(ActivityManager.getInstance().getLastActivity(), "安装包不存在，请重新下载", Toast.LENGTH_LONG).show();
            return;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            //包名.fileprovider
            intent.setFlags(0x10000001);
            Uri contentUri = FileProvider.getUriForFile(ActivityManager.getInstance().getLastActivity(),
                    ActivityManager.getInstance().getLastActivity().getPackageName()+".fileprovider",
                    file
                    );
            intent.setDataAndType(contentUri,"application/vnd.android.package-archive");
        }else{
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
        }
        ActivityManager.getInstance().getLastActivity().startActivity(intent);
    }


    /**
     * Reports the result of one startDownload run. Each taskEnd call invokes exactly one of these
     * two methods.
     */
    public interface OnDownloadCallback{
        void onDownloadFinish();
        void onDownloadError();
    }

    /**
     * leftClick fires just before the dialog is dismissed, while rightClick leaves the dialog
     * open.
     */
    public interface OnBtnClickListener {
        void leftClick();

        void rightClick();
        void startDownload();
    }

   /**
    * Holds everything needed to start the download later from the dialog built in
    * showVersionUpdateTipDialog. Each clickDownloadButton call builds a fresh task and queue.
    */
   public static class DownloadButtonClickMethod{
        boolean isForcedUpdating;
        TextView text_tip;
        View view;
        String downloadUrl;
        String version;
        OnBtnClickListener showTipDialogListener;
        Dialog niftyDialogBuilder;
        TextView btnDownload;
        Context context;

       public DownloadButtonClickMethod(boolean isForcedUpdating, TextView text_tip, View view, String downloadUrl, String version, OnBtnClickListener showTipDialogListener, Context context, Dialog niftyDialogBuilder) {
           this.isForcedUpdating = isForcedUpdating;
           this.text_tip = text_tip;
           this.view = view;
           this.downloadUrl = downloadUrl;
           this.version = version;
           this.showTipDialogListener = showTipDialogListener;
           this.context = context;
           this.niftyDialogBuilder = niftyDialogBuilder;
       }

       /**
        * Replaces the tip text and hides the button row with INVISIBLE, so the layout keeps its
        * height. It then starts the download in the same dialog view.
        */
       public void clickDownloadButton(){
           text_tip.setText("正在更新中，请勿关闭应用...");
           view.findViewById(R.id.linBottom).setVisibility(View.INVISIBLE);
           startDownload(downloadUrl,version
                   , view, isForcedUpdating,new OnDownloadCallback() {
                       @Override
                       public void onDownloadFinish() {
                           // 当强制更新时下载完毕后，会自动进入到安装界面，无需对dialog进行操作。
                           if(!isForcedUpdating){
                               niftyDialogBuilder.dismiss();
                           }
                       }

                       @Override
                       public void onDownloadError() {
                           // Forced dialogs and visible non-forced dialogs just toast and show the
                           // retry button. A non-forced dialog that was closed in the meantime is
                           // shown again with the retry button, so the failure is not lost in the
                           // background.
                           if(isForcedUpdating){
                               ToastUtils.showLong(ActivityManager.getInstance().getLastActivity(), "下载异常,请重试");
                               view.findViewById(R.id.btnDownload).setVisibility(View.VISIBLE);
                           }else{
                               if(niftyDialogBuilder.isShowing()){
                                   ToastUtils.showLong(ActivityManager.getInstance().getLastActivity(), "下载异常,请重试");
                                   view.findViewById(R.id.btnDownload).setVisibility(View.VISIBLE);
                               }else{
                                   view.findViewById(R.id.btnDownload).setVisibility(View.VISIBLE);
                                   niftyDialogBuilder.show();
                                   ToastUtils.showLong(ActivityManager.getInstance().getLastActivity(), "安装包下载异常");
                               }
                           }
                       }
                   });
       }
   }

}
