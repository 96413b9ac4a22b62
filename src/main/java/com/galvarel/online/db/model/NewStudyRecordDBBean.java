/*
 * Holds one study record as a ORM model object extending BaseModel. The fields cover the product,
 * section, user, timing, course, order and project type, plus an upload flag. There are three
 * constructors: a no-argument one, a nine-value one and a seventeen-value one. Neither of the
 * value constructors sets id or isUploaded, and the shorter one leaves the order, plan and date
 * fields at their defaults. Accessors read and write the fields directly, with no checks.
 */
package com.galvarel.online.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

public class NewStudyRecordDBBean extends BaseModel {

    /**
     * This is an Integer so that a record that has not been stored yet can hold null. Every other
     * numeric field is a primitive and defaults to 0.
     */
    private Integer id;
    private long productId;
    private int sectionType;
    private long sectionId;
    private String userId;
    private String channelId;
    private String sectionTitle;
    private int studyTime;
    private String courseUrl;
    private int lastStudyTime;
    private String productName;
    private long subjectId;
    private long teachPlanId;
    private String ordId;
    private String projectTypeId;
    private String projectTypeName;
    private String beginStudyDate;
    private String endStudyDate;

    /**
     * An int flag that no constructor sets. It starts at 0 until setIsUploaded is called.
     */
    private int isUploaded;

    /**
     * Leaves every field at its default: id and all strings null, and all numbers 0. The fields
     * can then be filled through the setters.
     */
    public NewStudyRecordDBBean() {
    }

    /**
     * @param productId     产品ID
     * @param sectionType   章节类型
     * @param sectionId     章节ID
     * @param channelId     频道ID
     * @param sectionTitle  章节名
     * @param studyTime     学习时间
     * @param courseUrl     课件地址
     * @param lastStudyTime 上次学习时间
     * @param userId        用户id
     */
    public NewStudyRecordDBBean(long productId, int sectionType, long sectionId,
                                String channelId, String sectionTitle, int studyTime,
                                String courseUrl, int lastStudyTime, String userId) {
        // Only the nine listed values are set. productName, subjectId, teachPlanId, ordId,
        // projectTypeId, projectTypeName and both study dates stay null or 0.
        this.productId = productId;
        this.sectionType = sectionType;
        this.sectionId = sectionId;
        this.channelId = channelId;
        this.sectionTitle = sectionTitle;
        this.studyTime = studyTime;
        this.courseUrl = courseUrl;
        this.lastStudyTime = lastStudyTime;
        this.userId = userId;
    }

    /**
     * @param productId       产品ID
     * @param sectionType     章节类型
     * @param sectionId       章节ID
     * @param userId          用户id
     * @param channelId       频道ID
     * @param sectionTitle    章节名
     * @param studyTime       学习时间
     * @param courseUrl       课件地址
     * @param lastStudyTime   上次学习时间
     * @param productName     产品名称
     * @param subjectId       科目id
     * @param teachPlanId     教学计划id
     * @param ordId           订单id
     * @param projectTypeId   项目类型id
     * @param projectTypeName 项目类型名称
     * @param beginStudyDate  开始学习日期
     * @param endStudyDate    结束学习日期
     */
    public NewStudyRecordDBBean(long productId, int sectionType, long sectionId,
                                String userId, String channelId, String sectionTitle,
                                int studyTime, String courseUrl, int lastStudyTime,
                                String productName, long subjectId, long teachPlanId,
                                String ordId, String projectTypeId, String projectTypeName,
                                String beginStudyDate, String endStudyDate) {
        // Sets every field except id and isUploaded. An object built this way has no id and an
        // isUploaded value of 0.
        this.productId = productId;
        this.sectionType = sectionType;
        this.sectionId = sectionId;
        this.userId = userId;
        this.channelId = channelId;
        this.sectionTitle = sectionTitle;
        this.studyTime = studyTime;
        this.courseUrl = courseUrl;
        this.lastStudyTime = lastStudyTime;
        this.productName = productName;
        this.subjectId = subjectId;
        this.teachPlanId = teachPlanId;
        this.ordId = ordId;
        this.projectTypeId = projectTypeId;
        this.projectTypeName = projectTypeName;
        this.beginStudyDate = beginStudyDate;
        this.endStudyDate = endStudyDate;
    }

    /**
     * Returns null until setId is called, because no constructor assigns an id.
     */
    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public long getProductId() {
        return productId;
    }

    public void setProductId(long productId) {
        this.productId = productId;
    }

    public int getSectionType() {
        return sectionType;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public String getSectionTitle() {
        return sectionTitle;
    }

    public void setSectionTitle(String sectionTitle) {
        this.sectionTitle = sectionTitle;
    }

    public int getStudyTime() {
        return studyTime;
    }

    public void setStudyTime(int studyTime) {
        this.studyTime = studyTime;
    }

    public String getCourseUrl() {
        return courseUrl;
    }

    public void setCourseUrl(String courseUrl) {
        this.courseUrl = courseUrl;
    }

    public int getLastStudyTime() {
        return lastStudyTime;
    }

    public void setLastStudyTime(int lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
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

    public String getBeginStudyDate() {
        return beginStudyDate;
    }

    public void setBeginStudyDate(String beginStudyDate) {
        this.beginStudyDate = beginStudyDate;
    }

    public String getEndStudyDate() {
        return endStudyDate;
    }

    public void setEndStudyDate(String endStudyDate) {
        this.endStudyDate = endStudyDate;
    }

    public long getTeachPlanId() {
        return teachPlanId;
    }

    public void setTeachPlanId(long teachPlanId) {
        this.teachPlanId = teachPlanId;
    }

    /**
     * Returns 0 unless setIsUploaded was called, since the constructors leave it unset.
     */
    public int getIsUploaded() {
        return isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    @Override
    public String toString() {
        // Covers only the first nine data fields, from productId to lastStudyTime. It leaves out
        // id, isUploaded, productName, subjectId, teachPlanId, ordId, the project type fields and
        // both dates. Because the string opens with "{" followed by ", productId=", the output
        // begins "{, productId=".
        return "{" +
                ", productId=" + productId +
                ", sectionType=" + sectionType +
                ", sectionId=" + sectionId +
                ", userId='" + userId + '\'' +
                ", channelId='" + channelId + '\'' +
                ", sectionTitle='" + sectionTitle + '\'' +
                ", studyTime=" + studyTime +
                ", courseUrl='" + courseUrl + '\'' +
                ", lastStudyTime=" + lastStudyTime +
                '}';
    }
}
