// Stand-in for Polyv's IPolyvOnVideoPlayErrorListener2 (com.easefun.polyvsdk.video.listener): told why the video cannot play.
package com.easefun.polyvsdk.video.listener;

import com.easefun.polyvsdk.video.PolyvPlayErrorReason;

public interface IPolyvOnVideoPlayErrorListener2 {

    boolean onVideoPlayError(@PolyvPlayErrorReason.PlayErrorReason int playError);
}
