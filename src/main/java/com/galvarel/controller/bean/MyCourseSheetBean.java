/*
 * Models a course timetable as a list of SectionBean entries, each with week and day date strings
 * and a list of sections. Each SectionListBean carries received fields plus client-side layout
 * state. index and indexDay have setters, and overshootSectionList grows through
 * addOvershootSection. Those are the only writable members, so grouping and placement are done by
 * calling code after the sheet is filled.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MyCourseSheetBean implements Serializable {
    /**
     * Null until filled; each element carries one weekDate and dayDate pair and its sections.
     */
    private List<SectionBean> section;

    public List<SectionBean> getSection() {
        return section;
    }

    /**
     * Static nested, so entries exist without a parent sheet. sectionList may be null when it is
     * unmapped, so check it before iterating.
     */
    public static class SectionBean implements Serializable {
        private String weekDate;
        private String dayDate;
        private List<SectionListBean> sectionList;

        public String getWeekDate() {
            return weekDate;
        }

        public String getDayDate() {
            return dayDate;
        }

        public List<SectionListBean> getSectionList() {
            return sectionList;
        }

        /**
         * Its ids are longs that read 0 when unmapped. beginTime, endTime and sectionTime stay as
         * received strings, while startMinute and sectionMinute are ints, so layout arithmetic can
         * use them without parsing the strings.
         */
        public static class SectionListBean implements Serializable {
            private long sectionId;
            private long moduleId;
            private long productId;
            private long courseId;
            private long teachPlanId;
            private String sectionTitle;
            private String moduleTitle;
            private String charterTitle;
            private String lecturerName;
            private String roomName;
            private String sectionTime;
            private String beginTime;
            private String endTime;
            /**
             * Ints that read 0 when unmapped, which cannot be told apart from a real value of 0.
             */
            private int startMinute;
            private int sectionMinute;
            /**
             * index and indexDay are the only writable ints. They default to 0, so an item never
             * set reads the same as one set to 0.
             */
            private int index;
            private int indexDay;
            /**
             * Sections of the same day whose time overlaps this one; worked out on the client.
             */
            private transient List<SectionListBean> overshootSectionList = new ArrayList<>();

            public long getSectionId() {
                return sectionId;
            }

            public long getModuleId() {
                return moduleId;
            }

            public long getProductId() {
                return productId;
            }

            public long getCourseId() {
                return courseId;
            }

            public long getTeachPlanId() {
                return teachPlanId;
            }

            public String getSectionTitle() {
                return sectionTitle;
            }

            public String getModuleTitle() {
                return moduleTitle;
            }

            public String getCharterTitle() {
                return charterTitle;
            }

            public String getLecturerName() {
                return lecturerName;
            }

            public String getRoomName() {
                return roomName;
            }

            public String getSectionTime() {
                return sectionTime;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }

            public int getStartMinute() {
                return startMinute;
            }

            public int getSectionMinute() {
                return sectionMinute;
            }

            public int getIndex() {
                return index;
            }

            public void setIndex(int index) {
                this.index = index;
            }

            public int getIndexDay() {
                return indexDay;
            }

            public void setIndexDay(int indexDay) {
                this.indexDay = indexDay;
            }

            /**
             * Returns the stored list, not a copy, so adding to the result changes this section
             * too.
             */
            public List<SectionListBean> getOvershootSectionList() {
                return overshootSectionList;
            }

            /**
             * Appends with no check for duplicates or for the section itself, so calling it twice
             * with one section lists it twice. The field is transient, so Java serialization drops
             * the list, and a copy restored that way holds null here because the field initializer
             * does not run.
             */
            public void addOvershootSection(SectionListBean section) {
                overshootSectionList.add(section);
            }
        }
    }
}
