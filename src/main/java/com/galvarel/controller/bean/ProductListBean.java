/*
 * Holds one product entry in a list as a mutable bean whose accessors only read or overwrite their
 * own fields. Besides plain ids, names and counters, several fields are typed Object and can hold
 * a value of any type. Unlike ModelBean and OrderDetailBean, it does not implement Serializable.
 * The counts are plain stored ints and are never computed from moduleList or majorIdList, so
 * keeping them consistent is left to whoever fills the bean.
 */
package com.galvarel.controller.bean;

import java.util.List;

public class ProductListBean {

    /**
     * The long ids start at 0 when unset, so 0 cannot be told apart from a missing id.
     */
    private long id;
    private long subjectId;
    private String name;
    private String subjectName;
    private String coverUrl;
    private long bizLevelId;
    /**
     * The level name is an Object while its id is a long, so a reader must check the name's type
     * before using it as text.
     */
    private Object bizLevelName;
    private int status;
    private long educationTypeId;
    private String educationTypeName;
    private String remark;
    private String createTime;
    private String updateTime;
    /**
     * Both fields are untyped, so casting them without an instanceof check can throw
     * ClassCastException.
     */
    private Object subjectMajorName;
    private Object majorId;
    /**
     * The three counters are independent stored ints that start at 0.
     */
    private int moduleCount;
    private int charterCount;
    private int sectionCount;
    /**
     * An Object rather than a typed list, and moduleCount is not derived from it, so the two can
     * disagree.
     */
    private Object moduleList;
    private long productSubjectId;
    /**
     * orderNo is an int here, whereas ModelBean stores its orderNo as a long.
     */
    private int orderNo;
    private int ext;
    /**
     * An Object here, while ModelBean keeps teachPlanId as a long, so moving the value between the
     * two beans needs a conversion.
     */
    private Object teachPlanId;
    /**
     * Held separately from majorId, and setting one does not update the other.
     */
    private List<?> majorIdList;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getSubjectId() {
        return subjectId;
    }

    public void setSubjectId(long subjectId) {
        this.subjectId = subjectId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getSubjectName() {
        return subjectName;
    }

    public void setSubjectName(String subjectName) {
        this.subjectName = subjectName;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public long getBizLevelId() {
        return bizLevelId;
    }

    public void setBizLevelId(long bizLevelId) {
        this.bizLevelId = bizLevelId;
    }

    public Object getBizLevelName() {
        return bizLevelName;
    }

    public void setBizLevelName(Object bizLevelName) {
        this.bizLevelName = bizLevelName;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public long getEducationTypeId() {
        return educationTypeId;
    }

    public void setEducationTypeId(long educationTypeId) {
        this.educationTypeId = educationTypeId;
    }

    public String getEducationTypeName() {
        return educationTypeName;
    }

    public void setEducationTypeName(String educationTypeName) {
        this.educationTypeName = educationTypeName;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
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

    public Object getSubjectMajorName() {
        return subjectMajorName;
    }

    public void setSubjectMajorName(Object subjectMajorName) {
        this.subjectMajorName = subjectMajorName;
    }

    public Object getMajorId() {
        return majorId;
    }

    public void setMajorId(Object majorId) {
        this.majorId = majorId;
    }

    public int getModuleCount() {
        return moduleCount;
    }

    public void setModuleCount(int moduleCount) {
        this.moduleCount = moduleCount;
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

    public Object getModuleList() {
        return moduleList;
    }

    public void setModuleList(Object moduleList) {
        this.moduleList = moduleList;
    }

    public long getProductSubjectId() {
        return productSubjectId;
    }

    public void setProductSubjectId(long productSubjectId) {
        this.productSubjectId = productSubjectId;
    }

    public int getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(int orderNo) {
        this.orderNo = orderNo;
    }

    public int getExt() {
        return ext;
    }

    public void setExt(int ext) {
        this.ext = ext;
    }

    public Object getTeachPlanId() {
        return teachPlanId;
    }

    public void setTeachPlanId(Object teachPlanId) {
        this.teachPlanId = teachPlanId;
    }

    public List<?> getMajorIdList() {
        return majorIdList;
    }

    public void setMajorIdList(List<?> majorIdList) {
        this.majorIdList = majorIdList;
    }
}
