/*
 * Hands study-time records to a process-wide IStudyTimeRecordJob off the main thread. Callers put
 * the record in an Intent and call enqueueWork, and JobIntentService later runs onHandleWork for
 * it on a background thread, one item at a time. The handler must be set with
 * setStudyTimeRecordJob before the work runs, or the item is dropped.
 */
package com.galvarel.controller.service;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.JobIntentService;

/**
 * 学习时长记录: each enqueued intent ("type" 1 live with "liveRoomInfo", 3 playback with
 * "playBackInfo" and "lastStudyTime"; "startTime", "endTime", "studyTime" in seconds) goes to the
 * job the application sets.
 */
public class StudyTimeRecordJobService extends JobIntentService {
    /**
     * JobIntentService needs the same job id for every enqueue of this class.
     */
    private static final int JOB_ID = 10001;
    private static final int TYPE_LIVE = 1;
    private static final int TYPE_PLAY_BACK = 3;

    private static IStudyTimeRecordJob studyTimeRecordJob;

    public static void setStudyTimeRecordJob(IStudyTimeRecordJob job) {
        studyTimeRecordJob = job;
    }

    public static void enqueueWork(Context context, Intent work) {
        enqueueWork(context, StudyTimeRecordJobService.class, JOB_ID, work);
    }

    @Override
    protected void onHandleWork(@NonNull Intent intent) {
        if (studyTimeRecordJob == null) {
            return;
        }
        String startTime = intent.getStringExtra("startTime");
        String endTime = intent.getStringExtra("endTime");
        int studyTime = intent.getIntExtra("studyTime", 0);
        // An intent without "type", or with any other value, reaches default and is ignored;
        // absent times arrive as null and an absent studyTime as 0.
        switch (intent.getIntExtra("type", 0)) {
            case TYPE_LIVE:
                studyTimeRecordJob.addLiveStudyTimeRecord((LiveRoomInfo) intent.getSerializableExtra("liveRoomInfo"),
                        startTime, endTime, studyTime);
                break;
            case TYPE_PLAY_BACK:
                studyTimeRecordJob.addPlayBackStudyTimeRecord((PlayBackInfo) intent.getSerializableExtra("playBackInfo"),
                        startTime, endTime, studyTime, intent.getIntExtra("lastStudyTime", 0));
                break;
            default:
                break;
        }
    }
}
