/*
 * Keeps a list of feedback log entries; each entry is built whole by one constructor from its
 * time, question type, content, channel, url and app version.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FeedbackLogBean implements Serializable {
    /**
     * Starts as an empty ArrayList, and getLogs returns it itself, so entries are added with
     * getLogs().add(...).
     */
    private List<FeedbackLog> logs = new ArrayList<>();

    public List<FeedbackLog> getLogs() {
        return logs;
    }

    public static class FeedbackLog implements Serializable {
        private long createTime;
        private String questionType;
        private String questionContent;
        private String questionChannel;
        private String questionUrl;
        private String appVersion;

        public FeedbackLog(long createTime, String questionType, String questionContent, String questionChannel, String questionUrl, String appVersion) {
            this.createTime = createTime;
            this.questionType = questionType;
            this.questionContent = questionContent;
            this.questionChannel = questionChannel;
            this.questionUrl = questionUrl;
            this.appVersion = appVersion;
        }

        /**
         * createTime is the only field with a getter; the other five can be set only through the
         * constructor.
         */
        public long getCreateTime() {
            return createTime;
        }
    }
}
