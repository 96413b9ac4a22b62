// Stand-in for the Baijiayun SDK's IBJYVideoPlayer (com.baijiayun.videoplayer): the player interface the app's
// player view drives. Nothing in the app creates a player, so the stand-in has no implementation.
package com.baijiayun.videoplayer;

import com.baijiayun.constant.MediaPlayerDebugInfo;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.bean.BJYVideoInfo;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

public interface IBJYVideoPlayer {

    void bindPlayerView(BJYPlayerView playerView);

    void setupOnlineVideoWithId(long videoId, String token);

    void setupLocalVideoWithFilePath(String path);

    void setupLocalVideoWithDownloadModel(DownloadModel model);

    void play();

    void play(int position);

    void pause();

    void seek(int position);

    void release();

    boolean changeDefinition(VideoDefinition definition);

    void setPlayRate(float rate);

    float getPlayRate();

    void setUserInfo(String userId, String userName);

    BJYVideoInfo getVideoInfo();

    boolean isPlayLocalVideo();

    int getDuration();

    int getCurrentPosition();

    int getBufferPercentage();

    boolean isPlaying();

    PlayerStatus getPlayerStatus();

    MediaPlayerDebugInfo getMediaPlayerDebugInfo();
}
