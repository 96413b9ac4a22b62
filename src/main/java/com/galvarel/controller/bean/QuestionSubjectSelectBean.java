/*
 * Holds one read-only id and name pair; getQuestionSubjectSelectList answers with a list of these.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class QuestionSubjectSelectBean implements Serializable {
    private long id;
    private String name;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}
