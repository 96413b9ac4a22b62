/*
 * Describes one live course for display. Most fields have setters, so a bean can be built or
 * edited in code, while appCoverUrl and sectionTime have getters only. teachPlanId, classNum,
 * studyNum and hasBuy have setters but no getter, so this class cannot read them back once set.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class LiveBean implements Serializable {
    private long id;
    private long teachPlanId;
    private String name;
    private String title;
    private String imageUrl;
    private String appCoverUrl;
    /**
     * A double, so decimal amounts such as 0.1 are held only approximately; format before display.
     */
    private double standardPrice;
    private String sectionTime;
    private int classNum;
    private int studyNum;
    /**
     * A primitive boolean that reads false until it is set.
     */
    private boolean hasBuy;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTeachPlanId(long teachPlanId) {
        this.teachPlanId = teachPlanId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getAppCoverUrl() {
        return appCoverUrl;
    }

    public double getStandardPrice() {
        return standardPrice;
    }

    public void setStandardPrice(double standardPrice) {
        this.standardPrice = standardPrice;
    }

    public String getSectionTime() {
        return sectionTime;
    }

    public void setClassNum(int classNum) {
        this.classNum = classNum;
    }

    public void setStudyNum(int studyNum) {
        this.studyNum = studyNum;
    }

    public void setHasBuy(boolean hasBuy) {
        this.hasBuy = hasBuy;
    }
}
