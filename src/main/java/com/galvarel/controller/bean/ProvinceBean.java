/*
 * One selectable province entry. Unlike the other option beans here, id and name also have
 * setters, so an entry can be built in code; select starts false.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class ProvinceBean implements Serializable {
    private long id;
    private String name;
    private boolean select;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
