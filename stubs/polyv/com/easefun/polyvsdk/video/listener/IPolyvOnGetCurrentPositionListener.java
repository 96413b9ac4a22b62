// Stand-in for Polyv's IPolyvOnGetCurrentPositionListener (com.easefun.polyvsdk.video.listener): told the play position in milliseconds while the video plays.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGetCurrentPositionListener {

    void onGet(String url, int currentPosition);
}
