/*
 * Receives per-task download events; DownloadThread calls onPorgress after each written buffer,
 * then pauseCallBack, downloadComplete or error.
 */
package com.galvarel.online.download.callback;

import com.galvarel.online.db.model.NewTaskInfo;

public interface DownloadBack {
	void start (NewTaskInfo taskInfo);

	void onPorgress (NewTaskInfo taskInfo);

	void pauseCallBack (NewTaskInfo taskInfo);

	void downloadComplete (NewTaskInfo taskInfo);

	void error(NewTaskInfo taskInfo,String message);

}
