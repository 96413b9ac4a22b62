// Stand-in for Polyv's IPolyvOnVideoPlayeErrorListener (com.easefun.polyvsdk.video.listener): told of a player error, with its message.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnVideoPlayeErrorListener {

    void onVideoPlayError(String vid, String videoPath, String errorMsg);
}
