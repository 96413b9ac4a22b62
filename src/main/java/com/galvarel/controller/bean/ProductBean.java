/*
 * Describes one product: ids, names, project type, module count, price, cover and share-cover
 * links, course texts, a study score and three teacher image links. Most fields have setters, so a
 * bean can be built or adjusted in code. productSalePrice, shareCoverUrl, courseRemark,
 * courseSetUrl, studyScore and the three teacher images have getters only, so they keep their
 * mapped values.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class ProductBean implements Serializable {
    private long productId;
    private String productName;
    private long teachPlanId;
    /**
     * ordId and projectTypeId are Strings, while productId and teachPlanId are longs, so these ids
     * are not compared as numbers.
     */
    private String ordId;
    private String projectTypeId;
    private String projectTypeName;
    /**
     * An int that reads 0 when unmapped, so 0 cannot tell a missing count from a real one.
     */
    private int productModuleCount;
    /**
     * A read-only double, so decimal amounts such as 99.9 are stored approximately; round before
     * display or comparison.
     */
    private double productSalePrice;
    private String coverUrl;
    private String shareCoverUrl;
    private String appCourseDetail;
    private String courseRemark;
    private String courseSetUrl;
    /**
     * A String, not a number, so any arithmetic needs it parsed first.
     */
    private String studyScore;
    /**
     * Three fixed slots: a fourth image has no field, and unused slots stay null.
     */
    private String teacherImg1;
    private String teacherImg2;
    private String teacherImg3;

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getTeachPlanId() {
        return teachPlanId;
    }

    public void setTeachPlanId(long teachPlanId) {
        this.teachPlanId = teachPlanId;
    }

    public String getOrdId() {
        return ordId;
    }

    public void setOrdId(String ordId) {
        this.ordId = ordId;
    }

    public String getProjectTypeId() {
        return projectTypeId;
    }

    public void setProjectTypeId(String projectTypeId) {
        this.projectTypeId = projectTypeId;
    }

    public String getProjectTypeName() {
        return projectTypeName;
    }

    public void setProjectTypeName(String projectTypeName) {
        this.projectTypeName = projectTypeName;
    }

    public int getProductModuleCount() {
        return productModuleCount;
    }

    public void setProductModuleCount(int productModuleCount) {
        this.productModuleCount = productModuleCount;
    }

    public double getProductSalePrice() {
        return productSalePrice;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getShareCoverUrl() {
        return shareCoverUrl;
    }

    public String getAppCourseDetail() {
        return appCourseDetail;
    }

    public void setAppCourseDetail(String appCourseDetail) {
        this.appCourseDetail = appCourseDetail;
    }

    public String getCourseRemark() {
        return courseRemark;
    }

    public String getCourseSetUrl() {
        return courseSetUrl;
    }

    public String getStudyScore() {
        return studyScore;
    }

    public String getTeacherImg1() {
        return teacherImg1;
    }

    public String getTeacherImg2() {
        return teacherImg2;
    }

    public String getTeacherImg3() {
        return teacherImg3;
    }
}
