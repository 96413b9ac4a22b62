// Stand-in for Polyv's PolyvVideoView (com.easefun.polyvsdk.video): a plain view with a clock instead of a
// decoder. It takes a video id, a URL or a local file, plays it once prepared and reports prepared, play,
// pause, the position (every second) and completion to the app's listeners; it keeps the position it is
// asked to seek to. Every video lasts DURATION_MS. Nothing fails, buffers, or has subtitles, and the only
// gesture is a tap (to the click listener), so the other listeners are taken and never told.
package com.easefun.polyvsdk.video;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.PolyvSDKClient;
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
import com.easefun.polyvsdk.vo.PolyvVideoProgressVO;

public class PolyvVideoView extends FrameLayout implements IPolyvVideoView, PolyvVideoViewListenerEvent {

    private static final int DURATION_MS = 10 * 60 * 1000;
    private static final int POSITION_INTERVAL_MS = 1000;

    public interface OnAudioFocusChangeListener {
        void onAudioFocusChange(IPolyvVideoView videoView, int focusChange);
    }

    private final Handler handler = new Handler(Looper.getMainLooper());
    private String source;
    private boolean prepared;
    private boolean completed;
    private boolean autoContinue;
    private boolean needGestureDetector;
    private int position;
    private long playStartedAt = -1;
    private float speed = 1f;
    private int volume = 100;
    private int brightness = 50;
    private View bufferingIndicator;
    private IPolyvOnPreparedListener2 preparedListener;
    private IPolyvOnPlayPauseListener playPauseListener;
    private IPolyvOnGetCurrentPositionListener positionListener;
    private IPolyvOnGestureClickListener clickListener;
    private final Runnable prepare = new Runnable() {
        @Override
        public void run() {
            prepared = true;
            if (bufferingIndicator != null) {
                bufferingIndicator.setVisibility(GONE);
            }
            if (autoContinue) {
                PolyvVideoProgressVO saved = PolyvSDKClient.getInstance().getVideoProgressService().getVideoProgress(source);
                position = saved == null ? 0 : Math.max(0, Math.min(DURATION_MS, saved.getProgress()));
            }
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
            start();
        }
    };
    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            int now = getCurrentPosition();
            if (positionListener != null) {
                positionListener.onGet(source, now);
            }
            if (now < DURATION_MS) {
                handler.postDelayed(this, POSITION_INTERVAL_MS);
                return;
            }
            position = DURATION_MS;
            playStartedAt = -1;
            completed = true;
            if (playPauseListener != null) {
                playPauseListener.onCompletion();
            }
        }
    };

    public PolyvVideoView(Context context) {
        this(context, null);
    }

    public PolyvVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (needGestureDetector && clickListener != null) {
                    clickListener.callback(false, true);
                }
            }
        });
    }

    private void load(String source) {
        release();
        this.source = source;
        if (bufferingIndicator != null) {
            bufferingIndicator.setVisibility(VISIBLE);
        }
        handler.post(prepare);
    }

    public void setVid(String vid) {
        load(vid);
    }

    public void setVideoPath(String path) {
        load(path);
    }

    public void setVideoURI(Uri uri) {
        load("file".equals(uri.getScheme()) ? uri.getPath() : uri.toString());
    }

    @Override
    public void start() {
        if (!prepared || isPlaying()) {
            return;
        }
        if (completed) {
            completed = false;
            if (position >= DURATION_MS) {
                position = 0;
            }
        }
        playStartedAt = SystemClock.uptimeMillis();
        if (playPauseListener != null) {
            playPauseListener.onPlay();
        }
        handler.postDelayed(tick, POSITION_INTERVAL_MS);
    }

    public void pause() {
        if (!isPlaying()) {
            return;
        }
        position = getCurrentPosition();
        playStartedAt = -1;
        handler.removeCallbacks(tick);
        if (playPauseListener != null) {
            playPauseListener.onPause();
        }
    }

    /**
     * Both arguments are ignored here, and audio focus is never requested or given up, unlike
     * Polyv's view, which can give up audio focus when asked to on pause.
     */
    @Override
    public void pause(boolean fromUser, boolean abandonAudioFocus) {
        pause();
    }

    public void seekTo(int msec) {
        if (isPlaying()) {
            playStartedAt = SystemClock.uptimeMillis();
        }
        position = Math.max(0, Math.min(DURATION_MS, msec));
    }

    @Override
    public boolean isPlaying() {
        return playStartedAt >= 0;
    }

    public int getCurrentPosition() {
        if (!isPlaying()) {
            return position;
        }
        return (int) Math.min(DURATION_MS, position + (SystemClock.uptimeMillis() - playStartedAt) * speed);
    }

    public int getDuration() {
        return prepared ? DURATION_MS : 0;
    }

    public boolean isInPlaybackState() {
        return prepared;
    }

    public boolean isCompletedState() {
        return completed;
    }

    public boolean isExceptionCompleted() {
        return false;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        if (isPlaying()) {
            position = getCurrentPosition();
            playStartedAt = SystemClock.uptimeMillis();
        }
        this.speed = speed;
    }

    public int getVolume() {
        return volume;
    }

    /**
     * The value is only stored for getVolume; no sound is played, so the output loudness never
     * changes, unlike Polyv's view, where this sets the player's volume.
     */
    public void setVolume(int volume) {
        this.volume = volume;
    }

    public int getBrightness(Activity activity) {
        return brightness;
    }

    public void setBrightness(Activity activity, int brightness) {
        this.brightness = brightness;
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        params.screenBrightness = brightness / 100f;
        activity.getWindow().setAttributes(params);
    }

    public void onActivityResume() {
        start();
    }

    public boolean onActivityStop() {
        boolean wasPlaying = isPlaying();
        pause();
        return wasPlaying;
    }

    public void release() {
        handler.removeCallbacks(prepare);
        handler.removeCallbacks(tick);
        prepared = false;
        completed = false;
        playStartedAt = -1;
        position = 0;
    }

    public void destroy() {
        release();
    }

    /**
     * Only hands this view to the controller through setMediaPlayer.
     */
    public void setMediaController(PolyvBaseMediaController controller) {
        controller.setMediaPlayer(this);
    }

    public void setPlayerBufferingIndicator(View indicator) {
        bufferingIndicator = indicator;
    }

    public void setAutoContinue(boolean autoContinue) {
        this.autoContinue = autoContinue;
    }

    public void setNeedGestureDetector(boolean needGestureDetector) {
        this.needGestureDetector = needGestureDetector;
    }

    @Override
    public void setOnPreparedListener(IPolyvOnPreparedListener2 listener) {
        preparedListener = listener;
    }

    public void setOnPlayPauseListener(IPolyvOnPlayPauseListener listener) {
        playPauseListener = listener;
    }

    public void setOnGetCurrentPositionListener(IPolyvOnGetCurrentPositionListener listener) {
        positionListener = listener;
    }

    public void setOnGestureClickListener(IPolyvOnGestureClickListener listener) {
        clickListener = listener;
    }

    @Override
    public void setOnInfoListener(IPolyvOnInfoListener2 listener) {
    }

    public void setOnVideoSRTPreparedListener(IPolyvOnVideoSRTPreparedListener listener) {
    }

    public void setOnVideoPlayErrorListener(IPolyvOnVideoPlayErrorListener2 listener) {
    }

    public void setOnVideoPlayerErrorListener(IPolyvOnVideoPlayeErrorListener listener) {
    }

    public void setOnAudioFocusChangeListener(OnAudioFocusChangeListener listener) {
    }

    public void setOnGestureDoubleClickListener(IPolyvOnGestureDoubleClickListener listener) {
    }

    public void setOnGestureLeftUpListener(IPolyvOnGestureLeftUpListener listener) {
    }

    public void setOnGestureLeftDownListener(IPolyvOnGestureLeftDownListener listener) {
    }

    public void setOnGestureRightUpListener(IPolyvOnGestureRightUpListener listener) {
    }

    public void setOnGestureRightDownListener(IPolyvOnGestureRightDownListener listener) {
    }

    public void setOnGestureSwipeLeftListener(IPolyvOnGestureSwipeLeftListener listener) {
    }

    public void setOnGestureSwipeRightListener(IPolyvOnGestureSwipeRightListener listener) {
    }

    public void setOnGestureLongTouchListener(IPolyvOnGestureLongTouchListener listener) {
    }

    public void setSeekType(int seekType) {
    }

    public void setAudioSeekType(int seekType) {
    }

    public void disableScreenCAP(Activity activity, boolean disable) {
    }
}
