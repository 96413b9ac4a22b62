/*
 * Describes the home screen as one tree. IndexBean holds two int flags and a HomeBean, and
 * HomeBean groups the lists that fill that screen: head advertisements, biz entrances, activity
 * topics, audition items, hot products and coming sections, plus two study records typed by
 * StudyPageBean. Every nested class is static and Serializable, so each part can be kept or passed
 * on by itself. The only setter is HeadAdvertisementListBean.setMobileUrl, so the rest is filled
 * by reflection or deserialization. Each list and object field is null until filled, so callers
 * should check it before iterating.
 */
package com.galvarel.controller.bean;

import java.io.Serializable;
import java.util.List;

public class IndexBean implements Serializable {
    /**
     * An int whose values this class neither defines nor checks.
     */
    private int state;
    /**
     * Held as an int rather than a boolean, so callers compare it with explicit numbers.
     */
    private int hidePrice;
    /**
     * Null until filled; every home-screen list is reached through it.
     */
    private HomeBean home;

    public int getState() {
        return state;
    }

    public int getHidePrice() {
        return hidePrice;
    }

    public HomeBean getHome() {
        return home;
    }

    /**
     * A static nested class, so it can be built and serialized without an IndexBean. Each getter
     * returns the stored list itself, not a copy, so a change a caller makes to that list shows up
     * in this bean.
     */
    public static class HomeBean implements Serializable {
        /**
         * An int code whose values this class neither defines nor checks.
         */
        private int videoSource;
        private List<HeadAdvertisementListBean> headAdvertisementList;
        private List<BizEntranceListBean> bizEntranceList;
        private List<ActivityTopicBean> activityTopicList;
        private List<FreeTrialBean> auditionList;
        private List<MyClassBean> hotProductList;
        /**
         * comingSection and comingSectionList share one element type but are separate fields, so
         * reading one tells nothing about the other.
         */
        private List<ComingSectionBean> comingSection;
        private List<ComingSectionBean> comingSectionList;
        /**
         * Both types are nested in StudyPageBean, so changing those classes also changes the shape
         * of this home data.
         */
        private StudyPageBean.StudyRecordBean studyRecord;
        private StudyPageBean.ExternalStudyRecordBean externalStudyRecord;

        public int getVideoSource() {
            return videoSource;
        }

        public List<HeadAdvertisementListBean> getHeadAdvertisementList() {
            return headAdvertisementList;
        }

        public List<BizEntranceListBean> getBizEntranceList() {
            return bizEntranceList;
        }

        public List<ActivityTopicBean> getActivityTopicList() {
            return activityTopicList;
        }

        public List<FreeTrialBean> getAuditionList() {
            return auditionList;
        }

        public List<MyClassBean> getHotProductList() {
            return hotProductList;
        }

        public List<ComingSectionBean> getComingSection() {
            return comingSection;
        }

        public List<ComingSectionBean> getComingSectionList() {
            return comingSectionList;
        }

        public StudyPageBean.StudyRecordBean getStudyRecord() {
            return studyRecord;
        }

        public StudyPageBean.ExternalStudyRecordBean getExternalStudyRecord() {
            return externalStudyRecord;
        }

        /**
         * The only nested class here with a setter: mobileUrl can be replaced after the bean is
         * filled, while every other field keeps the value it received.
         */
        public static class HeadAdvertisementListBean implements Serializable {
            private long id;
            private String imgTitle;
            /**
             * An int, not a boolean; no meaning for its values is fixed here.
             */
            private int isShare;
            private String mobileImgUrl;
            private String mobileUrl;
            /**
             * openType and templateType are int codes that this class neither defines nor
             * range-checks.
             */
            private int openType;
            private int templateType;
            /**
             * startTime and stopTime stay raw strings with no parsing or ordering check, so any
             * comparison depends on the caller knowing their format.
             */
            private String startTime;
            private String stopTime;

            public long getId() {
                return id;
            }

            public String getImgTitle() {
                return imgTitle;
            }

            public int getIsShare() {
                return isShare;
            }

            public String getMobileImgUrl() {
                return mobileImgUrl;
            }

            public String getMobileUrl() {
                return mobileUrl;
            }

            public void setMobileUrl(String mobileUrl) {
                this.mobileUrl = mobileUrl;
            }

            public int getOpenType() {
                return openType;
            }

            public int getTemplateType() {
                return templateType;
            }

            public String getStartTime() {
                return startTime;
            }

            public String getStopTime() {
                return stopTime;
            }
        }

        /**
         * Unlike the other item ids, this id is an int, so it cannot hold values above 2147483647.
         * redirectType and redirectUrl are stored side by side, but nothing here ties one to the
         * other.
         */
        public static class BizEntranceListBean implements Serializable {
            private int id;
            private String name;
            private String iconUrl;
            /**
             * cssType and functionId are int codes that this class neither defines nor checks.
             */
            private int cssType;
            private int functionId;
            private int redirectType;
            private String redirectUrl;

            public int getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getIconUrl() {
                return iconUrl;
            }

            public int getCssType() {
                return cssType;
            }

            public int getFunctionId() {
                return functionId;
            }

            public int getRedirectType() {
                return redirectType;
            }

            public String getRedirectUrl() {
                return redirectUrl;
            }
        }

        /**
         * Has the fields of HeadAdvertisementListBean minus openType, startTime and stopTime, and
         * no setter. The two classes share no supertype, so code written for one does not accept
         * the other.
         */
        public static class ActivityTopicBean implements Serializable {
            private long id;
            private String imgTitle;
            private int isShare;
            private String mobileImgUrl;
            private String mobileUrl;
            private int templateType;

            public long getId() {
                return id;
            }

            public String getImgTitle() {
                return imgTitle;
            }

            public int getIsShare() {
                return isShare;
            }

            public String getMobileImgUrl() {
                return mobileImgUrl;
            }

            public String getMobileUrl() {
                return mobileUrl;
            }

            public int getTemplateType() {
                return templateType;
            }
        }

        /**
         * Links one section to its module, product, course and teach plan through long ids, each
         * reading 0 when unmapped. channelId is a String rather than a number.
         */
        public static class ComingSectionBean implements Serializable {
            private long id;
            private long moduleId;
            private long productId;
            private long courseId;
            private long teachPlanId;
            private String mainTitle;
            private String lecturerName;
            private String channelId;
            /**
             * beginTime and endTime are kept as raw strings, with no parsing or check that one
             * comes before the other.
             */
            private String beginTime;
            private String endTime;

            public long getId() {
                return id;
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

            public String getMainTitle() {
                return mainTitle;
            }

            public String getLecturerName() {
                return lecturerName;
            }

            public String getChannelId() {
                return channelId;
            }

            public String getBeginTime() {
                return beginTime;
            }

            public String getEndTime() {
                return endTime;
            }
        }
    }
}
