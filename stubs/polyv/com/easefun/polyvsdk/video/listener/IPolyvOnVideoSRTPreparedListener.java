// Stand-in for Polyv's IPolyvOnVideoSRTPreparedListener (com.easefun.polyvsdk.video.listener): told when the subtitles are ready.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoSRTPreparedListener {

    void onVideoSRTPrepared();
}
