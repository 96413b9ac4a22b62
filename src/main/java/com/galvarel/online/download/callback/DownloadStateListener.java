/*
 * Listener for the same task lifecycle events as DownloadBack, each passing the task record, with
 * error text on failure.
 */
package com.galvarel.online.download.callback;

import com.galvarel.online.db.model.NewTaskInfo;

public interface DownloadStateListener {
	void start (NewTaskInfo taskInfo);

	void onProgress (NewTaskInfo taskInfo);

	void pauseCallBack (NewTaskInfo taskInfo);

	void downloadComplete (NewTaskInfo taskInfo);

	void error(NewTaskInfo taskInfo,String error);
}
