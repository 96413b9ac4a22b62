/*
 * Startup task that configures the PolyvSDKClient singleton. It turns on HTTP DNS, applies the
 * config string together with its key and IV, and initializes the client with the application. It
 * then limits the download queue to one at a time and sets the download folder from
 * ExopyApplication.download_path.
 */
package com.galvarel.online.task;

import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.galvarel.online.base.ExopyApplication;

import java.io.File;

public class PolyvTask extends BaseTask {

    private String aeskey = "YOUR_POLYV_AES_KEY";
    private String iv = "YOUR_POLYV_IV";

    private String config = "YOUR_POLYV_CONFIG";

    @Override
    public void run() {
        PolyvSDKClient.getInstance().enableHttpDns(true); // 启用 HTTP DNS

        PolyvSDKClient client = PolyvSDKClient.getInstance();

        // The settings are applied before initSetting receives the application instance.
        client.settingsWithConfigString(config, aeskey, iv);

        client.initSetting(ExopyApplication.getExopyApplicationInstance());
        PolyvDownloaderManager.setDownloadQueueCount(1);

        PolyvSDKClient.getInstance().setDownloadDir(new File(ExopyApplication.download_path)); //设置下载路径
    }
}
