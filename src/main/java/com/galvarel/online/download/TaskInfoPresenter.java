/*
 * Reads, upserts and deletes the stored download record for one section and user, matching rows on
 * sectionId plus userId and acting on the first match only. DownloadThread saves progress through
 * saveOrUpdateTaskInfo after each buffer, and deletes the record once the download ends.
 */
package com.galvarel.online.download;

import com.galvarel.online.db.model.NewTaskInfo;
import com.galvarel.online.db.model.NewTaskInfo_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;

import java.util.List;

public class TaskInfoPresenter {
	/**
	 * 查询下载任务数据
	 */
	public static NewTaskInfo getTaskInfo(long sectionId, String userId) {
		List<NewTaskInfo> taskInfoList = SQLite.select().from(NewTaskInfo.class).where(NewTaskInfo_Table.sectionId
				.eq(sectionId), NewTaskInfo_Table.userId.eq(userId)).queryList();
		// Returns null when no row matches.
		if (taskInfoList != null && taskInfoList.size() > 0) {
			return taskInfoList.get(0);
		}
		return null;
	}

	/**
	 * 更新、保存下载任务数据
	 */
	public static synchronized void saveOrUpdateTaskInfo(NewTaskInfo taskInfo) {
		// Synchronized so that concurrent callers of this method cannot both miss the row and both
		// insert one.
		List<NewTaskInfo> taskInfoList = SQLite.select()
				      .from(NewTaskInfo.class)
				      .where(NewTaskInfo_Table.sectionId.eq(taskInfo.getSectionId()),
						      NewTaskInfo_Table.userId.eq(taskInfo.getUserId()))
				      .queryList();

		if (taskInfoList != null && taskInfoList.size() > 0) {
			NewTaskInfo oldTaskInfo = taskInfoList.get(0);
			// A finished or length of 0 leaves the stored value in place, while the status is
			// always copied over.
			if (taskInfo.getFinished() > 0) {
				oldTaskInfo.setFinished(taskInfo.getFinished());
			}
			if (taskInfo.getLength() > 0) {
				oldTaskInfo.setLength(taskInfo.getLength());
			}
			oldTaskInfo.setDownloadStatus(taskInfo.getDownloadStatus());
			oldTaskInfo.update();
		} else {
			FlowManager.getModelAdapter(NewTaskInfo.class).insert(taskInfo);
		}
	}

	/**
	 * 删除下载任务数据
	 */
	public static void deleteTaskInfo(long sectionId,String userId) {
		List<NewTaskInfo> taskInfoList = SQLite.select()
				      .from(NewTaskInfo.class)
				      .where(NewTaskInfo_Table.sectionId.eq(sectionId),
						      NewTaskInfo_Table.userId.eq(userId))
				      .queryList();

		// Only the first matching row is deleted; nothing happens when there is none.
		if (taskInfoList != null && taskInfoList.size() > 0) {
			taskInfoList.get(0).delete();
		}
	}
}
