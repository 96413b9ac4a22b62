// Stand-in for Polyv's IPolyvOnGestureSwipeLeftListener (com.easefun.polyvsdk.video.listener): told of a horizontal swipe over the video, in seconds.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeLeftListener {

    void callback(boolean start, int times, boolean end);
}
