/*
 * Carries three option lists: academies, business levels and majors. Each option keeps a mutable
 * select flag next to its id and name. Each major carries the ids of an academy and a business
 * level, and these ids are the only links between the lists.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class BusinessSelectBean implements Serializable {
    private List<AcademySelectBean> academySelect;
    private List<BusinessLevelSelectBean> businessLevelSelect;
    private List<MajorSelectBean> majorSelect;

    public List<AcademySelectBean> getAcademySelect() {
        return academySelect;
    }

    public List<BusinessLevelSelectBean> getBusinessLevelSelect() {
        return businessLevelSelect;
    }

    public List<MajorSelectBean> getMajorSelect() {
        return majorSelect;
    }

    public static class AcademySelectBean implements Serializable {
        private int id;
        private String name;
        /**
         * select starts false and setSelect changes only this option, so keeping a single choice
         * across the list is up to the caller.
         */
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class BusinessLevelSelectBean implements Serializable {
        private int id;
        private String name;
        private boolean select;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }

    public static class MajorSelectBean implements Serializable {
        /**
         * majorId is an int while academyId and businessLevelId are long; comparing a major's
         * academyId with AcademySelectBean.getId() widens the int, so equal values still match.
         */
        private int majorId;
        private String majorName;
        /**
         * academyId and businessLevelId have getters but no setters, so a major's links stay as
         * loaded.
         */
        private long academyId;
        private long businessLevelId;
        private boolean select;

        public int getMajorId() {
            return majorId;
        }

        public void setMajorId(int majorId) {
            this.majorId = majorId;
        }

        public String getMajorName() {
            return majorName;
        }

        public void setMajorName(String majorName) {
            this.majorName = majorName;
        }

        public long getAcademyId() {
            return academyId;
        }

        public long getBusinessLevelId() {
            return businessLevelId;
        }

        public boolean isSelect() {
            return select;
        }

        public void setSelect(boolean select) {
            this.select = select;
        }
    }
}
