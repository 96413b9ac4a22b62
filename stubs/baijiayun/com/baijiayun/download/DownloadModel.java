// Stand-in for the Baijiayun SDK's DownloadModel (com.baijiayun.download): one downloaded part of a playback.
package com.baijiayun.download;

public class DownloadModel {

    public final long roomId;
    public final long sessionId;
    public String videoName;

    public DownloadModel(long roomId, long sessionId) {
        this.roomId = roomId;
        this.sessionId = sessionId;
    }
}
