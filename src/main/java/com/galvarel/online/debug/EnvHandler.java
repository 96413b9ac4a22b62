/*
 * Static settings point read and written by EnvFragment, using the shared-preference keys env and
 * env-v. launchEnvActivity opens the EnvActivity screen.
 */
package com.galvarel.online.debug;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.galvarel.library.utils.SharedPreferencesUtils;

public class EnvHandler {

    private static final String sKey = "env";
    private static final String sVersion = "env-v";

    private static Application mApplication;

    /**
     * Resets both keys to empty strings on each call. The Application argument is not stored.
     */
    public static void init(Application ctx) {
        SharedPreferencesUtils.getInstance().put(sKey, "");
        SharedPreferencesUtils.getInstance().put(sVersion, "");
    }

    public static void setHeadVersion(String version) {
    }

    public static String getHeadVersion() {
        return "";
    }

    public static void updateEnv(Activity activity, ViewGroup mContainer) {
    }

    /**
     * Opens EnvActivity from the given activity. The parent view is not used.
     */
    private static void launchEnvActivity(Activity activity, View parent) {
        EnvActivity.launch(activity);
    }


    public static String getEnvString(Context context) {
        return "";
    }


    public static void saveEnv(EnvBean ip) {
    }

    public static EnvBean getEnv() {
        return null;
    }

    /**
     * EnvFragment indexes this array together with getEnvUrls, one row per entry.
     */
    public static String[] getEnvNames() {
        return new String[0];
    }

    public static String getEnvName() {
        return "";
    }

    public static void setEnvName(String name) {
    }

    public static String[] getEnvUrls() {
        return new String[0];
    }

    public static String getEnvUrl() {
        return "";
    }

    public static void setEnvUrl(String url) {
    }

}
