// Stand-in for Polyv's IPolyvOnInfoListener2 (com.easefun.polyvsdk.video.listener): told of buffering and other player info.
package com.easefun.polyvsdk.video.listener;

public interface IPolyvOnInfoListener2 {

    boolean onInfo(int what, int extra);
}
