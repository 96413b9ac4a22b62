package com.galvarel.online.utils;

import android.text.TextUtils;

import com.galvarel.library.utils.SharedPreferencesUtils;

/**
 * The play position of a video, kept in the store under the video's id or URL.
 */
public class PlayProgressUtil {

    private static final String KEY_PREFIX = "PLAY_PROGRESS_";

    public static void saveProgress(String key, long progress) {
        if (TextUtils.isEmpty(key)) {
            return;
        }
        SharedPreferencesUtils.getInstance().put(KEY_PREFIX + key, progress);
    }

    /**
     * 0 when nothing was saved for the key.
     */
    public static long getProgress(String key) {
        if (TextUtils.isEmpty(key)) {
            return 0;
        }
        return SharedPreferencesUtils.getInstance().getLong(KEY_PREFIX + key, 0L);
    }
}
