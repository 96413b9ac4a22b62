// Stand-in for the Baijiayun SDK's BJYVideoInfo (com.baijiayun.videoplayer.bean): a video's details, none here.
package com.baijiayun.videoplayer.bean;

public class BJYVideoInfo {
}
