/*
 * Holds the static Polyv user id, app id and app secret used by PolyvCheckTokenUtils.
 */
package com.galvarel.online.polyv;

public class PolyvConfig {

    public static final String appSecret = "YOUR_POLYV_APP_SECRET";
    public static final String userId = "YOUR_POLYV_USER_ID";
    public static final String appId = "YOUR_POLYV_APP_ID";
}
