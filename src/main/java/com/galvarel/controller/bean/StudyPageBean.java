/*
 * Plain data model for a study page: three study counters, the latest internal and external study
 * records, and module turns kept both as a flat list and grouped by subject. The only logic beyond
 * accessors is in SubjectBean, which builds its child nodes from its ModuleTurnBean list, so the
 * two can serve as a two-level expandable tree for the com.chad.library node adapter. Every setter
 * stores the given reference as is, so lists set here stay shared with the caller. Object fields
 * stay null and numbers stay 0 until they are set.
 */
package com.galvarel.controller.bean;

import com.chad.library.adapter.base.entity.node.BaseExpandNode;
import com.chad.library.adapter.base.entity.node.BaseNode;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Top-level container with no validation, so readers must handle null records and lists, and zero
 * counters, for anything that was never set.
 */
public class StudyPageBean {
    /**
     * Record from the external source. Unlike studyRecord, all its numbers are long and its begin
     * and end times are Strings, so the two records cannot be copied into each other field by
     * field without conversion.
     */
    private ExternalStudyRecordBean externalStudyRecord;

    public int getVideoSource() {
        return videoSource;
    }

    public void setVideoSource(int videoSource) {
        this.videoSource = videoSource;
    }

    /**
     * Stays 0 until setVideoSource is called; this class gives no meaning to any particular value.
     */
    private int videoSource;

    public ExternalStudyRecordBean getExternalStudyRecord() {
        return externalStudyRecord;
    }

    public void setExternalStudyRecord(ExternalStudyRecordBean externalStudyRecord) {
        this.externalStudyRecord = externalStudyRecord;
    }

    /**
     * Latest record from the main source. It is null until set and independent of
     * externalStudyRecord, so a page can carry either record, both or neither.
     */
    private StudyRecordBean studyRecord;
    /**
     * The three counters are plain ints with no range check: negative values pass through
     * unchanged, and unset ones read as 0.
     */
    private int todayStudyTime;
    private int studyDay;
    private int studyDuration;
    /**
     * Flat list of module turns. The setter keeps the caller's list instead of copying it, so
     * later edits to that list show through the getter.
     */
    private List<ModuleTurnBean> moduleTurnList;
    /**
     * The same kind of data arranged by subject, where each SubjectBean exposes its own
     * ModuleTurnBean list as child nodes. Nothing in this class keeps it in step with
     * moduleTurnList.
     */
    private List<SubjectBean> moduleTurnObj;

    public int getTodayStudyTime() {
        return todayStudyTime;
    }

    public void setTodayStudyTime(int todayStudyTime) {
        this.todayStudyTime = todayStudyTime;
    }

    public int getStudyDay() {
        return studyDay;
    }

    public void setStudyDay(int studyDay) {
        this.studyDay = studyDay;
    }

    public StudyRecordBean getStudyRecord() {
        return studyRecord;
    }

    public void setStudyRecord(StudyRecordBean studyRecord) {
        this.studyRecord = studyRecord;
    }

    public List<ModuleTurnBean> getModuleTurnList() {
        return moduleTurnList;
    }

    public void setModuleTurnList(List<ModuleTurnBean> moduleTurnList) {
        this.moduleTurnList = moduleTurnList;
    }

    public List<SubjectBean> getModuleTurnObj() {
        return moduleTurnObj;
    }

    public void setModuleTurnObj(List<SubjectBean> moduleTurnObj) {
        this.moduleTurnObj = moduleTurnObj;
    }

    public int getStudyDuration() {
        return studyDuration;
    }

    public void setStudyDuration(int studyDuration) {
        this.studyDuration = studyDuration;
    }

    /**
     * Serializable snapshot of a study record. Java serialization walks every field, so channelId,
     * liveBeginTime and liveEndTime must hold Serializable values, or writing the bean throws
     * NotSerializableException. No serialVersionUID is declared, so the runtime derives one from
     * the class shape, and any field change makes earlier serialized copies unreadable.
     */
    public static class StudyRecordBean implements Serializable {

        private long courseId;
        private long teachPlanId;
        private String subjectName;
        private long id;
        private long sectionId;
        private String sectionTitle;
        /**
         * studyTime, lastStudyTime and duration are ints here, while the external record uses long
         * for its times, so values above Integer.MAX_VALUE cannot be held in this record.
         */
        private int studyTime;
        private String courseUrl;
        private String coverUrl;
        private int sectionType;
        private String moduleTitle;
        private int lastStudyTime;
        private long moduleId;
        private long productId;
        /**
         * These three are typed Object, so they accept any value, and callers must check the
         * runtime type before using one.
         */
        private Object channelId;
        private Object liveBeginTime;
        private Object liveEndTime;
        private String videoId;
        private int published;
        private int platformId;
        private long sessionId;
        private int duration;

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

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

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

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public int getSectionType() {
            return sectionType;
        }

        public void setSectionType(int sectionType) {
            this.sectionType = sectionType;
        }

        public String getModuleTitle() {
            return moduleTitle;
        }

        public void setModuleTitle(String moduleTitle) {
            this.moduleTitle = moduleTitle;
        }

        public int getLastStudyTime() {
            return lastStudyTime;
        }

        public void setLastStudyTime(int lastStudyTime) {
            this.lastStudyTime = lastStudyTime;
        }

        public long getModuleId() {
            return moduleId;
        }

        public void setModuleId(long moduleId) {
            this.moduleId = moduleId;
        }

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

        public Object getChannelId() {
            return channelId;
        }

        public void setChannelId(Object channelId) {
            this.channelId = channelId;
        }

        public Object getLiveBeginTime() {
            return liveBeginTime;
        }

        public void setLiveBeginTime(Object liveBeginTime) {
            this.liveBeginTime = liveBeginTime;
        }

        public Object getLiveEndTime() {
            return liveEndTime;
        }

        public void setLiveEndTime(Object liveEndTime) {
            this.liveEndTime = liveEndTime;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public int getPublished() {
            return published;
        }

        public void setPublished(int published) {
            this.published = published;
        }

        public int getPlatformId() {
            return platformId;
        }

        public void setPlatformId(int platformId) {
            this.platformId = platformId;
        }

        public long getSessionId() {
            return sessionId;
        }

        public void setSessionId(long sessionId) {
            this.sessionId = sessionId;
        }

        public int getDuration() {
            return duration;
        }

        public void setDuration(int duration) {
            this.duration = duration;
        }
    }

    /**
     * Serializable counterpart that holds only long and String fields, so it serializes with no
     * extra conditions. As with StudyRecordBean, no serialVersionUID is declared. Every numeric
     * field, including the state and type codes, is a long, and beginTime and endTime are kept as
     * text, so any date handling must parse them first.
     */
    public static class ExternalStudyRecordBean implements Serializable {

        private long studentId;
        private long org;
        private long studyType;
        private long studyId;
        private long studyTime;
        private long lastStudyTime;
        private long id;
        private long productId;
        private long videoTime;
        private long ordId;
        private long projectTypeId;
        private long videoState;
        private String studyTitle;
        private String beginTime;
        private String endTime;
        private String videoId;
        private String courseUrl;
        private String projectTypeName;
        private String productName;

        public long getStudentId() {
            return studentId;
        }

        public void setStudentId(long studentId) {
            this.studentId = studentId;
        }

        public void setOrg(long org) {
            this.org = org;
        }

        public long getOrg() {
            return org;
        }

        public void setStudyType(long studyType) {
            this.studyType = studyType;
        }

        public long getStudyType() {
            return studyType;
        }

        public void setStudyId(long studyId) {
            this.studyId = studyId;
        }

        public long getStudyId() {
            return studyId;
        }

        public void setStudyTime(long studyTime) {
            this.studyTime = studyTime;
        }

        public long getStudyTime() {
            return studyTime;
        }

        public void setLastStudyTime(long lastStudyTime) {
            this.lastStudyTime = lastStudyTime;
        }

        public long getLastStudyTime() {
            return lastStudyTime;
        }

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

        public long getProductId() {
            return productId;
        }

        public void setVideoTime(long videoTime) {
            this.videoTime = videoTime;
        }

        public long getVideoTime() {
            return videoTime;
        }

        public void setOrdId(long ordId) {
            this.ordId = ordId;
        }

        public long getOrdId() {
            return ordId;
        }

        public void setProjectTypeId(long projectTypeId) {
            this.projectTypeId = projectTypeId;
        }

        public long getProjectTypeId() {
            return projectTypeId;
        }

        public void setVideoState(long videoState) {
            this.videoState = videoState;
        }

        public long getVideoState() {
            return videoState;
        }

        public void setStudyTitle(String studyTitle) {
            this.studyTitle = studyTitle;
        }

        public String getStudyTitle() {
            return studyTitle;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }

        public String getVideoId() {
            return videoId;
        }

        public void setCourseUrl(String courseUrl) {
            this.courseUrl = courseUrl;
        }

        public String getCourseUrl() {
            return courseUrl;
        }

        public void setProjectTypeName(String projectTypeName) {
            this.projectTypeName = projectTypeName;
        }

        public String getProjectTypeName() {
            return projectTypeName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        public String getProductName() {
            return productName;
        }
    }




    /**
     * Leaf node of the subject tree. It extends BaseNode but, unlike the two record beans, is not
     * Serializable.
     */
    public static class ModuleTurnBean extends BaseNode{

        private String beginTime;
        private long courseId;
        private String endTime;
        /**
         * With the accessors isLastNode and setLastNode, JavaBeans tools see a property named
         * lastNode, while the field itself is named isLastNode; anything that maps by field name
         * uses the latter.
         */
        private boolean isLastNode;
        private String courseName;
        private long productId;
        private long moduleId;
        public int getProductOriginType() {
            return productOriginType;
        }

        public void setProductOriginType(int productOriginType) {
            this.productOriginType = productOriginType;
        }

        private long orderId;
        private int productOriginType;

        public int getExternalProductType() {
            return externalProductType;
        }

        public void setExternalProductType(int externalProductType) {
            this.externalProductType = externalProductType;
        }

        public String getExternalProductName() {
            return externalProductName;
        }

        public void setExternalProductName(String externalProductName) {
            this.externalProductName = externalProductName;
        }

        private String externalProductName;
        private long projectTypeId;
        private String projectTypeName;
        private int externalProductType;

        public String getProductName() {
            return productName;
        }

        public void setProductName(String productName) {
            this.productName = productName;
        }

        private String productName;
        /**
         * Held as text rather than a number, so code that needs arithmetic on it must parse it
         * first and handle null.
         */
        private String sectionTotal;
        /**
         * The four flags default to false when never set.
         */
        private boolean hasMaterial;
        private boolean hasStudy;
        private boolean hasTest;
        private boolean hasAskQuestion;
        private String turnStatus;
        private String moduleTurnName;
        /**
         * studyPriority and the ids below default to 0 when unset; nothing in this file sorts or
         * compares entries by priority.
         */
        private int studyPriority;
        private long subjectId;

        public long getProjectTypeId() {
            return projectTypeId;
        }

        public void setProjectTypeId(long projectTypeId) {
            this.projectTypeId = projectTypeId;
        }

        public String getProjectTypeName() {
            return projectTypeName;
        }

        public long getTeachPlanId() {
            return teachPlanId;
        }

        public void setTeachPlanId(long teachPlanId) {
            this.teachPlanId = teachPlanId;
        }

        private long teachPlanId;

        public void setProjectTypeName(String projectTypeName) {
            this.projectTypeName = projectTypeName;
        }

        public long getOrderId() {
            return orderId;
        }

        public void setOrderId(long orderId) {
            this.orderId = orderId;
        }

        public boolean isLastNode() {
            return isLastNode;
        }

        public void setLastNode(boolean lastNode) {
            isLastNode = lastNode;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }



        private String subjectName;
        private String subjectCode;

        public long getProductId() {
            return productId;
        }

        public void setProductId(long productId) {
            this.productId = productId;
        }

        public long getCourseId() {
            return courseId;
        }

        public void setCourseId(long courseId) {
            this.courseId = courseId;
        }

        public int getStudyPriority() {
            return studyPriority;
        }

        public void setStudyPriority(int studyPriority) {
            this.studyPriority = studyPriority;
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

        public String getSubjectCode() {
            return subjectCode;
        }

        public void setSubjectCode(String subjectCode) {
            this.subjectCode = subjectCode;
        }

        public long getModuleId() {
            return moduleId;
        }

        public void setModuleId(long moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleTurnName() {
            return moduleTurnName;
        }

        public void setModuleTurnName(String moduleTurnName) {
            this.moduleTurnName = moduleTurnName;
        }

        public String getBeginTime() {
            return beginTime;
        }

        public void setBeginTime(String beginTime) {
            this.beginTime = beginTime;
        }

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getTurnStatus() {
            return turnStatus;
        }

        public void setTurnStatus(String turnStatus) {
            this.turnStatus = turnStatus;
        }

        public String getSectionTotal() {
            return sectionTotal;
        }

        public void setSectionTotal(String sectionTotal) {
            this.sectionTotal = sectionTotal;
        }

        public boolean isHasStudy() {
            return hasStudy;
        }

        public void setHasStudy(boolean hasStudy) {
            this.hasStudy = hasStudy;
        }

        public boolean isHasMaterial() {
            return hasMaterial;
        }

        public void setHasMaterial(boolean hasMaterial) {
            this.hasMaterial = hasMaterial;
        }

        public boolean isHasTest() {
            return hasTest;
        }

        public void setHasTest(boolean hasTest) {
            this.hasTest = hasTest;
        }

        public boolean isHasAskQuestion() {
            return hasAskQuestion;
        }

        public void setHasAskQuestion(boolean hasAskQuestion) {
            this.hasAskQuestion = hasAskQuestion;
        }

        /**
         * Returns null rather than an empty list, so this node has no children, and any caller
         * walking the tree must treat null as a leaf.
         */
        @Override
        public List<BaseNode> getChildNode() {
            return null;
        }
    }

    /**
     * Group node whose children are its ModuleTurnBean items. list is the source, and nodes is a
     * cached copy of its elements as BaseNode, rebuilt by convertNode. Edits to list after the
     * last convertNode are not seen through getChildNode until convertNode runs again or nodes is
     * empty.
     */
    public static class SubjectBean extends BaseExpandNode {
        private List<ModuleTurnBean> list ;
        private long subjectId;
        private String subjectName;
        /**
         * Starts as a fresh empty list so getChildNode can fill it on first use; the four-argument
         * constructor replaces it with the caller's list.
         */
        private List<BaseNode> nodes = new ArrayList<>();

        /**
         * Marks the group expanded so its children show at once; the four-argument constructor
         * does not make this call.
         */
        public SubjectBean() {
            setExpanded(true);
        }

        /**
         * Stores nodes and list by reference without calling convertNode. If nodes is non-empty,
         * getChildNode returns it as given. If it is empty, convertNode clears and refills that
         * same caller-owned list. A null nodes makes getChildNode throw NullPointerException.
         */
        public SubjectBean(List<BaseNode> nodes, List<ModuleTurnBean> list, String subjectName, long subjectId) {
            this.nodes = nodes;
            this.list = list;
            this.subjectName = subjectName;
            this.subjectId = subjectId;
        }

        public List<ModuleTurnBean> getList() {
            return list;
        }

        /**
         * Refreshes nodes at once so the children match the new list. A null list throws
         * NullPointerException in addAll, after list has been set to null and nodes has already
         * been cleared.
         */
        public void setList(List<ModuleTurnBean> list) {
            this.list = list;
            this.convertNode();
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

        /**
         * Fills nodes lazily. Example: after the no-arg constructor and setList with three items,
         * nodes already holds three and is returned as is. If list instead came through the
         * constructor with an empty nodes, the first call copies list into nodes. An empty list
         * leaves nodes empty, so the copy is retried on every call.
         */
        @Override
        public List<BaseNode> getChildNode() {
            if (nodes.isEmpty()) convertNode();
            return nodes;
        }

        /**
         * Clearing first keeps repeated calls from duplicating entries: two calls with a two-item
         * list still leave two nodes. list must be non-null. The addAll works because
         * ModuleTurnBean extends BaseNode, so its list can be added to a List of BaseNode.
         */
        public void convertNode() {
            nodes.clear();
            nodes.addAll(list);
        }
    }
}
