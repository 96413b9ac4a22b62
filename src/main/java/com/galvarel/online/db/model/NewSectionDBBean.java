/*
 * Holds one section's cache record as a DBFlow model. It records the section, chapter and module
 * the record belongs to and whose copy it is. It also keeps the download address or video id, the
 * room, session and token strings, and where the file lies. Progress is the finished count out of
 * the total length. The accessors pass values through unchecked, and the selection flag sits
 * beside the stored fields.
 */
package com.galvarel.online.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A section (video or replay) cached or being cached for one user and tenant. check lives only in
 * memory: it marks the row as selected in the cache lists.
 */
public class NewSectionDBBean extends BaseModel {

    /**
     * Boxed, so an unsaved row can carry a null id; the long ids below default to 0.
     */
    private Integer id;
    //节id
    private long sectionId;
    //章id
    private long charterId;
    //模块id
    private long modelId;
    private String userId;
    private long tenantId;
    private String mainTitle;
    //下载状态
    private int state;
    private String url;
    private String videoId;
    /**
     * Kept as text, so it is stored and compared as a string, not as a time value.
     */
    private String urlUpdateTime;
    //本地文件路径
    private String path;
    /**
     * type and platformId are bare int codes stored without checks.
     */
    private int type;
    private int platformId;
    //文件总长度
    private long length;
    //已下载长度
    private long finished;
    private int duration;
    /**
     * bjyRoomId, bjySessionId and bjyToken are stored as given; none is checked or tied to
     * platformId here.
     */
    private String bjyRoomId;
    private String bjySessionId;
    private String bjyToken;

    /**
     * False on each new instance, so a freshly built record starts unselected.
     */
    private boolean check;

    /**
     * The no-argument constructor lets the ORM create instances when reading rows.
     */
    public NewSectionDBBean() {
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

    public long getCharterId() {
        return charterId;
    }

    public void setCharterId(long charterId) {
        this.charterId = charterId;
    }

    public long getModelId() {
        return modelId;
    }

    public void setModelId(long modelId) {
        this.modelId = modelId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public long getTenantId() {
        return tenantId;
    }

    public void setTenantId(long tenantId) {
        this.tenantId = tenantId;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getUrlUpdateTime() {
        return urlUpdateTime;
    }

    public void setUrlUpdateTime(String urlUpdateTime) {
        this.urlUpdateTime = urlUpdateTime;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getPlatformId() {
        return platformId;
    }

    public void setPlatformId(int platformId) {
        this.platformId = platformId;
    }

    public long getLength() {
        return length;
    }

    /**
     * Progress is finished over length: 25 finished out of 100 is 25 percent. A caller dividing
     * the two must handle a length of 0 separately.
     */
    public void setLength(long length) {
        this.length = length;
    }

    public long getFinished() {
        return finished;
    }

    /**
     * Stored as given, with no check that it stays at or below length.
     */
    public void setFinished(long finished) {
        this.finished = finished;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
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

    /**
     * Returns only what setCheck last stored; nothing in this class changes it.
     */
    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}
