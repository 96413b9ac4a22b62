/*
 * Holds a class type id, a total percentage and a list of subjects, each with id, name, cover
 * link, its own class type id, a study hour string and a percentage. Only the nested classTypeId
 * has a setter, so code can copy the outer classTypeId into each subject after receipt.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class StudySubjectBean implements Serializable {
    private long classTypeId;
    private int totalPercentage;
    private List<SubjectListBean> subjectList;

    public long getClassTypeId() {
        return classTypeId;
    }

    public int getTotalPercentage() {
        return totalPercentage;
    }

    public List<SubjectListBean> getSubjectList() {
        return subjectList;
    }

    public static class SubjectListBean implements Serializable {
        private long subjectId;
        private String subjectName;
        private String subjectCoverUrl;
        private long classTypeId;
        private String studyHour;
        private int studyPercentage;

        public long getSubjectId() {
            return subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public String getSubjectCoverUrl() {
            return subjectCoverUrl;
        }

        public long getClassTypeId() {
            return classTypeId;
        }

        /**
         * The outer class has no method that makes this copy; the value stays 0 until something
         * sets it.
         */
        public void setClassTypeId(long classTypeId) {
            this.classTypeId = classTypeId;
        }

        public String getStudyHour() {
            return studyHour;
        }

        public int getStudyPercentage() {
            return studyPercentage;
        }
    }
}
