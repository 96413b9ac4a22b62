/*
 * Read-only payload of one push message: a message id and type, int codes for type and platform, a
 * business id, an account id, and the product, module, section, course and teach-plan ids it
 * refers to.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;

public class PushMessageInfoBean implements Serializable {
    private long messageId;
    /**
     * messageType is a String while type is an int; they are separate fields and nothing here
     * links them.
     */
    private String messageType;
    private int type;
    private int platform;
    private String bizId;
    /**
     * An int while the other ids are longs, so it cannot hold values above 2147483647.
     */
    private int accountId;
    /**
     * Each long id reads 0 when the payload omits it, so 0 cannot tell an omitted id from a real
     * zero.
     */
    private long productId;
    private long moduleId;
    private long sectionId;
    private long courseId;
    private long teachPlanId;

    public long getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public int getType() {
        return type;
    }

    public int getPlatform() {
        return platform;
    }

    public String getBizId() {
        return bizId;
    }

    public int getAccountId() {
        return accountId;
    }

    public long getProductId() {
        return productId;
    }

    public long getModuleId() {
        return moduleId;
    }

    public long getSectionId() {
        return sectionId;
    }

    public long getCourseId() {
        return courseId;
    }

    public long getTeachPlanId() {
        return teachPlanId;
    }
}
