/*
 * Startup task that sets the MobclickAgent scenario type to normal and registers the WeChat and QQ
 * app credentials with PlatformConfig. It then calls UMConfigure.init with the app key, the
 * channel "default", the phone device type and an empty final string argument.
 */
package com.galvarel.online.task;

import com.galvarel.online.base.ExopyApplication;
import com.umeng.analytics.MobclickAgent;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

public class UmengTask extends BaseTask {

    @Override
    public void run() {
        MobclickAgent.setScenarioType(ExopyApplication.getExopyApplicationInstance(), MobclickAgent.EScenarioType.E_UM_NORMAL);
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");
        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
        UMConfigure.init(ExopyApplication.getExopyApplicationInstance(), "YOUR_UMENG_APP_KEY", "default", UMConfigure.DEVICE_TYPE_PHONE, "");
    }
}
