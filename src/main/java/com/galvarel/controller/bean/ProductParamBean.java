/*
 * One selectable option with a read-only id and name. Only selected can be changed, and it reads
 * false until set.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class ProductParamBean implements Serializable {
    private long id;
    private String name;
    private boolean selected;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
