/*
 * Groups a list of ClassBean under a name. setClasss stores the given list itself, not a copy, so
 * later changes to that list show through this bean.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class ProfessionListBean implements Serializable {
    private String name;
    private List<ClassBean> classs;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<ClassBean> getClasss() {
        return classs;
    }

    public void setClasss(List<ClassBean> classs) {
        this.classs = classs;
    }
}
