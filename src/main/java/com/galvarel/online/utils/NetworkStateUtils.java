/*
 * Answers whether Wi-Fi, mobile data or any active network is connected. Each method looks up the
 * connectivity service again through the application context, so no state is cached between calls.
 */
package com.galvarel.online.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.galvarel.controller.BaseApplication;

public class NetworkStateUtils {

    /**
     * Returns false when the device reports no Wi-Fi interface (null info), and also when Wi-Fi
     * exists but is not connected.
     */
    public static boolean isWifiConnected() {
        ConnectivityManager cm = (ConnectivityManager) BaseApplication.getInstance().getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo != null && networkInfo.isConnected();
    }

    /**
     * True only when the mobile interface exists and is actually connected.
     */
    public static boolean isMobileNetworkConnected() {
        ConnectivityManager mgrConn = (ConnectivityManager) BaseApplication.getInstance().getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = mgrConn.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return info != null && info.isConnected();
    }

    /**
     * True only when an active network exists and is actually connected.
     */
    public static boolean isNetworkConnected() {
        ConnectivityManager mgrConn = (ConnectivityManager) BaseApplication.getInstance().getContext().getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reflects only the network the system currently treats as the default, not every
        // interface.
        NetworkInfo info = mgrConn.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }


}
