// Stand-in for Polyv's PolyvTimeUtils (com.easefun.polyv.foundationsdk.utils): milliseconds as mm:ss, or
// HH:mm:ss from one hour on.
package com.easefun.polyv.foundationsdk.utils;

import java.util.Locale;

public class PolyvTimeUtils {

    public static String generateTime(long millis) {
        long seconds = millis / 1000;
        if (seconds >= 3600) {
            return String.format(Locale.US, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
        }
        return String.format(Locale.US, "%02d:%02d", seconds / 60, seconds % 60);
    }
}
