// Stand-in for Polyv's IPolyvOnGestureRightUpListener (com.easefun.polyvsdk.video.listener): told of a vertical swipe on one half of the video.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureRightUpListener {

    void callback(boolean start, boolean end);
}
