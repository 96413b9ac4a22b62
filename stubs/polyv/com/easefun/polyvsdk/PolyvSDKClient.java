// Stand-in for Polyv's PolyvSDKClient (com.easefun.polyvsdk): no account or service is set up, and the app's
// config string is taken as it is, not read. It keeps the download folder and, for this run of the app, the
// play positions the app saves.
package com.easefun.polyvsdk;

import android.content.Context;

import com.easefun.polyvsdk.vo.PolyvVideoProgressVO;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class PolyvSDKClient {

    public static class VideoProgressService {

        private final Map<String, PolyvVideoProgressVO> progress = new HashMap<>();

        public PolyvVideoProgressVO getVideoProgress(String vid) {
            return progress.get(vid);
        }

        public void insertVideoProgress(PolyvVideoProgressVO videoProgress) {
            progress.put(videoProgress.getVid(), videoProgress);
        }
    }

    private static final PolyvSDKClient INSTANCE = new PolyvSDKClient();

    private final VideoProgressService videoProgressService = new VideoProgressService();
    private File downloadDir;

    public static PolyvSDKClient getInstance() {
        return INSTANCE;
    }

    public void enableHttpDns(boolean enable) {
    }

    public void settingsWithConfigString(String config, String aesKey, String iv) {
    }

    public void initSetting(Context context) {
    }

    public void setDownloadDir(File downloadDir) {
        this.downloadDir = downloadDir;
    }

    File getDownloadDir() {
        return downloadDir;
    }

    public void setViewerId(String viewerId) {
    }

    public VideoProgressService getVideoProgressService() {
        return videoProgressService;
    }
}
