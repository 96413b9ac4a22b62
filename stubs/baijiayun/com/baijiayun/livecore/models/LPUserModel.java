// Stand-in for the Baijiayun SDK's LPUserModel (com.baijiayun.livecore.models): who enters a live room.
package com.baijiayun.livecore.models;

import com.baijiayun.livecore.context.LPConstants;

public class LPUserModel {

    public String number;
    public String name;
    public String avatar;
    public LPConstants.LPUserType type;
}
