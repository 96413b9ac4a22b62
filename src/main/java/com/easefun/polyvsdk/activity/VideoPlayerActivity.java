/*
 * Plays one course video full-screen in landscape and records how long it was watched. onCreate
 * reads the catalog item and playback info from the launching intent. initView binds the layout's
 * player views to the video view, initPlayVideo registers the player and gesture listeners, and
 * play picks a source. Each play event opens a timing session in startStudyTime. Pause, completion
 * and errors close that session through uploadStudyTime, which queues a record with
 * StudyTimeRecordJobService and stores the current position as resume progress.
 */
package com.easefun.polyvsdk.activity;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.player.PolyvPlayerLightView;
import com.easefun.polyvsdk.player.PolyvPlayerMediaController;
import com.easefun.polyvsdk.player.PolyvPlayerPlayErrorView;
import com.easefun.polyvsdk.player.PolyvPlayerProgressView;
import com.easefun.polyvsdk.player.PolyvPlayerVolumeView;
import com.easefun.polyvsdk.video.IPolyvVideoView;
import com.easefun.polyvsdk.video.PolyvPlayErrorReason;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureDoubleClickListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLeftUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureLongTouchListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightDownListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureRightUpListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeLeftListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGestureSwipeRightListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnGetCurrentPositionListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnInfoListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnPlayPauseListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnPreparedListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayErrorListener2;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoPlayeErrorListener;
import com.easefun.polyvsdk.video.listener.IPolyvOnVideoSRTPreparedListener;
import com.easefun.polyvsdk.view.PolyvLoadingLayout;
import com.easefun.polyvsdk.view.PolyvTouchSpeedLayout;
import com.easefun.polyvsdk.vo.PolyvVideoProgressVO;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.ClassCatalogBean;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.controller.service.PlayBackInfo;
import com.galvarel.controller.service.StudyTimeRecordJobService;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.polyv.R;

import java.io.File;

public class VideoPlayerActivity extends AppCompatActivity {

    private ClassCatalogBean curPlayModel;
    private RelativeLayout viewLayout;
    private PolyvVideoView videoView;
    private PolyvPlayerMediaController mediaController = null;
    private PolyvLoadingLayout loadingLayout = null;//加载视图
    private PolyvPlayerPlayErrorView playErrorView = null;//播放视频出错视图
    private PolyvPlayerLightView lightView = null;//亮度调节视图
    private PolyvPlayerVolumeView volumeView = null;//音量调节视图
    private PolyvPlayerProgressView progressView = null;//进度调节视图
    private PolyvTouchSpeedLayout touchSpeedLayout = null;
    private float beforeTouchSpeed;//触摸调速前的倍速
    private int fastForwardPos = 0;//快进快退时保存正确的位置

    /**
     * Set in onStop from whether the video view was playing, and read in onResume, so playback
     * resumes only if it was running when the screen was left.
     */
    private boolean isPlay = false;
    /**
     * Start of the current timing session in epoch milliseconds; 0 means no session is open, which
     * makes uploadStudyTime return without sending anything.
     */
    private Long startStudyTime = 0L;
    /**
     * End of the last closed session; it is overwritten on every uploadStudyTime call, even when
     * nothing is sent.
     */
    private Long endStudyTime;

    /**
     * Passed unchanged into every study-time record queued with StudyTimeRecordJobService.
     */
    private PlayBackInfo playBackInfo;

    /**
     * The extra keys here must match the ones onCreate reads with getSerializableExtra, so both
     * values must be Serializable.
     */
    public static void launch(Context context, ClassCatalogBean curPlayModel, PlayBackInfo playBackInfo) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);
        intent.putExtra("PlayModel", curPlayModel);
        intent.putExtra("playBackInfo", playBackInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
        // The logged-in account's uid is set as the viewer id on the SDK client before any
        // playback starts.
        PolyvSDKClient.getInstance().setViewerId(AccountManager.getInstance().getLoginAccount().getUid());

        // Extras are read before initView, which dereferences curPlayModel right away.
        curPlayModel = (ClassCatalogBean) getIntent().getSerializableExtra("PlayModel");
        playBackInfo = (PlayBackInfo) getIntent().getSerializableExtra("playBackInfo");

        // Order matters: views are looked up first, listeners are registered on them second, and
        // only then is a source started.
        initView();
        initPlayVideo();
        play();
    }

    private void initView() {
        viewLayout = findViewById(R.id.view_layout);

        videoView = findViewById(R.id.polyv_video_view);
        // A path is set from the video URL here; play later sets the vid or the local file instead
        // when those are available.
        videoView.setVideoPath(curPlayModel.getVideoUrl());
        loadingLayout = findViewById(R.id.loading_layout);
        playErrorView = findViewById(R.id.polyv_player_play_error_view);
        touchSpeedLayout = findViewById(R.id.polyv_player_touch_speed_layout);
        lightView = findViewById(R.id.polyv_player_light_view);
        volumeView = findViewById(R.id.polyv_player_volume_view);
        progressView = findViewById(R.id.polyv_player_progress_view);

        mediaController = findViewById(R.id.polyv_player_media_controller);
        // The controller is laid out against the outer layout, forced into full-screen mode and
        // has its sensor closed, while the activity itself requests sensor landscape.
        mediaController.initConfig(viewLayout);
        mediaController.changeToFullScreen();
        mediaController.closeSensor();

        // The loading layout is registered as the buffering indicator and also bound back to the
        // video view.
        videoView.setPlayerBufferingIndicator(loadingLayout);
        loadingLayout.bindVideoView(videoView);
        videoView.setMediaController(mediaController);
    }

    private void initPlayVideo() {
        videoView.setAutoContinue(true);
        videoView.setNeedGestureDetector(true);
        videoView.setSeekType(0);
        videoView.setAudioSeekType(0);
        videoView.disableScreenCAP(this, false);
        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(new IPolyvOnPreparedListener2() {
            @Override
            public void onPrepared() {
                mediaController.preparedView();
                progressView.setViewMaxValue(videoView.getDuration());
            }
        });

        // Keeps curPosition in step with the position the SDK reports; this is the value
        // saveProgress stores and uploadStudyTime turns into lastStudyTime.
        videoView.setOnGetCurrentPositionListener(new IPolyvOnGetCurrentPositionListener() {
            @Override
            public void onGet(String url, int currentPosition) {
                curPosition = currentPosition;
                Log.w("AAA", "onGet:" + curPosition);
            }
        });

        videoView.setOnPlayPauseListener(new IPolyvOnPlayPauseListener() {
            @Override
            public void onPause() {
                Log.w("AAA", "onPause getCurrentPosition:" + videoView.getCurrentPosition());
                // Pausing closes the timing session opened in onPlay.
                uploadStudyTime();

                mediaController.updatePictureInPictureActions(R.drawable.polyv_btn_play_port, "pause", 1, 1);
            }

            @Override
            public void onPlay() {
                // Opens a new timing session and seeds curPosition from stored progress, so a
                // record sent before the first position report carries that progress instead of an
                // older value.
                startStudyTime = System.currentTimeMillis();
                curPosition = getProgress();
                mediaController.updatePictureInPictureActions(R.drawable.polyv_btn_pause_port, "start", 2, 2);
            }

            @Override
            public void onCompletion() {
                // Completion closes the session the same way a pause does.
                uploadStudyTime();

                mediaController.updatePictureInPictureActions(R.drawable.polyv_btn_play_port, "pause", 1, 1);
            }
        });

        ((PolyvVideoViewListenerEvent) videoView).setOnInfoListener(new IPolyvOnInfoListener2() {
            @Override
            public boolean onInfo(int what, int extra) {
                // Buffering start and end toggle the touch-speed layout's status; every info code
                // is reported as handled by returning true.
                switch (what) {
                    //开始缓冲
                    case MediaPlayer.MEDIA_INFO_BUFFERING_START:
                        touchSpeedLayout.updateStatus(true);
                        break;
                    //缓冲结束
                    case MediaPlayer.MEDIA_INFO_BUFFERING_END:
                        touchSpeedLayout.updateStatus(false);
                        break;
                }
                return true;
            }
        });

        videoView.setOnVideoSRTPreparedListener(new IPolyvOnVideoSRTPreparedListener() {
            @Override
            public void onVideoSRTPrepared() {
                mediaController.preparedSRT(videoView);
            }
        });

        videoView.setOnAudioFocusChangeListener(new PolyvVideoView.OnAudioFocusChangeListener() {
            public void onAudioFocusChange(IPolyvVideoView videoView, int focusChange) {
                // Full loss falls through to the transient case, so both pause playback, and only
                // when something is playing; gain restarts only a stopped view, and ducking is
                // ignored.
                switch (focusChange) {
                    case AudioManager.AUDIOFOCUS_GAIN:
                        // 重新获得焦点，恢复播放
                        if (!videoView.isPlaying()) {
                            videoView.start();
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS:
                        // 永久丢失焦点，如被其他播放器抢占
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                        // 短暂丢失焦点, 如来电
                        if (videoView.isPlaying()) {
                            videoView.pause(false, false); // 暂停视频
                        }
                        break;
                    case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                        // 不做处理
                        break;
                }
            }
        });

        videoView.setOnGestureLeftUpListener(new IPolyvOnGestureLeftUpListener() {
            public void callback(boolean isPortrait, boolean isShowing) {
                // Every brightness, volume and seek gesture handler returns early while the
                // controller is locked.
                if (mediaController.isLocked())
                    return;
                // Each upward swipe on the left side raises brightness by 5, clamped at 100: 97
                // becomes 100.
                int lightValue = videoView.getBrightness(VideoPlayerActivity.this) + 5;
                if (lightValue > 100)
                    lightValue = 100;
                // 屏幕亮度增加5个单位
                videoView.setBrightness(VideoPlayerActivity.this, lightValue);
                lightView.setViewLightValue(lightValue, isShowing);
            }

        });
        videoView.setOnGestureLeftDownListener(new IPolyvOnGestureLeftDownListener() {
            public void callback(boolean isPortrait, boolean isShowing) {
                if (mediaController.isLocked())
                    return;
                // Each downward swipe on the left side lowers brightness by 5, floored at 0: 3
                // becomes 0.
                int lightValue = videoView.getBrightness(VideoPlayerActivity.this) - 5;
                if (lightValue < 0)
                    lightValue = 0;
                // 屏幕亮度减少5个单位
                videoView.setBrightness(VideoPlayerActivity.this, lightValue);
                lightView.setViewLightValue(lightValue, isShowing);
            }

        });
        videoView.setOnGestureRightUpListener(new IPolyvOnGestureRightUpListener() {
            public void callback(boolean isPortrait, boolean isShowing) {
                if (mediaController.isLocked())
                    return;
                // Each upward swipe on the right side raises volume by 10, clamped at 100: 95
                // becomes 100.
                int volumeValue = videoView.getVolume() + 10;
                if (volumeValue > 100)
                    volumeValue = 100;
                // 声音增加10个单位
                videoView.setVolume(volumeValue);
                volumeView.setViewVolumeValue(volumeValue, isShowing);
            }

        });
        videoView.setOnGestureRightDownListener(new IPolyvOnGestureRightDownListener() {
            public void callback(boolean isPortrait, boolean isShowing) {
                if (mediaController.isLocked())
                    return;
                // Each downward swipe on the right side lowers volume by 10, floored at 0: 5
                // becomes 0.
                int volumeValue = videoView.getVolume() - 10;
                if (volumeValue < 0)
                    volumeValue = 0;
                // 声音减少10个单位
                videoView.setVolume(volumeValue);
                volumeView.setViewVolumeValue(volumeValue, isShowing);
            }

        });
        videoView.setOnGestureSwipeLeftListener(new IPolyvOnGestureSwipeLeftListener() {
            public void callback(boolean isPortrait, int time, boolean isShowing) {
                if (mediaController.isLocked())
                    return;
                mediaController.hideTickTips();
                // A fastForwardPos of 0 means no swipe is in progress, so the first callback of a
                // swipe starts from the live position.
                if (fastForwardPos == 0)
                    fastForwardPos = videoView.getCurrentPosition();
                // A true isShowing marks the callback that applies the accumulated target. The
                // target is clamped to 0, seeked to if canDragSeek allows, restarted if playback
                // had completed, and then reset to 0.
                if (isShowing) {
                    if (fastForwardPos < 0)
                        fastForwardPos = 0;
                    if (mediaController.canDragSeek(fastForwardPos)) {
                        videoView.seekTo(fastForwardPos);
                        if (videoView.isCompletedState()) {
                            videoView.start();
                        }
                    }
                    fastForwardPos = 0;
                } else {
                    // Intermediate callbacks move back by time scaled by 1000. Reaching zero or
                    // below is stored as -1 instead of 0, so the next callback doesn't mistake it
                    // for a new swipe. For example, from 5000, two steps of 3 give 2000 and then
                    // -1, which becomes 0 when applied.
                    fastForwardPos -= time * 1000;
                    if (fastForwardPos <= 0) {
                        fastForwardPos = -1;
                    }
                }
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), isShowing, false);
            }
        });
        videoView.setOnGestureSwipeRightListener(new IPolyvOnGestureSwipeRightListener() {
            public void callback(boolean isPortrait, int time, boolean isShowing) {
                if (mediaController.isLocked())
                    return;
                mediaController.hideTickTips();
                if (fastForwardPos == 0)
                    fastForwardPos = videoView.getCurrentPosition();
                // On the applying callback the target is capped at the duration. A completed video
                // is seeked and restarted only when the target lies before the end, so swiping to
                // the very end after completion leaves it stopped.
                if (isShowing) {
                    if (fastForwardPos > videoView.getDuration())
                        fastForwardPos = videoView.getDuration();
                    if (mediaController.canDragSeek(fastForwardPos)) {
                        if (!videoView.isCompletedState()) {
                            videoView.seekTo(fastForwardPos);
                        } else if (videoView.isCompletedState() && fastForwardPos != videoView.getDuration()) {
                            videoView.seekTo(fastForwardPos);
                            videoView.start();
                        }
                    }
                    fastForwardPos = 0;
                } else {
                    // Intermediate callbacks move forward by time scaled by 1000, capped at the
                    // duration; no sentinel is needed because the position only grows.
                    fastForwardPos += time * 1000;
                    if (fastForwardPos > videoView.getDuration())
                        fastForwardPos = videoView.getDuration();
                }
                progressView.setViewProgressValue(fastForwardPos, videoView.getDuration(), isShowing, true);
            }
        });
        videoView.setOnGestureClickListener(new IPolyvOnGestureClickListener() {
            public void callback(boolean hasDoubleTapOnce, boolean isShowing) {
                // Taps show or hide the controller only while the video is in a playback state or
                // has ended through an exception.
                if ((videoView.isInPlaybackState() || videoView.isExceptionCompleted()) && mediaController != null) {
                    if (mediaController.isShowing()) {
                        mediaController.hide();
                    } else {
                        mediaController.show();
                    }
                }
            }

        });
        videoView.setOnGestureDoubleClickListener(new IPolyvOnGestureDoubleClickListener() {
            public void callback() {
                // A double tap toggles play and pause under the same state check, unless the
                // controller is locked.
                if ((videoView.isInPlaybackState() || videoView.isExceptionCompleted()) && mediaController != null) {
                    if (mediaController.isLocked())
                        return;
                    mediaController.playOrPause();
                }
            }

        });
        videoView.setOnGestureLongTouchListener(new IPolyvOnGestureLongTouchListener() {
            public void callback(boolean isPortrait, boolean isLongTouch, boolean ignore) {
                if (isLongTouch) {
                    // Long press saves the current speed and switches to 2x only when the video is
                    // slower than 2x, playing and unlocked.
                    beforeTouchSpeed = videoView.getSpeed();
                    if (beforeTouchSpeed < 2.0f && videoView.isPlaying() && !mediaController.isLocked()) {
                        videoView.setSpeed(2.0f);
                        // 显示touchSpeedLayout
                        touchSpeedLayout.show();
                    }
                } else {
                    // Release always restores the saved speed and syncs the speed control in
                    // tenths: 1.5 is passed as 15.
                    videoView.setSpeed(beforeTouchSpeed);
                    mediaController.initSpeedView((int) (beforeTouchSpeed * 10));
                    // 隐藏touchSpeedLayout
                    touchSpeedLayout.hide();
                }
            }

        });
        videoView.setOnVideoPlayerErrorListener(new IPolyvOnVideoPlayeErrorListener() {
            public void onVideoPlayError(String vid, String videoPath, String errorMsg) {
                // Both error listeners close the timing session before showing the error view, so
                // watch time up to the failure is still recorded.
                uploadStudyTime();

                playErrorView.show(vid, errorMsg, videoView);
            }

        });

        videoView.setOnVideoPlayErrorListener(new IPolyvOnVideoPlayErrorListener2() {
            @Override
            public boolean onVideoPlayError(@PolyvPlayErrorReason.PlayErrorReason int playError) {
                uploadStudyTime();

                playErrorView.show(playError, videoView);
                return true;
            }
        });

        playErrorView.setRetryPlayListener(new PolyvPlayerPlayErrorView.IRetryPlayListener() {
            @Override
            public void onRetry() {
                // Retry reruns the full source selection and view reset in play.
                play();
            }
        });

        playErrorView.setShowErrorExitListener(new PolyvPlayerPlayErrorView.IShowErrorExitListener() {
            @Override
            public void onErrorExit() {
                finish();
            }
        });
    }

    private void play() {
        // Overlays and the progress maximum are reset first, so a retry starts from the same state
        // as the first launch.
        loadingLayout.setVisibility(View.GONE);
        progressView.resetMaxValue();
        mediaController.hide();
        mediaController.resetView();

        // Source priority: a vid wins, then an existing local file at getPath, then the remote
        // URL; with none of them, a toast is shown and nothing plays.
        if (!TextUtils.isEmpty(curPlayModel.getVideoId())) {
            Log.w("AAA", "curPlayModel.getVideoId():" + curPlayModel.getVideoId());
            videoView.setAutoContinue(true);
            videoView.setVid(curPlayModel.getVideoId());
            videoView.start();
        } else if (!TextUtils.isEmpty(curPlayModel.getVideoUrl())) {
            if (!TextUtils.isEmpty(curPlayModel.getPath())) {
                Log.w("AAA", "curPlayModel.getPath():" + curPlayModel.getPath());
                File videoFile = new File(curPlayModel.getPath());
                if (videoFile.exists()) {
                    videoView.setVideoURI(Uri.fromFile(videoFile));
                    videoView.start();
                    // Returns so the URL branch below doesn't replace the local file as the
                    // source.
                    return;
                }
            }
            Log.w("AAA", "curPlayModel.getVideoUrl():" + curPlayModel.getVideoUrl());

            videoView.setVideoPath(curPlayModel.getVideoUrl());
            videoView.start();
        } else {
            ToastUtils.showShort(this, "视频源异常");
        }
    }

    /**
     * Looks up stored progress with the same key priority as play: vid, then the path if that file
     * exists, else the URL. A missing record, or a progress of 0 or less, yields 0.
     */
    private int getProgress() {
        PolyvVideoProgressVO videoProgress = null;
        if (!TextUtils.isEmpty(curPlayModel.getVideoId())) {
            videoProgress = PolyvSDKClient.getInstance().getVideoProgressService().getVideoProgress(curPlayModel.getVideoId());
        } else if (!TextUtils.isEmpty(curPlayModel.getVideoUrl())) {
            if (!TextUtils.isEmpty(curPlayModel.getPath())) {
                File videoFile = new File(curPlayModel.getPath());
                if (videoFile.exists()) {
                    videoProgress = PolyvSDKClient.getInstance().getVideoProgressService().getVideoProgress(curPlayModel.getPath());
                } else {
                    videoProgress = PolyvSDKClient.getInstance().getVideoProgressService().getVideoProgress(curPlayModel.getVideoUrl());
                }
            } else {
                videoProgress = PolyvSDKClient.getInstance().getVideoProgressService().getVideoProgress(curPlayModel.getVideoUrl());
            }
        }

        if (videoProgress != null && videoProgress.getProgress() > 0) {
            Log.w("AAA", "var14.getProgress():" + videoProgress.getProgress());
            return videoProgress.getProgress();
        } else {
            return 0;
        }
    }

    /**
     * Stores curPosition under the key that matches the playing source. With a URL and an existing
     * local file, it is written under both the path and the URL; a missing file writes only the
     * URL key.
     */
    private void saveProgress() {
        if (!TextUtils.isEmpty(curPlayModel.getVideoId())) {
            PolyvSDKClient.getInstance().getVideoProgressService().insertVideoProgress(new PolyvVideoProgressVO(curPlayModel.getVideoId(), curPosition));
        } else if (!TextUtils.isEmpty(curPlayModel.getVideoUrl())) {
            if (!TextUtils.isEmpty(curPlayModel.getPath())) {
                File file = new File(curPlayModel.getPath());
                if (file.exists()) {
                    PolyvSDKClient.getInstance().getVideoProgressService().insertVideoProgress(new PolyvVideoProgressVO(curPlayModel.getPath(), curPosition));
                }
            }

            PolyvSDKClient.getInstance().getVideoProgressService().insertVideoProgress(new PolyvVideoProgressVO(curPlayModel.getVideoUrl(), curPosition));
        }
    }

    /**
     * Last known playback position; it is fed by the position listener and by stored progress in
     * onPlay, and read when progress and study records are written.
     */
    private int curPosition = 0;

    private void uploadStudyTime() {
        endStudyTime = System.currentTimeMillis();
        // With no open session nothing is sent or saved, so a second close after a pause,
        // completion or error does nothing.
        if(startStudyTime == 0){
            Log.w("AAA", "startStudyTime为0");
            return;
        }
        long tempStartTime = startStudyTime;
        // The session is cleared before sending, so each play period produces at most one record.
        startStudyTime = 0L;
        // Duration in whole seconds, truncated: 90500 ms gives 90.
        int studyTime = (int) ((endStudyTime - tempStartTime) / 1000);

        Intent intent = new Intent();
        intent.putExtra("type", 3);
        intent.putExtra("playBackInfo", playBackInfo);
        // Both timestamps are handed to DateUtil as whole seconds, so milliseconds are dropped.
        intent.putExtra("startTime", DateUtil.formatData("yyyy-MM-dd HH:mm:ss", tempStartTime/1000));
        intent.putExtra("endTime", DateUtil.formatData("yyyy-MM-dd HH:mm:ss", endStudyTime/1000));
        intent.putExtra("studyTime", studyTime);
        // lastStudyTime is curPosition plus 1000, divided by 1000 in integer math, which is one
        // more than its whole thousands: 65400 gives 66, and 0 gives 1.
        intent.putExtra("lastStudyTime", (curPosition + 1000) / 1000);
        // The record is queued as work for the job service, not sent from this activity.
        StudyTimeRecordJobService.enqueueWork(VideoPlayerActivity.this, intent);

        // Resume progress is saved on every closed session, after the record is queued.
        saveProgress();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 回到界面时，若之前在播放则继续播放
        if (isPlay)
            videoView.onActivityResume();
        // resume the media controller
        mediaController.resume();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // 离开界面时暂停播放，记录是否在播放
        isPlay = videoView.onActivityStop();
        // pause the media controller
        mediaController.pause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the video view and disables the controller, then sends
        // FINISH_FROM_LIVE_OR_VIDEO with no payload on the RxBus for any subscribers.
        videoView.destroy();
        mediaController.disable();
        RxBus.getDefault().send(Events.FINISH_FROM_LIVE_OR_VIDEO, null);
    }
}
