// Stand-in for Polyv's IPolyvOnGestureLeftUpListener (com.easefun.polyvsdk.video.listener): told of a vertical swipe on one half of the video.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLeftUpListener {

    void callback(boolean start, boolean end);
}
