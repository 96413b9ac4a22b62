/*
 * Describes one permission group as a name, a description, the permission strings it covers and an
 * int status; each field has a plain getter and setter with no checks.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class AppPermissionBean implements Serializable {
    private String name;
    private String description;
    /**
     * The array is stored and returned as the same reference, so editing the returned array
     * changes this bean.
     */
    private String[] permissions;
    private int status;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String[] getPermissions() {
        return permissions;
    }

    public void setPermissions(String[] permissions) {
        this.permissions = permissions;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
