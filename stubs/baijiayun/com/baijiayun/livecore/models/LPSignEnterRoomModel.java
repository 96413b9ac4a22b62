// Stand-in for the Baijiayun SDK's LPSignEnterRoomModel (com.baijiayun.livecore.models): a live room, its user and
// the server's sign, which is not checked here.
package com.baijiayun.livecore.models;

public class LPSignEnterRoomModel {

    public final long roomId;
    public final LPUserModel user;

    public LPSignEnterRoomModel(long roomId, LPUserModel user, String sign) {
        this.roomId = roomId;
        this.user = user;
    }
}
