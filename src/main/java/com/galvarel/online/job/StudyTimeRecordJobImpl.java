/*
 * Sends study-time records for live and replay sessions to the server. Each add method hands off
 * to an upload method. That method first fills in a missing teach plan id from the logged-in
 * user's class list, then builds a NewStudyRecordDBBean through StudyRecordDBUtil and passes it to
 * uploadStudyTimeRecord. uploadStudyTimeRecord turns the bean into a request map for
 * BizController.addStudyRecord and, on success, clears the sent time from the local record. Both
 * upload methods synchronize on the same instance, so their lookup and send steps never run at the
 * same time.
 */
package com.galvarel.online.job;

import android.text.TextUtils;
import android.util.Log;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.MyClassBean;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.controller.service.IStudyTimeRecordJob;
import com.galvarel.controller.service.LiveRoomInfo;
import com.galvarel.controller.service.PlayBackInfo;
import com.galvarel.online.db.model.NewStudyRecordDBBean;
import com.galvarel.online.db.util.StudyRecordDBUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyTimeRecordJobImpl implements IStudyTimeRecordJob {

    @Override
    public void addLiveStudyTimeRecord(LiveRoomInfo liveInfo, String beginDate, String endDate, int studyTime) {
        uploadLiveStudyTimeRecord(liveInfo, beginDate, endDate, studyTime);
    }

    @Override
    public void addPlayBackStudyTimeRecord(PlayBackInfo playBackInfo, String beginDate, String endDate, int studyTime, int section_type) {
        uploadPlayBackStudyTimeRecord(playBackInfo, beginDate, endDate, studyTime, section_type);
    }

    /**
     * 上传直播观看记录
     */
    private synchronized void uploadLiveStudyTimeRecord(LiveRoomInfo liveInfo, String beginDate, String endDate, int studyTime) {
        // A teach plan id of zero or below counts as missing. The first class with a matching
        // product id supplies it, and the search stops there. The id is written back into
        // liveInfo, so the caller's object keeps it. If no class matches, the missing id is sent
        // unchanged.
        if (liveInfo.getTeachPlanId() <= 0 && AccountManager.getInstance().isLogin()) {
            //尝试从当前登录用户班级中 查询计划id
            List<MyClassBean> myClassBeans = AccountManager.getInstance().getLoginAccount().getMyClassList();
            if (myClassBeans != null) {
                for (MyClassBean myClassBean : myClassBeans) {
                    if (liveInfo.getProductId() == myClassBean.getProductId()) {
                        liveInfo.setTeachPlanId(myClassBean.getTeachPlanId());
                        break;
                    }
                }
            }
        }

        // Live sessions have none of the four optional descriptive fields, so null is passed for
        // each and 0 for the section type.
        uploadStudyTimeRecord(StudyRecordDBUtil.getStudyRecordDBBean(beginDate, endDate, studyTime,
                liveInfo.getChannelId(), liveInfo.getProductId(), liveInfo.getSubjectId(),
                liveInfo.getSectionId(), liveInfo.getSectionType(), liveInfo.getTeachPlanId(),
                null, null, null, null, 0));
    }

    /**
     * 上传录播观看记录
     */
    public synchronized void uploadPlayBackStudyTimeRecord(PlayBackInfo playBackInfo, String beginDate, String endDate, int studyTime, int section_type) {
        // Does the same lookup as the live path; the teach plan id found here also stays on
        // playBackInfo.
        if (playBackInfo.getTeachPlanId() <= 0 && AccountManager.getInstance().isLogin()) {
            //尝试从当前登录用户班级中 查询计划id
            List<MyClassBean> myClassBeans = AccountManager.getInstance().getLoginAccount().getMyClassList();
            if (myClassBeans != null) {
                for (MyClassBean myClassBean : myClassBeans) {
                    if (playBackInfo.getProductId() == myClassBean.getProductId()) {
                        playBackInfo.setTeachPlanId(myClassBean.getTeachPlanId());
                        break;
                    }
                }
            }
        }

        // Unlike the live path, replay records pass the org, project type and product name fields
        // and the caller's section_type.
        uploadStudyTimeRecord(StudyRecordDBUtil.getStudyRecordDBBean(beginDate, endDate, studyTime,
                playBackInfo.getChannelId(), playBackInfo.getProductId(), playBackInfo.getSubjectId(),
                playBackInfo.getSectionId(), playBackInfo.getSectionType(), playBackInfo.getTeachPlanId(),
                playBackInfo.getOrgId(), playBackInfo.getProjectTypeId(), playBackInfo.getProjectTypeName(), playBackInfo.getProductName(), section_type));

    }

    /**
     * 上传学习记录
     */
    public void uploadStudyTimeRecord(final NewStudyRecordDBBean studyRecordDBBean) {
        // This method is public and not synchronized, so a direct call does not take the lock that
        // the two upload methods hold.
        Map<String, Object> obj = new HashMap<>();
        obj.put("sectionType", studyRecordDBBean.getSectionType());
        obj.put("productId", studyRecordDBBean.getProductId());
        obj.put("sectionId", studyRecordDBBean.getSectionId());
        obj.put("channelId", studyRecordDBBean.getChannelId());
        obj.put("studyTime", studyRecordDBBean.getStudyTime());
        obj.put("subjectId", studyRecordDBBean.getSubjectId());
        obj.put("teachPlanId", studyRecordDBBean.getTeachPlanId());
        obj.put("beginStudyDate", studyRecordDBBean.getBeginStudyDate());
        obj.put("endStudyDate", studyRecordDBBean.getEndStudyDate());
        obj.put("lastStudyTime", studyRecordDBBean.getLastStudyTime());
        // Optional fields are added only when non-empty, so an empty field leaves its key out of
        // the request instead of sending null or "".
        if (!TextUtils.isEmpty(studyRecordDBBean.getProductName())) {
            obj.put("productName", studyRecordDBBean.getProductName());
        }
        if (!TextUtils.isEmpty(studyRecordDBBean.getOrdId())) {
            // These ids are strings on the bean and are sent as longs; a value that is not a
            // decimal number makes Long.parseLong throw NumberFormatException before any request
            // is made.
            obj.put("ordId", Long.parseLong(studyRecordDBBean.getOrdId()));
        }
        if (!TextUtils.isEmpty(studyRecordDBBean.getProjectTypeId())) {
            obj.put("projectTypeId", Long.parseLong(studyRecordDBBean.getProjectTypeId()));
        }
        if (!TextUtils.isEmpty(studyRecordDBBean.getProjectTypeName())) {
            obj.put("projectTypeName", studyRecordDBBean.getProjectTypeName());
        }
        // Copying the int here fixes the amount that was sent, so a later change to the bean's
        // study time while the request is pending does not change what gets cleared.
        final int sentStudyTime = studyRecordDBBean.getStudyTime();
        BizController.getInstance().addStudyRecord(obj, new Listener<Object>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);

            }

            @Override
            public void onError(Controller controller, ClientException ex) {
                super.onError(controller, ex);
                // Nothing here changes the local record, so its time stays stored.
                Log.w("AAA", "上传失败");
            }

            @Override
            public void onNext(Controller controller, Object value) {
                super.onNext(controller, value);
                Log.w("AAA", "上传成功 清除记录");
                // Only after the server accepts it, the sent time is taken off the local record.
                StudyRecordDBUtil.clearUploadedStudyTime(studyRecordDBBean, sentStudyTime);
            }
        });

    }


}
