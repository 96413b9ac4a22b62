/*
 * Implements a video control overlay with two sets of controls, one for portrait and one for
 * landscape, built from one inflated layout. The overlay drives a MyBJYVideoView and shows its
 * time, progress, buffer, play state and speed. Clicks go through onClick, which changes play
 * state or speed or switches orientation. Rotation calls switchToLandscape or switchToPortrait,
 * which resize hostView and swap the visible bar. Showing and hiding are timed by messages on a
 * shared handler: showControls starts a progress loop and queues a hide, and hide cancels both.
 * The isShowing flag gates the whole cycle.
 */
package com.galvarel.online.bjy.customer.weight;

import mediacontroller.LayoutRunnable;
import mediacontroller.MediaHandler;
import mediacontroller.TickClickListener;
import mediacontroller.SeekListener;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyv.commonui.sdk.view.PolyvTickSeekBar;
import com.easefun.polyv.foundationsdk.utils.PolyvTimeUtils;
import com.galvarel.online.R;
import com.galvarel.online.bjy.customer.MyBJYVideoView;

import listener.ScreenDirectionListener;

import screen.OrientationUtils;

import storage.SpUtils;

public class PlayerMediaController
        extends FrameLayout implements View.OnClickListener {

    /**
     * Set once by init and also cast to Activity there, so it must be an Activity context.
     */
    public Context context = null;

    public Activity activity;
    /**
     * Holds the layout inflated into this view; findViews looks up every child field from it.
     */
    public View rootView;
    public MyBJYVideoView videoView;
    /**
     * True while the overlay is visible. showControls and hide flip it, and updateProgress stops
     * its loop when it is false.
     */
    public boolean isShowing;
    /**
     * Set through setSeeking while a seek bar is being dragged, so updateProgress leaves the time
     * text and thumb position alone.
     */
    public boolean isSeeking;

    public RelativeLayout portraitBar;  //竖屏控制条
    public ImageView portraitFullscreenButton;  //竖屏全屏切换按钮
    public ImageView portraitPlayButton;  //竖屏播放/暂停按钮
    public TextView currentTimePortrait;  //竖屏当前时长信息
    public TextView totalTimePortrait;  //竖屏总时长信息
    public TextView portraitTitleText;  //竖屏标题
    public TextView speedTextLandscape;  //横屏倍速文字菜单
    public TextView landscapeHintText;  //横屏提示
    public ImageView portraitBackButton;  //竖屏返回按钮
    public SeekBar portraitSeekBar;  //竖屏的SeekBar
    public RelativeLayout landscapeBar;  //横屏控制条
    public RelativeLayout controlsBar;  //底部控制条
    public RelativeLayout topBar;  //菜单显示容器
    public ImageView landscapeFullscreenButton;  //横屏全屏切换按钮
    public ImageView landscapePlayButton;  //横屏播放/暂停按钮
    public ImageView landscapeBackButton;  //横屏返回按钮
    public TextView currentTimeLandscape;  //横屏当前时长信息
    public TextView totalTimeLandscape;  //横屏总时长信息
    public TextView speedHintText;  //竖屏提示
    public TextView speedTextPortrait;  //竖屏倍速文字菜单
    public TextView centerTextPortrait;  //竖屏中心提示
    public TextView centerTextLandscape;  //横屏中心提示
    public ImageView lockButton;  //锁屏按钮
    public ImageView unlockButton;  //解锁屏按钮
    public ImageView screenshotButton;  //截图按钮
    public PolyvTickSeekBar landscapeSeekBar;  //横屏的SeekBar
    public RelativeLayout speedMenuPortrait;  //竖屏倍速文字菜单
    public TextView speed05Portrait;  //竖屏0.5倍速
    public TextView speed1Portrait;  //竖屏1倍速
    public TextView speed12Portrait;  //竖屏1.2倍速
    public TextView speed15Portrait;  //竖屏1.5倍速
    public TextView speed2Portrait;  //竖屏2倍速
    public RelativeLayout speedMenuLandscape;  //横屏倍速文字菜单
    public TextView speed05Landscape;  //横屏0.5倍速
    public TextView speed1Landscape;  //横屏1倍速
    public TextView speed12Landscape;  //横屏1.2倍速
    public TextView speed15Landscape;  //横屏1.5倍速
    public TextView speed2Landscape;  //横屏2倍速

    public ImageView lockScreenButton;  //横屏锁屏按钮
    public ImageView lockToggleButton;  //解锁开关
    /**
     * The parent passed to attachTo, whose layout params are resized on each orientation switch.
     * It must be set before switchToLandscape, switchToPortrait or updateOrientation run.
     */
    public View hostView;
    public ScreenDirectionListener listener;  //屏幕方向变化监听器
    /**
     * Written by each showControls call: true for a negative timeout, false otherwise.
     */
    public boolean noAutoHide;  //禁止自动隐藏

    /**
     * 进度条拖动监听器
     */
    public SeekBar.OnSeekBarChangeListener seekBarChangeListener =
            new SeekListener(this);

    /**
     * The host height that setPortraitLayout applies. It stays 0 until setPortraitHeight stores a
     * value.
     */
    public int portraitHeight = 0;

    public static final int DEFAULT_TIMEOUT = 5000;  //定义显示的默认超时时间
    public static final int MSG_HIDE = 12;  //用于隐藏的消息
    public static final int MSG_PROGRESS = 13;  //用于进度条更新的消息
    /**
     * Carries MSG_HIDE and MSG_PROGRESS, which scheduleHide and updateProgress queue; hide and
     * showControls remove pending ones by code.
     */
    public Handler handler = new MediaHandler(this);

    /**
     * All three constructors run init, so every view field is filled and wired before the
     * constructor returns.
     */
    public PlayerMediaController(Context context) {
        super(context);
        init(context);

    }

    public PlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PlayerMediaController(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    // Accessors used by the controller's helper classes
    public static void requestProgressUpdate(PlayerMediaController controller) {
        controller.updateProgress();
    }

    public static void requestHide(PlayerMediaController controller, int timeout) {
        controller.scheduleHide(timeout);
    }

    public static TextView getCurrentTimePortrait(PlayerMediaController controller) {
        return controller.currentTimePortrait;
    }

    public static TextView getCurrentTimeLandscape(PlayerMediaController controller) {
        return controller.currentTimeLandscape;
    }

    public static Activity getActivity(PlayerMediaController controller) {
        return controller.activity;
    }

    /**
     * Returns the stored height unchanged so a caller can use the assignment as an expression.
     */
    public static int setPortraitHeight(PlayerMediaController controller, int height) {
        controller.portraitHeight = height;
        return height;
    }

    public static MyBJYVideoView getVideoView(PlayerMediaController controller) {
        return controller.videoView;
    }

    public static boolean setSeeking(PlayerMediaController controller, boolean seeking) {
        controller.isSeeking = seeking;
        return seeking;
    }

    /**
     * A selected play button marks paused playback. Both buttons are set together here, matching
     * the check updateProgress makes on each tick. With no video view attached, nothing happens.
     */
    public void togglePlayPause() {
        if (videoView != null) {
            if (videoView.isPlaying()) {
                videoView.pause();
                portraitPlayButton.setSelected(true);
                landscapePlayButton.setSelected(true);
            } else {
                videoView.playVideo();
                portraitPlayButton.setSelected(false);
                landscapePlayButton.setSelected(false);
            }
        }
    }

    /**
     * newSpeed is in tenths: 12 is stored under "play_speed", highlights the 1.2x items, and
     * reaches the player as 12 / 10 = 1.2f. The float cast keeps the fraction, since plain int
     * division would give 1. The overlay is then hidden.
     */
    public void setSpeed(int newSpeed) {
        SpUtils.getInstance().put("play_speed", newSpeed);
        setSpeedSelection(newSpeed);
        if (videoView != null) {

            videoView.setSpeed((float) newSpeed / 10);
        }
        hide();
    }

    private void prepareShow() {
    }

    /**
     * Clears all ten speed items first, so at most one portrait and one landscape item stay
     * selected. Only 5, 10, 12, 15 and 20 match a case. Any other value leaves every item cleared
     * and the speed labels unchanged.
     */
    private void setSpeedSelection(int newSpeed) {
        speed05Landscape.setSelected(false);
        speed05Portrait.setSelected(false);
        speed1Landscape.setSelected(false);
        speed1Portrait.setSelected(false);
        speed12Landscape.setSelected(false);
        speed12Portrait.setSelected(false);
        speed15Landscape.setSelected(false);
        speed15Portrait.setSelected(false);
        speed2Landscape.setSelected(false);
        speed2Portrait.setSelected(false);
        switch (newSpeed) {
            case 5:
                speed05Landscape.setSelected(true);
                speed05Portrait.setSelected(true);
                speedTextPortrait.setText("0.5x");
                speedTextLandscape.setText("0.5x");
                break;
            case 10:
                speed1Landscape.setSelected(true);
                speed1Portrait.setSelected(true);
                speedTextPortrait.setText("1x");
                speedTextLandscape.setText("1x");
                break;
            case 12:
                speed12Landscape.setSelected(true);
                speed12Portrait.setSelected(true);
                speedTextPortrait.setText("1.2x");
                speedTextLandscape.setText("1.2x");
                break;
            case 15:
                speed15Landscape.setSelected(true);
                speed15Portrait.setSelected(true);
                speedTextPortrait.setText("1.5x");
                speedTextLandscape.setText("1.5x");
                break;
            case 20:
                speed2Landscape.setSelected(true);
                speed2Portrait.setSelected(true);
                speedTextPortrait.setText("2x");
                speedTextLandscape.setText("2x");
                break;
        }
    }

    private void setSpeedMenuVisibility(int visibility) {
        setSpeedMenuVisibility(visibility, true);
    }

    /**
     * Opening the menu calls showControls(-1), so the overlay does not auto-hide while the menu is
     * up. Closing with delay refocuses this view and restarts the 5 second hide timer. Both
     * orientations' menus always share one visibility.
     */
    private void setSpeedMenuVisibility(int visibility, boolean delay) {
        if (visibility == View.VISIBLE) {
            showControls(-1);
        } else {
            if (delay) {
                requestFocus();
                scheduleHide(DEFAULT_TIMEOUT);
            }
        }
        speedMenuLandscape.setVisibility(visibility);
        speedMenuPortrait.setVisibility(visibility);
    }

    /**
     * Goes through the delayed path, so closing the menu also queues a fresh MSG_HIDE.
     */
    private void hideSpeedMenu() {
        setSpeedMenuVisibility(View.GONE);
    }

    /**
     * Runs once per tick of the MSG_PROGRESS loop and stops rescheduling itself once the overlay
     * is hidden or no video is set.
     */
    private void updateProgress() {
        if (!isShowing || videoView == null) {
            return;
        }

        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();

        // Clamps the position to the duration at completion or on overshoot, so the time text
        // never passes the total.
        if (videoView.isPlaybackCompleted() ||
                position > duration) {
            position = duration;
        }
        int percent = videoView.getBufferPercentage();
        if (!isSeeking) {
            currentTimePortrait.setText(PolyvTimeUtils.generateTime(position));
            currentTimeLandscape.setText(PolyvTimeUtils.generateTime(position));
            // The 1L makes the product long. For example, position 3,000,000 ms with max 1000
            // gives 3e9, which would overflow an int before the division. A zero duration resets
            // both bars to 0 and avoids dividing by zero.
            if (duration > 0) {
                //设置进度条展示
                portraitSeekBar.setProgress((int) (1L * position * portraitSeekBar.getMax() / duration));
                landscapeSeekBar.setProgress((int) (1L * position * landscapeSeekBar.getMax() / duration));
            } else {
                portraitSeekBar.setProgress(0);
                landscapeSeekBar.setProgress(0);
            }
        }
        //设置二级进度条进度
        portraitSeekBar.setSecondaryProgress(portraitSeekBar.getMax() * percent / 100);
        landscapeSeekBar.setSecondaryProgress(landscapeSeekBar.getMax() * percent / 100);
        if (videoView.isPlaying()) {
            portraitPlayButton.setSelected(false);
            landscapePlayButton.setSelected(false);
        } else {
            portraitPlayButton.setSelected(true);
            landscapePlayButton.setSelected(true);
        }
        // Schedules the next tick at the next whole second of playback. At position 3400 the delay
        // is 1000 - 400 = 600 ms, so the time text changes on second boundaries.
        handler.sendMessageDelayed(handler.obtainMessage(MSG_PROGRESS), 1000 - (position % 1000));

    }

    /**
     * Every id must exist in custom_media_controller. A missing one leaves its field null, and
     * setListeners fails on the first use.
     */
    private void findViews() {
        portraitBar = rootView.findViewById(R.id.portrait_bar);
        portraitFullscreenButton = rootView.findViewById(R.id.portrait_fullscreen_button);
        portraitPlayButton = rootView.findViewById(R.id.portrait_play_button);
        currentTimePortrait = rootView.findViewById(R.id.current_time_portrait);
        totalTimePortrait = rootView.findViewById(R.id.total_time_portrait);
        portraitTitleText = rootView.findViewById(R.id.portrait_title_text);
        speedTextLandscape = rootView.findViewById(R.id.speed_text_landscape);
        landscapeHintText = rootView.findViewById(R.id.landscape_hint_text);
        portraitBackButton = rootView.findViewById(R.id.portrait_back_button);
        portraitSeekBar = rootView.findViewById(R.id.portrait_seek_bar);
        landscapeBar = rootView.findViewById(R.id.landscape_bar);
        controlsBar = rootView.findViewById(R.id.controls_bar);
        topBar = rootView.findViewById(R.id.top_bar);
        landscapeFullscreenButton = rootView.findViewById(R.id.landscape_fullscreen_button);
        landscapePlayButton = rootView.findViewById(R.id.landscape_play_button);
        landscapeBackButton = rootView.findViewById(R.id.landscape_back_button);
        currentTimeLandscape = rootView.findViewById(R.id.current_time_landscape);
        totalTimeLandscape = rootView.findViewById(R.id.total_time_landscape);
        speedHintText = rootView.findViewById(R.id.speed_hint_text);
        speedTextPortrait = rootView.findViewById(R.id.speed_text_portrait);
        centerTextPortrait = rootView.findViewById(R.id.center_text_portrait);
        centerTextLandscape = rootView.findViewById(R.id.center_text_landscape);
        lockButton = rootView.findViewById(R.id.lock_button);
        unlockButton = rootView.findViewById(R.id.unlock_button);
        screenshotButton = rootView.findViewById(R.id.screenshot_button);
        landscapeSeekBar = rootView.findViewById(R.id.landscape_seek_bar);
        speedMenuPortrait = rootView.findViewById(R.id.speed_menu_portrait);
        speed05Portrait = rootView.findViewById(R.id.speed_05_portrait);
        speed1Portrait = rootView.findViewById(R.id.speed_1_portrait);
        speed12Portrait = rootView.findViewById(R.id.speed_12_portrait);
        speed15Portrait = rootView.findViewById(R.id.speed_15_portrait);
        speed2Portrait = rootView.findViewById(R.id.speed_2_portrait);
        speedMenuLandscape = rootView.findViewById(R.id.speed_menu_landscape);
        speed05Landscape = rootView.findViewById(R.id.speed_05_landscape);
        speed1Landscape = rootView.findViewById(R.id.speed_1_landscape);
        speed12Landscape = rootView.findViewById(R.id.speed_12_landscape);
        speed15Landscape = rootView.findViewById(R.id.speed_15_landscape);
        speed2Landscape = rootView.findViewById(R.id.speed_2_landscape);
        lockScreenButton = rootView.findViewById(R.id.lock_screen_button);
        lockToggleButton = rootView.findViewById(R.id.lock_toggle_button);
    }

    /**
     * Sets the activity's orientation and full screen first, then matches the layout and tells the
     * listener if one is set.
     */
    public void switchToLandscape() {
        OrientationUtils.setLandscape(activity);
        OrientationUtils.setFullScreen(activity);
        setFullscreenLayout();
        if (listener != null) {
            listener.onLandscape();
        }
    }

    /**
     * Unlike switchToLandscape, this makes no full screen call here.
     */
    public void switchToPortrait() {

        OrientationUtils.setPortrait(activity);
        setPortraitLayout();
        if (listener != null) {
            listener.onPortrait();
        }
    }

    /**
     * The value -1 equals ViewGroup.LayoutParams.MATCH_PARENT, so the host fills its parent in
     * both dimensions.
     */
    private void setFullscreenLayout() {
        ViewGroup.LayoutParams layoutParams = hostView.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = -1;
        landscapeBar.setVisibility(View.VISIBLE);
        portraitBar.setVisibility(View.GONE);
    }

    /**
     * The width stays MATCH_PARENT while the height comes from portraitHeight, which is 0 until
     * setPortraitHeight runs.
     */
    private void setPortraitLayout() {
        ViewGroup.LayoutParams layoutParams = hostView.getLayoutParams();
        layoutParams.width = -1;
        layoutParams.height = portraitHeight;
        portraitBar.setVisibility(View.VISIBLE);
        landscapeBar.setVisibility(View.GONE);
    }

    /**
     * All click targets route to onClick on this view, and both seek bars report to the one shared
     * listener.
     */
    private void setListeners() {
        portraitSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        landscapeSeekBar.setOnSeekBarChangeListener(seekBarChangeListener);
        portraitBackButton.setOnClickListener(this);
        landscapeBackButton.setOnClickListener(this);
        portraitFullscreenButton.setOnClickListener(this);
        landscapeFullscreenButton.setOnClickListener(this);
        portraitPlayButton.setOnClickListener(this);
        landscapePlayButton.setOnClickListener(this);
        speedTextPortrait.setOnClickListener(this);
        speedTextLandscape.setOnClickListener(this);
        speed05Landscape.setOnClickListener(this);
        speed05Portrait.setOnClickListener(this);
        speed1Landscape.setOnClickListener(this);
        speed1Portrait.setOnClickListener(this);
        speed12Landscape.setOnClickListener(this);
        speed12Portrait.setOnClickListener(this);
        speed15Landscape.setOnClickListener(this);
        speed15Portrait.setOnClickListener(this);
        speed2Landscape.setOnClickListener(this);
        speed2Portrait.setOnClickListener(this);
        lockToggleButton.setOnClickListener(this);
    }

    public void setVideoView(MyBJYVideoView videoView) {
        this.videoView = videoView;
    }

    /**
     * Shows the overlay and queues a hide after DEFAULT_TIMEOUT milliseconds.
     */
    public void showControlsWithTimeout() {

        showControls(DEFAULT_TIMEOUT);
    }

    @Override
    public void onClick(View v) {
        // Each portrait and landscape pair maps to one action. The back buttons differ: portrait
        // back finishes the activity, while landscape back only returns to portrait.
        switch (v.getId()) {
            case R.id.portrait_fullscreen_button:
                switchToLandscape();
                break;
            case R.id.landscape_fullscreen_button:
                switchToPortrait();
                break;
            case R.id.portrait_play_button:
            case R.id.landscape_play_button:
                togglePlayPause();
                break;
            case R.id.portrait_back_button:
                activity.finish();
                break;
            case R.id.landscape_back_button:
                switchToPortrait();
                break;
            // The landscape label first forces the portrait menu visible, then falls into the
            // shared toggle. The toggle reads only the landscape menu's visibility, and both menus
            // end with the same state.
            case R.id.speed_text_landscape:
                if (speedMenuPortrait.getVisibility() != View.VISIBLE) {
                    speedMenuPortrait.setVisibility(View.VISIBLE);
                }
                // fall through
            case R.id.speed_text_portrait:
                if (speedMenuLandscape.getVisibility() == GONE) {
                    setSpeedMenuVisibility(View.VISIBLE);
                } else {
                    setSpeedMenuVisibility(View.GONE);

                }
                break;
            // Speeds are passed in tenths, as setSpeed expects.
            case R.id.speed_05_portrait:
            case R.id.speed_05_landscape:
                setSpeed(5);
                break;
            case R.id.speed_1_portrait:
            case R.id.speed_1_landscape:
                setSpeed(10);
                break;
            case R.id.speed_12_portrait:
            case R.id.speed_12_landscape:
                setSpeed(12);
                break;
            case R.id.speed_15_portrait:
            case R.id.speed_15_landscape:
                setSpeed(15);
                break;
            case R.id.speed_2_portrait:
            case R.id.speed_2_landscape:
                setSpeed(20);
                break;
            case R.id.lock_toggle_button:
                // The lock state is kept as the lock toggle's selected flag. Showing with the
                // default timeout keeps the controls up 5 seconds after each toggle.
                lockToggleButton.setSelected(!lockToggleButton.isSelected());
                showControlsWithTimeout();
                break;
        }
    }

    /**
     * 尝试更新公共锁定层和屏幕方向
     */
    private void updateOrientation() {
        if (lockToggleButton.isSelected()) {
            return;
        }
        hide();

        OrientationUtils.updateScreenMode(activity);
        if (OrientationUtils.isLandscape(context)) {
            setFullscreenLayout();
        } else {
            setPortraitLayout();
        }

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        updateOrientation();
    }

    public void setScreenDirectionChangeListener(ScreenDirectionListener listener) {
        this.listener = listener;
    }

    /**
     * 初始化控制器视频
     */
    public void initVideoInfo() {
        final int duration = videoView.getDuration();
        totalTimePortrait.setText(PolyvTimeUtils.generateTime(duration));
        totalTimeLandscape.setText(PolyvTimeUtils.generateTime(duration));

        setSpeedSelection((int) (videoView.getSpeed() * 10));


        landscapeHintText.setVisibility(GONE);

        // Sets the max in whole seconds but never below 1000. For example, 300,000 ms gives 300,
        // so the max becomes 1000, while 3,600,000 ms gives 3600.
        int max = videoView.getDuration() / 1000;

        landscapeSeekBar.setMax(max < 1000 ? 1000 : max);  // 横屏时为刻度进度条设置最大值

        landscapeSeekBar.setOnTickClickListener(new TickClickListener(this));

    }

    /**
     * The same test showControls uses to choose its locked branch, so the lock has effect only in
     * landscape.
     */
    public boolean isLockEnabled() {
        return OrientationUtils.isLandscape(getContext()) && lockToggleButton.isSelected();
    }


    /**
     * 设置未锁定时的面板显示隐藏
     */
    private void setControlsVisibility(int visibility) {
        setControlsVisibility(visibility, false);
    }

    /**
     * When beginTween is true, only the bottom bar changes. The top bar and the landscape seek bar
     * keep their current visibility.
     */
    private void setControlsVisibility(int visibility, boolean beginTween) {
        controlsBar.setVisibility(visibility);
        if (!beginTween) {
            topBar.setVisibility(visibility);
            landscapeSeekBar.setVisibility(visibility);
        }
    }


    /**
     * Cancels both the hide and progress messages before clearing isShowing, so the progress loop
     * does not restart. A call while already hidden does nothing.
     */
    public void hide() {
        if (isShowing) {
            handler.removeMessages(MSG_HIDE);
            handler.removeMessages(MSG_PROGRESS);
            hideSpeedMenu();
            isShowing = !isShowing;
            this.setVisibility(View.GONE);
        }
    }

    /**
     * Same as hide.
     */
    public void dismiss() {
        hide();
    }

    public boolean isShowing() {
        return isShowing;
    }

    /**
     * A negative timeout disables the auto hide: scheduleHide then only cancels a pending hide.
     * Each call overwrites noAutoHide.
     */
    public void showControls(int timeout) {
        // 小于0表示禁止自动隐藏
        if (timeout < 0) {
            noAutoHide = true;
        } else {
            noAutoHide = false;
        }

        // In locked landscape, the bars and speed menu are hidden and the progress loop is not
        // restarted. This branch sets the view visible even when it is already showing.
        if (OrientationUtils.isLandscape(getContext()) && lockToggleButton.isSelected()) { // 横屏模式且锁定模式(仅显示锁屏按钮)
            /*控制器处于显示状态*/
            this.setVisibility(View.VISIBLE);
            prepareShow();
            hideSpeedMenu();
            setControlsVisibility(View.GONE);
            isShowing = true;
        } else {
            setControlsVisibility(View.VISIBLE);
            // Progress updates are (re)started whenever the bars are shown. Removing any queued
            // MSG_PROGRESS first keeps a single update loop running.
            handler.removeMessages(MSG_PROGRESS);
            handler.sendEmptyMessage(MSG_PROGRESS);
            // Focus and visibility change only on the hidden-to-shown transition, so repeated
            // calls only refresh the timers.
            if (!isShowing) {
                requestFocus();
                isShowing = !isShowing;
                this.setVisibility(View.VISIBLE);
            }
        }
        scheduleHide(timeout);
    }

    /**
     * Any pending hide is always dropped first, so only the most recent timeout takes effect.
     */
    private void scheduleHide(int timeout) {
        handler.removeMessages(MSG_HIDE);
        if (timeout >= 0) {
            handler.sendMessageDelayed(handler.obtainMessage(MSG_HIDE), timeout);
        }
    }

    /**
     * Posting defers LayoutRunnable to the parent's UI thread queue, so it runs after the current
     * pass rather than inside attachTo.
     */
    public void attachTo(ViewGroup parent) {
        hostView = parent;

        parent.post(new LayoutRunnable(this,parent));
    }

    /**
     * Inflating with this as root adds the layout as a child of this view. findViews must run
     * before setListeners, because setListeners uses the fields it fills.
     */
    private void init(Context context) {
        this.context = context;
        activity = (Activity) this.context;
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.custom_media_controller, this);
        findViews();
        setListeners();
    }
}
