/*
 * Holds study time as separate hours and minutes ints plus a list of study items, each a nested
 * StudyListBean. BizController answers with it from both getStudyTraceList and
 * getStudyModuleTraceList.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class StudyBean implements Serializable {
    private int studyHours;
    private int studyMinutes;
    /**
     * Null until filled, since no initializer creates an empty list.
     */
    private List<StudyListBean> studyList;

    public int getStudyHours() {
        return studyHours;
    }

    public int getStudyMinutes() {
        return studyMinutes;
    }

    public List<StudyListBean> getStudyList() {
        return studyList;
    }

    /**
     * One item of the list: product, module and section ids, section type, titles, cover and
     * course links, video and channel ids, a last study time and live start and end times. Like
     * its outer class it has only getters.
     */
    public static class StudyListBean implements Serializable {
        private long productId;
        private long moduleId;
        private int sectionId;
        private int sectionType;
        private String sectionTitle;
        private String moduleTitle;
        private String coverUrl;
        private String courseUrl;
        private String videoId;
        private String channelId;
        /**
         * lastStudyTime is an int while the live times are strings; this class converts none of
         * them.
         */
        private int lastStudyTime;
        private String liveBeginTime;
        private String liveEndTime;

        public long getProductId() {
            return productId;
        }

        public long getModuleId() {
            return moduleId;
        }

        public int getSectionId() {
            return sectionId;
        }

        public int getSectionType() {
            return sectionType;
        }

        public String getSectionTitle() {
            return sectionTitle;
        }

        public String getModuleTitle() {
            return moduleTitle;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public String getCourseUrl() {
            return courseUrl;
        }

        public String getVideoId() {
            return videoId;
        }

        public String getChannelId() {
            return channelId;
        }

        public int getLastStudyTime() {
            return lastStudyTime;
        }

        public String getLiveBeginTime() {
            return liveBeginTime;
        }

        public String getLiveEndTime() {
            return liveEndTime;
        }
    }
}
