/*
 * Keeps per-user study-time records in a local DBFlow table and sends them to the server through
 * BizController. Rows are matched on product ID, section ID and user ID. The merge methods add new
 * study time onto the first matching row, or insert a row when none matches. addStudyRecord flags
 * the row as uploaded before the request, and on success clearUploadedStudyTime takes away only
 * the time that was sent. The isUploaded flag is shared by the merge, upload and clear steps.
 */
package com.galvarel.online.db.util;

import android.text.TextUtils;
import android.util.Log;

import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.controller.BizController;
import com.galvarel.controller.controller.core.Controller;
import com.galvarel.controller.controller.core.Listener;
import com.galvarel.controller.exception.ClientException;
import com.galvarel.controller.utils.GsonUtils;
import com.galvarel.controller.utils.UseLogUtil;
import com.galvarel.online.db.model.NewStudyRecordDBBean;
import com.galvarel.online.db.model.NewStudyRecordDBBean_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class StudyRecordDBUtil {

    /**
     * Returns the rows of every user in every upload state, with no filter.
     */
    public static List<NewStudyRecordDBBean> getAllNewRecordlDBBean() {
        return SQLite.select().from(NewStudyRecordDBBean.class).queryList();
    }

    /**
     * Looks up the row for the logged-in account. When several rows match, only the first returned
     * row is used, and null means there is no record yet.
     */
    public static com.galvarel.online.db.model.NewStudyRecordDBBean getStudyRecordDBBean(long productId, long sectionId) {
        List<NewStudyRecordDBBean> list = SQLite.select().from(NewStudyRecordDBBean.class).where(NewStudyRecordDBBean_Table.productId
                .eq(productId), NewStudyRecordDBBean_Table.sectionId.eq(sectionId), NewStudyRecordDBBean_Table.userId.eq(AccountManager.getInstance().getLoginAccount().getUid())).queryList();
        if (list.size() > 0) {
            return list.get(0);
        }
        return null;
    }


    /**
     * Merges one study session into the logged-in user's row for this product and section. An
     * existing row gets studyTime added (120 stored plus 30 gives 150), and lastStudyTime and
     * endDate are overwritten. In that case the other arguments, beginDate included, are ignored;
     * they are only used when a new row is inserted.
     */
    public static com.galvarel.online.db.model.NewStudyRecordDBBean getStudyRecordDBBean(String beginDate, String endDate, int studyTime, long classId, long productId, long subjectId, long sectionId, int sectionType, long teachPlanId, String ordId, String projectTypeId, String projectTypeName, String productName, int lastStudyTime) {
        List<NewStudyRecordDBBean> list = SQLite.select().from(NewStudyRecordDBBean.class).where(NewStudyRecordDBBean_Table.productId
                .eq(productId), NewStudyRecordDBBean_Table.sectionId.eq(sectionId), NewStudyRecordDBBean_Table.userId.eq(AccountManager.getInstance().getLoginAccount().getUid())).queryList();
        if (list.size() > 0) {
            com.galvarel.online.db.model.NewStudyRecordDBBean studyRecordDBBean = list.get(0);
            studyRecordDBBean.setStudyTime(studyRecordDBBean.getStudyTime() + studyTime);
            studyRecordDBBean.setLastStudyTime(lastStudyTime);
            studyRecordDBBean.setEndStudyDate(endDate);
            studyRecordDBBean.update();
            return studyRecordDBBean;
        } else {
            com.galvarel.online.db.model.NewStudyRecordDBBean studyRecordDBBean = new com.galvarel.online.db.model.NewStudyRecordDBBean();
            studyRecordDBBean.setUserId(AccountManager.getInstance().getLoginAccount().getUid());
            studyRecordDBBean.setSectionType(sectionType);
            studyRecordDBBean.setProductId(productId);
            studyRecordDBBean.setSectionId(sectionId);
            // A classId of zero or less is stored as an empty channel ID, otherwise as its decimal
            // text, so 42 becomes "42".
            if (classId > 0) {
                studyRecordDBBean.setChannelId(classId + "");
            } else {
                studyRecordDBBean.setChannelId("");
            }
            studyRecordDBBean.setStudyTime(studyTime);
            studyRecordDBBean.setSubjectId(subjectId);
            studyRecordDBBean.setTeachPlanId(teachPlanId);
            studyRecordDBBean.setBeginStudyDate(beginDate);
            studyRecordDBBean.setEndStudyDate(endDate);
            studyRecordDBBean.setLastStudyTime(lastStudyTime);
            studyRecordDBBean.setOrdId(ordId);
            studyRecordDBBean.setProjectTypeId(projectTypeId);
            studyRecordDBBean.setProjectTypeName(projectTypeName);
            studyRecordDBBean.setProductName(productName);
            FlowManager.getModelAdapter(NewStudyRecordDBBean.class).insert(studyRecordDBBean);
            return studyRecordDBBean;
        }
    }


    /**
     * Does the same merge as the overload above, but keys on the bean's own userId rather than the
     * logged-in account.
     */
    public static NewStudyRecordDBBean saveOrUpdateStudyRecordDBBean(com.galvarel.online.db.model.NewStudyRecordDBBean newStudyRecordDBBean) {
        List<NewStudyRecordDBBean> list = SQLite.select().from(NewStudyRecordDBBean.class)
                .where(NewStudyRecordDBBean_Table.productId.eq(newStudyRecordDBBean.getProductId()),
                        NewStudyRecordDBBean_Table.sectionId.eq(newStudyRecordDBBean.getSectionId()),
                        NewStudyRecordDBBean_Table.userId.eq(newStudyRecordDBBean.getUserId())).queryList();
        if (list != null && list.size() > 0) {
            NewStudyRecordDBBean studyRecordDBBean = list.get(0);
            // Study time accumulates and the fields set below take the newer values. Fields not
            // set here, such as beginStudyDate, channelId and isUploaded, keep their stored
            // values.
            studyRecordDBBean.setStudyTime(studyRecordDBBean.getStudyTime() + newStudyRecordDBBean.getStudyTime());
            studyRecordDBBean.setEndStudyDate(newStudyRecordDBBean.getEndStudyDate());
            studyRecordDBBean.setLastStudyTime(newStudyRecordDBBean.getLastStudyTime());
            studyRecordDBBean.setProductName(newStudyRecordDBBean.getProductName());
            studyRecordDBBean.setTeachPlanId(newStudyRecordDBBean.getTeachPlanId());

            studyRecordDBBean.setOrdId(newStudyRecordDBBean.getOrdId());
            studyRecordDBBean.setProjectTypeId(newStudyRecordDBBean.getProjectTypeId());
            studyRecordDBBean.setProjectTypeName(newStudyRecordDBBean.getProjectTypeName());

            studyRecordDBBean.update();

            return studyRecordDBBean;
        } else {
            // With no match, the caller's object itself is inserted and returned.
            FlowManager.getModelAdapter(NewStudyRecordDBBean.class).insert(newStudyRecordDBBean);
            return newStudyRecordDBBean;
        }

    }


    /**
     * A null ID is ignored. The row is written only when its flag is not already 1, so repeated
     * calls cost one lookup and no write.
     */
    public static void updateStudyRecordToUploaded(Integer id) {
        if (id == null) {
            return;
        }

        NewStudyRecordDBBean studyRecordDBBean = SQLite.select().from(NewStudyRecordDBBean.class).where(NewStudyRecordDBBean_Table.id.eq(id)).querySingle();
        if (studyRecordDBBean != null){
            if (studyRecordDBBean.getIsUploaded() != 1){
                studyRecordDBBean.setIsUploaded(1);
                studyRecordDBBean.update();
            }
        }
    }

    public static void addStudyRecord(NewStudyRecordDBBean studyRecordDBBean){

        // Builds the request body from the row's columns. ordId and projectTypeId are sent as
        // numbers and left out when empty. Text in them that is not a number makes Long.parseLong
        // throw before the row is flagged or any request is sent.
        Map<String, Object> params = new HashMap<>();
        params.put("sectionType", studyRecordDBBean.getSectionType());
        params.put("productId", studyRecordDBBean.getProductId());
        params.put("sectionId", studyRecordDBBean.getSectionId());

        params.put("channelId", studyRecordDBBean.getChannelId());
        params.put("sectionTitle", studyRecordDBBean.getSectionTitle());
        params.put("studyTime", studyRecordDBBean.getStudyTime());
        params.put("courseUrl", studyRecordDBBean.getCourseUrl());
        params.put("lastStudyTime", studyRecordDBBean.getLastStudyTime());
        params.put("productName", studyRecordDBBean.getProductName());
        params.put("subjectId", studyRecordDBBean.getSubjectId());
        params.put("teachPlanId", studyRecordDBBean.getTeachPlanId());

        if (!TextUtils.isEmpty(studyRecordDBBean.getOrdId())){
            params.put("ordId", Long.parseLong(studyRecordDBBean.getOrdId()));
        }
        if (!TextUtils.isEmpty(studyRecordDBBean.getProjectTypeId())){
            params.put("projectTypeId", Long.parseLong(studyRecordDBBean.getProjectTypeId()));
        }

        params.put("projectTypeName", studyRecordDBBean.getProjectTypeName());

        params.put("beginStudyDate", studyRecordDBBean.getBeginStudyDate());
        params.put("endStudyDate", studyRecordDBBean.getEndStudyDate());
        // Captured before sending, so the success handler subtracts exactly what this request
        // carried even if a merge raises the stored time meanwhile.
        final int sentStudyTime = studyRecordDBBean.getStudyTime();
        // A row already flagged by an earlier attempt is sent with checkUpload. Otherwise the
        // stored row is flagged now, before the request, so any later attempt for it carries
        // checkUpload.
        if (studyRecordDBBean.getIsUploaded() == 1) {
            params.put("checkUpload", 1);
        } else {
            StudyRecordDBUtil.updateStudyRecordToUploaded(studyRecordDBBean.getId());
        }


        BizController.getInstance().addStudyRecord(params, new Listener<Object>() {
            @Override
            public void onStart(Controller controller) {
                super.onStart(controller);
            }

            @Override
            public void onError(Controller controller, ClientException ex) {
                super.onError(controller, ex);
                // On failure the row is not cleared and keeps isUploaded at 1. The bean as JSON,
                // the error code and the detail are written to the use log.
                UseLogUtil.putUseTime("addStudyRecordFail", "data:" + GsonUtils.getInstance().getGson().toJson(studyRecordDBBean), "code:" + ex.getCode(), "上传学习记录失败:；detail:" + ex.getDetail());
            }

            @Override
            public void onNext(Controller controller, Object data) {
                super.onNext(controller, data);
                Log.w("TTT","上传成功 清除记录");
                //上传成功 清除记录
                clearUploadedStudyTime(studyRecordDBBean, sentStudyTime);
            }
        });

    }

    /**
     * Takes the sent time off the sent row; time merged into it during the upload stays for the next one.
     */
    public static void clearUploadedStudyTime(NewStudyRecordDBBean sent, int sentStudyTime) {
        // Reloads by ID because the caller's copy may be stale. Example: 150 sent while a merge
        // raised the row to 190 leaves 40 and resets isUploaded to 0, so the remainder goes out as
        // a fresh upload. A stored value of 150 or less deletes the row.
        NewStudyRecordDBBean stored = SQLite.select().from(NewStudyRecordDBBean.class).where(NewStudyRecordDBBean_Table.id.eq(sent.getId())).querySingle();
        if (stored != null) {
            if (stored.getStudyTime() > sentStudyTime) {
                stored.setStudyTime(stored.getStudyTime() - sentStudyTime);
                stored.setIsUploaded(0);
                stored.update();
            } else {
                stored.delete();
            }
        }
    }

}
