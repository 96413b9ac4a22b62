/*
 * Holds two lists: head items, each a typed value with its unit, and content entries with a name,
 * icon, url and several type ids. Both lists can be replaced through setters, while every field of
 * the nested items is read-only.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class ExamHomeBean implements Serializable {
    private List<HeadListBean> headList;
    private List<ContentListBean> contentList;

    public List<HeadListBean> getHeadList() {
        return headList;
    }

    public void setHeadList(List<HeadListBean> headList) {
        this.headList = headList;
    }

    public List<ContentListBean> getContentList() {
        return contentList;
    }

    public void setContentList(List<ContentListBean> contentList) {
        this.contentList = contentList;
    }

    public static class HeadListBean implements Serializable {
        private int type;
        /**
         * value is a String kept apart from unit; no numeric form is given here.
         */
        private String value;
        private String unit;

        public int getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public String getUnit() {
            return unit;
        }
    }

    public static class ContentListBean implements Serializable {
        private String name;
        private String iconUrl;
        private String url;
        /**
         * type and busType are plain ints with no constants defined in this class.
         */
        private int type;
        private int busType;
        private int paperTypeId;
        private long tagId;
        /**
         * placeHolder is read through isPlaceHolder and, like the other fields, has no setter.
         */
        private boolean placeHolder;

        public String getName() {
            return name;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public String getUrl() {
            return url;
        }

        public int getType() {
            return type;
        }

        public int getBusType() {
            return busType;
        }

        public int getPaperTypeId() {
            return paperTypeId;
        }

        public long getTagId() {
            return tagId;
        }

        public boolean isPlaceHolder() {
            return placeHolder;
        }
    }
}
