// Stand-in for the Baijiayun SDK's DownloadListener (com.baijiayun.download): the app's download callback.
package com.baijiayun.download;

import com.baijiayun.network.HttpException;

public interface DownloadListener {

    void onProgress(DownloadTask task);

    void onError(DownloadTask task, HttpException e);

    void onPaused(DownloadTask task);

    void onDeleted(DownloadTask task);

    void onStarted(DownloadTask task);

    void onFinish(DownloadTask task);
}
