/*
 * Holds a list of leave-message records, each read-only with content, a media code, a file path, a
 * creation timestamp and a sender code.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class LeaveMessageListBean implements Serializable {
    private List<RecordListBean> recordList;

    public List<RecordListBean> getRecordList() {
        return recordList;
    }

    public static class RecordListBean implements Serializable {
        private String content;
        /**
         * media and sender are int codes whose values this class neither defines nor checks.
         */
        private int media;
        private String full_path;
        /**
         * A long count whose unit is not fixed here, so check whether it is seconds or
         * milliseconds before converting it to a date.
         */
        private long create_time_stamp;
        private int sender;

        public String getContent() {
            return content;
        }

        public int getMedia() {
            return media;
        }

        public String getFull_path() {
            return full_path;
        }

        public long getCreate_time_stamp() {
            return create_time_stamp;
        }

        public int getSender() {
            return sender;
        }
    }
}
