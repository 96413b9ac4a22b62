/*
 * Exam link parameters; ExerciseUrlHandler appends either id or testUserId to the load url, chosen
 * by testStatus.
 */
package com.galvarel.online.ui.web.bean;

/**
 * 考试部分的 链接
 */
public class ExerciseParamBean extends BaseParamBean{
    /**
     * Appended as id only while testStatus is 1 or 2.
     */
    private long id;// 考试id
    /**
     * Appended as testUserId only when testStatus is 3 or 4.
     */
    private long testUserId;// 考试者id
    // 考试状态
    private int testStatus;

    /**
     * Any other testStatus value makes the handler append neither id.
     */
    public ExerciseParamBean(String url, int isShare, String title, String description, long id, long testUserId, int testStatus) {
        super(url, isShare, title, description);
        this.id = id;
        this.testUserId = testUserId;
        this.testStatus = testStatus;
    }

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public long getTestUserId() {
        return testUserId;
    }

    public void setTestUserId(long testUserId) {
        this.testUserId = testUserId;
    }

    public int getTestStatus() {
        return testStatus;
    }

    public void setTestStatus(int testStatus) {
        this.testStatus = testStatus;
    }
}
