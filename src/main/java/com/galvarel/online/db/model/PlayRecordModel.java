/*
 * A DBFlow BaseModel row that holds one video's resume point: its id, type, title and url, with
 * the position reached and the total duration. It is plain fields with a getter and setter each,
 * and no setter checks its value.
 */
package com.galvarel.online.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * Where playback of a video stopped, keyed by videoId and type.
 */
public class PlayRecordModel extends BaseModel {

    /**
     * Boxed, so it stays null until set; videoId and type start at 0.
     */
    private Integer id;
    private int videoId;
    private int type;
    private String title;
    private String videoUrl;
    /**
     * This is a long, like duration, and nothing here keeps it within duration.
     */
    private long currentPosition;
    private long duration;

    public PlayRecordModel() {
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public int getVideoId() {
        return videoId;
    }

    public void setVideoId(int videoId) {
        this.videoId = videoId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public long getCurrentPosition() {
        return currentPosition;
    }

    public void setCurrentPosition(long currentPosition) {
        this.currentPosition = currentPosition;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }
}
