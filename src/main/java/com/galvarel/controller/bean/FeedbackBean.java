/*
 * Mutable holder for one entry in a feedback exchange: who created it and when, its content and
 * action, and its follow-up fields. It also holds a typed list of attached file records.
 * PhotoListDTO describes one attached file by its ids, type, paths and name. Most fields are plain
 * Object or boxed types, so any of them may be null. Neither class defines equals or hashCode, so
 * both compare by identity.
 */
package com.galvarel.controller.bean;

import java.util.List;

public class FeedbackBean {
    /**
     * The ids and times are Strings, so no numeric or date check is applied on set.
     */
    private String id;
    private String worderId;
    private String createTime;
    private String createUser;
    private String content;
    private String action;
    /**
     * The Object fields accept any value and return it unchanged. Callers must check the runtime
     * type before casting.
     */
    private Object nextUser;
    private String createUserType;
    private Object solveContent;
    private Object resultType;
    private Object satisfy;
    private String createUserNo;
    private String communicateSummary;
    private Object communicateMatter;
    private Object clientTalkId;
    private Object actionName;
    private Object videoUrl;
    private Object fileIds;
    private Object createUserName;
    private Object nextUserName;
    private Object resultTypeName;
    private Object worderIds;
    private Object actions;
    private Object repeatWorderList;
    /**
     * discussIsShow and discussContentModel are boxed Integers and stay null until set. Assigning
     * one to an int while null throws a NullPointerException.
     */
    private Integer discussIsShow;
    private Integer discussContentModel;
    private String updateTime;
    private Object updateUser;
    /**
     * Unlike the Object-typed lists here and in FeedBackRecordBean, this list is typed, so its
     * elements can be read as PhotoListDTO without casting. It is null, not empty, until
     * setPhotoList is called.
     */
    private List<PhotoListDTO> photoList;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWorderId() {
        return worderId;
    }

    public void setWorderId(String worderId) {
        this.worderId = worderId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getCreateUser() {
        return createUser;
    }

    public void setCreateUser(String createUser) {
        this.createUser = createUser;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getNextUser() {
        return nextUser;
    }

    public void setNextUser(Object nextUser) {
        this.nextUser = nextUser;
    }

    public String getCreateUserType() {
        return createUserType;
    }

    public void setCreateUserType(String createUserType) {
        this.createUserType = createUserType;
    }

    public Object getSolveContent() {
        return solveContent;
    }

    public void setSolveContent(Object solveContent) {
        this.solveContent = solveContent;
    }

    public Object getResultType() {
        return resultType;
    }

    public void setResultType(Object resultType) {
        this.resultType = resultType;
    }

    public Object getSatisfy() {
        return satisfy;
    }

    public void setSatisfy(Object satisfy) {
        this.satisfy = satisfy;
    }

    public String getCreateUserNo() {
        return createUserNo;
    }

    public void setCreateUserNo(String createUserNo) {
        this.createUserNo = createUserNo;
    }

    public String getCommunicateSummary() {
        return communicateSummary;
    }

    public void setCommunicateSummary(String communicateSummary) {
        this.communicateSummary = communicateSummary;
    }

    public Object getCommunicateMatter() {
        return communicateMatter;
    }

    public void setCommunicateMatter(Object communicateMatter) {
        this.communicateMatter = communicateMatter;
    }

    public Object getClientTalkId() {
        return clientTalkId;
    }

    public void setClientTalkId(Object clientTalkId) {
        this.clientTalkId = clientTalkId;
    }

    public Object getActionName() {
        return actionName;
    }

    public void setActionName(Object actionName) {
        this.actionName = actionName;
    }

    public Object getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(Object videoUrl) {
        this.videoUrl = videoUrl;
    }

    public Object getFileIds() {
        return fileIds;
    }

    public void setFileIds(Object fileIds) {
        this.fileIds = fileIds;
    }

    public Object getCreateUserName() {
        return createUserName;
    }

    public void setCreateUserName(Object createUserName) {
        this.createUserName = createUserName;
    }

    public Object getNextUserName() {
        return nextUserName;
    }

    public void setNextUserName(Object nextUserName) {
        this.nextUserName = nextUserName;
    }

    public Object getResultTypeName() {
        return resultTypeName;
    }

    public void setResultTypeName(Object resultTypeName) {
        this.resultTypeName = resultTypeName;
    }

    public Object getWorderIds() {
        return worderIds;
    }

    public void setWorderIds(Object worderIds) {
        this.worderIds = worderIds;
    }

    public Object getActions() {
        return actions;
    }

    public void setActions(Object actions) {
        this.actions = actions;
    }

    public Object getRepeatWorderList() {
        return repeatWorderList;
    }

    public void setRepeatWorderList(Object repeatWorderList) {
        this.repeatWorderList = repeatWorderList;
    }

    /**
     * May return null, see the field note on unboxing.
     */
    public Integer getDiscussIsShow() {
        return discussIsShow;
    }

    public void setDiscussIsShow(Integer discussIsShow) {
        this.discussIsShow = discussIsShow;
    }

    public Integer getDiscussContentModel() {
        return discussContentModel;
    }

    public void setDiscussContentModel(Integer discussContentModel) {
        this.discussContentModel = discussContentModel;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public Object getUpdateUser() {
        return updateUser;
    }

    public void setUpdateUser(Object updateUser) {
        this.updateUser = updateUser;
    }

    /**
     * Returns the live list, not a copy. Adding or removing through it changes this bean.
     */
    public List<PhotoListDTO> getPhotoList() {
        return photoList;
    }

    /**
     * Keeps the caller's reference, so later changes to that list are visible here.
     */
    public void setPhotoList(List<PhotoListDTO> photoList) {
        this.photoList = photoList;
    }

    /**
     * Static nested class, so it can be created without an enclosing FeedbackBean.
     */
    public static class PhotoListDTO {
        /**
         * id and nowTime are boxed Longs, and refType and type are boxed Integers, so each can be
         * null. Comparing two of them with == compares references, not values. Use equals, or
         * unbox after a null check.
         */
        private Long id;
        /**
         * refIds is untyped, while refId is a String. The two are separate fields, and neither is
         * derived from the other.
         */
        private Object refIds;
        private Integer refType;
        private String refId;
        private Integer type;
        private String filePath;
        private String relativePath;
        /**
         * Typed Object here, whereas FeedbackBean.createTime is a String. The same name carries
         * different types in the two classes.
         */
        private Object createTime;
        private String fileName;
        private Object exportSign;
        private String fileId;
        /**
         * A boxed Long that stays null until set, so it has no default of 0.
         */
        private Long nowTime;
        private Object rentId;
        private Object types;

        public Long getId() {
            return id;
        }

        public void setId(Long id) {
            this.id = id;
        }

        public Integer getRefType() {
            return refType;
        }

        public void setRefType(Integer refType) {
            this.refType = refType;
        }

        public String getRefId() {
            return refId;
        }

        public void setRefId(String refId) {
            this.refId = refId;
        }

        public Integer getType() {
            return type;
        }

        public void setType(Integer type) {
            this.type = type;
        }

        public String getFileId() {
            return fileId;
        }

        public void setFileId(String fileId) {
            this.fileId = fileId;
        }

        public Object getCreateTime() {
            return createTime;
        }

        public void setCreateTime(Object createTime) {
            this.createTime = createTime;
        }

        public String getFilePath() {
            return filePath;
        }

        public void setFilePath(String filePath) {
            this.filePath = filePath;
        }

        public String getRelativePath() {
            return relativePath;
        }

        public void setRelativePath(String relativePath) {
            this.relativePath = relativePath;
        }

        public String getFileName() {
            return fileName;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public Object getExportSign() {
            return exportSign;
        }

        public void setExportSign(Object exportSign) {
            this.exportSign = exportSign;
        }

        public Long getNowTime() {
            return nowTime;
        }

        public void setNowTime(Long nowTime) {
            this.nowTime = nowTime;
        }

        public Object getRentId() {
            return rentId;
        }

        public void setRentId(Object rentId) {
            this.rentId = rentId;
        }

        public Object getTypes() {
            return types;
        }

        public void setTypes(Object types) {
            this.types = types;
        }

        /**
         * Like the other accessors in this class, it only reads or writes the field, with no
         * conversion between refIds and refId.
         */
        public Object getRefIds() {
            return refIds;
        }

        public void setRefIds(Object refIds) {
            this.refIds = refIds;
        }
    }
}
