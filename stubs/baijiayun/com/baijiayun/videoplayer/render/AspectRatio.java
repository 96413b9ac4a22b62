// Stand-in for the Baijiayun SDK's AspectRatio (com.baijiayun.videoplayer.render): the ratio the app sets.
package com.baijiayun.videoplayer.render;

public enum AspectRatio {
    AspectRatio_16_9
}
