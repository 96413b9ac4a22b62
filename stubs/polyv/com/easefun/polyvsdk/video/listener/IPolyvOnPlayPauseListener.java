// Stand-in for Polyv's IPolyvOnPlayPauseListener (com.easefun.polyvsdk.video.listener): told when the video plays, pauses and completes.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnPlayPauseListener {

    void onPause();

    void onPlay();

    void onCompletion();
}
