/*
 * Stores and reads the playback position of videos, with one record per pair of video id and type.
 * getPlayRecordModel returns the first stored record or null. saveOrUpdatePlayRecordModel either
 * updates that record's position and duration or inserts a new one.
 */
package com.galvarel.online.db.util;

import com.galvarel.online.db.model.PlayRecordModel;
import com.galvarel.online.db.model.PlayRecordModel_Table;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import java.util.List;

public class PlayRecordModelUtil {

    public static PlayRecordModel getPlayRecordModel(int videoId, int type) {
        List<PlayRecordModel> mDBBeanList = SQLite.select().from(PlayRecordModel.class)
                .where(PlayRecordModel_Table.videoId.eq(videoId))
                .and(PlayRecordModel_Table.type.eq(type))
                .queryList();
        if (mDBBeanList != null && mDBBeanList.size() > 0) {
            return mDBBeanList.get(0);
        } else {
            return null;
        }
    }

    /**
     * 保存或修改数据库缓存文件
     */
    public static void saveOrUpdatePlayRecordModel(int videoId, int type, String title, String videoUrl, long currentPosition, long duration) {
        List<PlayRecordModel> mDBBeanList = SQLite.select().from(PlayRecordModel.class)
                .where(PlayRecordModel_Table.videoId.eq(videoId))
                .and(PlayRecordModel_Table.type.eq(type))
                .queryList();
        if (mDBBeanList != null && mDBBeanList.size() > 0) {
            PlayRecordModel recordModel = mDBBeanList.get(0);
            // A position within 1000 of the stored duration counts as finished and is saved as 0.
            // For example, with duration 60000, position 59500 differs by 500 and is stored as 0,
            // while 58000 is kept. The stored duration is read before the update below, so while
            // it is still 0, any position up to 1000 is also stored as 0.
            if (Math.abs(currentPosition - recordModel.getDuration()) <= 1000) {
                recordModel.setCurrentPosition(0);
            } else {
                recordModel.setCurrentPosition(currentPosition);
            }
            // The duration is only filled in when the stored value is 0 and the new one is
            // positive; title and videoUrl of an existing record are left unchanged.
            if (recordModel.getDuration() == 0 && duration > 0) {
                recordModel.setDuration(duration);
            }
            recordModel.update();
        } else {
            ModelAdapter<PlayRecordModel> modelAdapter = FlowManager.getModelAdapter(PlayRecordModel.class);
            PlayRecordModel recordModel = new PlayRecordModel();
            recordModel.setVideoId(videoId);
            recordModel.setType(type);
            recordModel.setTitle(title);
            recordModel.setVideoUrl(videoUrl);
            recordModel.setCurrentPosition(currentPosition);
            // A duration of zero or less is not written, leaving the new model's initial value.
            if (duration > 0) {
                recordModel.setDuration(duration);
            }
            modelAdapter.insert(recordModel);
        }
    }
}
