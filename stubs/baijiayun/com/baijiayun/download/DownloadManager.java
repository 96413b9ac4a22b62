// Stand-in for the Baijiayun SDK's DownloadManager (com.baijiayun.download): keeps one playback download task
// per room and session. The tasks whose files are in the target folder are loaded back as finished.
package com.baijiayun.download;

import android.content.Context;

import com.baijiayun.constant.VideoDefinition;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;

public class DownloadManager {

    private static DownloadManager instance;

    private final List<DownloadTask> tasks = new ArrayList<>();
    private File targetFolder;

    public static synchronized DownloadManager getInstance(Context context) {
        if (instance == null) {
            instance = new DownloadManager();
        }
        return instance;
    }

    public void setTargetFolder(String folder) {
        targetFolder = new File(folder);
    }

    /**
     * The list is dropped here, while the SDK picks the definition it downloads from it.
     */
    public void setPreferredDefinitionList(List<VideoDefinition> definitions) {
    }

    public void loadDownloadInfo() {
        String[] names = targetFolder == null ? null : targetFolder.list();
        if (names == null) {
            return;
        }
        for (String name : names) {
            if (name.endsWith(".video")) {
                String[] ids = name.substring(0, name.length() - ".video".length()).split("_");
                task(Long.parseLong(ids[0]), Long.parseLong(ids[1]));
            }
        }
    }

    public DownloadTask getTaskByRoom(long roomId, long sessionId) {
        for (DownloadTask task : tasks) {
            DownloadModel model = task.getVideoDownloadInfo();
            if (model.roomId == roomId && model.sessionId == sessionId) {
                return task;
            }
        }
        return null;
    }

    /**
     * The token is not read, unlike the SDK, which needs it to fetch the playback.
     */
    public Observable<DownloadTask> newPlaybackDownloadTask(String name, long roomId, long sessionId, String token,
                                                            String extraInfo, int encryptType) {
        return Observable.just(task(roomId, sessionId));
    }

    private DownloadTask task(long roomId, long sessionId) {
        DownloadTask task = getTaskByRoom(roomId, sessionId);
        if (task == null) {
            task = new DownloadTask(targetFolder, roomId, sessionId);
            tasks.add(task);
        }
        return task;
    }
}
