/*
 * Wraps a list of question-and-answer records; each record's title and answer are read-only, and
 * its open flag is the only field with a setter.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class CommonQuestionListBean implements Serializable {
    private List<CommonQuestionBean> recordList;

    /**
     * The field has no initializer, so this returns null until the list is filled.
     */
    public List<CommonQuestionBean> getRecordList() {
        return recordList;
    }

    public static class CommonQuestionBean implements Serializable {
        private String title;
        private String answer;
        private boolean open;

        public String getTitle() {
            return title;
        }

        public String getAnswer() {
            return answer;
        }

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }
    }
}
