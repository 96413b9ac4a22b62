// Stand-in for Polyv's PolyvVideoProgressVO (com.easefun.polyvsdk.vo): the saved play position of one video, in
// milliseconds.
package com.easefun.polyvsdk.vo;

public class PolyvVideoProgressVO {

    private final String vid;
    private final int progress;

    public PolyvVideoProgressVO(String vid, int progress) {
        this.vid = vid;
        this.progress = progress;
    }

    public String getVid() {
        return vid;
    }

    public int getProgress() {
        return progress;
    }
}
