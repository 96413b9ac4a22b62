// Stand-in for Polyv's IPolyvOnGestureLeftDownListener (com.easefun.polyvsdk.video.listener): told of a vertical swipe on one half of the video.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLeftDownListener {

    void callback(boolean start, boolean end);
}
