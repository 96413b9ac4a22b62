/*
 * Carries the identity of one live section (product, section, section type, channel, subject,
 * teach plan and org) plus progress fields filled in later, so it can travel as the Serializable
 * extra "liveRoomInfo" to StudyTimeRecordJobService. Of the seven constructor values, only
 * teachPlanId can change afterwards, through its setter.
 */
package com.galvarel.controller.service;

import java.io.Serializable;

/**
 * The live section being watched, as its study time is recorded.
 */
public class LiveRoomInfo implements Serializable {
    private long productId;
    private long sectionId;
    private int sectionType;
    private long channelId;
    private long subjectId;
    private long teachPlanId;
    private String orgId;
    /**
     * videoId, lastStudyTime and sessionId are not constructor arguments: they stay null, 0 and 0
     * until their setters run, so a record sent before then carries those defaults.
     */
    private String videoId;
    private int lastStudyTime;
    private long sessionId;

    public LiveRoomInfo(long productId, long sectionId, int sectionType, long channelId, long subjectId, long teachPlanId, String orgId) {
        this.productId = productId;
        this.sectionId = sectionId;
        this.sectionType = sectionType;
        this.channelId = channelId;
        this.subjectId = subjectId;
        this.teachPlanId = teachPlanId;
        this.orgId = orgId;
    }

    public long getProductId() {
        return productId;
    }

    public long getSectionId() {
        return sectionId;
    }

    public int getSectionType() {
        return sectionType;
    }

    public long getChannelId() {
        return channelId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public long getTeachPlanId() {
        return teachPlanId;
    }

    public void setTeachPlanId(long teachPlanId) {
        this.teachPlanId = teachPlanId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public int getLastStudyTime() {
        return lastStudyTime;
    }

    public void setLastStudyTime(int lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }
}
