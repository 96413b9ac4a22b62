package com.galvarel.controller.bean;

import java.io.Serializable;

public class ValueBean implements Serializable {
    private String BAIJIAYUN_PRIVATE_DOMIN;

    public String getBAIJIAYUN_PRIVATE_DOMIN() {
        return BAIJIAYUN_PRIVATE_DOMIN;
    }
}
