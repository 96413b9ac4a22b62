// Stand-in for Polyv's IPolyvOnPreparedListener2 (com.easefun.polyvsdk.video.listener): told when the video is prepared.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPreparedListener2 {

    void onPrepared();
}
