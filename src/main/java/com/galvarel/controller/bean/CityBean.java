/*
 * A city's id and name; the id has no setter, while setName lets the name be replaced after
 * loading.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class CityBean implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
