/*
 * Holds the data for one home-list row: a type constant plus the one payload that type needs, with
 * the other fields left null. Static factories choose the matching private constructor, so each
 * type gets its own payload. The adapter reads getItemType to choose the layout and then the
 * matching getter to bind the row. For recent-course rows, videoSource tells which of the two
 * study records is filled.
 */
package com.galvarel.online.ui.home;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.galvarel.controller.bean.FreeTrialBean;
import com.galvarel.controller.bean.IndexBean;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.bean.StudyPageBean;

import java.util.List;

public class HomeMultipleEntity implements MultiItemEntity {
    /**
     * These values serve as RecyclerView view types and must match the addItemType calls and
     * switch cases in HomeMultipleAdapter.
     */
    public static final int LIVE = 1;
    public static final int RECENT_COURSE = 2;
    public static final int RECOMMENDED_COURSE = 3;
    public static final int ACTIVITY_TOPIC = 4;
    public static final int FREE_TRIAL = 5;

    private int itemType;

    private List<IndexBean.HomeBean.ComingSectionBean> comingSectionList;
    private List<MyClassBean> hotProductList;
    private List<IndexBean.HomeBean.ActivityTopicBean> activityTopicList;
    private StudyPageBean.StudyRecordBean mStudyRecordBean;
    private StudyPageBean.ExternalStudyRecordBean mExternalStudyRecordBean;
    // 0 for own course records, 1 for external ones
    private int videoSource;
    private List<FreeTrialBean> auditionList;

    /**
     * Both record constructors set RECENT_COURSE. They differ only in which record they fill and
     * in videoSource, which is 0 here and 1 in the external one.
     */
    private HomeMultipleEntity(StudyPageBean.StudyRecordBean studyRecordBean) {
        this.mStudyRecordBean = studyRecordBean;
        videoSource = 0;
        itemType = RECENT_COURSE;
    }

    private HomeMultipleEntity(StudyPageBean.ExternalStudyRecordBean studyRecordBean) {
        this.mExternalStudyRecordBean = studyRecordBean;
        videoSource = 1;
        itemType = RECENT_COURSE;
    }

    /**
     * Only createFreeTrialEntity calls this constructor, and it always passes FREE_TRIAL.
     */
    private HomeMultipleEntity(List<FreeTrialBean> auditionList, int itemType) {
        this.auditionList = auditionList;
        this.itemType = itemType;
    }

    /**
     * This constructor is shared by the live, recommended and topic factories, and each one passes
     * null for the two lists it doesn't use.
     */
    private HomeMultipleEntity(List<IndexBean.HomeBean.ComingSectionBean> comingSectionList,
                               List<MyClassBean> hotProductList,
                               List<IndexBean.HomeBean.ActivityTopicBean> activityTopicList,
                               int itemType) {
        this.comingSectionList = comingSectionList;
        this.hotProductList = hotProductList;
        this.activityTopicList = activityTopicList;
        this.itemType = itemType;
    }

    public static HomeMultipleEntity createLiveEntity(List<IndexBean.HomeBean.ComingSectionBean> comingSectionList) {
        return new HomeMultipleEntity(comingSectionList, null, null, LIVE);
    }

    public static HomeMultipleEntity createFreeTrialEntity(List<FreeTrialBean> auditionList) {
        return new HomeMultipleEntity(auditionList, FREE_TRIAL);
    }

    public static HomeMultipleEntity createRecentCourseEntity(StudyPageBean.StudyRecordBean studyRecordBean) {
        return new HomeMultipleEntity(studyRecordBean);
    }

    /**
     * Overload resolution on the declared parameter type selects the external-record constructor,
     * so videoSource becomes 1.
     */
    public static HomeMultipleEntity createExternalRecentCourseEntity(StudyPageBean.ExternalStudyRecordBean studyRecordBean) {
        return new HomeMultipleEntity(studyRecordBean);
    }


    public static HomeMultipleEntity createRecommendCourseEntity(List<MyClassBean> hotProductList) {
        return new HomeMultipleEntity(null, hotProductList, null, RECOMMENDED_COURSE);
    }

    public static HomeMultipleEntity createActivityTopicEntity(List<IndexBean.HomeBean.ActivityTopicBean> activityTopicList) {
        return new HomeMultipleEntity(null, null, activityTopicList, ACTIVITY_TOPIC);
    }

    /**
     * Sets only the type, which leaves every payload null and videoSource at 0.
     */
    public HomeMultipleEntity(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public List<IndexBean.HomeBean.ComingSectionBean> getComingSectionList() {
        return comingSectionList;
    }

    public List<MyClassBean> getHotProductList() {
        return hotProductList;
    }

    public List<IndexBean.HomeBean.ActivityTopicBean> getActivityTopicList() {
        return activityTopicList;
    }

    public StudyPageBean.StudyRecordBean getStudyRecordBean() {
        return mStudyRecordBean;
    }

    public StudyPageBean.ExternalStudyRecordBean getExternalStudyRecordBean() {
        return mExternalStudyRecordBean;
    }

    public int getVideoSource() {
        return videoSource;
    }

    public List<FreeTrialBean> getAuditionList() {
        return auditionList;
    }
}
