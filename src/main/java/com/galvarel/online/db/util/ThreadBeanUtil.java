/*
 * Stores download-thread progress rows in a local DBFlow table, one per thread ID, section ID and
 * user ID. saveOrUpdateThreadBean updates progress on an existing row or inserts a new one.
 * getAllThreadBean reads a section's rows for a user, and removeThreadBean deletes them.
 */
package com.galvarel.online.db.util;

import com.galvarel.online.db.model.NewThreadBean;
import com.galvarel.online.db.model.NewThreadBean_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class ThreadBeanUtil {

    /**
     * The classId argument is matched against the sectionId column.
     */
    public static List<NewThreadBean> getAllThreadBean(long classId, String userId) {
        return SQLite.select().from(NewThreadBean.class).where(NewThreadBean_Table.sectionId.eq(classId),NewThreadBean_Table.userId.eq(userId)).queryList();
    }

    public static void removeThreadBean(long sectionId, String userId){
        List<NewThreadBean> list = SQLite.select().from(NewThreadBean.class)
                .where(NewThreadBean_Table.sectionId.eq(sectionId), NewThreadBean_Table.userId.eq(userId))
                .queryList();
        if (list != null && list.size() > 0) {
            // Every matching row is deleted, whatever its finished or completed state.
            for (NewThreadBean bean : list) {
                bean.delete();
            }
        }
    }


    public static void saveOrUpdateThreadBean(NewThreadBean newThreadBean) {
        List<NewThreadBean> list = SQLite.select().from(NewThreadBean.class)
                .where(NewThreadBean_Table.threadId.eq(newThreadBean.getThreadId()), NewThreadBean_Table.sectionId.eq(newThreadBean.getSectionId()), NewThreadBean_Table.userId.eq(newThreadBean.getUserId()))
                .queryList();
        if (list != null && list.size() > 0) {
            NewThreadBean threadBean = list.get(0);
            // Only finished and the completion flag change on an existing row. Start, end and url
            // stay as first inserted, and rows beyond the first match are left untouched.
            threadBean.setFinished(newThreadBean.getFinished());
            threadBean.setDownloadCompleted(newThreadBean.isDownloadCompleted());
            threadBean.update();
        } else {
            ModelAdapter<NewThreadBean> threadBeanModelAdapter = FlowManager.getModelAdapter(NewThreadBean.class);
            // Inserts a new bean holding only the fields copied below, so the caller's object
            // itself is not the one stored.
            NewThreadBean threadBean = new NewThreadBean();
            threadBean.setThreadId(newThreadBean.getThreadId());
            threadBean.setSectionId(newThreadBean.getSectionId());
            threadBean.setFinished(newThreadBean.getFinished());
            threadBean.setEnd(newThreadBean.getEnd());
            threadBean.setStart(newThreadBean.getStart());
            threadBean.setUrl(newThreadBean.getUrl());
            threadBean.setUserId(newThreadBean.getUserId());
            threadBean.setDownloadCompleted(newThreadBean.isDownloadCompleted());

            threadBeanModelAdapter.insert(threadBean);
        }
    }


}
