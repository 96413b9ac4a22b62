// Stand-in for the Baijiayun playback room UI (com.baijiayun.videoplayer.ui.playback): opens RoomActivity, a plain
// screen that shows the playback it was given, online or downloaded. playBackInfo is the app's PlayBackInfo,
// which this stand-in does not read; the token is not checked, so entering never fails.
package com.baijiayun.videoplayer.ui.playback;

import android.content.Context;

import com.baijiayun.RoomActivity;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.ui.bean.VideoPlayerConfig;

import java.io.Serializable;

public class PBRoomUI {

    public interface OnEnterPBRoomFailedListener {
        void onEnterPBRoomFailed(String errMsg);
    }

    public static void enterPBRoom(Context context, String roomId, String token, String sessionId,
                                   VideoPlayerConfig config, Serializable playBackInfo,
                                   OnEnterPBRoomFailedListener listener) {
        RoomActivity.open(context, "playback room " + roomId + " session " + sessionId + "\n" + config.userName);
    }

    public static void enterLocalPBRoom(Context context, DownloadModel video, DownloadModel signal,
                                        VideoPlayerConfig config, Serializable playBackInfo) {
        RoomActivity.open(context, "playback room " + video.roomId + " session " + video.sessionId
                + " (downloaded)\n" + video.videoName + "\n" + config.userName);
    }
}
