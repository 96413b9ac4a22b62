/*
 * Plays one course section full screen and reports watch time to the presenter. launch packs the
 * section fields and the last position in seconds into the intent, and onSafeCreate reads them
 * back and builds the player view. On Wi-Fi it starts playback directly; on mobile data it needs a
 * stored consent or a dialog that records one. Player callbacks and activity pause and resume open
 * and close timed intervals through startTime. Each closed interval of 10 s or more is sent with
 * the current position in seconds. Destroy releases all videos and the orientation listener.
 */
package com.galvarel.online.ui.player;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;

import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.SharedPreferencesUtils;
import com.galvarel.library.utils.ToastUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.BaseActivity;
import com.galvarel.online.ui.player.persenter.VideoPlayerPresenter;
import com.galvarel.online.utils.DialogUtil;
import com.galvarel.online.utils.NetworkStateUtils;
import com.galvarel.library.utils.StatusBarUtil;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;
import com.umeng.analytics.MobclickAgent;

public class VideoPlayerActivity extends BaseActivity<VideoPlayerPresenter> {

    StandardGSYVideoPlayer videoPlayer;
    OrientationUtils orientationUtils;

    /**
     * Seconds to seek to once prepared; 0 or less means playback starts from the beginning.
     */
    int lastPlayTime = 0;

    /**
     * Start of the open watch interval in ms since the epoch; 0 means no interval is open.
     */
    private long startTime = 0;
    private long endTime = 0;

    int sectionType;
    int sectionId;
    String channelId;
    String sectionTitle;
    String courseUrl;

    /**
     * Each argument goes under an extra key that onSafeCreate reads back, so the key strings in
     * the two methods must match.
     */
    public static void launch(Context context, int sectionType, int sectionId, String channelId, String sectionTitle,
                              String courseUrl, int lastPlayTime) {
        Intent intent = new Intent(context, VideoPlayerActivity.class);

        intent.putExtra("sectionType", sectionType);
        intent.putExtra("sectionId", sectionId);
        intent.putExtra("channelId", channelId);
        intent.putExtra("sectionTitle", sectionTitle);
        intent.putExtra("courseUrl", courseUrl);
        intent.putExtra("lastPlayTime", lastPlayTime);
        context.startActivity(intent);
    }

    @Override
    protected int setLayoutResId() {
        return R.layout.activity_video_player;
    }

    @Override
    protected void onSafeCreate(Bundle savedInstanceState) {


        // Goes full screen with a black status bar before the views are set up.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        int color = getResources()
                .getColor(R.color.black);
        StatusBarUtil.setColor(getActivity(), color, 0);
        StatusBarUtil.setLightMode(getActivity());

        // Missing int extras default to 0 and missing strings to null, and those values pass
        // unchanged into addStudyRecord.
        sectionType = getIntent().getIntExtra("sectionType", 0);
        sectionId = getIntent().getIntExtra("sectionId", 0);
        lastPlayTime = getIntent().getIntExtra("lastPlayTime", 0);
        channelId = getIntent().getStringExtra("channelId");
        sectionTitle = getIntent().getStringExtra("sectionTitle");
        courseUrl = getIntent().getStringExtra("courseUrl");

        //友盟统计
        MobclickAgent.onEvent(getActivity(), "VideoWatched", "1");

        // Views are built before the network check, so when no network is available finish() runs
        // on a player that is set up but never started.
        initView();

        initEvent();

        // With neither a mobile nor a Wi-Fi connection, the activity shows a toast and closes
        // without playing.
        if (!NetworkStateUtils.isMobileNetworkConnected() && !NetworkStateUtils.isWifiConnected()) {
            ToastUtils.showLong(getActivity(), "当前无可用网络，请检查网络设置");
            finish();
            return;
        }

        if (NetworkStateUtils.isWifiConnected()) {
            initPlayer();
        } else {
            // Flag saved by an earlier consent to play on mobile data; false when never set.
            boolean hasWifiPlay = (boolean) SharedPreferencesUtils.getParam(getActivity(),
                    "KEY_NOT_WIFI_PLAY", false);

            if (hasWifiPlay) {
                ToastUtils.showLong(getActivity(), "正在使用流量进行播放，请注意流量消耗哦");
                initPlayer();
                return;
            }

            // Only the right button saves consent and plays; the left button does nothing, so the
            // player stays unstarted on screen.
            DialogUtil.showDialog(getActivity(), "是否开启非WIFI环境下播放功能并开始播放？",
                    new DialogUtil.OnBtnClickListener() {
                        @Override
                        public void rightClick() {
                            SharedPreferencesUtils.setParam(getActivity(), "KEY_NOT_WIFI_PLAY", true);
                            ToastUtils.showLong(getActivity(), "正在使用流量进行播放，请注意流量消耗哦");
                            initPlayer();
                        }

                        @Override
                        public void leftClick() {
                        }
                    });
        }
    }

    private void initPlayer() {
        // The callback is set before startPlayLogic so that onPrepared can seek and open the first
        // interval.
        videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
            @Override
            public void onStartPrepared(String url, Object... objects) {
                LogUtils.w("DDD", "onStartPrepared");
            }

            @Override
            public void onPrepared(String url, Object... objects) {
                if (lastPlayTime > 0) {
                    // Converts seconds to ms: a lastPlayTime of 90 seeks to 90,000 ms.
                    videoPlayer.getGSYVideoManager().seekTo(lastPlayTime * 1000);
                }
                // Opens a watch interval. onClickStop, a pause or completion closes it, and
                // a resume opens the next one.
                recordStartTime();
                LogUtils.w("DDD", "onPrepared:" + videoPlayer.getGSYVideoManager().getCurrentPosition());
            }

            @Override
            public void onClickStartIcon(String url, Object... objects) {
                LogUtils.w("DDD", "onClickStartIcon");
            }

            @Override
            public void onClickStartError(String url, Object... objects) {
                LogUtils.w("DDD", "onClickStartError");
            }

            @Override
            public void onClickStop(String url, Object... objects) {
                // If the stop comes less than 10 s after the start, the interval stays open, so a
                // later close still counts from the original start.
                recordEndTime();
                LogUtils.w("DDD", "onClickStop:" + videoPlayer.getGSYVideoManager().getCurrentPosition());
            }

            @Override
            public void onClickStopFullscreen(String url, Object... objects) {
                LogUtils.w("DDD", "onClickStopFullscreen");
            }

            @Override
            public void onClickResume(String url, Object... objects) {
                // Overwrites startTime, so any unsent time before this resume is dropped.
                recordStartTime();
                LogUtils.w("DDD", "onClickResume:" + videoPlayer.getGSYVideoManager().getCurrentPosition());
            }

            @Override
            public void onClickResumeFullscreen(String url, Object... objects) {
                LogUtils.w("DDD", "onClickResumeFullscreen");
            }

            @Override
            public void onClickSeekbar(String url, Object... objects) {
                LogUtils.w("DDD", "onClickSeekbar:" + videoPlayer.getGSYVideoManager().getCurrentPosition());
            }

            @Override
            public void onClickSeekbarFullscreen(String url, Object... objects) {
                LogUtils.w("DDD", "onClickSeekbarFullscreen");
            }

            @Override
            public void onAutoComplete(String url, Object... objects) {
                // Applies the same 10 s rule as recordEndTime when playback reaches its end.
                recordCompleteTime();
                LogUtils.w("DDD", "onAutoComplete:" + videoPlayer.getGSYVideoManager().getCurrentPosition());
            }

            @Override
            public void onEnterFullscreen(String url, Object... objects) {
                LogUtils.w("DDD", "onEnterFullscreen");
            }

            @Override
            public void onQuitFullscreen(String url, Object... objects) {
                LogUtils.w("DDD", "onQuitFullscreen");
            }

            @Override
            public void onQuitSmallWidget(String url, Object... objects) {
                LogUtils.w("DDD", "onQuitSmallWidget");
            }

            @Override
            public void onEnterSmallWidget(String url, Object... objects) {
                LogUtils.w("DDD", "onEnterSmallWidget");
            }

            @Override
            public void onTouchScreenSeekVolume(String url, Object... objects) {
                LogUtils.w("DDD", "onTouchScreenSeekVolume");
            }

            @Override
            public void onTouchScreenSeekPosition(String url, Object... objects) {
                LogUtils.w("DDD", "onTouchScreenSeekPosition");
            }

            @Override
            public void onTouchScreenSeekLight(String url, Object... objects) {
                LogUtils.w("DDD", "onTouchScreenSeekLight");
            }

            @Override
            public void onPlayError(String url, Object... objects) {
                LogUtils.w("DDD", "onPlayError");
            }

            @Override
            public void onClickStartThumb(String url, Object... objects) {
                LogUtils.w("DDD", "onClickStartThumb");
            }

            @Override
            public void onClickBlank(String url, Object... objects) {
                LogUtils.w("DDD", "onClickBlank");
            }

            @Override
            public void onClickBlankFullscreen(String url, Object... objects) {
                LogUtils.w("DDD", "onClickBlankFullscreen");
            }
        });
        // Begins loading the source given to setUp in initView.
        videoPlayer.startPlayLogic();
    }

    private void initView() {
        videoPlayer = findViewById(R.id.video_player);

        String source1 = "https://media.w3.org/2010/05/sintel/trailer.mp4";

        // The source and title set here are what startPlayLogic plays; courseUrl from the intent
        // is only reported, never played.
        videoPlayer.setUp(source1, true, "测试视频");

        //增加封面
        ImageView imageView = new ImageView(this);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.mipmap.calender_bg_9);
        videoPlayer.setThumbImageView(imageView);

        videoPlayer.getTitleTextView().setVisibility(View.VISIBLE);

        videoPlayer.getBackButton().setVisibility(View.VISIBLE);

        //设置旋转
        orientationUtils = new OrientationUtils(this, videoPlayer);

        //设置全屏按键功能,这是使用的是选择屏幕，而不是全屏
        videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fullscreen button rotates the screen through the orientation helper instead
                // of opening a fullscreen window.
                orientationUtils.resolveByClick();
            }
        });

        //是否可以滑动调整
        videoPlayer.setIsTouchWiget(true);
        //设置返回按键功能
        videoPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Routed through onBackPressed so the on-screen back button gets the same
                // screen-type check as the system one.
                onBackPressed();
            }
        });
    }


    private void initEvent() {

    }

    /**
     * Both fields get the current time; endTime is overwritten again when the interval closes.
     */
    private void recordStartTime() {
        startTime = System.currentTimeMillis();
        endTime = System.currentTimeMillis();
    }

    /**
     * Only intervals of 10 s or more are sent. For example, start 1,000 ms and end 16,500 ms sends
     * 15 s, while 9,999 ms elapsed sends nothing and keeps the interval open. After sending,
     * startTime is cleared, so nothing more is reported until an interval is opened again.
     */
    private void recordEndTime() {
        endTime = System.currentTimeMillis();

        if (startTime == 0 || endTime - startTime < 10 * 1000) {
            return;
        }

        if (videoPlayer != null) {
            // Whole seconds, truncated: 15,500 ms elapsed gives 15.
            int duration = (int) ((endTime - startTime) / 1000);
            // The position is also sent in whole seconds: 125,400 ms gives 125.
            mPresenter.addStudyRecord(sectionType, sectionId, channelId, sectionTitle,
                    duration, courseUrl, (int) (videoPlayer.getGSYVideoManager().getCurrentPosition() / 1000));

            startTime = 0;
        }
    }

    /**
     * Same rule and payload as recordEndTime, used by onAutoComplete.
     */
    private void recordCompleteTime() {
        endTime = System.currentTimeMillis();

        if (startTime == 0 || endTime - startTime < 10 * 1000) {
            return;
        }

        if (videoPlayer != null) {
            int duration = (int) ((endTime - startTime) / 1000);
            mPresenter.addStudyRecord(sectionType, sectionId, channelId, sectionTitle,
                    duration, courseUrl, (int) (videoPlayer.getGSYVideoManager().getCurrentPosition() / 1000));

            startTime = 0;
        }
    }

    @Override
    protected void onSafePause() {
        super.onSafePause();

        // Pauses first, then closes the interval, so the reported position is where playback
        // stopped.
        videoPlayer.onVideoPause();

        recordEndTime();

        LogUtils.w("DDD", "onSafePause:" + videoPlayer.getGSYVideoManager().getCurrentPosition());
    }

    @Override
    protected void onSafeResume() {
        super.onSafeResume();
        videoPlayer.onVideoResume();

        // Reopens the interval only when playback resumed. onPrepared opens it once playback is ready.
        if (videoPlayer.getCurrentState() == GSYVideoView.CURRENT_STATE_PLAYING) {
            recordStartTime();
        }

        LogUtils.w("DDD", "onVideoResume:" + videoPlayer.getGSYVideoManager().getCurrentPosition());
    }

    @Override
    protected void onSafeDestroy() {
        super.onSafeDestroy();
        // Logged before the release, while the manager can still report a position.
        LogUtils.w("DDD", "onSafeDestroy:" + videoPlayer.getGSYVideoManager().getCurrentPosition());
        GSYVideoManager.releaseAllVideos();
        orientationUtils.releaseListener();
    }

    @Override
    public void onBackPressed() {
        // When the orientation helper reports screen type 0, back clicks the fullscreen button,
        // which rotates the screen, instead of leaving.
        if (orientationUtils.getScreenType() == 0) {
            videoPlayer.getFullscreenButton().performClick();
            return;
        }

        // Clearing the callback before leaving keeps player events raised during teardown from
        // reaching the recording handlers.
        videoPlayer.setVideoAllCallBack(null);
        super.onBackPressed();
    }
}
