// Stand-in for Polyv's PolyvDownloader (com.easefun.polyvsdk): nothing is fetched. start() writes the video's
// file into the download folder given to PolyvSDKClient and reports it finished.
package com.easefun.polyvsdk;

import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderStopListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class PolyvDownloader {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final String name;
    private IPolyvDownloaderProgressListener progressListener;
    private IPolyvDownloaderStopListener stopListener;
    private final Runnable download = new Runnable() {
        @Override
        public void run() {
            // The file holds just the name's bytes, and progress is reported once, as complete.
            byte[] content = name.getBytes();
            File file = file();
            file.getParentFile().mkdirs();
            try (FileOutputStream out = new FileOutputStream(file)) {
                out.write(content);
            } catch (IOException e) {
                if (progressListener != null) {
                    progressListener.onDownloadFail(new PolyvDownloaderErrorReason("WRITE_FILE_ERROR", e));
                }
                return;
            }
            if (progressListener != null) {
                progressListener.onDownload(content.length, content.length);
                progressListener.onDownloadSuccess();
            }
        }
    };

    PolyvDownloader(String name) {
        this.name = name;
    }

    private File file() {
        return new File(PolyvSDKClient.getInstance().getDownloadDir(), name);
    }

    /**
     * Ignored here, where Polyv's downloader reports the download speed at this interval.
     */
    public void setSpeedCallbackInterval(int millis) {
    }

    public void setPolyvDownloadProressListener(IPolyvDownloaderProgressListener listener) {
        progressListener = listener;
    }

    public void setPolyvDownloadStopListener(IPolyvDownloaderStopListener listener) {
        stopListener = listener;
    }

    public void start() {
        handler.post(download);
    }

    public void stop() {
        handler.removeCallbacks(download);
        if (stopListener != null) {
            stopListener.onStop();
        }
    }

    public void deleteVideo() {
        handler.removeCallbacks(download);
        file().delete();
    }
}
