/*
 * Serializable holders for a course catalogue, where a CourseCategoryBean carries the top-level
 * list of SubjectListBean entries. Each entry can carry further entries of the same type in
 * moduleList, so the catalogue forms a tree whose depth is set by the data, not by the type.
 * SubjectListBean defines value equality and hashing over most of its fields, descending through
 * moduleList. Its toString also descends through moduleList, so printing a root prints the whole
 * subtree.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;
import java.util.Objects;

/**
 * Serializing this object succeeds only if the List placed in subjectList, and every nested
 * moduleList, is itself a serializable List implementation, since the declared List type does not
 * guarantee it.
 */
public class CourseCategoryBean implements Serializable {
    /**
     * Null until setSubjectList is called. The setter keeps the caller's list reference, so later
     * changes to that list show up here.
     */
    private List<SubjectListBean> subjectList;

    public List<SubjectListBean> getSubjectList() {
        return subjectList;
    }

    public void setSubjectList(List<SubjectListBean> subjectList) {
        this.subjectList = subjectList;
    }

    /**
     * One type carries both the subject fields and the module fields. Which ones a given node
     * fills is decided by whoever builds the tree, not by this class.
     */
    public static class SubjectListBean implements Serializable {
        private long subjectId;
        private String subjectName;
        private int req;
        /**
         * Children of this node, of the same type. A node must not appear in its own subtree,
         * because equals, hashCode and toString all recurse into this list and would never end.
         */
        private List<SubjectListBean> moduleList;

        /**
         * Neither courseId nor teachPlanId takes part in equals, hashCode or toString.
         */
        private long courseId;
        private long teachPlanId;
        private String desc;
        /**
         * Left out of equals and hashCode but printed by toString. Flipping it therefore never
         * changes a node's equality or hash.
         */
        private boolean isOpen;
        private boolean isParent;//判断是否是父项目录
        private long moduleId;//模块id
        private String moduleMainTitle;//模块主标题
        private String moduleSubTitle;//模块副标题
        private String moduleCoverUrl;//模块封面url
        private int moduleType;//章节模块类型
        private int charterCount;
        private int sectionCount;

        public long getCourseId() {
            return courseId;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public long getTeachPlanId() {
            return teachPlanId;
        }

        public void setTeachPlanId(long teachPlanId) {
            this.teachPlanId = teachPlanId;
        }

        public String getDesc() {
            return desc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        /**
         * Under the JavaBeans naming pattern, isOpen and setOpen expose a boolean property named
         * "open", and isParent and setParent expose one named "parent".
         */
        public boolean isOpen() {
            return isOpen;
        }

        public void setOpen(boolean open) {
            isOpen = open;
        }

        public boolean isParent() {
            return isParent;
        }

        public void setParent(boolean parent) {
            isParent = parent;
        }

        public long getModuleId() {
            return moduleId;
        }

        public void setModuleId(long moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleMainTitle() {
            return moduleMainTitle;
        }

        public void setModuleMainTitle(String moduleMainTitle) {
            this.moduleMainTitle = moduleMainTitle;
        }

        public String getModuleSubTitle() {
            return moduleSubTitle;
        }

        public void setModuleSubTitle(String moduleSubTitle) {
            this.moduleSubTitle = moduleSubTitle;
        }

        public String getModuleCoverUrl() {
            return moduleCoverUrl;
        }

        public void setModuleCoverUrl(String moduleCoverUrl) {
            this.moduleCoverUrl = moduleCoverUrl;
        }

        public int getModuleType() {
            return moduleType;
        }

        public void setModuleType(int moduleType) {
            this.moduleType = moduleType;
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

        public long getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(long subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        public int getReq() {
            return req;
        }

        public void setReq(int req) {
            this.req = req;
        }

        public List<SubjectListBean> getModuleList() {
            return moduleList;
        }

        /**
         * Stores the given reference without copying. Equality and hash of this node then track
         * whatever that list holds at the time of the call.
         */
        public void setModuleList(List<SubjectListBean> moduleList) {
            this.moduleList = moduleList;
        }

        /**
         * Two nodes are equal when the twelve fields listed below match, regardless of courseId,
         * teachPlanId, isOpen and isParent. For example, two nodes with subjectId 5, the same
         * names and counts, and equal child lists are equal even if one has isOpen true and the
         * other false.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            // The getClass check, rather than instanceof, means a subclass instance is never equal
            // to a plain SubjectListBean.
            if (o == null || getClass() != o.getClass()) return false;
            SubjectListBean that = (SubjectListBean) o;
            // Primitives are compared first, then the nullable references through Objects.equals,
            // where two nulls count as equal. Comparing moduleList calls List.equals, which
            // compares children pairwise with this same method, so equality is deep over the whole
            // subtree.
            return subjectId == that.subjectId && req == that.req && moduleId == that.moduleId
                    && moduleType == that.moduleType && charterCount == that.charterCount
                    && sectionCount == that.sectionCount
                    && Objects.equals(subjectName, that.subjectName)
                    && Objects.equals(moduleList, that.moduleList)
                    && Objects.equals(moduleMainTitle, that.moduleMainTitle)
                    && Objects.equals(moduleSubTitle, that.moduleSubTitle)
                    && Objects.equals(moduleCoverUrl, that.moduleCoverUrl)
                    && Objects.equals(desc, that.desc);
        }

        @Override
        public int hashCode() {
            // Hashes exactly the fields that equals compares, so equal nodes get equal hashes.
            // Changing any of these fields while the node sits in a HashSet or serves as a HashMap
            // key leaves it under its old hash.
            return Objects.hash(subjectId, subjectName, req, moduleList
                    , moduleId, moduleMainTitle, moduleSubTitle, moduleCoverUrl, moduleType
                    , charterCount, sectionCount, desc);
        }

        @Override
        public String toString() {
            // Includes isParent and isOpen, which equals ignores. Omits courseId and teachPlanId.
            // String fields are wrapped in single quotes, so a null shows as 'null'.
            return "SubjectListBean{" +
                    "isParent=" + isParent +
                    ", isOpen=" + isOpen +
                    ", subjectId=" + subjectId +
                    ", subjectName='" + subjectName + '\'' +
                    ", req=" + req +
                    ", moduleList=" + moduleList +
                    ", moduleId=" + moduleId +
                    ", moduleMainTitle='" + moduleMainTitle + '\'' +
                    ", moduleSubTitle='" + moduleSubTitle + '\'' +
                    ", moduleCoverUrl='" + moduleCoverUrl + '\'' +
                    ", moduleType=" + moduleType +
                    ", charterCount=" + charterCount +
                    ", sectionCount=" + sectionCount +
                    ", desc='" + desc + '\'' +
                    '}';
        }
    }
}
