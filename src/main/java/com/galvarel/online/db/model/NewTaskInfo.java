/*
 * Carries one section download task as a DBFlow model. The full constructor fills every stored
 * field at once, the setters change single fields later, and the getters read them back.
 * downloadStatus sits beside the stored fields and holds the task's current state.
 */
package com.galvarel.online.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A section download task of one user. downloadStatus lives only in memory.
 */
public class NewTaskInfo extends BaseModel {

    private Integer id;
    private long sectionId;
    private String userId;
    /**
     * url, videoId, length, finished and threadCount have package access, so classes in this
     * package can read and write them directly, bypassing the accessors.
     */
    String url;
    String videoId;
    //文件总长度
    long length;
    //已下载长度
    long finished;
    int threadCount;
    private int platformId;
    private String bjyRoomId;
    private String bjySessionId;
    private String bjyToken;
    /**
     * A DownloadState value; not a column.
     */
    private int downloadStatus;

    public NewTaskInfo() {
    }

    /**
     * Argument order differs from field order: userId comes before sectionId, and platformId and
     * the three bjy strings come before length, finished and threadCount. Check positions when
     * calling.
     */
    public NewTaskInfo(String userId, long sectionId, String url, String videoId, int platformId, String bjyRoomId, String bjySessionId, String bjyToken, long length, long finished, int threadCount) {
        this.userId = userId;
        this.sectionId = sectionId;
        this.url = url;
        this.videoId = videoId;
        this.platformId = platformId;
        this.bjyRoomId = bjyRoomId;
        this.bjySessionId = bjySessionId;
        this.bjyToken = bjyToken;
        this.length = length;
        this.finished = finished;
        // id stays null and downloadStatus stays 0 after this constructor.
        this.threadCount = threadCount;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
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

    /**
     * url and videoId have getters but no setters, so outside this package only the full
     * constructor sets them.
     */
    public String getUrl() {
        return url;
    }

    public String getVideoId() {
        return videoId;
    }

    public long getLength() {
        return length;
    }

    public void setLength(long length) {
        this.length = length;
    }

    public long getFinished() {
        return finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    /**
     * threadCount has a setter but no getter, so only code in this package can read it, through
     * the field.
     */
    public void setThreadCount(int threadCount) {
        this.threadCount = threadCount;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public String getBjyRoomId() {
        return bjyRoomId;
    }

    public void setBjyRoomId(String bjyRoomId) {
        this.bjyRoomId = bjyRoomId;
    }

    public String getBjySessionId() {
        return bjySessionId;
    }

    public void setBjySessionId(String bjySessionId) {
        this.bjySessionId = bjySessionId;
    }

    public String getBjyToken() {
        return bjyToken;
    }

    public void setBjyToken(String bjyToken) {
        this.bjyToken = bjyToken;
    }

    public int getDownloadStatus() {
        return downloadStatus;
    }

    public void setDownloadStatus(int downloadStatus) {
        this.downloadStatus = downloadStatus;
    }
}
