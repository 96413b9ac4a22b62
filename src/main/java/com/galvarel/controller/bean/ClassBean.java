/*
 * Holds a name, class name, image and section; only name can be read back, since the other three
 * have setters but no getters here.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class ClassBean implements Serializable {
    private String name;
    private String className;
    private String image;
    private String section;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setSection(String section) {
        this.section = section;
    }
}
