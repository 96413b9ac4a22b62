/*
 * Starts a download for one NewTaskInfo with one of three engines, picked from the task's fields:
 * a baijiayun playback task when platform id is 2, a Polyv downloader when a video id is set, and
 * otherwise an okdownload task for an http URL. The callbacks of every engine write progress into
 * a NewTaskInfo, save it through TaskInfoPresenter, copy status, length or offset into the section
 * record through PurchasedClassInfoDBUtils, and pass it to the DownloadBack given to the
 * constructor. okdownload tasks carry a tag of user id, section id and URL joined by semicolons.
 * The shared listener rebuilds the task info from that tag, and pauseOrStopDownload looks up the
 * task it stored under the same key.
 */
package com.galvarel.online.download.thread;

import android.text.TextUtils;
import android.util.Log;

import androidkun.com.versionupdatelibrary.utils.MD5Util;

import com.baijiayun.network.HttpException;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStopListener;
import com.liulishuo.okdownload.DownloadListener;
import com.liulishuo.okdownload.DownloadSerialQueue;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.breakpoint.BreakpointInfo;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.cause.ResumeFailedCause;
import com.liulishuo.okdownload.core.dispatcher.DownloadDispatcher;
import com.galvarel.controller.utils.GsonUtils;
import com.galvarel.controller.utils.UseLogUtil;
import com.galvarel.library.utils.AndroidUtils;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.db.model.NewTaskInfo;
import com.galvarel.online.db.util.PurchasedClassInfoDBUtils;
import com.galvarel.online.download.TaskInfoPresenter;
import com.galvarel.online.download.callback.DownloadBack;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One DownloadBack instance gets the start, progress, pause, completion and error events of all
 * three engines.
 */
public class DownloadThreadManager {

    //线程池
    public ExecutorService executorService = Executors.newCachedThreadPool();

    public List<NewDownloadThread> downloadThreadList = new ArrayList<>();

    public DownloadBack downloadBack;

    public DownloadThreadManager(DownloadBack downloadBack) {
        this.downloadBack = downloadBack;
        // setMaxParallelRunningCount is called on the DownloadDispatcher class itself, so the
        // limit covers every okdownload task in the process, not only this manager's tasks.
        DownloadDispatcher.setMaxParallelRunningCount(1);//同时执行1个下载任务。
        // The queue is built around the shared listener below, so okdownload events from it reach
        // the same handlers.
        serialQueue = new DownloadSerialQueue(listener);
    }

    /**
     * One listener serves every okdownload task. Each handler that needs data maps the task back
     * to its stored NewTaskInfo through the tag, and it ignores the event when that lookup returns
     * null.
     */
    DownloadListener listener = new DownloadListener() {
        @Override
        public void taskStart(DownloadTask task) {
            LogUtils.w("OOO", "taskStart:" + task.getFlushBufferSize());
            // The task info is read from storage again, not taken from the object passed to
            // download, so it reflects whatever the last save wrote.
            NewTaskInfo taskInfo = getTaskInfoByTag((String) task.getTag());
            if (taskInfo != null) {
                taskInfo.setDownloadStatus(1);
                TaskInfoPresenter.saveOrUpdateTaskInfo(taskInfo);
                PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), 1);
                downloadBack.start(taskInfo);
            }
        }

        @Override
        public void connectTrialStart(DownloadTask task, Map<String, List<String>> requestHeaderFields) {
            LogUtils.w("OOO", "connectTrialStart");

        }

        @Override
        public void connectTrialEnd(DownloadTask task, int responseCode, Map<String, List<String>> responseHeaderFields) {
            LogUtils.w("OOO", "connectTrialEnd");
        }

        @Override
        public void downloadFromBeginning(DownloadTask task, BreakpointInfo info, ResumeFailedCause cause) {
            LogUtils.w("OOO", "downloadFromBeginning");

            NewTaskInfo taskInfo = getTaskInfoByTag((String) task.getTag());
            if (taskInfo != null) {
                // When the transfer starts from the beginning, the offset and total length of the
                // breakpoint info replace the stored values. fetchProgress then adds its
                // increments to this base.
                taskInfo.setFinished(info.getTotalOffset());
                taskInfo.setLength(info.getTotalLength());
                TaskInfoPresenter.saveOrUpdateTaskInfo(taskInfo);
                PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), info.getTotalLength(), info.getTotalOffset());
            }
        }

        @Override
        public void downloadFromBreakpoint(DownloadTask task, BreakpointInfo info) {
            LogUtils.w("OOO", "downloadFromBreakpoint:" + info.getTotalLength() + ";" + info.getTotalOffset());

            NewTaskInfo taskInfo = getTaskInfoByTag((String) task.getTag());
            if (taskInfo != null) {
                // On resume, the saved offset becomes the base. For example, a stored offset of
                // 4,000,000 means later increments are added to 4,000,000, not to zero.
                taskInfo.setFinished(info.getTotalOffset());
                taskInfo.setLength(info.getTotalLength());
                TaskInfoPresenter.saveOrUpdateTaskInfo(taskInfo);
                PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), info.getTotalLength(), info.getTotalOffset());
            }
        }

        @Override
        public void connectStart(DownloadTask task, int blockIndex, Map<String, List<String>> requestHeaderFields) {
            LogUtils.w("OOO", "connectStart");
        }

        @Override
        public void connectEnd(DownloadTask task, int blockIndex, int responseCode, Map<String, List<String>> responseHeaderFields) {
            LogUtils.w("OOO", "connectEnd");
        }

        @Override
        public void fetchStart(DownloadTask task, int blockIndex, long contentLength) {
            LogUtils.w("OOO", "fetchStart:");
        }

        @Override
        public void fetchProgress(DownloadTask task, int blockIndex, long increaseBytes) {
            LogUtils.w("OOO", "fetchProgress blockIndex:" + blockIndex + ";" + "increaseBytes:" + increaseBytes);
            NewTaskInfo taskInfo = getTaskInfoByTag((String) task.getTag());
            if (taskInfo != null) {
                // Progress adds up across callbacks. The base is the value saved by the previous
                // callback, because taskInfo is reloaded on every event. For example, 1,000,000
                // stored plus increaseBytes 4,096 saves 1,004,096.
                taskInfo.setFinished(taskInfo.getFinished() + increaseBytes);
                TaskInfoPresenter.saveOrUpdateTaskInfo(taskInfo);
                PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), taskInfo.getLength(), taskInfo.getFinished());
                downloadBack.onPorgress(taskInfo);
            }
        }

        @Override
        public void fetchEnd(DownloadTask task, int blockIndex, long contentLength) {
            LogUtils.w("OOO", "fetchEnd blockIndex:" + blockIndex + ";" + "contentLength:" + contentLength);
        }

        @Override
        public void taskEnd(DownloadTask task, EndCause cause, Exception realCause) {
            LogUtils.w("OOO", "taskEnd:" + cause);
            NewTaskInfo taskInfo = getTaskInfoByTag((String) task.getTag());
            if (taskInfo != null) {
                // COMPLETED reports completion. Every other cause except CANCELED reports the
                // cause's name as the error text, and it logs the section id, URL and the stack
                // text of realCause through UseLogUtil.
                if (cause.equals(EndCause.COMPLETED)) {
                    downloadBack.downloadComplete(taskInfo);
                } else if (!cause.equals(EndCause.CANCELED)) {
                    downloadBack.error(taskInfo, "" + cause);

                    UseLogUtil.putUseTime("DownloadVideo", "sectionId:" + taskInfo.getSectionId() + ";url:" + taskInfo.getUrl(), "cause:" + cause, AndroidUtils.getLog(realCause));
                }
            }
        }
    };

    //存储任务的队列
    private DownloadSerialQueue serialQueue;

    // okdownload tasks by tag, so a pause reaches the task it was requested for.
    private final Map<String, DownloadTask> okTasks = new HashMap<>();

    /**
     * 下载
     */
    public void download(NewTaskInfo taskInfo) {
        LogUtils.w("XXX", "DownloadThreadManager download :" + GsonUtils.getInstance().getGson().toJson(taskInfo));

        // Status 1 and the section flag are saved before an engine is chosen, so they are already
        // written even when the URL check below sends an error instead.
        taskInfo.setDownloadStatus(1);
        TaskInfoPresenter.saveOrUpdateTaskInfo(taskInfo);
        PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), 1);


        // The order of the checks decides the engine. Platform id 2 wins even when a video id is
        // also set. A non-empty video id comes next. Only then is the URL used.
        if (taskInfo.getPlatformId() == 2) {
            //百家云下载
            downloadBJYVideoPlayBack(taskInfo);
        } else if (!TextUtils.isEmpty(taskInfo.getVideoId())) {
            downloadByVideoId(taskInfo);
        } else {
            // Only URLs that begin with "http" go to okdownload, and this includes "https".
            // Anything else reports an error and enqueues nothing.
            if (taskInfo.getUrl().startsWith("http")) {

                // The file name is the MD5 of section id, "_" and user id. Section 12 and user 34
                // hash "12_34", so one user's section always maps to the same .mp4 in
                // download_path. Progress callbacks come at most every 500 ms.
                // setPassIfAlreadyCompleted(false) downloads a completed file again instead of
                // skipping it.
                DownloadTask task = new DownloadTask.Builder(taskInfo.getUrl(), new File(ExopyApplication.download_path))
                        .setFilename(MD5Util.MD5(taskInfo.getSectionId() + "_" + taskInfo.getUserId()) + ".mp4")
                        .setMinIntervalMillisCallbackProcess(500)
                        .setPassIfAlreadyCompleted(false)
                        .build();
                //用于标记
                task.setTag(taskInfo.getUserId() + ";" + taskInfo.getSectionId() + ";" + taskInfo.getUrl());

                // A fresh queue replaces the field on every okdownload request.
                // pauseOrStopDownload cancels the task stored under this tag.
                okTasks.put((String) task.getTag(), task);
                serialQueue = new DownloadSerialQueue(listener);
                serialQueue.enqueue(task);
            } else {
                downloadBack.error(taskInfo, "下载地址异常");
            }
        }
    }

    /**
     * Asks the application's baijiayun download manager for a playback task built from room id,
     * session id and token. Long.parseLong throws NumberFormatException on the calling thread if
     * either id is not numeric, before anything is subscribed.
     */
    private void downloadBJYVideoPlayBack(NewTaskInfo taskInfo) {
        Log.w("TTT", "downloadBJYVideoPlayBack getChannelId:" + taskInfo.getBjyRoomId() +
                ";getBjySessionId:" + taskInfo.getBjySessionId()
                + ";getSectionId:" + taskInfo.getSectionId()
                + ";token:" + taskInfo.getBjyToken());
        ExopyApplication.getExopyApplicationInstance()
                .getDownloadService()
                .getBJYDownloadManager()
                .newPlaybackDownloadTask("bjyPlayBack", Long.parseLong(taskInfo.getBjyRoomId()),
                        Long.parseLong(taskInfo.getBjySessionId()), taskInfo.getBjyToken(), "extra_info", -1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<com.baijiayun.download.DownloadTask>() {
                    @Override
                    public void accept(com.baijiayun.download.DownloadTask baijiaTask) throws Exception {
                        Log.w("TTT", "downloadBJYVideoPlayBack accept:" + baijiaTask.getVideoDownloadInfo().sessionId);
                        // The listener is attached before start() so that the start and progress
                        // events of this task reach it. Every callback changes the same captured
                        // taskInfo object.
                        baijiaTask.setDownloadListener(new com.baijiayun.download.DownloadListener() {
                            @Override
                            public void onProgress(com.baijiayun.download.DownloadTask baijiaTask) {
                                // baijiayun reports the absolute downloaded and total lengths, so
                                // these overwrite the stored values instead of adding to them as
                                // the okdownload path does.
                                taskInfo.setFinished(baijiaTask.getDownloadedLength());
                                taskInfo.setLength(baijiaTask.getTotalLength());
                                TaskInfoPresenter.saveOrUpdateTaskInfo(taskInfo);
                                PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), taskInfo.getLength(), taskInfo.getFinished());
                                downloadBack.onPorgress(taskInfo);
                            }

                            @Override
                            public void onError(com.baijiayun.download.DownloadTask baijiaTask, HttpException e) {
                                downloadBack.error(taskInfo, "下载异常:" + e.getMessage());
                                e.printStackTrace();
                            }

                            @Override
                            public void onPaused(com.baijiayun.download.DownloadTask baijiaTask) {
                                // A pause that arrives with downloaded equal to total counts as
                                // finished and changes nothing. Otherwise the section record gets
                                // status 2, while the task info is not saved here.
                                if (baijiaTask.getTotalLength() == baijiaTask.getDownloadedLength()) {
                                    return;
                                }
                                PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), 2);
                            }

                            @Override
                            public void onDeleted(com.baijiayun.download.DownloadTask baijiaTask) {

                            }

                            @Override
                            public void onStarted(com.baijiayun.download.DownloadTask baijiaTask) {
                                taskInfo.setDownloadStatus(1);
                                taskInfo.setLength(baijiaTask.getTotalLength());
                                TaskInfoPresenter.saveOrUpdateTaskInfo(taskInfo);
                                PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), 1);
                                downloadBack.start(taskInfo);
                            }

                            @Override
                            public void onFinish(com.baijiayun.download.DownloadTask baijiaTask) {
                                // Stores the final downloaded length before reporting completion.
                                taskInfo.setFinished(baijiaTask.getDownloadedLength());
                                TaskInfoPresenter.saveOrUpdateTaskInfo(taskInfo);
                                downloadBack.downloadComplete(taskInfo);
                            }
                        });
                        baijiaTask.start();
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Failure to create the playback task, for example from the manager's
                        // request, reaches the caller as a download error.
                        downloadBack.error(taskInfo, "下载异常:" + throwable.getMessage());
                        throwable.printStackTrace();
                    }
                });
    }

    /**
     * Gets the Polyv downloader for the video id with value 1, sets progress and stop listeners
     * bound to this taskInfo, and starts it. pauseOrStopDownload fetches the downloader with the
     * same two arguments in order to stop it.
     */
    private void downloadByVideoId(NewTaskInfo taskInfo) {
        PolyvDownloader mPolyvDownloader = PolyvDownloaderManager.getPolyvDownloader(taskInfo.getVideoId(), 1);//videoId为svid,1为下载后的清晰度

        //两个回调接口的时间间隔
        mPolyvDownloader.setSpeedCallbackInterval(300);
        mPolyvDownloader.setPolyvDownloadProressListener(new IPolyvDownloaderProgressListener() {
            @Override
            public void onDownload(long current, long total) {
                LogUtils.w("Polyv", "onDownload:" + current + "/" + total);
                // current and total are absolute byte counts, so they replace the stored finished
                // and length values.
                taskInfo.setFinished(current);
                taskInfo.setLength(total);
                TaskInfoPresenter.saveOrUpdateTaskInfo(taskInfo);
                PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), total, current);
                downloadBack.onPorgress(taskInfo);
            }

            @Override
            public void onDownloadSuccess() {
                LogUtils.w("Polyv", "onDownloadSuccess");
                downloadBack.downloadComplete(taskInfo);
            }

            @Override
            public void onDownloadFail(PolyvDownloaderErrorReason reason) {
                LogUtils.w("Polyv", "onDownloadFail:" + reason.getType());
                reason.getCause().printStackTrace();

                downloadBack.error(taskInfo, "下载异常:" + reason.getType());
                // A failure is reported with the reason type, and it is logged with the section
                // id, video id and the stack text of its cause.
                UseLogUtil.putUseTime("DownloadVideo ", "sectionId:" + taskInfo.getSectionId() + ";vId:" + taskInfo.getVideoId(), "Type:" + reason.getType(), AndroidUtils.getLog(reason.getCause()));
            }
        });
        mPolyvDownloader.setPolyvDownloadStopListener(new IPolyvDownloaderStopListener() {
            @Override
            public void onStop() {
                // Stop only logs. The pause event is sent by pauseOrStopDownload itself.
                LogUtils.w("Polyv", "onStop");
            }
        });
        mPolyvDownloader.start();
    }

    /**
     * Chooses the engine with the same platform-id and video-id rules as download. For platform 2,
     * pause is reported only when a task exists for that room and session. For the other two
     * engines, pauseCallBack fires before the stop or cancel request, whether or not a matching
     * downloader or task exists.
     */
    public void pauseOrStopDownload(NewTaskInfo taskInfo) {
        LogUtils.w("XXX", "pauseOrStopDownload");
        if (taskInfo.getPlatformId() == 2) {
            com.baijiayun.download.DownloadTask baijiaTask = ExopyApplication.getExopyApplicationInstance()
                    .getDownloadService()
                    .getBJYDownloadManager().getTaskByRoom(Long.parseLong(taskInfo.getBjyRoomId()),
                            Long.parseLong(taskInfo.getBjySessionId()));
            if (baijiaTask != null) {
                baijiaTask.pause();
                downloadBack.pauseCallBack(taskInfo);
            }
        } else {
            downloadBack.pauseCallBack(taskInfo);
            if (!TextUtils.isEmpty(taskInfo.getVideoId())) {
                PolyvDownloaderManager.getPolyvDownloader(taskInfo.getVideoId(), 1).stop();
            } else {
                // Cancelling the okdownload task ends it as canceled, which taskEnd
                // leaves unreported.
                DownloadTask task = okTasks.get(taskInfo.getUserId() + ";" + taskInfo.getSectionId() + ";" + taskInfo.getUrl());
                if (task != null) {
                    task.cancel();
                }
            }
        }
    }

    /**
     * Splits the tag on ";" and returns null when there are fewer than three parts. Only the
     * section id and user id are used for the lookup. For example, "34;12;<url>" looks up section
     * 12 for user "34". A section id that is not numeric makes Long.valueOf throw.
     */
    private NewTaskInfo getTaskInfoByTag(String tag) {
        String[] s = tag.split(";");
        if (s.length < 3) {
            return null;
        }
        String userId = s[0];
        String sectionId = s[1];
        String url = s[2];


        return TaskInfoPresenter.getTaskInfo(Long.valueOf(sectionId), userId);

    }
}
