// Stand-in for the Baijiayun playback UI's VideoPlayerConfig (com.baijiayun.videoplayer.ui.bean): the viewer.
package com.baijiayun.videoplayer.ui.bean;

public class VideoPlayerConfig {

    public final String userName;

    public VideoPlayerConfig(String userName, String userId) {
        this.userName = userName;
    }
}
