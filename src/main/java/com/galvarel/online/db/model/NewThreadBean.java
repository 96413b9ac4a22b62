/*
 * A DBFlow BaseModel row that tracks one download thread's share of a section download: which
 * thread, section, user and url it belongs to, its byte bounds, how much it has fetched and
 * whether it is done. It is plain fields with a getter and setter each, and no setter checks its
 * value.
 */
package com.galvarel.online.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * One thread's byte range of a section download.
 */
public class NewThreadBean extends BaseModel {

    /**
     * Boxed, so it stays null until set; the other numeric fields start at 0.
     */
    private Integer id;
    private long threadId;
    private long sectionId;
    private String userId;
    /**
     * Package-private, unlike the other fields, so classes in this package can read or write it
     * without the accessors.
     */
    String url;
    //本线程的起止位置
    private long start;
    private long end;
    //已下载长度
    private long finished;
    /**
     * Stored on its own, so it can be set apart from whether finished has reached the range end.
     */
    private boolean downloadCompleted;

    public NewThreadBean() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public long getThreadId() {
        return threadId;
    }

    public void setThreadId(long threadId) {
        this.threadId = threadId;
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

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public long getStart() {
        return start;
    }

    public void setStart(long start) {
        this.start = start;
    }

    public long getEnd() {
        return end;
    }

    public void setEnd(long end) {
        this.end = end;
    }

    public long getFinished() {
        return finished;
    }

    public void setFinished(long finished) {
        this.finished = finished;
    }

    public boolean isDownloadCompleted() {
        return downloadCompleted;
    }

    public void setDownloadCompleted(boolean downloadCompleted) {
        this.downloadCompleted = downloadCompleted;
    }
}
