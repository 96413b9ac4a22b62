/*
 * Runs two timed checks for a course through an OnPollingListener supplied by the caller: one
 * marks the course as studied once enough time is recorded, the other shows a rating dialog after
 * a delay chosen from the course duration. Each check is an RxJava interval subscribed on io and
 * observed on the main thread; every tick reads getRecordTime and, once the threshold is reached,
 * calls back and disposes itself. Both Disposables are static, so all helper instances share them
 * and stopping or starting a check in one affects the others. Without a listener set, startPolling
 * and checkNeedGradePolling do nothing.
 */
package com.galvarel.online.ui.myclass;

import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableSource;
import io.reactivex.ObservableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

public class PurchasedClassPollingHelper {
    public static final String TAG = "PurchasedClassPollingHelper";

    private static Disposable studySubscribe;
    private static Disposable ratingSubscribe;

    /**
     * INTERNAL is the tick period in seconds; STUDY_INTERNAL is both the first delay and the
     * record-time threshold of the studied check, so the first tick comes after 10 s, then one
     * each second until getRecordTime() reaches 10.
     */
    private static final int INTERNAL = 1;
    private static final int STUDY_INTERNAL = 10;

    /**
     * Public and static, overwritten by every constructor from the COMMENT_HANDLE_TIME preference,
     * default 600.
     */
    public static int GRADE_INTERNAL = 600;

    private static final int SECOND_GRADE_INTERNAL = 60;

    // 时长超过该值的课程按 GRADE_INTERNAL 间隔轮询评分，否则按 SECOND_GRADE_INTERNAL
    private static final int VIDEO_BOUNDARY = GRADE_INTERNAL + SECOND_GRADE_INTERNAL * 2;

    private OnPollingListener mOnPollingListener;

    public PurchasedClassPollingHelper() {
        GRADE_INTERNAL = SharedPreferencesUtils.getInstance().getInt("COMMENT_HANDLE_TIME", 600);
    }

    public void setOnPollingListener(OnPollingListener onPollingListener) {
        mOnPollingListener = onPollingListener;
    }

    /**
     * 开始轮询，轮询是否已学习
     */
    public void startPolling() {
        LogUtils.w(TAG, "---------------------------------------");
        checkStudyByPolling();
    }

    /**
     * 判断当前课程是否已学习
     */
    private void checkStudyByPolling() {
        // Any earlier studied poll is disposed first, so repeated calls restart the check instead
        // of stacking intervals.
        stopStudyPolling();

        if (mOnPollingListener != null) {
            // 1 表示课程已学习
            if (mOnPollingListener.getCurrentStudyState() == 1 || studySubscribe != null) {
                LogUtils.w(TAG, "课程已学习状态，不轮询!!!");
                return;
            }
            LogUtils.w(TAG, "开始已学习轮询!!!");
            studySubscribe = Observable.interval(STUDY_INTERNAL, INTERNAL, TimeUnit.SECONDS)
                    .compose(getCompose())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            // The listener is checked on every tick because clearPolling can null
                            // it while the interval keeps running; such ticks then do nothing.
                            if (mOnPollingListener != null
                                    && mOnPollingListener.getRecordTime() >= STUDY_INTERNAL) {
                                mOnPollingListener.setCurrentCourseStudied();
                                stopStudyPolling();
                            }
                        }
                    });
        }
    }

    /**
     * 视频不同等级不同间隔轮询学情，该方法判断轮询等级
     */
    public void checkNeedGradePolling() {
        // The dialog is disabled before a poll starts and only re-enabled when that poll fires.
        // Example: duration 900 exceeds 720, so the 600-second interval is used; duration 300 uses
        // 60.
        if (mOnPollingListener != null) {
            mOnPollingListener.disableGradeDialog();
            if (mOnPollingListener.getDuration() > VIDEO_BOUNDARY) {
                initGradePolling(GRADE_INTERNAL);
            } else {
                initGradePolling(SECOND_GRADE_INTERNAL);
            }
        }
    }

    /**
     * 轮询是否已评分
     */
    public void initGradePolling(int second) {
        stopRatingPolling();
        if (mOnPollingListener != null) {
            if (mOnPollingListener.isGraded() || ratingSubscribe != null) {
                LogUtils.d(TAG, "课程不能评分，不轮询!!!");
                return;
            }

            LogUtils.d(TAG, "开始评分轮询");
            // second is both the delay and the threshold: with 60, the first tick comes at 60 s,
            // then each second until the record time reaches 60, after which the dialog is enabled
            // and shown and the poll stops, so it fires at most once per start.
            ratingSubscribe = Observable.interval(second, INTERNAL, TimeUnit.SECONDS)
                    .compose(getCompose())
                    .subscribe(new Consumer<Object>() {
                        @Override
                        public void accept(Object o) throws Exception {
                            if (mOnPollingListener != null
                                    && mOnPollingListener.getRecordTime() >= second) {
                                LogUtils.d(TAG, "弹评分对话框");
                                mOnPollingListener.enableGradeDialog();
                                mOnPollingListener.showDialog();
                                stopRatingPolling();
                            }
                        }
                    });
        }
    }

    /**
     * 停止所有轮询
     */
    public void stopAllPolling() {
        stopRatingPolling();
        stopStudyPolling();
    }

    /**
     * 停止评分
     */
    public void stopRatingPolling() {
        if (stopPolling(ratingSubscribe)) {
            LogUtils.d(TAG, "停止评分轮询");
        }
        // The field is cleared whether or not a dispose happened, so the next start sees no
        // running poll.
        ratingSubscribe = null;
    }

    /**
     * 停止已学习的验证
     */
    public void stopStudyPolling() {
        if (stopPolling(studySubscribe)) {
            LogUtils.w(TAG, "停止判断已学习轮询");
        }
        studySubscribe = null;
    }

    /**
     * 终止指定任务，并返回终止状态
     *
     * @param polling 目标任务
     * @return 操作结果 true：成功
     */
    private boolean stopPolling(Disposable polling) {
        // Returns false for null or already disposed handles, so the callers log only when a poll
        // was really stopped.
        if (polling != null && !polling.isDisposed()) {
            polling.dispose();
            return true;
        }
        return false;
    }

    /**
     * 清除所有回调
     */
    public void clearPolling() {
        // Only drops the listener; running intervals keep ticking until stopAllPolling, but their
        // ticks skip all callbacks.
        if (mOnPollingListener != null) {
            mOnPollingListener = null;
        }
    }

    /**
     * Shared by both polls so their ticks arrive on the main thread, where the listener callbacks
     * run.
     */
    private ObservableTransformer<Object, Object> getCompose() {
        return new ObservableTransformer<Object, Object>() {
            @Override
            public ObservableSource<Object> apply(Observable<Object> upstream) {

                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }

    public interface OnPollingListener {
        void enableGradeDialog();

        void disableGradeDialog();

        int getDuration();

        int getCurrentStudyState();

        void setCurrentCourseStudied();

        boolean isGraded();

        long getRecordTime();

        void showDialog();
    }
}
