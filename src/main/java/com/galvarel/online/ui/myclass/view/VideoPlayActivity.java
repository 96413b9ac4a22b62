/*
 * Plays one course catalog entry in a full-screen Polyv video view. The static start method packs
 * three beans into an Intent, and onInit reads them back, wires the views and listeners through
 * initViews, and hands the entry's video id, or else its URL, to startPlayback. On a mobile
 * network, startPlayback either plays with a warning toast or asks for confirmation first. The
 * pause, resume and destroy hooks drive the same player and media controller. The static helpers
 * at the end read and write the activity's fields for callers that hold only an activity
 * reference.
 */
package com.galvarel.online.ui.myclass.view;

import base.BaseActivity;

import videoplay.GestureLeftDownListener;
import videoplay.GestureRightUpListener;
import videoplay.GestureRightDownListener;
import videoplay.GestureSwipeLeftListener;
import videoplay.GestureSwipeRightListener;
import videoplay.ResumeDialogListener;
import videoplay.InitCallback;
import videoplay.PlayerHandler;
import videoplay.BackClickListener;
import videoplay.RetryPlayListener;
import videoplay.PreparedListener;
import videoplay.PlayPauseListener;
import videoplay.VideoPlayErrorListener;
import videoplay.SrtPreparedListener;
import videoplay.GestureClickListener;
import videoplay.GestureDoubleClickListener;
import videoplay.GestureLeftUpListener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.easefun.polyv.commonui.sdk.player.PolyvPlayerMediaController;
import com.easefun.polyv.commonui.sdk.view.PolyvPlayerLightView;
import com.easefun.polyv.commonui.sdk.view.PolyvPlayerPlayErrorView;
import com.easefun.polyv.commonui.sdk.view.PolyvPlayerProgressView;
import com.easefun.polyv.commonui.sdk.view.PolyvPlayerVolumeView;
import com.easefun.polyvsdk.PolyvSDKClient;
import com.easefun.polyvsdk.po.PolyvViewerInfo;
import com.easefun.polyvsdk.video.PolyvVideoView;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.galvarel.controller.account.Account;
import com.galvarel.controller.account.AccountManager;
import com.galvarel.controller.bean.ClassCatalogBean;
import com.galvarel.controller.bean.ModelBean;
import com.galvarel.controller.bean.ProductBean;
import com.galvarel.controller.event.Events;
import com.galvarel.controller.event.RxBus;
import com.galvarel.online.utils.NetworkStateUtils;
import com.galvarel.online.R;
import com.galvarel.online.base.ExopyApplication;

import dialog.DialogUtils;

import java.io.Serializable;
import java.util.Date;

import util.AppManager;
import util.PreferenceUtils;
import util.ToastUtils;

/**
 * Each listener and handler created here receives this activity, so they all act on the same view
 * fields and catalog entry.
 */
public class VideoPlayActivity extends BaseActivity {
    public PolyvPlayerMediaController mediaController = null;
    public PolyvPlayerProgressView progressView;
    public PolyvVideoView videoView = null;
    public PolyvPlayerPlayErrorView errorView;
    public PolyvPlayerLightView lightView;
    public PolyvPlayerVolumeView volumeView;
    /**
     * playMode comes from the application's play settings in initPlaybackSettings and can later be
     * replaced through setPlayMode.
     */
    public int playIndex = 0, playState = 0, playMode;
    public long startTime = 0, lastPosition = 0;
    public RelativeLayout topLayout, playerContainer;
    public ProgressBar bufferProgress;
    public ImageView coverImage;
    public Date startDate;
    public ModelBean modelBean;
    public ClassCatalogBean catalogBean;
    public ProductBean productBean;
    /**
     * onActivityDestroy removes this handler's pending messages with what 4 before the player is
     * destroyed.
     */
    @SuppressLint({"HandlerLeak"})
    public Handler handler = new PlayerHandler(this);

    /**
     * The catalog entry travels under the key "PlayModel", not under its own name, and onInit must
     * read it with that key. Each bean is cast to Serializable, so a bean type that does not
     * implement it fails here with a ClassCastException.
     */
    public static void start(Context from, ProductBean productBean, ModelBean modelBean, ClassCatalogBean catalogBean) {

        Intent intent = new Intent(from, VideoPlayActivity.class);

        intent.putExtra("productBean", (Serializable) productBean);
        intent.putExtra("PlayModel", (Serializable) catalogBean);
        intent.putExtra("modelBean", (Serializable) modelBean);
        from.startActivity(intent);
    }


    @Override
    public int getLayoutId() {
        return 2131492896;
    }

    /**
     * A missing "PlayModel" extra, or an entry with neither a video id nor a URL, shows an error
     * toast and finishes. Both early returns skip initPlaybackSettings.
     */
    @Override
    public void onInit(Bundle savedInstanceState) {

        if (getIntent().getSerializableExtra("PlayModel") == null) {
            ToastUtils.showError(this, "视频源异常");
            finish();
            return;
        }
        catalogBean = ((ClassCatalogBean) getIntent().getSerializableExtra("PlayModel"));
        productBean = ((ProductBean) getIntent().getSerializableExtra("productBean"));
        // Only the catalog entry is null-checked. productBean and modelBean may be null if the
        // caller passed null to start.
        modelBean = ((ModelBean) getIntent().getSerializableExtra("modelBean"));


        // The video id wins over the URL: an entry carrying both plays by id. initViews has to run
        // first because startPlayback uses videoView and progressView.
        if (!TextUtils.isEmpty(catalogBean.getVideoId())) {
            initViews();
            startPlayback(catalogBean.getVideoId());
        } else if (!TextUtils.isEmpty(catalogBean.getVideoUrl())) {
            initViews();
            startPlayback(catalogBean.getVideoUrl());
        } else {
            ToastUtils.showError(this, "视频源异常");
            finish();
            return;
        }

        initPlaybackSettings();

    }

    /**
     * Runs only after playback has been requested. It registers an InitCallback bound to this
     * activity, then caches the global play mode.
     */
    private void initPlaybackSettings() {

        registerCallback(new InitCallback(this));

        playMode = ExopyApplication.getInstance().getPlaySettings().getPlayMode();

    }


    /**
     * Binds the player views, publishes the viewer identity to the Polyv SDK, turns on player
     * features and attaches every listener. refreshViews calls it again, which re-binds the views
     * and re-attaches fresh listeners.
     */
    private void initViews() {
        topLayout = ((RelativeLayout) findViewById(R.id.layout_top));

        coverImage = (ImageView) findViewById(R.id.iv_cover);
        coverImage.setImageResource(2131558519);
        findViewById(R.id.iv_back).setOnClickListener(new BackClickListener(this));

        playerContainer = ((RelativeLayout) findViewById(R.id.fl_video_container));
        videoView = ((PolyvVideoView) findViewById(R.id.polyv_player_view));
        progressView = ((PolyvPlayerProgressView) findViewById(R.id.polyv_player_progress_view));
        mediaController = ((PolyvPlayerMediaController) findViewById(R.id.polyv_player_media_controller));
        mediaController.findViewById(R.id.polyv_tv_video_title).setVisibility(View.INVISIBLE);
        bufferProgress = ((ProgressBar) findViewById(R.id.pb_buffer_progress));
        errorView = (PolyvPlayerPlayErrorView) findViewById(R.id.polyv_player_play_error_view);
        lightView = (PolyvPlayerLightView) findViewById(R.id.polyv_player_light_view);
        volumeView = (PolyvPlayerVolumeView) findViewById(R.id.polyv_player_volume_view);

        PolyvViewerInfo info = PolyvSDKClient.getInstance().getViewerInfo();
        // For a logged-in account, the user name is used and the nick name is the fallback when
        // the user name is empty. A guest gets only a fixed name: no viewer id or avatar is set,
        // so whatever those fields already hold in the fetched info is sent back unchanged.
        if (AccountManager.getInstance().isLogin()) {
            Account account = AccountManager.getInstance().getLoginAccount();
            info.setViewerId(account.getUid());
            if (TextUtils.isEmpty(account.getUserName())) {
                info.setViewerName(account.getNickName());
            } else {
                info.setViewerName(account.getUserName());
            }
            info.setViewerAvatar(account.getPhoto());
        } else {
            info.setViewerName("游客");
        }
        PolyvSDKClient.getInstance().setViewerInfo(info);


        videoView.setOpenAd(true);

        videoView.setOpenTeaser(true);

        videoView.setOpenQuestion(true);

        //设置视频的字幕开关
        videoView.setOpenSRT(true);
        videoView.setOpenPreload(true, 2);
        videoView.setOpenMarquee(true);
        videoView.setAutoContinue(true);
        videoView.setNeedGestureDetector(true);
        videoView.setSeekType(0);

        //设置视频加载超时秒数
        videoView.setLoadTimeoutSecond(false, 60);

        //设置缓冲超时秒数
        videoView.setBufferTimeoutSecond(false, 30);
        videoView.disableScreenCAP(this, false);

        //视频播放优先级
        videoView.setPriorityMode("video");

        //是否保存本地播放日志
        videoView.enableLocalViewLog(true);

        // The controller is configured with the container before it is attached to the video view.
        mediaController.initConfig(playerContainer);
        videoView.setMediaController(mediaController);

        videoView.setPlayerBufferingIndicator(bufferProgress);

        errorView.setRetryPlayListener(new RetryPlayListener(this));


        ((PolyvVideoViewListenerEvent) videoView).setOnPreparedListener(new PreparedListener(this));

        videoView.setOnPlayPauseListener(new PlayPauseListener(this));


        videoView.setOnVideoPlayErrorListener(new VideoPlayErrorListener(this));

        videoView.setOnVideoSRTPreparedListener(new SrtPreparedListener(this));

        videoView.setOnGestureClickListener(new GestureClickListener(this));

        videoView.setOnGestureDoubleClickListener(new GestureDoubleClickListener(this));

        videoView.setOnGestureLeftUpListener(new GestureLeftUpListener(this));

        videoView.setOnGestureLeftDownListener(new GestureLeftDownListener(this));

        videoView.setOnGestureRightUpListener(new GestureRightUpListener(this));

        videoView.setOnGestureRightDownListener(new GestureRightDownListener(this));

        videoView.setOnGestureSwipeLeftListener(new GestureSwipeLeftListener(this));

        videoView.setOnGestureSwipeRightListener(new GestureSwipeRightListener(this));

    }


    /**
     * The video itself is paused only when the current entry's type is 2. Entries of other types
     * keep playing while the activity is paused. The media controller is paused in every case.
     */
    @Override
    public void onActivityPause() {
        super.onActivityPause();
        if ((videoView != null) && (videoView.isPlaying())) {
            if (catalogBean != null && catalogBean.getType() == 2)
                videoView.pause();
        }
        mediaController.pause();
    }

    /**
     * Any video the player reports as paused is restarted here. That includes one the user paused
     * by hand, not only one paused in onActivityPause.
     */
    @Override
    public void onActivityResume() {
        super.onActivityResume();
        if ((videoView != null) && (videoView.isPausState())) {
            videoView.start();
        }
        mediaController.resume();
    }

    /**
     * Pending handler messages are dropped before the player is destroyed, so none arrive after
     * destroy. The FINISH_FROM_LIVE_OR_VIDEO event is sent on the bus with a null payload.
     */
    @Override
    public void onActivityDestroy() {
        super.onActivityDestroy();


        handler.removeMessages(4);
        if (videoView != null) {
            videoView.destroy();
        }
        if (mediaController != null) {
            mediaController.disable();
        }
        RxBus.getDefault().send(Events.FINISH_FROM_LIVE_OR_VIDEO, null);
    }


    /**
     * The empty override discards every orientation request made on this activity, including any
     * from the player components.
     */
    @Override
    public void setRequestedOrientation(int requestedOrientation) {
    }

    /**
     * Calls finish without super, so back skips the default back handling and always closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        finish();
    }


    /**
     * The argument can be either a Polyv video id or a path or URL. Sources on the local loopback
     * address with port 8099, or under the app's local video directory, bypass the mobile-data
     * check.
     */
    private void startPlayback(String videoId) {

        //移动网络下播放在线视频时，需提示或确认使用流量
        if (NetworkStateUtils.isMobileNetworkConnected() && !videoId.contains("127.0.0.1:8099") && !videoId.contains(ExopyApplication.localVideoDir)) {
            // When the stored "KEY_NOT_WIFI_PLAY" flag is true, playback proceeds with only a
            // toast. When it is false or unset, nothing is loaded here and a confirmation dialog
            // is shown instead.
            if (PreferenceUtils.getInstance().getBoolean("KEY_NOT_WIFI_PLAY", false)) {
                ToastUtils.showTip(this, "正在使用流量播放，请注意流量消耗");
                videoView.release();
                progressView.resetMaxValue();
                if (videoId.contains("http") || videoId.contains(ExopyApplication.localVideoDir)) {
                    videoView.setVideoPath(videoId);
                    videoView.setTag(catalogBean);
                } else {
                    videoView.setVid(videoId);
                    videoView.setTag(catalogBean);
                }


            } else {

                // The dialog is shown on whatever activity AppManager reports as current. Its
                // listener holds this activity and the same source string.
                DialogUtils.showConfirmDialog(AppManager.getInstance().getCurrentActivity()
                        , "您正在使用非Wifi网络，继续播放将产生流量费用", "继续播放", "取消/暂停"
                        , new ResumeDialogListener(this, videoId));
            }
            // This return skips the shared loading code below, because the mobile branch already
            // loaded the source or deferred it to the dialog.
            return;
        }

        // Releasing the player and resetting the progress maximum first keeps the previous video's
        // state and length from carrying over.
        videoView.release();
        progressView.resetMaxValue();

        if (videoId.contains("http") || videoId.contains(ExopyApplication.localVideoDir)) {
            videoView.setVideoPath(videoId);
            videoView.setTag(catalogBean);
        } else {
            videoView.setVid(videoId);
            videoView.setTag(catalogBean);
        }

    }

    public static RelativeLayout getTopLayout(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.topLayout;
    }

    /**
     * Re-runs the whole of initViews, including the viewer-info update and the listener
     * registration.
     */
    public static void refreshViews(VideoPlayActivity videoPlayActivity) {
        videoPlayActivity.initViews();
    }

    /**
     * Goes through the same mobile-network check and confirmation flow as the initial playback.
     */
    public static void playVideo(VideoPlayActivity videoPlayActivity, String str) {
        videoPlayActivity.startPlayback(str);
    }

    /**
     * Returns the value it assigned, so a caller can store and use the new index in one
     * expression.
     */
    public static int setPlayIndex(VideoPlayActivity videoPlayActivity, int i) {
        videoPlayActivity.playIndex = i;
        return i;
    }

    public static int setPlayMode(VideoPlayActivity videoPlayActivity, int i) {
        videoPlayActivity.playMode = i;
        return i;
    }

    /**
     * A replaced entry changes the type check in onActivityPause and the tag set by the next
     * startPlayback.
     */
    public static ClassCatalogBean setCatalogBean(VideoPlayActivity videoPlayActivity, ClassCatalogBean classCatalogBean) {
        videoPlayActivity.catalogBean = classCatalogBean;
        return classCatalogBean;
    }

    public static ClassCatalogBean getCatalogBean(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.catalogBean;
    }

    public static int getPlayIndex(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.playIndex;
    }

    public static int getPlayMode(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.playMode;
    }

    /**
     * This and the view getters below return null if initViews has not run, which is the case
     * after onInit finished early.
     */
    public static PolyvPlayerMediaController getMediaController(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.mediaController;
    }

    public static PolyvVideoView getVideoView(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.videoView;
    }

    public static PolyvPlayerProgressView getProgressView(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.progressView;
    }

    public static PolyvPlayerPlayErrorView getErrorView(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.errorView;
    }

    public static PolyvPlayerVolumeView getVolumeView(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.volumeView;
    }

    public static PolyvPlayerLightView getLightView(VideoPlayActivity videoPlayActivity) {
        return videoPlayActivity.lightView;
    }
}
