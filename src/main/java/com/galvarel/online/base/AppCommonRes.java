/*
 * Holds tenant settings read once from string and boolean resources; init must run before
 * getInstance, which returns null until then, and each later init call replaces the shared
 * instance.
 */
package com.galvarel.online.base;

import android.content.Context;

import com.galvarel.online.R;

public class AppCommonRes {

    protected int rentId = -1;//租户id
    protected String rentName;//应用名
    protected boolean isCustom;//是否是单独部署的端
    protected boolean canSetRentId;//是否可以改租户id
    protected static AppCommonRes instance;

    private AppCommonRes() {

    }

    public static void init(Context context) {
        instance = new AppCommonRes();
        instance.rentName = context.getResources().getString(R.string.app_name);
        // A non-numeric app_rentId string throws NumberFormatException here; any value of 0 or
        // below, such as "-1", leaves isCustom false on the next line.
        instance.rentId = Integer.parseInt(context.getResources().getString(R.string.app_rentId));
        instance.canSetRentId = context.getResources().getBoolean(R.bool.set_rentId_avail);

        instance.isCustom = instance.rentId > 0;
    }

    public static AppCommonRes getInstance() {
        return instance;
    }

    public boolean isCustomApp() {
        return isCustom;
    }

    public int getRentId() {
        return rentId;
    }

    public String getRentName() {
        return rentName;
    }

    public boolean canSetRentId() {
        return canSetRentId;
    }

}
