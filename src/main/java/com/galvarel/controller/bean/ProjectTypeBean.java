/*
 * Read-only id and name of one project type, with the id held as an int rather than a long.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class ProjectTypeBean implements Serializable {
    private int id;
    private String name;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
