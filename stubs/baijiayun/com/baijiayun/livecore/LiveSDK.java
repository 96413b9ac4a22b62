// Stand-in for the Baijiayun SDK's LiveSDK (com.baijiayun.livecore): the environment prefix the app sets.
package com.baijiayun.livecore;

public class LiveSDK {

    public static String customEnvironmentPrefix;
}
