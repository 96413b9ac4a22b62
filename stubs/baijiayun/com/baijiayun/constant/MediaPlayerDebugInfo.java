// Stand-in for the Baijiayun SDK's MediaPlayerDebugInfo (com.baijiayun.constant): a player's debug data, none here.
package com.baijiayun.constant;

public class MediaPlayerDebugInfo {
}
