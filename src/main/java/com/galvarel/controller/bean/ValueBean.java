/*
 * Holds eight string settings, as answered by getConfigValue: BAIJIAYUN_PRIVATE_DOMIN, three
 * agreement values, share and receipt page links, and an activity page with its share image. The
 * field names are upper case with underscores, and each getter repeats its field's exact spelling
 * after get.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class ValueBean implements Serializable {
    private String BAIJIAYUN_PRIVATE_DOMIN;
    private String USER_SERVICE_AGREEMENT;
    private String USER_PRIVATE_AGREEMENT;
    private String STUDY_ORDER_AGREEMENT;
    private String APP_SHARE_H5_URL;
    private String APP_ORDER_RECEIPT_URL;
    private String ACTIVITY_H5_URL;
    private String ACTIVITY_H5_SHARE_IMAGE_URL;

    public String getBAIJIAYUN_PRIVATE_DOMIN() {
        return BAIJIAYUN_PRIVATE_DOMIN;
    }

    public String getUSER_SERVICE_AGREEMENT() {
        return USER_SERVICE_AGREEMENT;
    }

    public String getUSER_PRIVATE_AGREEMENT() {
        return USER_PRIVATE_AGREEMENT;
    }

    public String getSTUDY_ORDER_AGREEMENT() {
        return STUDY_ORDER_AGREEMENT;
    }

    public String getAPP_SHARE_H5_URL() {
        return APP_SHARE_H5_URL;
    }

    public String getAPP_ORDER_RECEIPT_URL() {
        return APP_ORDER_RECEIPT_URL;
    }

    public String getACTIVITY_H5_URL() {
        return ACTIVITY_H5_URL;
    }

    public String getACTIVITY_H5_SHARE_IMAGE_URL() {
        return ACTIVITY_H5_SHARE_IMAGE_URL;
    }
}
