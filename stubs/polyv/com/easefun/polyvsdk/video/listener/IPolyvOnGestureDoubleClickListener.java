// Stand-in for Polyv's IPolyvOnGestureDoubleClickListener (com.easefun.polyvsdk.video.listener): told of a double tap on the video.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureDoubleClickListener {

    void callback();
}
