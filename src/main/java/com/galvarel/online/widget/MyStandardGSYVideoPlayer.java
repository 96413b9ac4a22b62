/*
 * Extends the GSY standard player to decide how playback starts depending on the connection. On
 * Wi-Fi it plays at once; on mobile data it plays only after the user has agreed once, and that
 * consent is kept in shared preferences under KEY_NOT_WIFI_PLAY.
 */
package com.galvarel.online.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.NetworkStateUtils;
import com.shuyu.gsyvideoplayer.utils.NetworkUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class MyStandardGSYVideoPlayer extends StandardGSYVideoPlayer {

    public MyStandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public MyStandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public MyStandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void showWifiDialog() {
        //没有网络
        if (!NetworkUtils.isAvailable(mContext)) {
            // When the library's availability check fails, playback is started anyway and no toast
            // or dialog appears.
            startPlayLogic();
            return;
        }

        // This check runs before the Wi-Fi check and applies only when Wi-Fi is not connected either.
        if (!NetworkStateUtils.isMobileNetworkConnected() && !NetworkStateUtils.isWifiConnected()) {
            ToastUtils.showLong(mContext, "当前无可用网络，请检查网络设置");
            return;
        }

        if (NetworkStateUtils.isWifiConnected()) {
            startPlayLogic();
        } else {
            // The value defaults to false, so a first mobile-data playback goes through the
            // dialog.
            boolean notWift = (boolean) SharedPreferencesUtils.getParam(mContext, "KEY_NOT_WIFI_PLAY", false);

            if (notWift) {
                ToastUtils.showLong(mContext, "正在使用流量进行播放，请注意流量消耗哦");
                startPlayLogic();
            } else {
                DialogUtil.showDialog(mContext, "是否开启非WIFI环境下播放功能并开始播放？", new DialogUtil.OnBtnClickListener() {
                    @Override
                    public void rightClick() {
                        // Storing true makes every later mobile-data start take the toast-and-play
                        // branch above without asking.
                        SharedPreferencesUtils.setParam(mContext, "KEY_NOT_WIFI_PLAY", true);
                        ToastUtils.showLong(mContext, "正在使用流量进行播放，请注意流量消耗哦");
                        startPlayLogic();
                    }

                    // Dismissing with the left button starts nothing and stores nothing, so the
                    // dialog appears again next time.
                    @Override
                    public void leftClick() {
                    }
                });
            }
        }
    }

    @Override
    public void clickStartIcon() {
        super.clickStartIcon();
    }
}
