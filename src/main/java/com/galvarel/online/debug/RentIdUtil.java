/*
 * Reads and writes the rent ID and build flags of the AppCommonRes singleton by reflection,
 * looking the class up by name. The constructor resolves the instance and caches isCustom,
 * rentName and canSetRentId once. The rentId field is read and written on every call, so a value
 * set through setRentId shows up in later getRentId calls.
 */
package com.galvarel.online.debug;

import com.galvarel.library.utils.LogUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class RentIdUtil {
    private static final String TAG = RentIdUtil.class.getSimpleName() + "_";

    private Object mAppCommonResInstance;
    private Field mRentIdField;

    private boolean isCustom;
    private String rentName;
    private boolean canSetRentId;

    private static RentIdUtil instance;

    private RentIdUtil() {
        // Any failure here, such as a missing class, method or field, is logged and stops the
        // remaining lookups, leaving later flags at false or null. A missing rentId field
        // therefore also leaves all three flags unset.
        try {
            Class<?> appCommonRes = Class.forName("com.galvarel.online.base.AppCommonRes");
            Method getInstanceMethod = appCommonRes.getDeclaredMethod("getInstance");
            mAppCommonResInstance = getInstanceMethod.invoke(null);
            mRentIdField = appCommonRes.getDeclaredField("rentId");
            if (mRentIdField != null) {
                mRentIdField.setAccessible(true);
            }

            Field isCustomField = appCommonRes.getDeclaredField("isCustom");
            if (isCustomField != null && mAppCommonResInstance != null) {
                isCustomField.setAccessible(true);
                Object isCustomObj = isCustomField.get(mAppCommonResInstance);
                if (isCustomObj != null) {
                    // The cast assumes a Boolean value. Any other type throws ClassCastException,
                    // which the catch below handles.
                    isCustom = ((boolean) isCustomObj);
                }
            }

            Field rentNameField = appCommonRes.getDeclaredField("rentName");
            if (rentNameField != null && mAppCommonResInstance != null) {
                rentNameField.setAccessible(true);
                Object rentNameObj = rentNameField.get(mAppCommonResInstance);
                if (rentNameObj != null) {
                    rentName = (String) rentNameObj;
                }
            }

            Field canSetRentIdField = appCommonRes.getDeclaredField("canSetRentId");
            if (canSetRentIdField != null && mAppCommonResInstance != null) {
                canSetRentIdField.setAccessible(true);
                Object canSetRentIdObj = canSetRentIdField.get(mAppCommonResInstance);
                if (canSetRentIdObj != null) {
                    canSetRentId = ((boolean) canSetRentIdObj);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "get class error : " + e.getMessage());
        }
    }

    /**
     * Built lazily on the first call and then reused, so the cached flags reflect AppCommonRes at
     * that moment.
     */
    public static RentIdUtil getInstance() {
        if (instance == null) {
            instance = new RentIdUtil();
        }
        return instance;
    }

    public int getRentId() {
        // -1 is returned when the field or instance was not resolved or when the read fails.
        int rentId = -1;
        try {
            if (mRentIdField != null && mAppCommonResInstance != null) {
                Object rentIdObj = mRentIdField.get(mAppCommonResInstance);
                if (rentIdObj != null) {
                    rentId = ((int) rentIdObj);
                }
            }
        } catch (Exception e) {
            LogUtils.e(TAG, e.getMessage());
        }
        return rentId;
    }

    public void setRentId(int rentId) {
        // Does nothing when the field or instance was not resolved.
        if (mRentIdField != null && mAppCommonResInstance != null) {
            try {
                mRentIdField.set(mAppCommonResInstance, rentId);
            } catch (IllegalAccessException e) {
                LogUtils.e(TAG, e.getMessage());
            }
        }
    }

    public boolean isCustom() {
        return isCustom;
    }

    public String getRentName() {
        return rentName;
    }

    public boolean canSetRentId() {
        return canSetRentId;
    }
}
