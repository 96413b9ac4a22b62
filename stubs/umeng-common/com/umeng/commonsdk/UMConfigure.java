// Stand-in for Umeng common's UMConfigure (com.umeng.commonsdk): the served classes are Android-only
// bytecode that the JVM refuses to load; nothing is set up and nothing is sent.
package com.umeng.commonsdk;

import android.content.Context;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;

    public static void preInit(Context context, String appKey, String channel) {
    }

    public static void init(Context context, String appKey, String channel, int deviceType, String pushSecret) {
    }
}
