// Stand-in for the Baijiayun SDK's DownloadTask (com.baijiayun.download): nothing is fetched. start() writes
// the playback's video and signal files into the folder it was given and reports them finished.
package com.baijiayun.download;

import android.os.Handler;
import android.os.Looper;

import com.baijiayun.network.HttpException;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class DownloadTask {

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final DownloadModel video;
    private final DownloadModel signal;
    private final File videoFile;
    private final File signalFile;
    private final byte[] content;
    private long downloadedLength;
    private DownloadListener listener;
    private final Runnable download = new Runnable() {
        @Override
        public void run() {
            if (listener != null) {
                listener.onStarted(DownloadTask.this);
            }
            try {
                write(videoFile);
                write(signalFile);
            } catch (IOException e) {
                if (listener != null) {
                    listener.onError(DownloadTask.this, new HttpException(e.getMessage()));
                }
                return;
            }
            downloadedLength = content.length;
            if (listener != null) {
                // Progress is reported once, at full length, where the SDK reports it as the bytes
                // arrive.
                listener.onProgress(DownloadTask.this);
                listener.onFinish(DownloadTask.this);
            }
        }
    };

    DownloadTask(File folder, long roomId, long sessionId) {
        video = new DownloadModel(roomId, sessionId);
        signal = new DownloadModel(roomId, sessionId);
        videoFile = new File(folder, roomId + "_" + sessionId + ".video");
        signalFile = new File(folder, roomId + "_" + sessionId + ".signal");
        content = (roomId + "_" + sessionId).getBytes();
        downloadedLength = videoFile.exists() ? content.length : 0;
    }

    private void write(File file) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(content);
        }
    }

    public void setDownloadListener(DownloadListener listener) {
        this.listener = listener;
    }

    public void start() {
        handler.post(download);
    }

    public void pause() {
        handler.removeCallbacks(download);
        if (listener != null) {
            listener.onPaused(this);
        }
    }

    public void deleteFiles() {
        handler.removeCallbacks(download);
        videoFile.delete();
        signalFile.delete();
        downloadedLength = 0;
        if (listener != null) {
            listener.onDeleted(this);
        }
    }

    public long getDownloadedLength() {
        return downloadedLength;
    }

    /**
     * This is a fixed length, the bytes of the room and session ids, not the size of a fetched
     * video.
     */
    public long getTotalLength() {
        return content.length;
    }

    public DownloadModel getVideoDownloadInfo() {
        return video;
    }

    public DownloadModel getSignalDownloadInfo() {
        return signal;
    }

    public String getVideoFilePath() {
        return videoFile.getPath();
    }

    public String getSignalFilePath() {
        return signalFile.getPath();
    }
}
