/*
 * Read-only detail of one feedback record: its two-level category names, content, creation time
 * and status as Strings, satisfaction figures, attached photos and a flow of results, each result
 * with its own text and photos.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class FeedBackRecordDetailBean implements Serializable {
    private String catelogName;
    private String childCatelogName;
    private String content;
    private String createTime;
    private String status;
    /**
     * satisfy is a float, while satisfyTimes and repeatTimes are int counts.
     */
    private float satisfy;
    private int satisfyTimes;
    private int repeatTimes;
    private List<PhotoListBean> photoList;
    private List<ResultBean> flowList;

    public String getCatelogName() {
        return catelogName;
    }

    public String getChildCatelogName() {
        return childCatelogName;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getStatus() {
        return status;
    }

    public float getSatisfy() {
        return satisfy;
    }

    public int getSatisfyTimes() {
        return satisfyTimes;
    }

    public int getRepeatTimes() {
        return repeatTimes;
    }

    public List<PhotoListBean> getPhotoList() {
        return photoList;
    }

    public List<ResultBean> getFlowList() {
        return flowList;
    }

    public static class PhotoListBean implements Serializable {
        private String filePath;

        public String getFilePath() {
            return filePath;
        }
    }

    public static class ResultBean implements Serializable {
        private String solveContent;
        private List<PhotoListBean> photoList;

        public String getSolveContent() {
            return solveContent;
        }

        public List<PhotoListBean> getPhotoList() {
            return photoList;
        }

        /**
         * A separate type from the outer PhotoListBean despite the same shape, so a result's photo
         * list cannot be assigned to the record's photo list or passed where the other type is
         * expected.
         */
        public static class PhotoListBean implements Serializable {
            private String filePath;

            public String getFilePath() {
                return filePath;
            }
        }
    }
}
