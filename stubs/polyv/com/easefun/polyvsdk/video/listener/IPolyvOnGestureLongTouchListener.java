// Stand-in for Polyv's IPolyvOnGestureLongTouchListener (com.easefun.polyvsdk.video.listener): told of a long press on the video.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureLongTouchListener {

    void callback(boolean start, boolean isLongTouch, boolean end);
}
