/*
 * Wraps a BJYPlayerView inside the gesture-handling base view and adds millisecond timing plus
 * brightness and volume helpers. A caller first hands over a player with bindPlayer or
 * attachPlayer, which binds it to the inner render view. The setup, playback and speed methods
 * then forward to that shared player field. Times are milliseconds here and whole seconds in the
 * base class, converted by seek, getCurrentPosition and getDuration. Brightness is set either
 * system-wide through Settings.System or for one window through the activity's layout parameters,
 * and volume through the music stream of AudioManager.
 */
package com.galvarel.online.bjy.customer;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.Window;
import android.view.WindowManager;

import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.download.DownloadModel;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.player.PlayerStatus;
import com.baijiayun.videoplayer.render.AspectRatio;
import com.baijiayun.videoplayer.widget.BJYPlayerView;

public class MyBJYVideoView extends MyBaseBJYVideoView {

    public BJYPlayerView playerView;

    public long videoId;
    public String videoKey;
    public boolean autoPlay;

    public MyBJYVideoView(Context context) {
        this(context, null);
    }

    public MyBJYVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBJYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MyBJYVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        init(context, attrs, defStyleAttr);
    }

    @Override
    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        super.init(context, attrs, defStyleAttr);
        playerView = new BJYPlayerView(context, attrs);
        addView(playerView);
        // Clears any gesture code, so a lift right after construction notifies no gesture
        // listener.
        gestureState = 0;
    }

    public void bindPlayer(IBJYVideoPlayer player) {
        attachPlayer(player, true);
    }

    public void attachPlayer(IBJYVideoPlayer player,boolean needBind) {
        // Must run before any setup, playback or speed call in this class, since those dereference
        // player without a null check.
        this.player = player;
        this.player.bindPlayerView(playerView);
        // Render type 1 and a 16:9 aspect ratio are reapplied on every attach; indexing values()
        // by the constant's ordinal yields AspectRatio_16_9 itself.
        playerView.setRenderType(1);
        playerView.setAspectRatio(AspectRatio.values()[AspectRatio.AspectRatio_16_9.ordinal()]);
    }

    /**
     * 设置在线视频id和视频加密字段
     *
     * @param videoPlayId 在线视频id
     * @param encryptedString 视频加密字段
     */
    public void setupOnlineVideo(long videoPlayId, String encryptedString) {
        setupOnlineVideoWithAutoPlay(videoPlayId, encryptedString, true);
    }

    /**
     * 设置在线视频id和视频加密字段
     *
     * @param videoPlayId 在线视频id
     * @param encryptedString 视频加密字段
     * @param autoPlay 是否自动播放
     */
    public void setupOnlineVideoWithAutoPlay(long videoPlayId, String encryptedString, boolean autoPlay) {
        this.videoId = videoPlayId;
        this.videoKey = encryptedString;
        this.autoPlay = autoPlay;
        // Only the id and key reach the player; the three fields just keep a record of the call.
        player.setupOnlineVideoWithId(videoId, videoKey);
    }

    /**
     * 设置本地视频地址
     *
     * @param videoPath 视频地址
     */
    public void setupLocalVideoWithFilePath(String videoPath) {
        player.setupLocalVideoWithFilePath(videoPath);
    }

    /**
     * 设置下载完成的视频
     *
     * @param downloadModel 下载完成的本地视频
     */
    public void setupLocalVideoWithDownloadModel(DownloadModel downloadModel) {
        player.setupLocalVideoWithDownloadModel(downloadModel);
    }

    /**
     * seek到指定位置
     *
     * @param position 指定位置,毫秒
     */
    @Override
    public void seek(int position) {
        // Integer division to the base class's seconds drops the sub-second part: 2500 ms seeks to
        // second 2.
        super.seek(position / 1000);
    }

    /**
     * seek到指定位置
     *
     * @param position 指定位置,毫秒
     */
    public void seekTo(int position) {
        seek(position);
    }

    /**
     * 设置当前播放器的亮度
     *
     * @param percent 亮度[0-100]
     * @return 是否设置成功
     */
    public boolean setBrightness(int percent) {
        //对percent进行有效性判断
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }
        int value;
        try{
            // If the mode setting is absent, nothing is written and false is returned.
            value = android.provider.Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE);
        }catch (Settings.SettingNotFoundException e){
            return false;
        }
        // A manual level is ignored while automatic mode is on, so the mode is switched first;
        // this switch stays even if the later write fails.
        if (value == android.provider.Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
            android.provider.Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
        }

        //设置
        int brightness = (int) (0xff * percent / 100f);
        // Scaling to 0–255 truncates: 50 percent gives 127.5, stored as 127. A failed write, such
        // as one refused for lack of the write-settings permission, returns false.
        try{
            android.provider.Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
            return true;
        }catch (Exception e){
            return false;
        }
    }

    /**
     * 设置当前播放器内容的音量
     *
     * @param percent 音量[0-100]
     */
    public void setVolume(int percent) {
        //对percent进行有效性判断
        if (percent < 0) {
            percent = 0;
        } else if (percent > 100) {
            percent = 100;
        }

        //计算保持到第几级别
        double progress = percent / 100d;
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // With a maximum of 15 steps, 50 percent truncates to step 7.
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

        //按比例设置，不播放提示音
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, (int) (max * progress), 0);
    }

    /**
     * 获取播放器当前的音量，0-100
     */
    public int getVolume() {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        // Truncation again: step 7 of 15 reads back as 46, so a setVolume value need not come back
        // unchanged.
        return (int) ((volume / (double) max) * 100);
    }

    /**
     * 获取播放器当前的亮度，0-100
     */
    public int getBrightness() {
        // Reads the system level, not this window's override; the fallback -1 yields 0 and a level
        // of 127 yields 49.
        int brightness = android.provider.Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, -1);
        //亮度转百分比等
        return (int) ((brightness / (float) 255) * 100);
    }

    public int getActivityBrightness(Activity activity) {
        int brightness = 0;
        Window localWindow = activity.getWindow();
        android.view.WindowManager.LayoutParams params = localWindow.getAttributes();
        float f = params.screenBrightness;
        try {
            // The no-override value means the window follows the system, scaled with integer math:
            // 127 * 100 / 255 = 49. Otherwise the 0–1 window value is scaled, 0.5 giving 50. A
            // missing setting is swallowed and 0 returned.
            if (f == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
                brightness = android.provider.Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS) * 100 / 255;
            } else {
                brightness = (int) (f * 100);
            }
        } catch (Exception e) {
        }
        return brightness;
    }

    public void setActivityBrightness(Activity activity, int percent) {
        //对percent进行有效性判断
        if (percent <= 0 && percent != WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
            if (Build.VERSION.SDK_INT > 16) {
                percent = 0;
            } else {
                percent = 1;
            }
        } else if (percent > 100) {
            percent = 100;
        }

        Window localWindow = activity.getWindow();
        android.view.WindowManager.LayoutParams lp = localWindow.getAttributes();
        if (percent == WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE) {
            lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE;
        } else {
            // 30 percent becomes 0.3; only this activity's window changes, not the system setting,
            // and only once the parameters are written back below.
            lp.screenBrightness = percent / 100f;
        }
        localWindow.setAttributes(lp);
    }

    public float getSpeed() {
        return player.getPlayRate();
    }

    /**
     * 设置播放速率
     */
    public void setSpeed(float speed) {
        player.setPlayRate(speed);
    }

    /**
     * 切换为高清播放，参数不参与切换
     */
    public boolean changeToHd(int definition) {
        return player.changeDefinition(VideoDefinition.HD);
    }

    public boolean isPlaybackCompleted() {
        return player.getPlayerStatus().equals(PlayerStatus.STATE_PLAYBACK_COMPLETED);
    }

    public boolean isPlaying() {
        return player.isPlaying();
    }

    /**
     * 播放
     */
    public void playVideo() {
        player.play();
    }

    @Override
    public int getCurrentPosition() {
        // Whole seconds times 1000, so the result moves in steps of 1000 ms; int overflow starts
        // past 2,147,483 seconds.
        return super.getCurrentPosition() * 1000;
    }

    @Override
    public int getDuration() {
        // Same scaling as getCurrentPosition, matching the millisecond input of seek.
        return super.getDuration() * 1000;
    }
}
