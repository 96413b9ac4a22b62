package com.galvarel.library.utils;

import android.app.Activity;
import android.os.Build;

public class Helper {

    public static boolean isDestroyedActivity(Activity activity) {
        return activity == null || activity.isFinishing() || activity.isDestroyed();
    }

    /**
     * True where the content can be drawn under a translucent status bar (API 19 and up).
     */
    public static boolean isFullScreen() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    }
}
