/*
 * Mutable holder for one exercise record with its ids, a numeric status and a URL. It has no
 * equals or hashCode, so two instances are equal only when they are the same object.
 */
package com.galvarel.controller.bean;

public class ExerciseBean {
    /**
     * The three long ids and testStatus default to 0, so an unset value cannot be told apart from
     * a real 0.
     */
    private long id;
    private String moduleTestName;
    private long examId;
    private int testStatus;
    private long testUserId;
    private String openUrl;

    public long getTestUserId() {
        return testUserId;
    }

    public void setTestUserId(long testUserId) {
        this.testUserId = testUserId;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getModuleTestName() {
        return moduleTestName;
    }

    public void setModuleTestName(String moduleTestName) {
        this.moduleTestName = moduleTestName;
    }

    public long getExamId() {
        return examId;
    }

    public void setExamId(long examId) {
        this.examId = examId;
    }

    public int getTestStatus() {
        return testStatus;
    }

    public void setTestStatus(int testStatus) {
        this.testStatus = testStatus;
    }

    public String getOpenUrl() {
        return openUrl;
    }

    public void setOpenUrl(String openUrl) {
        this.openUrl = openUrl;
    }
}
