package com.galvarel.online.utils;

import android.text.TextUtils;

import com.galvarel.controller.bean.ValueBean;
import com.galvarel.controller.utils.GsonUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;

/**
 * Keeps the server's config (getConfigValue) in the store. Each URL also goes under its own key,
 * which WebActivity, ShareUtil, MyOrderFragment and ConfirmOrderActivity read.
 */
public class ConfigUtils {

    private static final String CONFIG = "CONFIG";
    /**
     * When the config was last saved; EnvFragment sets it to 0 to force a new fetch.
     */
    private static final String CONFIG_UPDATE_DATE = "CONFIG_UPDATE_DATE";
    private static final long UPDATE_INTERVAL = 24 * 60 * 60 * 1000L;

    /**
     * True once a day has passed since the last save, and when nothing was saved yet.
     */
    public static boolean availableToUpdateConfig() {
        long lastUpdate = SharedPreferencesUtils.getInstance().getLong(CONFIG_UPDATE_DATE, 0L);
        return System.currentTimeMillis() - lastUpdate >= UPDATE_INTERVAL;
    }

    public static void saveConfig(ValueBean valueBean) {
        SharedPreferencesUtils sp = SharedPreferencesUtils.getInstance();
        sp.put(CONFIG, GsonUtils.getInstance().parse(valueBean));
        sp.put("STUDY_ORDER_AGREEMENT", valueBean.getSTUDY_ORDER_AGREEMENT());
        sp.put("APP_SHARE_H5_URL", valueBean.getAPP_SHARE_H5_URL());
        sp.put("APP_ORDER_RECEIPT_URL", valueBean.getAPP_ORDER_RECEIPT_URL());
        sp.put("ACTIVITY_H5_URL", valueBean.getACTIVITY_H5_URL());
        sp.put("ACTIVITY_H5_SHARE_IMAGE_URL", valueBean.getACTIVITY_H5_SHARE_IMAGE_URL());
        sp.put(CONFIG_UPDATE_DATE, System.currentTimeMillis());
    }

    /**
     * The saved config, or an empty one when none was saved.
     */
    public static ValueBean getLocalConfig() {
        String json = SharedPreferencesUtils.getInstance().getString(CONFIG);
        if (TextUtils.isEmpty(json)) {
            return new ValueBean();
        }
        return GsonUtils.getInstance().parse(ValueBean.class, json);
    }

    public static String getUserServiceAgreement() {
        return getLocalConfig().getUSER_SERVICE_AGREEMENT();
    }

    public static String getUserPrivateAgreement() {
        return getLocalConfig().getUSER_PRIVATE_AGREEMENT();
    }
}
