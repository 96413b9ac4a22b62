package com.galvarel.controller.service;

/**
 * Records a stretch of study; the app's implementation uploads it.
 */
public interface IStudyTimeRecordJob {

    void addLiveStudyTimeRecord(LiveRoomInfo liveInfo, String beginDate, String endDate, int studyTime);

    /**
     * lastStudyTime: where the playback stood, in seconds.
     */
    void addPlayBackStudyTimeRecord(PlayBackInfo playBackInfo, String beginDate, String endDate, int studyTime, int lastStudyTime);
}
