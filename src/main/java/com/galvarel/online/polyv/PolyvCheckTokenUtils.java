/*
 * Gates entry to a Polyv live class in two network steps: checkToken validates the login token for
 * a channel and configures the SDK clients, then requestLiveStatus fetches the channel's status
 * and opens PolyvCloudClassHomeActivity. A BaseView shows a loading state from the first call
 * until a callback ends it, and each failure or error stops loading and shows a tip instead.
 */
package com.galvarel.online.polyv;

import android.app.Activity;

import com.easefun.polyv.businesssdk.service.PolyvLoginManager;
import com.easefun.polyv.businesssdk.vodplayer.PolyvVodSDKClient;
import com.easefun.polyv.cloudclass.config.PolyvLiveSDKClient;
import com.easefun.polyv.cloudclass.model.PolyvLiveStatusVO;
import com.easefun.polyv.cloudclass.net.PolyvApiManager;
import com.easefun.polyv.foundationsdk.net.PolyvResponseBean;
import com.easefun.polyv.foundationsdk.net.PolyvResponseExcutor;
import com.easefun.polyv.foundationsdk.net.PolyvrResponseCallback;
import com.easefun.polyv.linkmic.PolyvLinkMicClient;
import com.galvarel.online.base.BaseView;

public class PolyvCheckTokenUtils {


    public static void checkToken(Activity context, String sectionId, String sectionTitle,
                                  String channel, BaseView baseView) {
        // Loading stays on across both requests; only the callbacks of either step turn it off.
        baseView.showLoading();
        PolyvLoginManager.checkLoginToken(PolyvConfig.userId, PolyvConfig.appSecret,
                PolyvConfig.appId, channel, null, new PolyvrResponseCallback<PolyvResponseBean>() {
                    @Override
                    public void onSuccess(PolyvResponseBean responseBean) {
                        // Credentials are set on the link-mic, live and VOD clients only after the
                        // token check succeeds, and before the status request runs.
                        PolyvLinkMicClient.getInstance().setAppIdSecret(PolyvConfig.appId, PolyvConfig.appSecret);
                        PolyvLiveSDKClient.getInstance().setAppIdSecret(PolyvConfig.appId, PolyvConfig.appSecret);
                        PolyvVodSDKClient.getInstance().initConfig(PolyvConfig.appId, PolyvConfig.appSecret);
                        requestLiveStatus(context, sectionId, sectionTitle, channel, baseView);
                    }

                    @Override
                    public void onFailure(PolyvResponseBean<PolyvResponseBean> responseBean) {
                        super.onFailure(responseBean);
                        baseView.stopLoading();
                        baseView.showTip(responseBean.getMessage());
                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        baseView.stopLoading();
                        // Transport or parsing errors show a fixed 系统异常 message rather than server
                        // text.
                        baseView.showTip("系统异常");
                    }
                });

    }

    /**
     * Does not show loading itself but stops it on every outcome, so it expects checkToken or
     * another caller to have started it.
     */
    public static void requestLiveStatus(Activity context, String sectionId, String sectionTitle,
                                          String channelId, BaseView baseView) {
        PolyvResponseExcutor.excuteUndefinData(PolyvApiManager.getPolyvLiveStatusApi().geLiveStatusJson(channelId), new PolyvrResponseCallback<PolyvLiveStatusVO>() {
            @Override
            public void onSuccess(PolyvLiveStatusVO responseData) {
                // The status data is split on commas and the second field decides the mode, e.g.
                // "live,alone" gives true and "live,other" gives false; the string needs at least
                // two fields.
                boolean isAloneMode = "alone".equals(responseData.getData().split(",")[1]);
                baseView.stopLoading();
                PolyvCloudClassHomeActivity.startActivityForLive(context, sectionId, sectionTitle,
                        channelId, PolyvConfig.userId, isAloneMode);
            }

            @Override
            public void onFailure(PolyvResponseBean<PolyvLiveStatusVO> responseBean) {
                super.onFailure(responseBean);
                baseView.stopLoading();
                baseView.showTip(responseBean.getMessage());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                baseView.stopLoading();
                baseView.showTip("系统异常");
            }
        });
    }

}
