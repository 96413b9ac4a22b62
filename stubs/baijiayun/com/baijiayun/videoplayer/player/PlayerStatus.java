// Stand-in for the Baijiayun SDK's PlayerStatus (com.baijiayun.videoplayer.player): the status the app checks for.
package com.baijiayun.videoplayer.player;

public enum PlayerStatus {
    STATE_PLAYBACK_COMPLETED
}
