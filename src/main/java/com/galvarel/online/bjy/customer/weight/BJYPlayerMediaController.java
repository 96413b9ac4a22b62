/*
 * Drives the on-screen playback controls for a MyBJYVideoView. It inflates the controller layout
 * into itself, binds its views, and sends every click through onClick to the playback,
 * orientation, quality, speed and panel handlers. A UiHandler carries two messages. One is a
 * progress refresh that re-posts itself about once a second while the controls are visible. The
 * other is an auto-hide queued by scheduleAutoHide. Callers must supply the video view with
 * setMediaPlayer, the parent container with attachParentView, and the quality gate with
 * setMediaHelpers before the matching features act; static accessors expose private steps and
 * fields to code holding a controller reference.
 */
package com.galvarel.online.bjy.customer.weight;

import mediacontrol.EditorActionHandler;
import mediacontrol.LayoutRunnable;
import mediacontrol.PanelClickListener;
import mediacontrol.SeekChangeListener;
import mediacontrol.TickClickListener;
import mediacontrol.UiHandler;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.easefun.polyv.commonui.sdk.player.PolyvPlayerMediaController;
import com.easefun.polyv.commonui.sdk.view.PolyvTickSeekBar;
import com.easefun.polyv.foundationsdk.utils.PolyvScreenUtils;
import com.easefun.polyv.foundationsdk.utils.PolyvTimeUtils;
import com.easefun.polyvsdk.video.IPolyvVideoView;
import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.galvarel.online.R;
import com.galvarel.online.bjy.customer.MyBJYVideoView;

import java.util.ArrayList;
import java.util.List;

import screenlistener.ScreenDirectionListener;

import playerhelper.MediaHelper;
import playerhelper.ScreenHelper;

import preference.PreferenceStore;

/**
 * Extends the Polyv base controller so that the SDK's show, hide and isShowing contract is
 * answered by this view; isShowing reports controlsVisible rather than the view's own visibility.
 */
public class BJYPlayerMediaController extends PolyvBaseMediaController implements View.OnClickListener {

    /**
     * Default show timeout in milliseconds; show() passes it on, and onClick and the panel-closing
     * setters re-queue the hide with it after user interaction.
     */
    public static final int AUTO_HIDE_DELAY = 5000;
    /**
     * Message codes for uiHandler. scheduleAutoHide cancels MSG_HIDE_PANEL and re-posts it,
     * updateProgress re-posts MSG_UPDATE_PROGRESS for its next tick, and hide removes both.
     */
    public static final int MSG_HIDE_PANEL = 12;
    public static final int MSG_UPDATE_PROGRESS = 13;
    public static final String TAG = PolyvPlayerMediaController.class.getSimpleName();
    /**
     * Set in the constructor by casting the context, so the controller must be created with an
     * Activity context or construction fails with ClassCastException.
     */
    public Activity activity;
    public Context context = null;
    public MyBJYVideoView videoView = null;
    /**
     * Container whose LayoutParams setFullscreenLayout and setWindowedLayout edit; it stays null
     * until attachParentView, and both layout methods dereference it.
     */
    public View parentView;
    public View rootView;

    /**
     * Quality-change gate supplied through setMediaHelpers; canShowPanel reads it on every quality
     * click, so it must be set before any quality item is tapped.
     */
    public MediaHelper mediaHelper;
    public LinearLayout speedContainer;
    public View anchorViewA;
    public View anchorViewB;
    /**
     * Passed to canShowPanel together with the requested quality mode.
     */
    public int modeThreshold;

    /**
     * True while the controls are shown. show() flips it on only when it is false, and hide()
     * flips it off only when it is true, so repeated calls do nothing extra. updateProgress ends
     * its loop once this is false.
     */
    public boolean controlsVisible;
    /**
     * Set when show receives a negative timeout. onClick then skips re-queuing the auto-hide, so
     * panels opened with show(-1) stay up until closed.
     */
    public boolean keepVisible;
    /**
     * Set through setTouchingFlag. While it is true, updateProgress leaves the time text and the
     * main progress alone, so the thumb is not moved under the user's finger. Buffer progress and
     * button state still update.
     */
    public boolean touchingFlag;
    /**
     * Height restored by setWindowedLayout; it stays 0 until setPortraitHeight is called.
     */
    public int portraitHeight = 0;

    /**
     * Created in field initializers with this, so the handler and listeners exist before the
     * constructor body reaches bindListeners.
     */
    public Handler uiHandler = new UiHandler(this);
    public SeekBar.OnSeekBarChangeListener seekBarListener = new SeekChangeListener(this);
    public TextView.OnEditorActionListener editorActionListener = new EditorActionHandler(this);

    /**
     * Optional callback. enterLandscape and enterPortrait notify it after changing the layout, and
     * skip it when it is null.
     */
    public ScreenDirectionListener screenDirectionListener;
    /**
     * Built in bindViews from activity. show, refreshPlayerState, updateScreenButtons and
     * handleOrientationChange pass it visibility and orientation flags, and start and stop are
     * exposed publicly.
     */
    public ScreenHelper screenHelper;

    public RelativeLayout portraitLayout;
    public ImageView toLandscapeButton;
    public ImageView playToggleButton;
    public TextView currentTimeText;
    public TextView durationText;
    public TextView qualityText;
    public TextView speedText;
    public TextView panelTabText;
    public SeekBar progressSeekBar;
    public RelativeLayout filterLayout;
    public TextView speedHalfTabText;
    public TextView speedOneTabText;
    public TextView speedOneTwoTab;
    public TextView speedOneFiveTab;
    public TextView speedTwoTab2;
    public RelativeLayout rightPanel;
    public TextView superDefinitionItem;
    public TextView highDefinitionItem;
    public TextView smoothDefinitionItem;
    public TextView autoDefinitionItem;
    public RelativeLayout speedPanel;
    public TextView speedHalfTab;
    public TextView speedTwoTab;
    public TextView speedThreeTab;
    public RelativeLayout fullscreenLayout;
    public RelativeLayout portraitLayout1;
    public RelativeLayout landscapeLayout;
    public ImageView playButton;
    public ImageView pauseButton;
    public ImageView exitFullscreenButton;
    public ImageView exitButton;
    public TextView currentTimeLandscape;
    public TextView durationLandscape;
    public PolyvTickSeekBar progressTickSeekBar;
    public TextView speedLabel;
    public ImageView settingsButton;
    public ImageView moreButton;
    public ImageView lockButton;
    public TextView speedValueText;
    public TextView definitionText;
    public TextView subtitleText;
    public RelativeLayout settingsPanel;
    public SeekBar brightnessSeekBar;
    public SeekBar volumeSeekBar;
    public TextView scaleFillItem;
    public TextView scaleFitItem;
    public TextView scaleStretchItem;
    public TextView scaleOriginalItem;
    public TextView subtitleItemA;
    public TextView subtitleItemB;
    public TextView subtitleItemC;
    public TextView subtitleItemD;
    public ImageView shareIcon;
    public LinearLayout topPanel;
    public LinearLayout sideLayoutA;
    public LinearLayout sideLayoutB;
    public LinearLayout bottomBar;
    public ImageView closeButton;
    public ImageView cacheButton;
    public LinearLayout panelA;
    public LinearLayout panelB;
    public LinearLayout panelC;
    public LinearLayout panelD;
    public ImageView screenRatioA;
    public ImageView screenRatioB;
    public ImageView screenRatioC;
    public ImageView screenRatioD;
    public TextView modeTextA;
    public TextView modeTextB;
    public TextView modeTextC;
    public TextView modeTextD;
    public RelativeLayout moreOptionsPanel;
    public ImageView colorButtonA;
    public ImageView colorButtonB;
    public ImageView colorButtonC;
    public ImageView colorButtonD;
    public RelativeLayout subtitlePanel;
    public TextView speedHalfText;
    public TextView speedOneText;
    public TextView speedOneTwoText;
    public TextView speedOneFiveText;
    public TextView speedTwoText;
    public ImageView closeButtonB;
    public RelativeLayout filterPanel;
    public TextView superQualityText;
    public TextView highQualityText;
    public TextView smoothQualityText;
    public TextView autoQualityText;
    public ImageView closeButtonC;
    public RelativeLayout ratioPanel;
    public TextView speedHalfLandscapeText;
    public TextView speedTwoTabLandscapeText;
    public TextView speedThreeTabText;
    public ImageView shareButton;
    public ImageView portraitLockIcon;
    public ImageView landscapeLockIcon;

    public RelativeLayout auxLayout;
    public RelativeLayout auxLayoutSecondary;
    public ImageView auxImage;
    public ImageView auxImageSecondary;
    public ImageView whiteColorButton;
    public ImageView redColorButton;
    public ImageView magentaColorButton;
    public ImageView blueColorButton;
    public ImageView greenColorButton;
    public ImageView yellowColorButton;
    public TextView positionRollItem;
    public TextView positionTopItem;
    public TextView positionBottomItem;
    public TextView bitrateItemA;
    public TextView bitrateItemB;
    public TextView bitrateItemC;
    public TextView auxText;
    public EditText inputEdit;
    /**
     * Current subtitle position, bitrate and color choices. bindListeners seeds them with roll, 18
     * and -1, and the matching update*Selection methods overwrite them when they select an item.
     */
    public String positionMode;
    public String bitrateMode;
    public int colorMode;

    /**
     * Always returns false. Every branch keyed on it takes the same path: the portrait lock icon
     * is shown, the landscape one is hidden, and the four mode panels are never forced visible by
     * show or refreshPlayerState.
     */
    private boolean isDanmakuEnabled() {
        return false;
    }

    /**
     * After the base class handles the change, it re-lays out the controller for the new
     * orientation, unless a screen lock icon is selected.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        handleOrientationChange();
    }

    /**
     * Refreshes the time text, playback and buffer progress on both bars, and the play-button
     * state, then re-posts itself. It returns without re-posting when the controls are hidden or
     * no player is set, which ends the loop until show sends a fresh message.
     */
    private void updateProgress() {
        if (!controlsVisible || videoView == null) {
            return;
        }
        int position = videoView.getCurrentPosition();
        int duration = videoView.getDuration();

        int status = videoView.getBufferPercentage();
        // Truncates the duration to whole seconds, so 65432 ms becomes 65000. The clamp and the
        // bar math below then share the same second boundary.
        duration = duration / 1000 * 1000;
        // Clamps the position to the truncated duration once playback has completed or the player
        // reports a position past it, so the bars reach their ends.
        if (videoView.isPlaybackCompleted() || position > duration) {
            position = duration;
        }
        if (!touchingFlag) {

            currentTimeText.setText(PolyvTimeUtils.generateTime(position));
            currentTimeLandscape.setText(PolyvTimeUtils.generateTime(position));
            if (duration > 0) {
                // Scales the position to each bar's own max in long arithmetic so that max times
                // position cannot overflow int. With max 1000, position 30000 and duration 60000
                // the progress is 500. The two bars are scaled separately because the tick bar's
                // max comes from refreshPlayerState.
                long pos = progressSeekBar.getMax() * 1L * position / duration;
                progressSeekBar.setProgress((int) pos);
                pos = progressTickSeekBar.getMax() * 1L * position / duration;
                progressTickSeekBar.setProgress((int) pos);
            } else {
                progressSeekBar.setProgress(0);
                progressTickSeekBar.setProgress(0);
            }
        }

        // Maps the buffer percentage to secondary progress. For example, 40 percent of max 1000
        // gives 400.
        progressSeekBar.setSecondaryProgress(progressSeekBar.getMax() * status / 100);
        progressTickSeekBar.setSecondaryProgress(progressTickSeekBar.getMax() * status / 100);

        // A selected play button means paused; togglePlayback uses the same convention, so both
        // places must change together.
        if (videoView.isPlaying()) {
            playToggleButton.setSelected(false);
            pauseButton.setSelected(false);
        } else {
            playToggleButton.setSelected(true);
            pauseButton.setSelected(true);
        }
        Message msg = uiHandler.obtainMessage(MSG_UPDATE_PROGRESS);
        // Delays the next tick to the next whole second of the position. At 12340 ms the next tick
        // arrives in 660 ms, so the shown second changes close to the real boundary.
        uiHandler.sendMessageDelayed(msg, 1000 - position % 1000);
    }

    /**
     * Cancels any pending hide first, so only the most recent timeout counts. A negative delay
     * only cancels, which is how show(-1) keeps the controls up indefinitely.
     */
    private void scheduleAutoHide(int delayMillis) {
        uiHandler.removeMessages(MSG_HIDE_PANEL);
        if (delayMillis >= 0) {
            Message msg = uiHandler.obtainMessage(MSG_HIDE_PANEL);
            uiHandler.sendMessageDelayed(msg, delayMillis);
        }
    }

    /**
     * Reached from the static requestHide bridge.
     */
    private void hideControls() {
        hide();
    }

    /**
     * Used only on the locked-landscape branch of show. It shows one lock icon according to
     * isDanmakuEnabled, then tells screenHelper whether neither icon is selected, passing true as
     * its second argument.
     */
    private void updateScreenButtons() {
        boolean allowDanmaku = isDanmakuEnabled();
        landscapeLockIcon.setVisibility(allowDanmaku ? VISIBLE : GONE);
        portraitLockIcon.setVisibility(allowDanmaku ? GONE : VISIBLE);
        boolean lockIconVisible = !landscapeLockIcon.isSelected() && !portraitLockIcon.isSelected();
        screenHelper.update(lockIconVisible, true);
    }

    /**
     * Always applies the visibility to the portrait layout. The landscape layout and the tick seek
     * bar follow only when showControlBar is false. Sub-panel openers pass true and hide just the
     * portrait layout; setControlBarVisibility passes false and toggles all three.
     */
    private void setLeftPanelVisibility(int visible, boolean showControlBar) {
        portraitLayout1.setVisibility(visible);
        if (!showControlBar) {
            landscapeLayout.setVisibility(visible);
            progressTickSeekBar.setVisibility(visible);
        }
    }

    /**
     * Must run after inflation, because nearly every lookup reads rootView. The three
     * polyv_media_controller_* layouts are found on this view directly, which is the same tree,
     * since inflation attached the layout to this controller.
     */
    private void bindViews() {
        portraitLayout = rootView.findViewById(R.id.player_controller_portrait_left_container);
        toLandscapeButton = rootView.findViewById(R.id.player_controller_portrait_float_container);
        playToggleButton = rootView.findViewById(R.id.player_controller_landscape_center_img);
        currentTimeText = rootView.findViewById(R.id.polyv_player_current_position_tv_horizontal);
        durationText = rootView.findViewById(R.id.polyv_player_duration_tv_horizontal);
        qualityText = rootView.findViewById(R.id.polyv_player_definition_tv_horizontal);
        speedText = rootView.findViewById(R.id.polyv_player_speed_tv_horizontal);
        panelTabText = rootView.findViewById(R.id.panel_tab_horizontal);
        progressSeekBar = rootView.findViewById(R.id.polyv_player_progress_bar);
        filterLayout = rootView.findViewById(R.id.filter_layout);
        speedHalfTabText = rootView.findViewById(R.id.speed_tab_half);
        speedOneTabText = rootView.findViewById(R.id.speed_tab_1);
        speedOneTwoTab = rootView.findViewById(R.id.speed_tab_1_2);
        speedOneFiveTab = rootView.findViewById(R.id.speed_tab_1_5);
        speedTwoTab2 = rootView.findViewById(R.id.speed_tab_2);
        rightPanel = rootView.findViewById(R.id.right_panel_layout);
        superDefinitionItem = rootView.findViewById(R.id.definition_item_SD);
        highDefinitionItem = rootView.findViewById(R.id.definition_item_HD);
        smoothDefinitionItem = rootView.findViewById(R.id.definition_item_smooth);
        autoDefinitionItem = rootView.findViewById(R.id.definition_item_auto);
        speedPanel = rootView.findViewById(R.id.speed_layout);
        speedHalfTab = rootView.findViewById(R.id.speed_tab_half_landscape);
        speedTwoTab = rootView.findViewById(R.id.speed_tab_2_landscape);
        speedThreeTab = rootView.findViewById(R.id.speed_tab_3_landscape);
        fullscreenLayout = rootView.findViewById(R.id.layout_fullscreen);
        portraitLayout1 = rootView.findViewById(R.id.layout_portrait);
        landscapeLayout = rootView.findViewById(R.id.layout_landscape);
        playButton = rootView.findViewById(R.id.play_button);
        pauseButton = rootView.findViewById(R.id.pause_button);
        exitFullscreenButton = rootView.findViewById(R.id.iv_back);
        exitButton = rootView.findViewById(R.id.iv_back_portrait);
        currentTimeLandscape = rootView.findViewById(R.id.polyv_player_current_position_tv_portrait);
        durationLandscape = rootView.findViewById(R.id.polyv_player_duration_tv_portrait);
        progressTickSeekBar = rootView.findViewById(R.id.polyv_player_progress_bar_portrait);
        speedLabel = rootView.findViewById(R.id.polyv_player_speed_tv_portrait);
        settingsButton = rootView.findViewById(R.id.iv_settings);
        moreButton = rootView.findViewById(R.id.iv_more);
        lockButton = rootView.findViewById(R.id.iv_lock);
        speedValueText = rootView.findViewById(R.id.polyv_player_speed_tv_settings);
        definitionText = rootView.findViewById(R.id.polyv_player_definition_tv);
        subtitleText = rootView.findViewById(R.id.polyv_player_subtitle_tv);
        settingsPanel = rootView.findViewById(R.id.settings_layout);
        brightnessSeekBar = rootView.findViewById(R.id.settings_brightness);
        volumeSeekBar = rootView.findViewById(R.id.settings_volume);
        scaleFillItem = rootView.findViewById(R.id.settings_scale_fill);
        scaleFitItem = rootView.findViewById(R.id.settings_scale_fit);
        scaleStretchItem = rootView.findViewById(R.id.settings_scale_match);
        scaleOriginalItem = rootView.findViewById(R.id.settings_scale_original);
        subtitleItemA = rootView.findViewById(R.id.subtitle_item1);
        subtitleItemB = rootView.findViewById(R.id.subtitle_item2);
        subtitleItemC = rootView.findViewById(R.id.subtitle_item3);
        subtitleItemD = rootView.findViewById(R.id.subtitle_item4);
        shareIcon = rootView.findViewById(R.id.share_iv);
        topPanel = findViewById(R.id.polyv_media_controller_top_layout);
        sideLayoutA = findViewById(R.id.polyv_media_controller_left_layout);
        sideLayoutB = findViewById(R.id.polyv_media_controller_right_layout);
        bottomBar = rootView.findViewById(R.id.layout_control);
        closeButton = rootView.findViewById(R.id.iv_back_bj);
        cacheButton = rootView.findViewById(R.id.cache_iv);
        panelA = rootView.findViewById(R.id.play_mode_1);
        panelB = rootView.findViewById(R.id.play_mode_2);
        panelC = rootView.findViewById(R.id.play_mode_3);
        panelD = rootView.findViewById(R.id.play_mode_4);
        screenRatioA = rootView.findViewById(R.id.mode_iv_1);
        screenRatioB = rootView.findViewById(R.id.mode_iv_2);
        screenRatioC = rootView.findViewById(R.id.mode_iv_3);
        screenRatioD = rootView.findViewById(R.id.mode_iv_4);
        modeTextA = rootView.findViewById(R.id.mode_tv_1);
        modeTextB = rootView.findViewById(R.id.mode_tv_2);
        modeTextC = rootView.findViewById(R.id.mode_tv_3);
        modeTextD = rootView.findViewById(R.id.mode_tv_4);
        moreOptionsPanel = rootView.findViewById(R.id.more_options_layout);
        colorButtonA = rootView.findViewById(R.id.color1_checkbox);
        colorButtonB = rootView.findViewById(R.id.color2_checkbox);
        colorButtonC = rootView.findViewById(R.id.color3_checkbox);
        colorButtonD = rootView.findViewById(R.id.color4_checkbox);
        subtitlePanel = rootView.findViewById(R.id.subtitle_layout);
        speedHalfText = rootView.findViewById(R.id.speed_half);
        speedOneText = rootView.findViewById(R.id.speed_1);
        speedOneTwoText = rootView.findViewById(R.id.speed_1_2);
        speedOneFiveText = rootView.findViewById(R.id.speed_1_5);
        speedTwoText = rootView.findViewById(R.id.speed_2);
        closeButtonB = rootView.findViewById(R.id.iv_back_subtitle);
        filterPanel = rootView.findViewById(R.id.definition_layout);
        superQualityText = rootView.findViewById(R.id.definition_bq);
        highQualityText = rootView.findViewById(R.id.definition_cq);
        smoothQualityText = rootView.findViewById(R.id.definition_lc);
        autoQualityText = rootView.findViewById(R.id.definition_zd);
        closeButtonC = rootView.findViewById(R.id.iv_back_more);
        ratioPanel = rootView.findViewById(R.id.polyv_player_ratio_of_loaded_bandwidth);
        speedHalfLandscapeText = rootView.findViewById(R.id.ratio_of_loaded_bandwidth_half);
        speedTwoTabLandscapeText = rootView.findViewById(R.id.ratio_of_loaded_bandwidth_two);
        speedThreeTabText = rootView.findViewById(R.id.ratio_of_loaded_bandwidth_three);
        shareButton = rootView.findViewById(R.id.iv_share_more);
        // Built here from activity, which the constructor assigns before calling bindViews.
        screenHelper = new ScreenHelper(activity);
        portraitLockIcon = rootView.findViewById(R.id.iv_lock_portrait_screen);
        landscapeLockIcon = rootView.findViewById(R.id.iv_lock_portrait_screen2);
    }

    /**
     * Sends every clickable view to onClick and all four seek bars to the shared seekBarListener.
     * Each portrait control and its landscape counterpart for the same choice end in one shared
     * onClick branch. Must run after bindViews, since every call dereferences a bound view.
     */
    private void bindListeners() {
        toLandscapeButton.setOnClickListener(this);
        playButton.setOnClickListener(this);
        playToggleButton.setOnClickListener(this);
        pauseButton.setOnClickListener(this);
        exitFullscreenButton.setOnClickListener(this);
        exitButton.setOnClickListener(this);
        moreButton.setOnClickListener(this);
        settingsButton.setOnClickListener(this);
        lockButton.setOnClickListener(this);
        scaleFillItem.setOnClickListener(this);
        scaleFitItem.setOnClickListener(this);
        scaleStretchItem.setOnClickListener(this);
        scaleOriginalItem.setOnClickListener(this);
        // Seeds the default color, position and bitrate choices. They are only stored; no item is
        // marked selected here.
        colorMode = -1;
        positionMode = "roll";
        bitrateMode = "18";
        subtitleItemA.setOnClickListener(this);
        subtitleItemB.setOnClickListener(this);
        subtitleItemC.setOnClickListener(this);
        subtitleItemD.setOnClickListener(this);
        speedValueText.setOnClickListener(this);
        speedText.setOnClickListener(this);
        speedHalfText.setOnClickListener(this);
        speedHalfTabText.setOnClickListener(this);
        speedOneText.setOnClickListener(this);
        speedOneTabText.setOnClickListener(this);
        speedOneTwoText.setOnClickListener(this);
        speedOneTwoTab.setOnClickListener(this);
        speedOneFiveText.setOnClickListener(this);
        speedOneFiveTab.setOnClickListener(this);
        speedTwoText.setOnClickListener(this);
        speedTwoTab2.setOnClickListener(this);
        definitionText.setOnClickListener(this);
        qualityText.setOnClickListener(this);
        superQualityText.setOnClickListener(this);
        superDefinitionItem.setOnClickListener(this);
        highQualityText.setOnClickListener(this);
        highDefinitionItem.setOnClickListener(this);
        smoothQualityText.setOnClickListener(this);
        smoothDefinitionItem.setOnClickListener(this);
        autoQualityText.setOnClickListener(this);
        autoDefinitionItem.setOnClickListener(this);
        closeButtonC.setOnClickListener(this);
        shareIcon.setOnClickListener(this);
        colorButtonD.setOnClickListener(this);
        closeButtonB.setOnClickListener(this);
        cacheButton.setOnClickListener(this);
        // The one seekBarListener instance receives events from the progress, tick, brightness and
        // volume bars alike.
        progressSeekBar.setOnSeekBarChangeListener(seekBarListener);
        progressTickSeekBar.setOnSeekBarChangeListener(seekBarListener);
        brightnessSeekBar.setOnSeekBarChangeListener(seekBarListener);
        volumeSeekBar.setOnSeekBarChangeListener(seekBarListener);
        screenRatioA.setOnClickListener(this);
        screenRatioB.setOnClickListener(this);
        screenRatioC.setOnClickListener(this);
        screenRatioD.setOnClickListener(this);
        portraitLockIcon.setOnClickListener(this);
        landscapeLockIcon.setOnClickListener(this);
        subtitleText.setOnClickListener(this);
        panelTabText.setOnClickListener(this);
        speedHalfLandscapeText.setOnClickListener(this);
        speedHalfTab.setOnClickListener(this);
        speedTwoTabLandscapeText.setOnClickListener(this);
        speedTwoTab.setOnClickListener(this);
        speedThreeTabText.setOnClickListener(this);
        speedThreeTab.setOnClickListener(this);
        shareButton.setOnClickListener(this);
    }


    /**
     * Dispatches on the view id. The two lock icons flip their own selected state and call show(),
     * which takes the locked branch when the screen is landscape. Every branch falls through to
     * the re-queued auto-hide below.
     */
    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_lock_portrait_screen || id == R.id.iv_lock_portrait_screen2) {
            boolean isSelected = v.isSelected();
            v.setSelected(!isSelected);
            show();
        } else {
            // The float container rotates to landscape. play_button and iv_back both return to
            // portrait, and iv_back_portrait finishes the activity.
            if (id == R.id.player_controller_portrait_float_container) {
                enterLandscape();
            } else if (id == R.id.play_button) {
                enterPortrait();
            } else if (id == R.id.player_controller_landscape_center_img) {
                togglePlayback();
            } else if (id == R.id.pause_button) {
                togglePlayback();
            } else if (id == R.id.iv_back) {
                enterPortrait();
            } else if (id == R.id.iv_back_portrait) {
                activity.finish();
            } else if (id == R.id.iv_settings) {
                setSettingsPanelVisibility(VISIBLE);
            } else if (id == R.id.iv_back_bj) {
                // 不做处理
            } else if (id == R.id.iv_more) {
                setMorePanelVisibility(VISIBLE);
            } else if (id == R.id.settings_scale_original) {
                // Scale codes 5, 4, 1 and 0 are the values updateScaleSelection recognises;
                // setScaleMode only changes which item is marked selected.
                setScaleMode(5);
            } else if (id == R.id.settings_scale_match) {
                setScaleMode(4);
            } else if (id == R.id.settings_scale_fill) {
                setScaleMode(1);
            } else if (id == R.id.settings_scale_fit) {
                setScaleMode(0);
            } else if (id == R.id.iv_lock) {
                toggleLockButton();
            } else if (id == R.id.subtitle_item1) {
                // The four subtitle items pass indexes 0 to 3 to onPositionClicked.
                onPositionClicked(0);
            } else if (id == R.id.subtitle_item2) {
                onPositionClicked(1);
            } else if (id == R.id.subtitle_item3) {
                onPositionClicked(2);
            } else if (id == R.id.subtitle_item4) {
                onPositionClicked(3);
            } else if (id == R.id.polyv_player_speed_tv_horizontal) {
                // Reads the filter layout's visibility before hideSidePanels closes all three side
                // panels. A click on an open panel therefore leaves it closed, and a click on a
                // closed one opens it alone. The definition and tab buttons below follow the same
                // pattern.
                boolean wasFilterVisible = filterLayout.getVisibility() == VISIBLE;
                hideSidePanels();
                if (!wasFilterVisible) {
                    filterLayout.setVisibility(VISIBLE);
                }
            } else if (id == R.id.polyv_player_speed_tv_settings) {
                // Tests subtitlePanel, the panel that setMoreOptionsVisibility drives, so this
                // button toggles that panel open and shut.
                if (subtitlePanel.getVisibility() == GONE) {
                    setMoreOptionsVisibility(VISIBLE);
                } else {
                    setMoreOptionsVisibility(GONE);
                }
            } else if (id == R.id.polyv_player_definition_tv_horizontal) {
                boolean wasRightPanelVisible = rightPanel.getVisibility() == VISIBLE;
                hideSidePanels();
                if (!wasRightPanelVisible) {
                    rightPanel.setVisibility(VISIBLE);
                }
            } else if (id == R.id.polyv_player_definition_tv) {
                // Same toggle, on filterPanel, through setRightPanelVisibility.
                if (filterPanel.getVisibility() == GONE) {
                    setRightPanelVisibility(VISIBLE);
                } else {
                    setRightPanelVisibility(GONE);
                }
            } else if (id == R.id.definition_item_SD || id == R.id.definition_bq) {
                handleModeClick(3);
            } else if (id == R.id.definition_item_HD || id == R.id.definition_cq) {
                handleModeClick(2);
            } else if (id == R.id.definition_item_smooth || id == R.id.definition_lc) {
                handleModeClick(1);
            } else if (id == R.id.definition_item_auto || id == R.id.definition_zd) {
                handleModeClick(0);
            } else if (id == R.id.speed_tab_half || id == R.id.speed_half) {
                setPlaySpeed(5);
            } else if (id == R.id.speed_tab_1 || id == R.id.speed_1) {
                setPlaySpeed(10);
            } else if (id == R.id.speed_tab_1_2 || id == R.id.speed_1_2) {
                setPlaySpeed(12);
            } else if (id == R.id.speed_tab_1_5 || id == R.id.speed_1_5) {
                setPlaySpeed(15);
            } else if (id == R.id.speed_tab_2 || id == R.id.speed_2) {
                setPlaySpeed(20);
            } else if (id == R.id.iv_back_more) {
                hide();
            } else if (id == R.id.panel_tab_horizontal) {
                // Holds 1 when the speed panel was open, so the click closes it, and 0 when it was
                // closed, so the click opens it after the others are hidden.
                int wasSpeedVisible = speedPanel.getVisibility() != VISIBLE ? 0 : 1;
                hideSidePanels();
                if (wasSpeedVisible == 0) {
                    speedPanel.setVisibility(VISIBLE);
                }
            } else if (id == R.id.polyv_player_subtitle_tv) {
                // Tests ratioPanel, the panel that setSubPanelVisibility drives, so this button
                // toggles it.
                if (ratioPanel.getVisibility() == GONE) {
                    setSubPanelVisibility(VISIBLE);
                } else {
                    setSubPanelVisibility(GONE);
                }
            } else if (id == R.id.speed_tab_half_landscape || id == R.id.ratio_of_loaded_bandwidth_half) {
                onSpeedChanged(1);
            } else if (id == R.id.speed_tab_2_landscape || id == R.id.ratio_of_loaded_bandwidth_two) {
                onSpeedChanged(2);
            } else if (id == R.id.speed_tab_3_landscape || id == R.id.ratio_of_loaded_bandwidth_three) {
                onSpeedChanged(3);
            } else if (id == R.id.iv_share_more) {
                hide();
            } else if (id == R.id.share_iv) {
                hide();
            } else if (id == R.id.color4_checkbox) {
                hide();
            } else if (id == R.id.iv_back_subtitle) {
                hide();
            } else if (id == R.id.cache_iv) {
                onSettingsClicked();
            } else if (id == R.id.mode_iv_1 || id == R.id.mode_iv_2) {
                onLockClicked();
            } else if (id == R.id.mode_iv_3 || id == R.id.mode_iv_4) {
                onBackPressed();
            }
        }
        // Runs after every branch, including the lock toggles, so any interaction postpones the
        // hide by AUTO_HIDE_DELAY unless a panel set keepVisible through show(-1).
        if (!keepVisible) {
            scheduleAutoHide(AUTO_HIDE_DELAY);
        }
    }

    private void onSettingsClicked() {

    }

    private void onLockClicked() {

    }

    private void onPositionClicked(int index) {

    }

    private void onScaleChanged(int mode) {

    }

    private void onSpeedChanged(int speed) {

    }

    private void onBackPressed() {

    }

    private void refreshLayout() {

    }

    private void refreshState() {

    }

    /**
     * Toggles the portrait layout, the landscape layout and the tick seek bar together, because it
     * passes showControlBar false.
     */
    private void setControlBarVisibility(int visible) {
        setLeftPanelVisibility(visible, false);
    }

    /**
     * Closes the three horizontal-bar side panels without touching the control bar or the hide
     * timer.
     */
    private void hideSidePanels() {
        rightPanel.setVisibility(GONE);
        filterLayout.setVisibility(GONE);
        speedPanel.setVisibility(GONE);
    }

    public BJYPlayerMediaController(Context context) {
        this(context, null);
    }

    public BJYPlayerMediaController(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Order matters. The context and activity come first, because bindViews builds ScreenHelper
     * from activity. Inflation comes next, because bindViews reads rootView. Listeners are bound
     * last, because they need every bound view.
     */
    public BJYPlayerMediaController(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        activity = (Activity) this.context;
        // Inflating with this as the root attaches the layout to the controller and returns the
        // root, so rootView is the controller itself.
        rootView = LayoutInflater.from(getContext()).inflate(R.layout.polyv_media_controller, this);
        bindViews();
        bindListeners();
    }

    /**
     * Static bridges that let outside code run private steps such as updateProgress and
     * scheduleAutoHide, or read and write private state.
     */
    public static void refreshProgress(BJYPlayerMediaController controller) {
        controller.updateProgress();
    }

    public static LinearLayout getSpeedContainer(BJYPlayerMediaController controller) {
        return controller.speedContainer;
    }

    public static void postAutoHide(BJYPlayerMediaController controller, int delayMillis) {
        controller.scheduleAutoHide(delayMillis);
    }

    public static TextView getCurrentTimeText(BJYPlayerMediaController controller) {
        return controller.currentTimeText;
    }

    public static TextView getCurrentTimeLandscape(BJYPlayerMediaController controller) {
        return controller.currentTimeLandscape;
    }

    public static Activity getActivity(BJYPlayerMediaController controller) {
        return controller.activity;
    }

    public static void requestHide(BJYPlayerMediaController controller) {
        controller.hideControls();
    }

    public static MediaHelper getMediaHelper(BJYPlayerMediaController controller) {
        return controller.mediaHelper;
    }

    /**
     * Stores the height that setWindowedLayout restores, and returns it unchanged so callers can
     * use it inline.
     */
    public static int setPortraitHeight(BJYPlayerMediaController controller, int height) {
        controller.portraitHeight = height;
        return height;
    }

    public static void changeQuality(BJYPlayerMediaController controller, int mode) {
        controller.handleModeClick(mode);
    }

    public static MyBJYVideoView getVideoView(BJYPlayerMediaController controller) {
        return controller.videoView;
    }

    /**
     * Sets the flag that makes updateProgress skip position updates, and returns it unchanged.
     */
    public static boolean setTouchingFlag(BJYPlayerMediaController controller, boolean touching) {
        controller.touchingFlag = touching;
        return touching;
    }

    /**
     * Until this is called, updateProgress, togglePlayback and setPlaySpeed skip the player, and
     * refreshPlayerState runs only its screenHelper step.
     */
    public void setMediaPlayer(MyBJYVideoView videoView) {
        this.videoView = videoView;
    }

    public void setScreenDirectionChangeListener(ScreenDirectionListener listener) {
        screenDirectionListener = listener;
    }

    /**
     * Stores the parent before posting, so the layout methods can resize it. The LayoutRunnable
     * runs later, from the parent's message queue.
     */
    public void attachParentView(ViewGroup parent) {
        this.parentView = parent;
        parent.post(new LayoutRunnable(this, parent));
    }

    /**
     * Flips the lock button's selected state only; show and handleOrientationChange test the two
     * lock icons, not this button.
     */
    private void toggleLockButton() {
        if (lockButton.isSelected()) {
            lockButton.setSelected(false);
        } else {
            lockButton.setSelected(true);
        }
    }

    /**
     * Stores the position, clears all three items, then selects the matching one. The hashCode
     * test only narrows the candidates and equals confirms the match. Anything other than roll,
     * top or bottom leaves c at 65535, and no item is selected. A null position throws at
     * hashCode.
     */
    private void updatePositionSelection(String position) {
        positionMode = position;
        TextView itemA = positionRollItem;
        TextView itemB = positionTopItem;
        itemA.setSelected(false);
        itemB.setSelected(false);
        positionBottomItem.setSelected(false);
        char c = 65535;
        int hashCode = position.hashCode();
        if (hashCode != -1383228885) {
            if (hashCode != 115029) {
                if (hashCode == 3506301 && position.equals("roll")) {
                    c = 0;
                }
            } else if (position.equals("top")) {
                c = 1;
            }
        } else if (position.equals("bottom")) {
            c = 2;
        }
        if (c == 0) {
            positionRollItem.setSelected(true);
        } else if (c == 1) {
            positionTopItem.setSelected(true);
        } else if (c == 2) {
            positionBottomItem.setSelected(true);
        }
    }

    /**
     * Closes every overlay panel. The more-options, right and sub panels are closed through
     * setters that pass showControlBar true, so each of those calls makes the control bar visible
     * again and queues a fresh MSG_HIDE_PANEL.
     */
    private void hideAllPanels() {
        setSettingsPanelVisibility(GONE);
        setMorePanelVisibility(GONE);
        setMoreOptionsVisibility(GONE);
        setRightPanelVisibility(GONE);
        setSubPanelVisibility(GONE);
        hideSidePanels();
    }

    /**
     * Opening pins the controls with show(-1), hides the control bar, bottom bar and mode panels,
     * and loads the current brightness and volume into the sliders when a player is set. Closing
     * only hides the panel and does not restore the control bar.
     */
    private void setSettingsPanelVisibility(int visible) {
        if (visible == VISIBLE) {
            show(-1);
            setControlBarVisibility(GONE);
            setBottomBarVisibility(GONE);
            setPanelVisibility(GONE);
            if (videoView != null) {
                brightnessSeekBar.setProgress(videoView.getActivityBrightness(activity));
                volumeSeekBar.setProgress(videoView.getVolume());
            }
        }
        settingsPanel.setVisibility(visible);
    }

    /**
     * Same pinning and hiding as the settings panel, without the sliders. Closing only hides this
     * panel.
     */
    private void setMorePanelVisibility(int visible) {
        if (visible == VISIBLE) {
            show(-1);
            setControlBarVisibility(GONE);
            setBottomBarVisibility(GONE);
            setPanelVisibility(GONE);
        }
        moreOptionsPanel.setVisibility(visible);
    }

    /**
     * The subtitle, speed and filter panels exclude one another. Opening one closes the other two
     * with showControlBar false, so the nested closes neither re-show the control bar nor re-queue
     * the hide. The recursion stops because the nested calls pass GONE. Closing with
     * showControlBar true restores the control bar, takes focus and restarts the five-second hide.
     */
    private void setSubtitlePanelVisibility(int visible, boolean showControlBar) {
        if (visible == VISIBLE) {
            show(-1);
            setLeftPanelVisibility(GONE, true);
            setFilterPanelVisibility(GONE, false);
            setSpeedPanelVisibility(GONE, false);
        } else if (showControlBar) {
            setControlBarVisibility(VISIBLE);
            requestFocus();
            scheduleAutoHide(AUTO_HIDE_DELAY);
        }
        subtitlePanel.setVisibility(visible);
    }

    /**
     * Button entry point that drives subtitlePanel, always with showControlBar true.
     */
    private void setMoreOptionsVisibility(int visible) {
        setSubtitlePanelVisibility(visible, true);
    }

    /**
     * Button entry point that drives ratioPanel through setSpeedPanelVisibility, always with
     * showControlBar true.
     */
    private void setSubPanelVisibility(int visible) {
        setSpeedPanelVisibility(visible, true);
    }

    /**
     * Same exclusive pattern as setSubtitlePanelVisibility, applied to ratioPanel.
     */
    private void setSpeedPanelVisibility(int visible, boolean showControlBar) {
        if (visible == VISIBLE) {
            show(-1);
            setLeftPanelVisibility(GONE, true);
            setSubtitlePanelVisibility(GONE, false);
            setFilterPanelVisibility(GONE, false);
        } else if (showControlBar) {
            setControlBarVisibility(VISIBLE);
            requestFocus();
            scheduleAutoHide(AUTO_HIDE_DELAY);
        }
        ratioPanel.setVisibility(visible);
    }

    /**
     * Same exclusive pattern, applied to filterPanel.
     */
    private void setFilterPanelVisibility(int visible, boolean showControlBar) {
        if (visible == VISIBLE) {
            show(-1);
            setLeftPanelVisibility(GONE, true);
            setSubtitlePanelVisibility(GONE, false);
            setSpeedPanelVisibility(GONE, false);
        } else if (showControlBar) {
            setControlBarVisibility(VISIBLE);
            requestFocus();
            scheduleAutoHide(AUTO_HIDE_DELAY);
        }
        filterPanel.setVisibility(visible);
    }

    /**
     * Button entry point that drives filterPanel, always with showControlBar true.
     */
    private void setRightPanelVisibility(int visible) {
        setFilterPanelVisibility(visible, true);
    }

    /**
     * Rotates to landscape and hides the status bar, then expands the parent and switches to the
     * fullscreen layout before notifying the listener. attachParentView must have run first.
     */
    public void enterLandscape() {
        PolyvScreenUtils.setLandscape(activity);
        PolyvScreenUtils.hideStatusBar(activity);
        setFullscreenLayout();
        ScreenDirectionListener listener = screenDirectionListener;
        if (listener != null) {
            listener.onLandscape();
        }
    }

    /**
     * Edits the parent's existing LayoutParams in place so it fills its container both ways. It
     * does not request a layout itself, so the new size takes effect on the parent's next layout
     * pass.
     */
    private void setFullscreenLayout() {

        ViewGroup.LayoutParams portraitParams = parentView.getLayoutParams();
        portraitParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        portraitParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
        fullscreenLayout.setVisibility(View.VISIBLE);
        portraitLayout.setVisibility(View.GONE);
    }

    /**
     * Restores full width and portraitHeight as the height. If setPortraitHeight was never called,
     * the parent gets height 0.
     */
    private void setWindowedLayout() {
        ViewGroup.LayoutParams portraitParams = parentView.getLayoutParams();
        portraitParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
        portraitParams.height = portraitHeight;
        portraitLayout.setVisibility(View.VISIBLE);
        fullscreenLayout.setVisibility(View.GONE);
    }

    /**
     * Resets both lock icons, writes the duration labels, selects the current speed and sizes the
     * tick bar when a player is set. It then passes screenHelper true plus false in landscape or
     * true in portrait, whether or not a player is set.
     */
    public void refreshPlayerState() {
        if (videoView != null) {

            setScreenButtonSelected(isDanmakuEnabled());
            int duration = videoView.getDuration();
            durationText.setText(PolyvTimeUtils.generateTime(duration));
            durationLandscape.setText(PolyvTimeUtils.generateTime(duration));

            // Converts the player speed to tenths by truncation so it matches the
            // updateSpeedSelection cases; 1.5f becomes 15. A speed outside the five cases leaves
            // nothing selected.
            updateSpeedSelection((int) (videoView.getSpeed() * 10));
            onSubtitleClicked();
            panelTabText.setVisibility(GONE);
            // The tick bar max is the duration in seconds, but at least 1000. A 90-second video
            // gets 1000 and an 1800-second one gets 1800; updateProgress scales its position
            // against whatever max this sets.
            int seconds = videoView.getDuration() / 1000;
            if (seconds < 1000) {
                seconds = 1000;
            }
            progressTickSeekBar.setMax(seconds);
            progressTickSeekBar.setOnTickClickListener(new TickClickListener(this));

            if (isDanmakuEnabled()) {
                setPanelVisibility(VISIBLE);
            }
        }
        if (PolyvScreenUtils.isLandscape(context)) {
            screenHelper.update(true, false);
        } else {
            screenHelper.update(true, true);
        }
    }

    /**
     * Shows exactly one lock icon and clears both selections. This unlocks the screen, because
     * show, isLandscapeFullscreen and handleOrientationChange all test those selections.
     */
    public void setScreenButtonSelected(boolean allowDanmaku) {
        landscapeLockIcon.setVisibility(allowDanmaku ? VISIBLE : GONE);
        portraitLockIcon.setVisibility(allowDanmaku ? GONE : VISIBLE);
        portraitLockIcon.setSelected(false);
        landscapeLockIcon.setSelected(false);
    }

    /**
     * Pauses or starts the player according to its current state and updates both play buttons to
     * match. It does nothing when no player is set.
     */
    public void togglePlayback() {
        if (videoView == null) {
            return;
        }
        if (videoView.isPlaying()) {
            videoView.pause();
            playToggleButton.setSelected(true);
            pauseButton.setSelected(true);
        } else {
            videoView.playVideo();
            playToggleButton.setSelected(false);
            pauseButton.setSelected(false);
        }
    }

    private void onSubtitleClicked() {

    }

    /**
     * Stores the quality gate, speed container, two anchor views and threshold in one call. Only
     * mediaHelper and modeThreshold are read by the methods shown here.
     */
    public void setMediaHelpers(MediaHelper helper, LinearLayout speedLayout,
                                View anchorA, View anchorB, int threshold) {
        mediaHelper = helper;
        speedContainer = speedLayout;
        anchorViewA = anchorA;
        anchorViewB = anchorB;
        modeThreshold = threshold;
    }

    /**
     * When canShowPanel reports that the gate applies, the player is paused and the quality is
     * left unchanged. Otherwise the player switches quality, and the selection labels update and
     * the controls hide only when changeToHd reports success.
     */
    private void handleModeClick(int mode) {
        if (canShowPanel(mode, modeThreshold, new PanelClickListener(this, mode))) {
            videoView.pause();
            return;
        }
        boolean success = false;
        if (videoView != null) {
            success = videoView.changeToHd(mode);
        }
        if (success) {
            updateQualitySelection(mode);
            hide();
        }
    }

    /**
     * The result depends only on mediaHelper: true when it is restricted and not permitted. The
     * mode, threshold and listener arguments do not affect it.
     */
    private boolean canShowPanel(int i, int i2, View.OnClickListener onClickListener) {
        return mediaHelper.isRestricted() && !mediaHelper.isPermitted();
    }

    /**
     * Clears all eight quality items, then marks the portrait and landscape item for the code and
     * sets both labels. Codes outside 0 to 3 leave every item cleared and both labels unchanged.
     */
    private void updateQualitySelection(int quality) {
        superQualityText.setSelected(false);
        superDefinitionItem.setSelected(false);
        highQualityText.setSelected(false);
        highDefinitionItem.setSelected(false);
        smoothQualityText.setSelected(false);
        smoothDefinitionItem.setSelected(false);
        autoQualityText.setSelected(false);
        autoDefinitionItem.setSelected(false);
        if (quality == 0) {
            definitionText.setText("自动");
            qualityText.setText("自动");
            autoQualityText.setSelected(true);
            autoDefinitionItem.setSelected(true);
        } else if (quality == 1) {
            definitionText.setText("流畅");
            qualityText.setText("流畅");
            smoothQualityText.setSelected(true);
            smoothDefinitionItem.setSelected(true);
        } else if (quality == 2) {
            definitionText.setText("高清");
            qualityText.setText("高清");
            highQualityText.setSelected(true);
            highDefinitionItem.setSelected(true);
        } else if (quality == 3) {
            definitionText.setText("超清");
            qualityText.setText("超清");
            superQualityText.setSelected(true);
            superDefinitionItem.setSelected(true);
        }
    }

    /**
     * True only when the screen is landscape and at least one lock icon is selected.
     */
    public boolean isLandscapeFullscreen() {
        return PolyvScreenUtils.isLandscape(getContext()) && (portraitLockIcon.isSelected() || landscapeLockIcon.isSelected());
    }

    @Override
    public void show() {
        show(AUTO_HIDE_DELAY);
    }

    /**
     * A negative timeout sets keepVisible and, through scheduleAutoHide, cancels any pending hide.
     * A non-negative timeout clears keepVisible and queues a hide after that many milliseconds. In
     * locked landscape the view becomes visible with every bar and panel hidden. Otherwise the
     * first call while hidden shows the control bar and starts the progress loop.
     */
    @Override
    public void show(int timeout) {
        if (timeout < 0) {
            keepVisible = true;
        } else {
            keepVisible = false;
        }
        if (isLandscapeFullscreen() && (portraitLockIcon.isSelected() || landscapeLockIcon.isSelected())) {
            setVisibility(VISIBLE);
            updateScreenButtons();
            hideAllPanels();
            setBottomBarVisibility(GONE);
            setPanelVisibility(GONE);
            setControlBarVisibility(GONE);
            controlsVisible = true;
        } else {
            if (!controlsVisible) {
                setControlBarVisibility(VISIBLE);
                setBottomBarVisibility(GONE);
                if (isDanmakuEnabled()) {
                    setPanelVisibility(VISIBLE);
                }
                requestFocus();
                // Removes pending progress messages before sending one, so only a single refresh
                // loop runs.
                uiHandler.removeMessages(MSG_UPDATE_PROGRESS);
                uiHandler.sendEmptyMessage(MSG_UPDATE_PROGRESS);
                controlsVisible = !controlsVisible;
                setVisibility(VISIBLE);
            }
            // Runs on every unlocked show, even when the controls were already visible, passing
            // whether the screen is landscape.
            screenHelper.update(true, PolyvScreenUtils.isLandscape(getContext()));
        }
        scheduleAutoHide(timeout);
    }

    /**
     * Stops both message loops before closing the panels. It acts only while controlsVisible is
     * true, so a second call does nothing.
     */
    @Override
    public void hide() {
        if (controlsVisible) {
            uiHandler.removeMessages(MSG_HIDE_PANEL);
            uiHandler.removeMessages(MSG_UPDATE_PROGRESS);
            hideAllPanels();
            controlsVisible = !controlsVisible;
            setVisibility(GONE);
        }
    }

    @Override
    public boolean isShowing() {
        return controlsVisible;
    }

    /**
     * 停止ScreenHelper
     */
    public void stopScreenHelper() {
        screenHelper.stop();
    }

    /**
     * 启动ScreenHelper
     */
    public void startScreenHelper() {
        screenHelper.start();
    }


    public void updateUIPanelStatus() {

    }

    /**
     * Hides the controls, then calls start on screenHelper.
     */
    public void hideAndRelease() {
        hide();
        screenHelper.start();
    }

    /**
     * Rotates to portrait and restores the windowed layout before notifying the listener. The
     * status bar is not touched here; handleOrientationChange resets it when the rotation arrives.
     */
    public void enterPortrait() {
        PolyvScreenUtils.setPortrait(activity);
        setWindowedLayout();
        ScreenDirectionListener listener = screenDirectionListener;
        if (listener != null) {
            listener.onPortrait();
        }
    }

    private void setBottomBarVisibility(int visible) {
        bottomBar.setVisibility(visible);
    }

    /**
     * Hides the left and right layouts, skipping either one when its lookup in bindViews found no
     * view.
     */
    public void hideSubPanels() {
        if (sideLayoutA != null) {
            sideLayoutA.setVisibility(GONE);
        }
        if (sideLayoutB != null) {
            sideLayoutB.setVisibility(GONE);
        }
    }

    /**
     * Clears all four items and shows the first three. It keeps one item visible per listed
     * subtitle, up to three, and hides the rest. An empty or null name selects the fourth item.
     */
    private void updateSubtitleSelection(String subtitleName) {
        subtitleItemA.setSelected(false);
        subtitleItemB.setSelected(false);
        subtitleItemC.setSelected(false);
        subtitleItemA.setVisibility(View.VISIBLE);
        subtitleItemB.setVisibility(View.VISIBLE);
        subtitleItemC.setVisibility(View.VISIBLE);
        subtitleItemD.setSelected(false);
        List<String> subtitles = new ArrayList<>();
        int size = subtitles.size();
        if (size == 0) {
            subtitleItemA.setVisibility(View.GONE);
            subtitleItemB.setVisibility(View.GONE);
            subtitleItemC.setVisibility(View.GONE);
        } else if (size == 1) {
            subtitleItemA.setText(subtitles.get(0));
            subtitleItemB.setVisibility(View.GONE);
            subtitleItemC.setVisibility(View.GONE);
        } else if (size == 2) {
            subtitleItemA.setText(subtitles.get(0));
            subtitleItemB.setText(subtitles.get(1));
            subtitleItemC.setVisibility(View.GONE);
        } else {
            subtitleItemA.setText(subtitles.get(0));
            subtitleItemB.setText(subtitles.get(1));
            subtitleItemC.setText(subtitles.get(2));
        }
        if (TextUtils.isEmpty(subtitleName)) {
            subtitleItemD.setSelected(true);
            return;
        }
        // Starts at 2 so that index 2 keeps it. indexOf gives -1 for an unknown name, and any
        // index other than 0, 1 or 2 maps to -1, which leaves nothing selected.
        int position = 2;
        // 返回指定对象的索引，没有则返回－1
        int index = subtitles.indexOf(subtitleName);
        if (index == 0) {
            position = 0;
        } else if (index == 1) {
            position = 1;
        } else if (index != 2) {
            position = -1;
        }
        if (position == 0) {
            subtitleItemA.setSelected(true);
        } else if (position == 1) {
            subtitleItemB.setSelected(true);
        } else if (position == 2) {
            subtitleItemC.setSelected(true);
        }
    }

    /**
     * Marks the item for the position and returns the subtitle name at that index. Position 3 is
     * the fixed off entry and returns its label without reading the list.
     */
    private String getSubtitleName(int position) {
        subtitleItemA.setSelected(false);
        subtitleItemB.setSelected(false);
        subtitleItemC.setSelected(false);
        subtitleItemD.setSelected(false);
        List<String> subtitles = new ArrayList<>();
        if (position == 0) {
            subtitleItemA.setSelected(true);
        } else if (position == 1) {
            subtitleItemB.setSelected(true);
        } else if (position == 2) {
            subtitleItemC.setSelected(true);
        } else if (position == 3) {
            subtitleItemD.setSelected(true);
        }
        return position == 3 ? "不显示" : subtitles.get(position);
    }

    private void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Clears all four scale items, then selects one: 0 fit, 1 fill, 4 stretch, 5 original. Any
     * other code leaves them all cleared.
     */
    private void updateScaleSelection(int scaleMode) {
        scaleFillItem.setSelected(false);
        scaleFitItem.setSelected(false);
        scaleStretchItem.setSelected(false);
        scaleOriginalItem.setSelected(false);
        if (scaleMode == 0) {
            scaleFitItem.setSelected(true);
        } else if (scaleMode == 1) {
            scaleFillItem.setSelected(true);
        } else if (scaleMode == 4) {
            scaleStretchItem.setSelected(true);
        } else if (scaleMode == 5) {
            scaleOriginalItem.setSelected(true);
        }
    }

    private void setScaleMode(int scaleMode) {
        updateScaleSelection(scaleMode);
    }

    /**
     * Ignored while a lock icon is selected, so a locked screen keeps its layout. Otherwise the
     * controls hide, the status bar is reset, and the layout follows the new orientation.
     * screenHelper receives true, then true for landscape or false for portrait.
     */
    private void handleOrientationChange() {
        if (portraitLockIcon.isSelected() || landscapeLockIcon.isSelected()) {
            return;
        }
        hide();
        PolyvScreenUtils.reSetStatusBar(activity);
        if (PolyvScreenUtils.isLandscape(context)) {
            screenHelper.update(true, true);
            setFullscreenLayout();
        } else {
            screenHelper.update(true, false);
            setWindowedLayout();
        }
    }

    /**
     * Saves the tenths value under play_speed before applying it, so the choice is stored even
     * when no player is set. The player receives speed / 10, so 15 becomes 1.5f. The controls hide
     * afterwards.
     */
    public void setPlaySpeed(int speed) {
        PreferenceStore.getInstance().putInt("play_speed", speed);
        updateSpeedSelection(speed);
        if (videoView != null) {
            videoView.setSpeed((float) (speed / 10.0f));
        }
        hide();
    }

    /**
     * Clears all ten speed items, then selects the portrait and landscape pair for the code and
     * sets both labels. Unknown codes leave everything cleared and the labels unchanged.
     */
    private void updateSpeedSelection(int speed) {
        speedHalfText.setSelected(false);
        speedHalfTabText.setSelected(false);
        speedOneText.setSelected(false);
        speedOneTabText.setSelected(false);
        speedOneTwoText.setSelected(false);
        speedOneTwoTab.setSelected(false);
        speedOneFiveText.setSelected(false);
        speedOneFiveTab.setSelected(false);
        speedTwoText.setSelected(false);
        speedTwoTab2.setSelected(false);
        switch (speed) {
            case 5:
                speedHalfText.setSelected(true);
                speedHalfTabText.setSelected(true);
                speedValueText.setText("0.5x");
                speedText.setText("0.5x");
                break;
            case 10:
                speedOneText.setSelected(true);
                speedOneTabText.setSelected(true);
                speedValueText.setText("1x");
                speedText.setText("1x");
                break;
            case 12:
                speedOneTwoText.setSelected(true);
                speedOneTwoTab.setSelected(true);
                speedValueText.setText("1.2x");
                speedText.setText("1.2x");
                break;
            case 15:
                speedOneFiveText.setSelected(true);
                speedOneFiveTab.setSelected(true);
                speedValueText.setText("1.5x");
                speedText.setText("1.5x");
                break;
            case 20:
                speedTwoText.setSelected(true);
                speedTwoTab2.setSelected(true);
                speedValueText.setText("2x");
                speedText.setText("2x");
                break;
        }
    }

    /**
     * Selects the pair for tab 1 or 2. Any other value, including 0 or a negative one, selects the
     * third pair, so one pair is always selected.
     */
    private void updateStreamSelection(int tab) {
        speedHalfTab.setSelected(false);
        speedHalfLandscapeText.setSelected(false);
        speedTwoTab.setSelected(false);
        speedTwoTabLandscapeText.setSelected(false);
        speedThreeTab.setSelected(false);
        speedThreeTabText.setSelected(false);
        if (tab == 1) {
            speedHalfTab.setSelected(true);
            speedHalfLandscapeText.setSelected(true);
        } else if (tab == 2) {
            speedTwoTab.setSelected(true);
            speedTwoTabLandscapeText.setSelected(true);
        } else {
            speedThreeTab.setSelected(true);
            speedThreeTabText.setSelected(true);
        }
    }

    /**
     * Keeps the two groups opposite: the A and B icons and texts take the flag, and the C and D
     * ones take its negation.
     */
    private void toggleFlag(boolean flag) {
        screenRatioA.setSelected(flag);
        screenRatioB.setSelected(flag);
        screenRatioC.setSelected(!flag);
        screenRatioD.setSelected(!flag);
        modeTextA.setSelected(flag);
        modeTextB.setSelected(flag);
        modeTextC.setSelected(!flag);
        modeTextD.setSelected(!flag);
    }

    /**
     * Stores the value and selects at most one of six buttons by exact int match. -1, the default
     * set in bindListeners, selects the white button, and any unmatched value clears all six.
     */
    private void updateColorSelection(int colorMode) {
        this.colorMode = colorMode;
        blueColorButton.setSelected(false);
        greenColorButton.setSelected(false);
        magentaColorButton.setSelected(false);
        redColorButton.setSelected(false);
        whiteColorButton.setSelected(false);
        yellowColorButton.setSelected(false);
        if (colorMode == -16776961) {
            blueColorButton.setSelected(true);
        } else if (colorMode == -16711936) {
            greenColorButton.setSelected(true);
        } else if (colorMode == -65536) {
            redColorButton.setSelected(true);
        } else if (colorMode == -65281) {
            magentaColorButton.setSelected(true);
        } else if (colorMode == -256) {
            yellowColorButton.setSelected(true);
        } else if (colorMode == -1) {
            whiteColorButton.setSelected(true);
        }
    }

    /**
     * Stores the value and selects item A, B or C for "16", "18" or "24". The hash comparison only
     * narrows the candidates before equals. Any other string leaves c at 65535 and nothing
     * selected.
     */
    private void updateBitrateSelection(String bitrateMode) {
        this.bitrateMode = bitrateMode;
        bitrateItemA.setSelected(false);
        bitrateItemB.setSelected(false);
        bitrateItemC.setSelected(false);
        char c = 65535;
        int hashCode = bitrateMode.hashCode();
        if (hashCode != 1573) {
            if (hashCode != 1575) {
                if (hashCode == 1602 && bitrateMode.equals("24")) {
                    c = 2;
                }
            } else if (bitrateMode.equals("18")) {
                c = 1;
            }
        } else if (bitrateMode.equals("16")) {
            c = 0;
        }
        if (c == 0) {
            bitrateItemA.setSelected(true);
        } else if (c == 1) {
            bitrateItemB.setSelected(true);
        } else if (c == 2) {
            bitrateItemC.setSelected(true);
        }
    }

    /**
     * Applies one visibility to all four play-mode panels. Settings and more panels hide them on
     * open, and show hides them in locked landscape.
     */
    private void setPanelVisibility(int visible) {
        panelA.setVisibility(visible);
        panelB.setVisibility(visible);
        panelC.setVisibility(visible);
        panelD.setVisibility(visible);
    }

    public void attachVideoView(IPolyvVideoView view) {

    }

    @Override
    public void destroy() {

    }

    @Override
    public void release() {

    }

    @Override
    public void setAnchorView(View view) {

    }

    @Override
    public void setMediaPlayer(IPolyvVideoView view) {

    }
}
