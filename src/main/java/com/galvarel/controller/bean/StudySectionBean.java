/*
 * Holds one subject's study page: its name, a section count, a progress string and a list of
 * modules. The nested ModuleOrSectionListBean serves both levels, since each entry can hold a
 * sectionList of the same type, which forms a tree. Module id, name, cover and the open and parent
 * flags have setters, so code can change them after receipt; all other fields are read-only.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class StudySectionBean implements Serializable {
    private String subjectName;
    private int sectionCount;
    private String studyProgress;
    /**
     * Null until filled; no initializer creates an empty list.
     */
    private List<ModuleOrSectionListBean> moduleList;

    public String getSubjectName() {
        return subjectName;
    }

    public int getSectionCount() {
        return sectionCount;
    }

    public String getStudyProgress() {
        return studyProgress;
    }

    public List<ModuleOrSectionListBean> getModuleList() {
        return moduleList;
    }

    /**
     * One row of the tree, a module or a section, told apart only by which fields carry values;
     * nothing in the class enforces which.
     */
    public static class ModuleOrSectionListBean implements Serializable {
        private long moduleId;
        private String moduleName;
        private String coverUrl;
        private String sectionTitle;
        private int sectionType;
        private int state;
        private String participants;
        private String courseUrl;
        private String videoId;
        private int lastStudyTime;
        private String liveBeginTime;
        private String liveEndTime;
        /**
         * open and parent start false and are stored apart from sectionList, so an entry with
         * children still reads false for parent until code sets it.
         */
        private boolean open;
        private boolean parent;
        /**
         * Entries of this same type, so a walk over the whole tree must recurse or loop; the list
         * is null until filled.
         */
        private List<ModuleOrSectionListBean> sectionList;

        public long getModuleId() {
            return moduleId;
        }

        public void setModuleId(long moduleId) {
            this.moduleId = moduleId;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getCoverUrl() {
            return coverUrl;
        }

        public void setCoverUrl(String coverUrl) {
            this.coverUrl = coverUrl;
        }

        public String getSectionTitle() {
            return sectionTitle;
        }

        public int getSectionType() {
            return sectionType;
        }

        public int getState() {
            return state;
        }

        public String getParticipants() {
            return participants;
        }

        public String getCourseUrl() {
            return courseUrl;
        }

        public String getVideoId() {
            return videoId;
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

        public boolean isOpen() {
            return open;
        }

        public void setOpen(boolean open) {
            this.open = open;
        }

        public boolean isParent() {
            return parent;
        }

        public void setParent(boolean parent) {
            this.parent = parent;
        }

        public List<ModuleOrSectionListBean> getSectionList() {
            return sectionList;
        }
    }
}
