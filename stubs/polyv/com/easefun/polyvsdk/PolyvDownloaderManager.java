// Stand-in for Polyv's PolyvDownloaderManager (com.easefun.polyvsdk): keeps one downloader per video and
// bitrate. Each download finishes at once, so there is no queue.
package com.easefun.polyvsdk;

import java.util.HashMap;
import java.util.Map;

public class PolyvDownloaderManager {

    private static final Map<String, PolyvDownloader> DOWNLOADERS = new HashMap<>();

    public static synchronized PolyvDownloader getPolyvDownloader(String vid, int bitrate) {
        String key = vid + "_" + bitrate;
        PolyvDownloader downloader = DOWNLOADERS.get(key);
        if (downloader == null) {
            downloader = new PolyvDownloader(key);
            DOWNLOADERS.put(key, downloader);
        }
        return downloader;
    }

    public static void setDownloadQueueCount(int count) {
    }
}
