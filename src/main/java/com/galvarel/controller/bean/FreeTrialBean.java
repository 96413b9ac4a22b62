/*
 * Read-only details of a free trial course: product, section, course name and status, lecturer,
 * start time and the channel and room ids.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class FreeTrialBean implements Serializable {
    private long productId;
    private String productName;
    private String productUrl;
    private long sectionId;
    private String courseName;
    /**
     * courseStatus, isToday and channelId are boxed and can be null, so unboxing them into int or
     * long would throw NullPointerException; the primitive ids default to 0 instead.
     */
    private Integer courseStatus;
    private Integer isToday;
    private String lecturerName;
    private String startTime;
    private Long channelId;
    private long roomId;

    public long getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductUrl() {
        return productUrl;
    }

    public long getSectionId() {
        return sectionId;
    }

    public String getCourseName() {
        return courseName;
    }

    public Integer getCourseStatus() {
        return courseStatus;
    }

    public Integer getIsToday() {
        return isToday;
    }

    public String getLecturerName() {
        return lecturerName;
    }

    public String getStartTime() {
        return startTime;
    }

    public Long getChannelId() {
        return channelId;
    }

    public long getRoomId() {
        return roomId;
    }
}
