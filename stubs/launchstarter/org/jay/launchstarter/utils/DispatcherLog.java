// Stand-in for launchstarter's DispatcherLog: logs how long each task took, when switched on.
package org.jay.launchstarter.utils;

import android.util.Log;

public class DispatcherLog {

    private static boolean debug;

    public static void setDebug(boolean debug) {
        DispatcherLog.debug = debug;
    }

    public static void i(String message) {
        if (debug) {
            Log.i("TaskDispatcher", message);
        }
    }
}
