// Stand-in for Polyv's IPolyvDownloaderProgressListener (com.easefun.polyvsdk.download.listener): the app's
// download progress callback.
package com.easefun.polyvsdk.download.listener;

import com.easefun.polyvsdk.PolyvDownloaderErrorReason;

public interface IPolyvDownloaderProgressListener {

    void onDownload(long current, long total);

    void onDownloadSuccess();

    void onDownloadFail(PolyvDownloaderErrorReason reason);
}
