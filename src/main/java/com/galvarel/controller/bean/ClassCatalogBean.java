/*
 * Models one node of a course catalog tree: a node may hold child nodes of the same type in
 * sectionList and records its parent by parentId. Besides titles and times it carries live fields
 * (liveStatus, platformId, channelId, sessionId), playback fields (bjyPlayBackToken, videoId,
 * videoUrl, path) and progress fields (duration, lastStudyTime, studyTime, playbackProgress).
 * Flags such as open, parent and shouldShowDialog have setters, while many other fields are
 * getter-only.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ClassCatalogBean implements Serializable {
    private long id;
    /**
     * Links a node to its parent by id, apart from the sectionList nesting; this class does not
     * keep the two in step.
     */
    private long parentId;
    /**
     * moduleId, sectionType, commentPoint and message have setters but no getters, so they can be
     * written but not read through this class.
     */
    private long moduleId;
    private int type;
    private int sectionType;
    private String mainTitle;
    private String chapterName;
    /**
     * Times are kept as Strings, so any parsing or comparison is left to the caller.
     */
    private String beginTime;
    private String endTime;
    private int duration;
    private int lastStudyTime;
    /**
     * Declared as Object, so its runtime type depends on what filled it, and callers must check it
     * before casting.
     */
    private Object studyTime;
    private int playbackProgress;
    private int liveAvail;
    private int liveStatus;
    private int state;
    private int platformId;
    private String channelId;
    private long sessionId;
    private String bjyPlayBackToken;
    private String videoId;
    private String videoUrl;
    /**
     * urlUpdateTime, customTips, jumpH5 and recentStudy are getter-only.
     */
    private String urlUpdateTime;
    private String path;
    private String customTips;
    private boolean comment;
    private int commentPoint;
    private String message;
    private boolean jumpH5;
    private boolean open;
    private boolean parent;
    private boolean recentStudy;
    /**
     * Starts true, while the other flags start false; setShouldShowDialog(false) turns it off for
     * this node only.
     */
    private boolean shouldShowDialog = true;
    /**
     * Starts as an empty ArrayList, so a new node has a list to add to; getSectionList returns
     * this list itself, so adding to it adds children.
     */
    private List<ClassCatalogBean> sectionList = new ArrayList<>();

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getParentId() {
        return parentId;
    }

    public void setParentId(long parentId) {
        this.parentId = parentId;
    }

    public void setModuleId(long moduleId) {
        this.moduleId = moduleId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setSectionType(int sectionType) {
        this.sectionType = sectionType;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getChapterName() {
        return chapterName;
    }

    public void setChapterName(String chapterName) {
        this.chapterName = chapterName;
    }

    public String getBeginTime() {
        return beginTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public int getDuration() {
        return duration;
    }

    public int getLastStudyTime() {
        return lastStudyTime;
    }

    public Object getStudyTime() {
        return studyTime;
    }

    public int getPlaybackProgress() {
        return playbackProgress;
    }

    public int getLiveAvail() {
        return liveAvail;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getChannelId() {
        return channelId;
    }

    public void setChannelId(String channelId) {
        this.channelId = channelId;
    }

    public long getSessionId() {
        return sessionId;
    }

    public void setSessionId(long sessionId) {
        this.sessionId = sessionId;
    }

    public String getBjyPlayBackToken() {
        return bjyPlayBackToken;
    }

    public void setBjyPlayBackToken(String bjyPlayBackToken) {
        this.bjyPlayBackToken = bjyPlayBackToken;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public String getUrlUpdateTime() {
        return urlUpdateTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getCustomTips() {
        return customTips;
    }

    public boolean isComment() {
        return comment;
    }

    public void setComment(boolean comment) {
        this.comment = comment;
    }

    public void setCommentPoint(int commentPoint) {
        this.commentPoint = commentPoint;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isJumpH5() {
        return jumpH5;
    }

    public boolean isOpen() {
        return open;
    }

    public void setOpen(boolean open) {
        this.open = open;
    }

    public boolean isParent() {
        return parent;
    }

    public void setParent(boolean parent) {
        this.parent = parent;
    }

    public boolean isRecentStudy() {
        return recentStudy;
    }

    public boolean isShouldShowDialog() {
        return shouldShowDialog;
    }

    public void setShouldShowDialog(boolean shouldShowDialog) {
        this.shouldShowDialog = shouldShowDialog;
    }

    public List<ClassCatalogBean> getSectionList() {
        return sectionList;
    }
}
