// Stand-in for Polyv's IPolyvOnGestureSwipeRightListener (com.easefun.polyvsdk.video.listener): told of a horizontal swipe over the video, in seconds.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureSwipeRightListener {

    void callback(boolean start, int times, boolean end);
}
