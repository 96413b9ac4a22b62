/*
 * Holds a single playback token string behind a plain getter and setter.
 */
package com.galvarel.controller.bean;

public class BJYPlayBackTokenBean {
    private String playBackToken;

    public String getPlayBackToken() {
        return playBackToken;
    }

    public void setPlayBackToken(String playBackToken) {
        this.playBackToken = playBackToken;
    }
}
