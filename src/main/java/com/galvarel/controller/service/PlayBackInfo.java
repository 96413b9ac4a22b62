/*
 * Carries one video or replay section through StudyTimeRecordJobService as the Serializable extra
 * "playBackInfo", with the product and project-type names kept next to the ids. The single
 * constructor sets every field, and only teachPlanId can change afterwards. Unlike LiveRoomInfo,
 * it holds no last study time: that value travels as its own int extra "lastStudyTime" beside this
 * object.
 */
package com.galvarel.controller.service;

import java.io.Serializable;

/**
 * The video or replay section being watched, as its study time is recorded (channelId 0 for a
 * video).
 */
public class PlayBackInfo implements Serializable {
    private long productId;
    private long sectionId;
    private int sectionType;
    private long channelId;
    private long subjectId;
    private long teachPlanId;
    private String orgId;
    private String projectTypeId;
    private String projectTypeName;
    private String productName;
    private long sessionId;
    private String mainTitle;

    /**
     * The twelve arguments are positional, and five long ids sit around the int sectionType, so
     * swapping two of them still compiles; sessionId comes eleventh, after the three name strings.
     */
    public PlayBackInfo(long productId, long sectionId, int sectionType, long channelId, long subjectId, long teachPlanId,
                        String orgId, String projectTypeId, String projectTypeName, String productName, long sessionId, String mainTitle) {
        this.productId = productId;
        this.sectionId = sectionId;
        this.sectionType = sectionType;
        this.channelId = channelId;
        this.subjectId = subjectId;
        this.teachPlanId = teachPlanId;
        this.orgId = orgId;
        this.projectTypeId = projectTypeId;
        this.projectTypeName = projectTypeName;
        this.productName = productName;
        this.sessionId = sessionId;
        this.mainTitle = mainTitle;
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

    public String getOrgId() {
        return orgId;
    }

    public String getProjectTypeId() {
        return projectTypeId;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public String getProductName() {
        return productName;
    }
}
