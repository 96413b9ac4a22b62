/*
 * Runs course video downloads as an Android service that keeps an in-memory waiting list and
 * working list, and stores each task's status in the section database and through
 * TaskInfoPresenter. Callers queue work through addDownLoadTask or startUnCompleteDownloadTask,
 * and startTask decides whether a task runs now or waits. DownloadThreadManager does the transfer
 * and reports back through a DownloadBack callback. That callback updates the database and posts
 * Messages to a Handler, which passes each event on to the registered DownloadStateListeners.
 * Network changes are debounced through a second Handler, which then pauses or resumes every task.
 */
package com.galvarel.online.download.thread;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;

import androidkun.com.versionupdatelibrary.utils.MD5Util;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadManager;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.ProductAndModuleBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.online.utils.NetworkStateUtils;
import com.galvarel.library.net.NetConnectionReceiver;
import com.galvarel.library.utils.ActivityManager;
import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.ExopyApplication;
import com.galvarel.online.db.model.NewModulDBBean;
import com.galvarel.online.db.model.NewSectionDBBean;
import com.galvarel.online.db.model.NewStudyRecordDBBean;
import com.galvarel.online.db.model.NewTaskInfo;
import com.galvarel.online.db.util.PurchasedClassInfoDBUtils;
import com.galvarel.online.db.util.StudyRecordDBUtil;
import com.galvarel.online.download.TaskInfoPresenter;
import com.galvarel.online.download.callback.DownloadBack;
import com.galvarel.online.download.callback.DownloadStateListener;
import com.galvarel.online.download.utils.DES3Util;
import com.galvarel.online.download.utils.FileUtils;
import com.galvarel.online.utils.DialogUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DownloadService extends Service {

    /**
     * Holds both queued tasks (status 0) and paused tasks (status 2), so any code that promotes a
     * task from here must skip those with status 2.
     */
    private List<NewTaskInfo> waitingTasks = new ArrayList<>();   //等待下载任务
    /**
     * startTask only adds a task here while this list is shorter than maxWorkingNum, which is 1,
     * so tasks started through it run one at a time.
     */
    private List<NewTaskInfo> workingTasks = new ArrayList<>();   //工作队列

    /**
     * Created in init with the callback that feeds this service's queues and handler; it must
     * exist before any task is started.
     */
    private DownloadThreadManager downloadThreadManager;        //线程管理器

    //最大同时下载数
    private int maxWorkingNum = 1;

    /**
     * Passed to the player's download manager as the preferred definitions in this order, so 720P
     * is tried first and 1080P last.
     */
    private List<VideoDefinition> definitionList = new ArrayList<VideoDefinition>(Arrays.asList(
            VideoDefinition._720P,
            VideoDefinition.SHD,
            VideoDefinition.HD,
            VideoDefinition.SD,
            VideoDefinition._1080P
    ));
    private DownloadManager bjyDownloadManager = null;

    /**
     * Builds the manager lazily on first call and configures it only then, so later calls return
     * the same instance without resetting its folder or reloading its saved info.
     */
    public DownloadManager getBJYDownloadManager() {
        if (bjyDownloadManager == null) {
            bjyDownloadManager = DownloadManager.getInstance(getApplicationContext());
            // If the library has no instance yet, the player is initialised through the
            // application and the application's manager is used instead.
            if (bjyDownloadManager == null) {
                ExopyApplication.getExopyApplicationInstance().initBJYPlayer("YOUR_BJY_PARTNER_ID");
                bjyDownloadManager = ExopyApplication.getExopyApplicationInstance().getBjyDownloadManager();
            }
            bjyDownloadManager.setTargetFolder(getApplicationContext().getExternalFilesDir(null).getPath() + "/bb_video_downloaded");
            bjyDownloadManager.setPreferredDefinitionList(definitionList);
            bjyDownloadManager.loadDownloadInfo();
        }
        return bjyDownloadManager;
    }

    /**
     * The handler below switches on the literal values 1, 2, 3, 4 and -1, so these constants must
     * keep those values.
     */
    private final int MSG_START = 1;    //开始
    private final int MSG_PAUSE = 2;    //暂停
    private final int MSG_PROGRESS = 3;
    private final int MSG_COMPLETE = 4;

    private final int MSG_ERROR = -1;    //错误


    /**
     * Every handler case loops over this list, so a listener registered twice gets each event
     * twice.
     */
    private List<DownloadStateListener> downloadStateListeners = new ArrayList<>();

    public void addDownloadStateListener(DownloadStateListener downloadStateListener) {
        downloadStateListeners.add(downloadStateListener);
    }

    public void removeDownloadStateListener(DownloadStateListener downloadStateListener){
        downloadStateListeners.remove(downloadStateListener);
    }

    /**
     * Shared between the error callback and the handler; the message is read when it is
     * dispatched, so a later error that arrives first overwrites the text shown for an earlier
     * one.
     */
    private String errorMsg = "";

    /**
     * Built with the default constructor, so it dispatches on the looper of the thread that
     * creates the service, and listeners run there rather than on download threads.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            NewTaskInfo taskInfo = (NewTaskInfo) msg.obj;

            switch (msg.what) {
                case 1:
                    if (downloadStateListeners != null && downloadStateListeners.size() > 0) {
                        for (DownloadStateListener downloadStateListener : downloadStateListeners) {
                            downloadStateListener.start(taskInfo);
                        }
                    }
                    break;
                case 2:
                    if (downloadStateListeners != null && downloadStateListeners.size() > 0) {
                        for (DownloadStateListener downloadStateListener : downloadStateListeners) {
                            downloadStateListener.pauseCallBack(taskInfo);
                        }
                    }
                    break;
                case 3:
                    if (downloadStateListeners != null && downloadStateListeners.size() > 0) {
                        for (DownloadStateListener downloadStateListener : downloadStateListeners) {
                            downloadStateListener.onProgress(taskInfo);
                        }
                    }
                    break;
                case 4:
                    if (downloadStateListeners != null && downloadStateListeners.size() > 0) {
                        for (DownloadStateListener downloadStateListener : downloadStateListeners) {
                            downloadStateListener.downloadComplete(taskInfo);
                        }
                    }
                    break;
                // Besides notifying listeners, an error shows a toast, but only while some
                // activity is tracked as last.
                case -1:
                    if(ActivityManager.getInstance().getLastActivity()!=null) {
                        ToastUtils.showShort(ActivityManager.getInstance().getLastActivity(), "下载异常，已自动暂停下载");
                    }
                    if (downloadStateListeners != null && downloadStateListeners.size() > 0) {
                        for (DownloadStateListener downloadStateListener : downloadStateListeners) {
                            downloadStateListener.error(taskInfo, errorMsg);
                        }
                    }
                    break;
            }
        }
    };

    /**
     * Time of the last progress message sent; onPorgress compares the current time with it to
     * throttle updates.
     */
    private long lastOnProgressTime = 0;

    /**
     * Returns no binder, so the service is started rather than bound; other code reaches it
     * through the reference init hands to the application.
     */
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init();//初始化

        // While logged in, the module cache check must finish before the network listener is
        // registered and unfinished downloads resume; both steps run in either callback.
        if (AccountManager.getInstance().isLogin()) {
            final List<NewSectionDBBean> sectionDBBeans = new ArrayList<>();
            sectionDBBeans.addAll(PurchasedClassInfoDBUtils.getUnDownloadedSectionDBBeanByUserId(AccountManager.getInstance().getLoginAccount().getUid()));
            sectionDBBeans.addAll(PurchasedClassInfoDBUtils.getDownloadedSectionDBBeanByUserId(AccountManager.getInstance().getLoginAccount().getUid()));
            if (sectionDBBeans.size() > 0) {
                List<ProductAndModuleBean> productAndModuleBeans = new ArrayList<>();
                // Collects distinct (productId, moduleId) pairs. For example, sections in modules
                // 7, 7 and 9 of product 3 give (3,7) and (3,9). Sections whose module row is
                // missing are skipped.
                for (NewSectionDBBean newSectionDBBean : sectionDBBeans) {
                    NewModulDBBean newModulDBBean = PurchasedClassInfoDBUtils.getModulDBBean(newSectionDBBean.getModelId());
                    if(newModulDBBean==null){
                        continue;
                    }
                    long productId = newModulDBBean.getProductId();
                    boolean hasModul = false;
                    for (ProductAndModuleBean productAndModuleBean : productAndModuleBeans) {
                        if (productAndModuleBean.getProductId() == productId && productAndModuleBean.getModuleId() == newSectionDBBean.getModelId()) {
                            hasModul = true;
                            break;
                        }
                    }
                    if (!hasModul)
                        productAndModuleBeans.add(new ProductAndModuleBean(productId, newSectionDBBean.getModelId()));
                }

                Map<String, Object> map = new HashMap<>();
                map.put("paramList", productAndModuleBeans);

                // Each module id in the returned list has all of this user's matching sections
                // deleted before downloads resume, so those sections are not restarted.
                BizController.getInstance().checkAppModuleCache(map, new Listener<List<ProductAndModuleBean>>() {
                    @Override
                    public void onError(Controller controller, ClientException exception) {
                        super.onError(controller, exception);
                        initNetConnection();//初始化网络广播接收者
                        startUnCompleteDownloadTask();
                    }

                    @Override
                    public void onNext(Controller controller, List<ProductAndModuleBean> results) {
                        super.onNext(controller, results);
                        if(results!=null && results.size()>0){
                            for (ProductAndModuleBean result : results) {
                                for (NewSectionDBBean newSectionDBBean : sectionDBBeans) {
                                    if(newSectionDBBean.getModelId()==result.getModuleId()){
                                        // Matches on module id only, so every section of a
                                        // returned module is removed, whether or not it was
                                        // downloaded.
                                        PurchasedClassInfoDBUtils.deleteSectionBean(newSectionDBBean.getSectionId(), AccountManager.getInstance().getLoginAccount().getUid());
                                    }
                                }
                            }
                        }
                        initNetConnection();//初始化网络广播接收者
                        startUnCompleteDownloadTask();
                    }
                });
            }
        } else {
            initNetConnection();//初始化网络广播接收者
            startUnCompleteDownloadTask();
        }
    }

    /**
     * Empties both queues and replaces the thread manager, so any task state from an earlier
     * instance is not kept in memory.
     */
    private void init() {
        waitingTasks.clear();
        workingTasks.clear();

        ExopyApplication.getExopyApplicationInstance().setDownloadService(this);

        downloadThreadManager = new DownloadThreadManager(new DownloadBack() {
            @Override
            public void start(NewTaskInfo taskInfo) {
                // Stores the known total length and finished amount for the section as soon as the
                // transfer starts.
                PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), taskInfo.getLength(), taskInfo.getFinished());

                Message msg = handler.obtainMessage();
                msg.what = MSG_START;
                msg.obj = taskInfo;
                handler.sendMessage(msg);
            }

            @Override
            public void error(NewTaskInfo taskInfo, String error) {
                LogUtils.w("SSS", "error:下载失败");
                // Drops any error message still pending, so several errors within 500 ms give one
                // toast and one listener call carrying the latest text.
                handler.removeMessages(-1);
                errorMsg = error;
                Message msg = handler.obtainMessage();
                msg.what = MSG_ERROR;
                msg.obj = taskInfo;
                handler.sendMessageDelayed(msg, 500);
                // Each failing task is paused, which also promotes the next queued task through
                // pauseTask.
                pauseTask(taskInfo);
            }

            @Override
            public void onPorgress(NewTaskInfo taskInfo) {
                // Sends at most one progress update per second. For example, after a send at 5000
                // ms a call at 5800 is dropped and a call at 6001 is sent; dropped calls are not
                // replayed later.
                if(System.currentTimeMillis()-lastOnProgressTime>1000) {
                    Message msg = handler.obtainMessage();
                    msg.what = MSG_PROGRESS;
                    msg.obj = taskInfo;
                    handler.sendMessage(msg);
                    lastOnProgressTime=System.currentTimeMillis();
                }
            }

            @Override
            public void pauseCallBack(NewTaskInfo taskInfo) {
                Message msg = handler.obtainMessage();
                msg.what = MSG_PAUSE;
                msg.obj = taskInfo;
                handler.sendMessage(msg);
            }

            @Override
            public void downloadComplete(NewTaskInfo taskInfo) {
                LogUtils.w("OOO","DownloadService downloadComplete");

                if(ActivityManager.getInstance().getLastActivity()!=null) {
                    // Both branches write the same value, so lastFinished is reset to 0 whether or
                    // not an activity is present.
                    SharedPreferencesUtils.getInstance().put("lastFinished",0L);
                }else{
                    SharedPreferencesUtils.getInstance().put("lastFinished",0L);
                }
                TaskInfoPresenter.deleteTaskInfo(taskInfo.getSectionId(), taskInfo.getUserId());

                // With no video id, the section is given the local path download_path +
                // MD5("sectionId_userId") + ".mp4". Otherwise the video id is stored in its place.
                if (TextUtils.isEmpty(taskInfo.getVideoId())) {
                    String localUrl = ExopyApplication.download_path + MD5Util.MD5(taskInfo.getSectionId()+"_"+taskInfo.getUserId()) + ".mp4";
                    PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(),localUrl);
                }else {
                    PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), taskInfo.getVideoId());
                }

                Message msg = handler.obtainMessage();
                msg.what = MSG_COMPLETE;
                msg.obj = taskInfo;
                handler.sendMessage(msg);

                // Runs after listeners are sent the completion message, and frees the working slot
                // for the next queued task.
                downloadCompleteAndStartNextTask(taskInfo);
            }
        });

        // Runs on each service creation, before any queued download starts.
        uploadStudyReocrd();
    }

    /**
     * Rebuilds tasks from sections the database marks as not downloaded. It does nothing when
     * logged out, when there is no network, or, on mobile data, when no activity is tracked to
     * show the prompt.
     */
    public void startUnCompleteDownloadTask(){
        if(AccountManager.getInstance().isLogin()){
            final List<NewSectionDBBean> unDownloadedSectionList = PurchasedClassInfoDBUtils.getUnDownloadedSectionDBBeanByUserId(AccountManager.getInstance().getLoginAccount().getUid());
            if(unDownloadedSectionList!=null && unDownloadedSectionList.size()>0){
                // On WiFi each task goes through addDownLoadTask, which checks the network again
                // before starting it.
                if(NetworkStateUtils.isWifiConnected()){
                    for (NewSectionDBBean newSectionDBBean : unDownloadedSectionList) {
                        NewTaskInfo taskInfo = new NewTaskInfo(AccountManager.getInstance().getLoginAccount().getUid(),
                                newSectionDBBean.getSectionId(),
                                newSectionDBBean.getUrl(),
                                newSectionDBBean.getVideoId(),
                                newSectionDBBean.getPlatformId(),
                                newSectionDBBean.getBjyRoomId(),
                                newSectionDBBean.getBjySessionId(),
                                newSectionDBBean.getBjyToken(),
                                newSectionDBBean.getLength(),
                                newSectionDBBean.getFinished(),
                                1);
                        addDownLoadTask(taskInfo);
                    }
                } else if (NetworkStateUtils.isMobileNetworkConnected()) {
                    // Accepting the prompt calls startTask directly, so the per-task mobile data
                    // dialog in addDownLoadTask is not shown again.
                    if(ActivityManager.getInstance().getLastActivity()!=null) {
                        DialogUtil.showDialog(ActivityManager.getInstance().getLastActivity(), "有" + unDownloadedSectionList.size() + "个课程未下载完成，是否用数据流量继续下载？", "继续下载", "取消", new DialogUtil.OnBtnClickListener() {
                            @Override
                            public void leftClick() {

                            }

                            @Override
                            public void rightClick() {
                                for (NewSectionDBBean newSectionDBBean : unDownloadedSectionList) {
                                    NewTaskInfo taskInfo = new NewTaskInfo(AccountManager.getInstance().getLoginAccount().getUid(),
                                            newSectionDBBean.getSectionId(),
                                            newSectionDBBean.getUrl(),
                                            newSectionDBBean.getVideoId(),
                                            newSectionDBBean.getPlatformId(),
                                            newSectionDBBean.getBjyRoomId(),
                                            newSectionDBBean.getBjySessionId(),
                                            newSectionDBBean.getBjyToken(),
                                            newSectionDBBean.getLength(),
                                            newSectionDBBean.getFinished(),
                                            1);
                                    startTask(taskInfo);
                                }
                            }
                        });
                    }
                }
            }
        }
    }

    /**
     * Kept so onDestroy can unregister the listener, which is keyed by this service.
     */
    NetConnectionReceiver connectionReceiver;

    /**
     * 初始化网络广播接收者
     */
    private void initNetConnection() {
        // If the application has no receiver, no listener is registered and mNetState stays at its
        // last value.
        connectionReceiver = ExopyApplication.getExopyApplicationInstance().getNetConnectionReceiver();
        if (connectionReceiver != null) {
            connectionReceiver.addNetConnectionChangeListener(this, new NetConnectionReceiver.NetConnectionChangeListener() {
                @Override
                public void connectionChanged(int netState, Intent intent) {
                    mNetState = netState;
                    // The first callback only records the state. Each later change pauses all
                    // tasks at once, before the debounced handling runs.
                    if(!firstReceive)
                        pauseAllTask();
                    firstReceive = false;
                    // Debounces changes: only the last change within one second reaches
                    // handlerNetChange, and it reads the newest mNetState.
                    netWorkHandler.removeMessages(1);
                    netWorkHandler.sendEmptyMessageDelayed(1, 1000);
                }
            });
            // Seeds the state at registration time, so handlerNetChange has a value even before
            // any change arrives.
            mNetState = connectionReceiver.getNetState();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    /**
     * hadShowWifiDialog is set only when the user accepts mobile data, and in that same step
     * downloadInNoWifi is set too. Cancelling leaves both false, so the prompt appears again on
     * the next add.
     */
    boolean hadShowWifiDialog = false;
    boolean downloadInNoWifi = false;
    private int mNetState = 0;

    /**
     * 添加下载任务
     *
     * @param taskInfo 下载任务
     */
    public void addDownLoadTask(final NewTaskInfo taskInfo) {
        // Every task queued through this method is set to three threads before it is started.
        taskInfo.setThreadCount(3);
        // 0: 无网络, 1: 移动网络, 2: WiFi
        int netWorkType;
        if (NetworkStateUtils.isWifiConnected()) {
            netWorkType = 2;
        } else if (NetworkStateUtils.isMobileNetworkConnected()) {
            netWorkType = 1;
        } else {
            netWorkType = 0;
        }
        // Without a network the task is neither queued nor saved; only a toast is shown.
        if (netWorkType == 0) {
            ToastUtils.showShort(this, R.string.no_network);
        } else if (netWorkType == 1) {//不是WiFi
            if (!hadShowWifiDialog) {
                // With no tracked activity the dialog cannot be shown, and the task is dropped
                // without notice.
                if(ActivityManager.getInstance().getLastActivity()!=null) {
                    DialogUtil.showDialog(ActivityManager.getInstance().getLastActivity(), "您正在使用非Wifi网络，是否继续下载？", "继续下载", "取消", new DialogUtil.OnBtnClickListener() {
                        @Override
                        public void leftClick() {
                        }

                        @Override
                        public void rightClick() {
                            hadShowWifiDialog = true;
                            downloadInNoWifi = true;
                            startTask(taskInfo);
                        }
                    });
                }
            } else {
                if (downloadInNoWifi) {
                    startTask(taskInfo);
                }
            }

        } else {//WiFi
            startTask(taskInfo);
        }
    }

    //启动一个任务
    private synchronized void startTask(NewTaskInfo taskInfo) {

        //正在下载的话就不再添加到线程池
        for (NewTaskInfo info : workingTasks) {
            // A task counts as the same when both its section id and its user id match; a task
            // already running is refused with a toast.
            if (info.getSectionId()==taskInfo.getSectionId() && info.getUserId().equals(taskInfo.getUserId())) {
                ToastUtils.showLong(this, "此任务正在下载中...");
                LogUtils.w("SSS", "此任务正在下载中");
                return;
            }
        }

        NewTaskInfo tempTaskInfo = null;
        // There is no break, so if the waiting list held duplicates, the last match would be the
        // one used.
        for (NewTaskInfo info : waitingTasks) {
            if (info.getSectionId() == taskInfo.getSectionId() && info.getUserId().equals(taskInfo.getUserId()))
                tempTaskInfo = info;
        }

        //等待的任务中没有则添加
        if (tempTaskInfo == null) {
            // When the working list is full, the task is saved with status 0 and appended to the
            // waiting list. For example, with A running, adding B leaves B waiting with status 0.
            if (workingTasks.size() >= maxWorkingNum) {
                PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), 0);
                taskInfo.setDownloadStatus(0);
                TaskInfoPresenter.saveOrUpdateTaskInfo(taskInfo);
                waitingTasks.add(taskInfo);
            } else {
                PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), 1);
                taskInfo.setDownloadStatus(1);
                workingTasks.add(taskInfo);
                downloadThreadManager.download(taskInfo);
            }
        } else {
            // A task already waiting is moved to the end of the list when no slot is free;
            // otherwise it starts and is taken off the waiting list.
            if (workingTasks.size() >= maxWorkingNum) {
                PurchasedClassInfoDBUtils.updateSectionDBBean(tempTaskInfo.getSectionId(), 0);
                tempTaskInfo.setDownloadStatus(0);
                TaskInfoPresenter.saveOrUpdateTaskInfo(tempTaskInfo);
                waitingTasks.remove(tempTaskInfo);
                waitingTasks.add(tempTaskInfo);
            } else {
                PurchasedClassInfoDBUtils.updateSectionDBBean(tempTaskInfo.getSectionId(), 1);
                tempTaskInfo.setDownloadStatus(1);
                workingTasks.add(tempTaskInfo);
                downloadThreadManager.download(tempTaskInfo);
                waitingTasks.remove(tempTaskInfo);
            }
        }
        // If the task ended up waiting, status 0 is saved once more through TaskInfoPresenter; a
        // started task is not saved through it here.
        for (int i = 0; i < waitingTasks.size(); i++) {
            NewTaskInfo taskInfo1 = waitingTasks.get(i);
            if (taskInfo1.getSectionId() == taskInfo.getSectionId() && taskInfo1.getUserId().equals(taskInfo.getUserId())) {
                taskInfo1.setDownloadStatus(0);
                TaskInfoPresenter.saveOrUpdateTaskInfo(taskInfo1);
                return;
            }
        }
    }

    /**
     * 暂停某个任务
     *
     * @param taskInfo
     */
    public void pauseTask(NewTaskInfo taskInfo) {
        //暂停工作队列下载结束后自动再下载等待队列中的任务
        downloadThreadManager.pauseOrStopDownload(taskInfo);//暂停下载
        //取出暂停的任务
        NewTaskInfo tempTaskInfo = null;
        // The thread manager is told to stop first, then the lists are updated to match.
        for (NewTaskInfo info : workingTasks) {
            if (info.getSectionId() == taskInfo.getSectionId() && info.getUserId().equals(taskInfo.getUserId())) {
                tempTaskInfo = info;
                break;
            }
        }
        if (tempTaskInfo != null) {
            workingTasks.remove(tempTaskInfo);
            tempTaskInfo.setDownloadStatus(2);
            // The paused task goes to the end of the waiting list with status 2, so the promotion
            // loop below will not pick it.
            waitingTasks.add(tempTaskInfo);
            PurchasedClassInfoDBUtils.updateSectionDBBean(tempTaskInfo.getSectionId(), 2);

            //取出等待队列中的第一个未暂停的任务
            NewTaskInfo waitingTaskInfo = null;
            // Only tasks with status 0 are promoted, so paused tasks stay in the queue until
            // startAllTask resets them.
            for (NewTaskInfo info : waitingTasks) {
                if (info.getDownloadStatus() == 0) {
                    waitingTaskInfo = info;
                    break;
                }
            }
            if (waitingTaskInfo == null)
                return;

            waitingTasks.remove(waitingTaskInfo);
            workingTasks.add(waitingTaskInfo);
            PurchasedClassInfoDBUtils.updateSectionDBBean(waitingTaskInfo.getSectionId(), 1);
            waitingTaskInfo.setDownloadStatus(1);
            downloadThreadManager.download(waitingTaskInfo);
        } else {
            // A task that was only waiting is marked paused and saved, and no pause message is
            // sent for it.
            for (NewTaskInfo info : waitingTasks) {
                if (info.getSectionId() == taskInfo.getSectionId() && info.getUserId().equals(taskInfo.getUserId())){
                    info.setDownloadStatus(2);
                    PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), 2);
                    TaskInfoPresenter.saveOrUpdateTaskInfo(info);
                    return;
                }
            }
            // For a task found in neither list, the database is still set to paused, and MSG_PAUSE
            // is posted here so listeners are told.
            PurchasedClassInfoDBUtils.updateSectionDBBean(taskInfo.getSectionId(), 2);

            Message msg = handler.obtainMessage();
            msg.what = MSG_PAUSE;
            msg.obj = taskInfo;
            handler.sendMessage(msg);
            LogUtils.w("AAA","11111");
        }
    }

    /**
     * Matches on section id only, ignoring the user. It marks the first waiting task that is not
     * already paused as paused, saves it, then drops it from memory; the saved status 2 remains.
     */
    public void pauseWritingTask(NewTaskInfo newTaskInfo) {
        NewTaskInfo tempWorkingTask = null;
        for (NewTaskInfo info : waitingTasks) {
            if (info.getSectionId() == newTaskInfo.getSectionId() && info.getDownloadStatus() != 2) {
                info.setDownloadStatus(2);
                tempWorkingTask = info;
                TaskInfoPresenter.saveOrUpdateTaskInfo(info);
                break;
            }
        }
        // When nothing matched, this removes null, which leaves the list unchanged unless it holds
        // a null.
        waitingTasks.remove(tempWorkingTask);
    }

    /**
     * Matches both lists by section id only, so tasks of another user with the same section id
     * would be matched too.
     */
    public void removeTask(NewTaskInfo taskInfo) {
        NewTaskInfo workingTask = null;
        for (NewTaskInfo info : workingTasks) {
            if (info.getSectionId() == taskInfo.getSectionId()) {
                workingTask = info;
                break;
            }
        }
        if (workingTask != null) {
            downloadThreadManager.pauseOrStopDownload(workingTask);
            workingTasks.remove(workingTask);
        }

        NewTaskInfo waitingTask = null;
        for (NewTaskInfo info : waitingTasks) {
            if (info.getSectionId() == taskInfo.getSectionId()) {
                waitingTask = info;
                break;
            }
        }
        if (waitingTask != null) {
            waitingTasks.remove(waitingTask);
        }

        //从缓存中删除
        TaskInfoPresenter.deleteTaskInfo(taskInfo.getSectionId(), taskInfo.getUserId());

        //删除文件
        String path = ExopyApplication.download_path;
        File dir = new File(path);
        // If the download folder does not exist, the method returns here, before the next-task
        // step below.
        if (!dir.exists()) {
            return;
        } else {
            // The file to clean is named by DES3Util.encode("userId_sectionId") inside
            // download_path.
            String fileBaseName = DES3Util.encode(taskInfo.getUserId()+"_"+taskInfo.getSectionId());
            String allPath = new File(dir, fileBaseName).getPath();
            FileUtils.cleanFile(allPath);
        }

        //执行下一个任务
        //如果此时工作队列还有空的线程，且等待队列大于0 那么从等待队列中获取一个不是暂停的状态的任务
        if (workingTasks.size() < maxWorkingNum && waitingTasks.size() > 0) {
            // Picks the first waiting task whose status is neither 2 nor 3 and starts it. Tasks
            // with those statuses keep waiting.
            NewTaskInfo waitingTaskInfo = null;
            for (NewTaskInfo curTaskInfo : waitingTasks) {
                if (curTaskInfo != null && curTaskInfo.getDownloadStatus() != 2 && curTaskInfo.getDownloadStatus() != 3) {
                    waitingTaskInfo = curTaskInfo;
                    break;
                }
            }
            if (waitingTaskInfo == null)
                return;

            LogUtils.w("SSS", "任务暂停 从等待队列中获取新的任务加入到工作队列中");

            workingTasks.add(waitingTaskInfo);
            downloadThreadManager.download(waitingTaskInfo);
        }
    }

    /**
     * Called from the completion callback. It stops the finished task's workers and frees its slot
     * by section id before the next task is chosen.
     */
    public void downloadCompleteAndStartNextTask(NewTaskInfo taskInfo) {
        NewTaskInfo workingTask = null;
        for (NewTaskInfo info : workingTasks) {
            if (info.getSectionId() == taskInfo.getSectionId()) {
                workingTask = info;
                break;
            }
        }
        if (workingTask != null) {
            downloadThreadManager.pauseOrStopDownload(workingTask);
            workingTasks.remove(workingTask);
        }

        // The next task is the first waiting one whose status is neither 2 nor 3; it is started
        // without a check against maxWorkingNum.
        if (waitingTasks.size() > 0) {
            NewTaskInfo waitingTask = null;

            //取出未暂停情况下的准备要下载的任务
            NewTaskInfo waitingTaskInfo = null;
            for (NewTaskInfo curTaskInfo : waitingTasks) {
                if (curTaskInfo != null && curTaskInfo.getDownloadStatus() != 2 && curTaskInfo.getDownloadStatus() != 3) {
                    waitingTaskInfo = curTaskInfo;
                    waitingTask = curTaskInfo;
                    LogUtils.w("SSS", "上一个任务下载完成 从等待队列中获取新的任务加入到工作队列中");
                    workingTasks.add(waitingTaskInfo);
                    downloadThreadManager.download(waitingTaskInfo);
                    break;
                }
            }
            // If every waiting task was skipped, waitingTask is null and this removal changes
            // nothing.
            waitingTasks.remove(waitingTask);
        } else {
            LogUtils.w("SSS", "全部下载完成");
        }
    }

    /**
     * 暂停正在下载的任务
     */
    public synchronized void pauseAllTask() {
        // When nothing is running, the method returns early, and the statuses of waiting tasks are
        // left unchanged.
        if (workingTasks != null && workingTasks.size() > 0) {
            for (NewTaskInfo workingTask : workingTasks) {
                waitingTasks.add(workingTask);
                downloadThreadManager.pauseOrStopDownload(workingTask);
            }
            // Marks every waiting task as paused, including ones that were only queued, so a later
            // startAllTask is needed to requeue them.
            if (waitingTasks != null && waitingTasks.size() > 0) {
                for (NewTaskInfo waitingTaskInfo : waitingTasks) {
                    waitingTaskInfo.setDownloadStatus(2);
                    PurchasedClassInfoDBUtils.updateSectionDBBean(waitingTaskInfo.getSectionId(), 2);
                }
            }
            // Cleared after the loop, because removing items while iterating over the same list
            // would throw ConcurrentModificationException.
            workingTasks.clear();
        } else {
            return;
        }
    }

    /**
     * 开始所有任务
     */
    private void startAllTask() {
        // Every waiting task, paused or not, is reset to status 0 before slots are filled.
        for (NewTaskInfo info : waitingTasks) {
            info.setDownloadStatus(0);
            PurchasedClassInfoDBUtils.updateSectionDBBean(info.getSectionId(), 0);
        }
        if (workingTasks.size() < maxWorkingNum) {
            int addTaskSize = maxWorkingNum - workingTasks.size();
            // Copies the first free-slot-count tasks into a separate list, because startTask
            // removes from waitingTasks and calling it while iterating that list would throw. With
            // maxWorkingNum 1 and nothing running, exactly one task starts.
            List<NewTaskInfo> addWorkingTasks = new ArrayList<>();
            for (NewTaskInfo info : waitingTasks) {
                addWorkingTasks.add(info);
                if (addWorkingTasks.size() == addTaskSize) {
                    break;
                }
            }

            for (NewTaskInfo info : addWorkingTasks) {
                startTask(info);
            }
        } else {
            return;
        }
    }

    /**
     * Unregisters the network listener before pausing, so the pause cannot trigger further network
     * handling, then drops all listeners.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (connectionReceiver != null) {
            connectionReceiver.removeNetConnectionChangeListener(this);
        }
        pauseAllTask();

        downloadStateListeners.clear();
    }

    /**
     * Makes the network listener skip pausing on its first callback.
     */
    boolean firstReceive = true;
    Handler netWorkHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Clears any duplicate pending message so one debounced change is handled once.
            netWorkHandler.removeMessages(1);
            if (msg.what == 1) {
                handlerNetChange();
            }
        }
    };

    /**
     * 处理网络变化
     */
    private synchronized void handlerNetChange() {
        // Uses the same 0/1/2 scheme as addDownLoadTask: no network pauses everything, mobile data
        // asks first, and WiFi resumes.
        switch (mNetState) {
            case 0:
                pauseAllTask();
                break;
            case 1:
                // With nothing waiting there is nothing to resume, so no dialog is shown.
                if (waitingTasks == null || waitingTasks.size() == 0) {
                    return;
                }
                if(ActivityManager.getInstance().getLastActivity()!=null) {
                    // If no activity is tracked, tasks stay paused from the earlier pauseAllTask
                    // until the network changes again.
                    DialogUtil.showDialog(ActivityManager.getInstance().getLastActivity(), "正在使用移动网络，是否继续下载？", "继续下载", "暂停", new DialogUtil.OnBtnClickListener() {
                        @Override
                        public void leftClick() {
                            pauseAllTask();
                        }

                        @Override
                        public void rightClick() {
                            startAllTask();
                        }
                    });
                }
                break;
            case 2:
                if (waitingTasks == null || waitingTasks.size() == 0) {
                    return;
                }
                startAllTask();
                break;
        }
    }

    /**
     * 上传学习记录
     */
    private synchronized void uploadStudyReocrd() {
        // Runs only while logged in, and works over every stored study record.
        if (AccountManager.getInstance().isLogin()) {
            List<NewStudyRecordDBBean> recordBeanList = StudyRecordDBUtil.getAllNewRecordlDBBean();

            for (final NewStudyRecordDBBean recordDBBean : recordBeanList) {
                // A record without a start date is deleted locally instead of being passed to
                // addStudyRecord.
                if(TextUtils.isEmpty(recordDBBean.getBeginStudyDate())){
                    recordDBBean.delete();
                    continue;
                }
                StudyRecordDBUtil.addStudyRecord(recordDBBean);
            }
        }
    }
}
