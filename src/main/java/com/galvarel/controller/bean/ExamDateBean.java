/*
 * Read-only id, name and end time; endTime is a String, so any date parsing is left to the caller.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class ExamDateBean implements Serializable {
    private long id;
    private String name;
    private String endTime;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getEndTime() {
        return endTime;
    }
}
