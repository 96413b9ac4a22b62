/*
 * Holds the data of one module as a mutable bean with no behaviour of its own: each getter returns
 * its field and each setter overwrites it without checks. The fields cover the module's ids,
 * titles, counters and status flags, paging values, and nested lists of MaterialBean for materials
 * and exercises, plus one RequestSubjectBean. The bean implements Serializable, but Java
 * serialization of an instance succeeds only if every non-null object reachable from its fields is
 * serializable too. Nothing is computed across fields, so callers must keep related values such as
 * counts and lists consistent themselves.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 详情中的模块
 */

public class ModelBean implements Serializable {
    /**
     * The id fields are primitive longs, so an id that was never set reads as 0 rather than null,
     * and callers cannot tell a missing id from a real zero.
     */
    private long id;
    private long sectionId;
    private long subjectModuleId;

    /**
     * The status and count ints start at 0 and accept any value; the bean gives no meaning to
     * particular numbers.
     */
    private int materialNewStatus;
    private String mainTitle;
    private String subTitle;
    private String coverUrl;
    private int moduleType;
    private int exerciseNewStatus;
    private int published;
    private int charterCount;
    private int sectionCount;
    private int studyTotalTime;
    private String createTime;
    private String updateTime;
    private int deleted;
    /**
     * These Object fields accept a value of any type, so a reader must check it with instanceof
     * before casting, or the cast can throw ClassCastException.
     */
    private Object subjectIds;
    private Object charterIds;
    private String code;

    /**
     * moduleCount is an Object here, whereas ProductListBean keeps its moduleCount as an int, so
     * the two cannot be copied across without a conversion.
     */
    private Object moduleCount;

    /**
     * page and rows are stored as given, with no check on zero or negative values, and the bean
     * derives no offset from them.
     */
    private int page;
    private int rows;
    private long subjectId;

    private Object productId;
    private Object searchValue;
    private String remark;
    private String detailUrl;
    private long orderNo;
    private long teachPlanId;

    /**
     * With the wildcard type, the getter's elements can be read only as Object, and the setter
     * accepts a list of any element type.
     */
    private List<?> subjectList;
    private List<?> charterList;
    /**
     * Both lists share the element type MaterialBean and stay null until their setters are called,
     * so a reader must handle null as well as an empty list.
     */
    private List<MaterialBean> materialList;
    private List<MaterialBean> exerciseList;

    /**
     * Stays null until set; serializing the bean with it set requires the referenced object to be
     * serializable.
     */
    private RequestSubjectBean questionColumn;

    /**
     * Both ids are separate primitives that start at 0, and nothing updates one when the other
     * changes.
     */
    private long previousModuleId;
    private long currentModuleId;
    /**
     * Boxed Integer, so it is null until set, and unboxing it into an int while null throws
     * NullPointerException.
     */
    private Integer courseTypeFlag;
    private String turnStatus;

    public int getMaterialNewStatus() {
        return materialNewStatus;
    }

    public void setMaterialNewStatus(int materialNewStatus) {
        this.materialNewStatus = materialNewStatus;
    }

    public long getPreviousModuleId() {
        return previousModuleId;
    }

    public void setPreviousModuleId(long previousModuleId) {
        this.previousModuleId = previousModuleId;
    }
    public int getExerciseNewStatus() {
        return exerciseNewStatus;
    }

    public void setExerciseNewStatus(int exerciseNewStatus) {
        this.exerciseNewStatus = exerciseNewStatus;
    }

    public long getCurrentModuleId() {
        return currentModuleId;
    }

    public void setCurrentModuleId(long currentModuleId) {
        this.currentModuleId = currentModuleId;
    }

    public Integer getCourseTypeFlag() {
        return courseTypeFlag;
    }

    public void setCourseTypeFlag(Integer courseTypeFlag) {
        this.courseTypeFlag = courseTypeFlag;
    }

    /**
     * Kept as a String and separate from the int sectionCount; for example, setSectionCount(5)
     * leaves sectionTotal unchanged.
     */
    private String sectionTotal;

    public String getSectionTotal() {
        return sectionTotal;
    }

    public void setSectionTotal(String sectionTotal) {
        this.sectionTotal = sectionTotal;
    }

    /**
     * Although it is declared between the accessors, it is an ordinary instance field that starts
     * at 0 like the other long ids.
     */
    private long courseId;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSectionId() {
        return sectionId;
    }

    public void setSectionId(long sectionId) {
        this.sectionId = sectionId;
    }

    public long getSubjectModuleId() {
        return subjectModuleId;
    }

    public void setSubjectModuleId(long subjectModuleId) {
        this.subjectModuleId = subjectModuleId;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public int getModuleType() {
        return moduleType;
    }

    public void setModuleType(int moduleType) {
        this.moduleType = moduleType;
    }

    public int getPublished() {
        return published;
    }

    public void setPublished(int published) {
        this.published = published;
    }

    public int getCharterCount() {
        return charterCount;
    }

    public void setCharterCount(int charterCount) {
        this.charterCount = charterCount;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public void setSectionCount(int sectionCount) {
        this.sectionCount = sectionCount;
    }

    public int getStudyTotalTime() {
        return studyTotalTime;
    }

    public void setStudyTotalTime(int studyTotalTime) {
        this.studyTotalTime = studyTotalTime;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getDeleted() {
        return deleted;
    }

    public void setDeleted(int deleted) {
        this.deleted = deleted;
    }

    public Object getSubjectIds() {
        return subjectIds;
    }

    public void setSubjectIds(Object subjectIds) {
        this.subjectIds = subjectIds;
    }

    public Object getCharterIds() {
        return charterIds;
    }

    public void setCharterIds(Object charterIds) {
        this.charterIds = charterIds;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public Object getSearchValue() {
        return searchValue;
    }

    public void setSearchValue(Object searchValue) {
        this.searchValue = searchValue;
    }

    public Object getProductId() {
        return productId;
    }

    public void setProductId(Object productId) {
        this.productId = productId;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public Object getModuleCount() {
        return moduleCount;
    }

    public void setModuleCount(Object moduleCount) {
        this.moduleCount = moduleCount;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public String getDetailUrl() {
        return detailUrl;
    }

    public void setDetailUrl(String detailUrl) {
        this.detailUrl = detailUrl;
    }

    public long getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(long orderNo) {
        this.orderNo = orderNo;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getRows() {
        return rows;
    }

    public void setRows(int rows) {
        this.rows = rows;
    }

    public long getTeachPlanId() {
        return teachPlanId;
    }

    public void setTeachPlanId(long teachPlanId) {
        this.teachPlanId = teachPlanId;
    }

    public List<?> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<?> subjectList) {
        this.subjectList = subjectList;
    }

    public List<?> getCharterList() {
        return charterList;
    }

    public void setCharterList(List<?> charterList) {
        this.charterList = charterList;
    }

    /**
     * Returns the same list reference that the setter stored, so changes made to it by a caller
     * are visible through this bean.
     */
    public List<MaterialBean> getMaterialList() {
        return materialList;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show up
     * here.
     */
    public void setMaterialList(List<MaterialBean> materialList) {
        this.materialList = materialList;
    }

    public List<MaterialBean> getExerciseList() {
        return exerciseList;
    }

    public void setExerciseList(List<MaterialBean> exerciseList) {
        this.exerciseList = exerciseList;
    }

    /**
     * Returns the stored object itself, so changes made to it affect this bean's state.
     */
    public RequestSubjectBean getQuestionColumn() {
        return questionColumn;
    }

    public void setQuestionColumn(RequestSubjectBean questionColumn) {
        this.questionColumn = questionColumn;
    }

    public String getTurnStatus() {
        return turnStatus;
    }

    public void setTurnStatus(String turnStatus) {
        this.turnStatus = turnStatus;
    }

    public long getCourseId() {
        return courseId;
    }

    public void setCourseId(long courseId) {
        this.courseId = courseId;
    }


}
