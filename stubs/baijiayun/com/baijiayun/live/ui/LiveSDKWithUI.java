// Stand-in for the Baijiayun live room UI (com.baijiayun.live.ui): opens RoomActivity, a plain screen that shows
// the room and the user. roomInfo is the app's LiveRoomInfo, which this stand-in does not read.
package com.baijiayun.live.ui;

import android.content.Context;

import com.baijiayun.RoomActivity;
import com.baijiayun.livecore.models.LPSignEnterRoomModel;

import java.io.Serializable;

public class LiveSDKWithUI {

    public static void enterRoom(Context context, LPSignEnterRoomModel room, Serializable roomInfo) {
        RoomActivity.open(context, "live room " + room.roomId + "\n" + room.user.name);
    }
}
