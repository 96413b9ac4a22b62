// Stand-in for Polyv's IPolyvOnGestureClickListener (com.easefun.polyvsdk.video.listener): told of a tap on the video.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnGestureClickListener {

    void callback(boolean start, boolean end);
}
