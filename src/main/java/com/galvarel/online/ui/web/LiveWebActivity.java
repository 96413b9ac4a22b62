/*
 * Shows a live room page and reports study time every 15 seconds while the screen is in the
 * foreground. The first timer starts when a page finishes loading. onSafePause cancels the timer
 * and task and sets timerIsCancel, and onSafeResume starts a fresh timer when that flag is set.
 * Each tick hands the interval since startTime, the room info and formatted start and end times to
 * StudyTimeRecordJobService, then moves startTime forward. The timer thread and the lifecycle
 * callbacks share startTime, timer and timerTask.
 */
package com.galvarel.online.ui.web;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;

import com.galvarel.controller.service.LiveRoomInfo;
import com.galvarel.controller.service.StudyTimeRecordJobService;
import com.galvarel.library.utils.DateUtil;

import java.util.Timer;
import java.util.TimerTask;

public class LiveWebActivity extends BaseWebActivity {

    /**
     * The room info travels as a Serializable extra and is read back in onSafeCreate.
     */
    public static void start(Context context, String url, LiveRoomInfo liveRoomInfo){
        Intent intent = new Intent(context, LiveWebActivity.class);
        intent.putExtra("liveRoomInfo", liveRoomInfo);
        intent.putExtra("url", url);
        context.startActivity(intent);
    }

    private LiveRoomInfo liveRoomInfo;
    private Timer timer;
    private long startTime = 0;
    private boolean timerIsCancel = false;
    private boolean isPaused = false;
    private TimerTask timerTask;
    /**
     * Used as both the first delay and the repeat interval, so the first report comes 15 s after a
     * timer starts.
     */
    private long period = 15*1000;
    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {
        super.onSafeCreate(savedInstanceState);
        liveRoomInfo = (LiveRoomInfo) getIntent().getSerializableExtra("liveRoomInfo");
    }

    @Override
    protected void initUrl() {

    }

    @Override
    protected void setImageShareVisibility() {

    }

    @Override
    protected void onShareBtClick() {

    }

    @Override
    protected boolean onShouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return false;
    }

    @Override
    protected boolean onShouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }

    @Override
    protected void onReceivedTitle(WebView view, String title) {

    }

    @Override
    protected void onPageFinished(WebView view, String url) {
        Log.w("AAA", "onPageFinished:" + url);
        if (timer == null && isPaused) {
            // Loaded while paused: let the next resume start the timer.
            timerIsCancel = true;
        } else if (timer == null) {
            // The timer == null guard stops later page loads from starting a second timer.
            timer = new Timer();
            startTime = System.currentTimeMillis();
            timer.schedule(getTimerTask(), period, period);
        }
    }

    /**
     * A TimerTask can be scheduled only once, so onSafePause drops the cached task and a new one
     * is built on the next start.
     */
    private TimerTask getTimerTask() {
        if (timerTask == null) {
            timerTask = new TimerTask() {
                @Override
                public void run() {
                    long endTime = System.currentTimeMillis();
                    // The seconds are truncated, so a tick 15999 ms after startTime reports 15.
                    int studySeconds = (int) ((endTime - startTime) / 1000);

                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    intent.putExtra("liveRoomInfo", liveRoomInfo);
                    intent.putExtra("startTime", DateUtil.formatData("yyyy-MM-dd HH:mm:ss",   startTime/1000));
                    intent.putExtra("endTime", DateUtil.formatData("yyyy-MM-dd HH:mm:ss", endTime/1000));
                    intent.putExtra("studyTime", studySeconds);
                    StudyTimeRecordJobService.enqueueWork(LiveWebActivity.this, intent);

                    // This runs on the Timer's thread. Moving startTime forward makes each report
                    // cover only the time since the previous one.
                    startTime = endTime;
                }
            };
        }
        return timerTask;
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
        isPaused = false;
        // Restarts when onSafePause stopped a running timer or a page finished while paused.
        // Otherwise the first start happens in onPageFinished.
        if (timerIsCancel) {
            timerIsCancel = false;
            timer = new Timer();
            startTime = System.currentTimeMillis();
            timer.schedule(getTimerTask(), period, period);
        }
    }

    @Override
    protected void onSafePause() {
        super.onSafePause();
        isPaused = true;
        // With no timer yet, because no page has finished loading, there is nothing to cancel.
        // isPaused then makes onPageFinished defer the start to resume.
        if (timer != null) {
            if (timerTask != null) {
                timerTask.cancel();
                timerTask = null;
            }
            timer.cancel();
            // purge drops the cancelled tasks from the timer's queue before the reference is
            // released.
            timer.purge();
            timer = null;
            timerIsCancel = true;
        }
    }
}
