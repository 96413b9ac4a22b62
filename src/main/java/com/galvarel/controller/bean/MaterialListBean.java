/*
 * Pairs a list of materials with a boxed courseTypeFlag that stays null when absent, so unboxing
 * it to an int without a null check throws.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class MaterialListBean implements Serializable {
    private Integer courseTypeFlag;
    private List<MaterialBean> materialList;

    public Integer getCourseTypeFlag() {
        return courseTypeFlag;
    }

    public List<MaterialBean> getMaterialList() {
        return materialList;
    }
}
