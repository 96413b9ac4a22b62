// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer.video): a plain view with a
// cover, a title, back, full-screen and start buttons. It takes a URL, plays it on GSYVideoManager's clock
// (every video lasts DURATION_MS) and reports prepared, stop, resume and completion to the app's callback.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class StandardGSYVideoPlayer extends GSYVideoView {

    private static final long DURATION_MS = 10 * 60 * 1000;
    private static final int IDLE = 0, PREPARING = 1, PLAYING = CURRENT_STATE_PLAYING, PAUSED = 3, COMPLETE = 4;

    protected Context mContext;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final FrameLayout thumb;
    private final TextView title;
    private final ImageView back;
    private final ImageView fullscreen;
    private final GSYVideoManager manager;
    private VideoAllCallBack callBack;
    private String url;
    private int state = IDLE;
    private boolean pausedByPage;
    private final Runnable prepared = new Runnable() {
        @Override
        public void run() {
            state = PLAYING;
            manager.seekTo(0);
            manager.start();
            if (callBack != null) {
                callBack.onPrepared(url);
            }
        }
    };

    public StandardGSYVideoPlayer(Context context) {
        this(context, (AttributeSet) null);
    }

    /**
     * fullFlag is ignored here; in GSYVideoPlayer it marks the instance built as the full-screen
     * copy of the player.
     */
    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        this(context, (AttributeSet) null);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        mContext = context;
        // Each player gets its own GSYVideoManager here, unlike GSYVideoPlayer, whose
        // GSYVideoManager is a single shared instance.
        manager = new GSYVideoManager(DURATION_MS, new Runnable() {
            @Override
            public void run() {
                state = COMPLETE;
                thumb.setVisibility(VISIBLE);
                if (callBack != null) {
                    callBack.onAutoComplete(url);
                }
            }
        });
        thumb = new FrameLayout(context);
        addView(thumb, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        back = addButton(android.R.drawable.ic_menu_revert, Gravity.TOP | Gravity.START);
        title = new TextView(context);
        title.setTextColor(0xFFFFFFFF);
        addView(title, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.CENTER_HORIZONTAL));
        fullscreen = addButton(android.R.drawable.ic_menu_zoom, Gravity.BOTTOM | Gravity.END);
        addButton(android.R.drawable.ic_media_play, Gravity.CENTER).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                clickStartIcon();
            }
        });
    }

    private ImageView addButton(int icon, int gravity) {
        ImageView button = new ImageView(getContext());
        button.setImageResource(icon);
        addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, gravity));
        return button;
    }

    /**
     * cacheWithPlay is ignored here, where GSYVideoPlayer uses it to cache the video while it
     * plays.
     */
    public void setUp(String url, boolean cacheWithPlay, String title) {
        this.url = url;
        this.title.setText(title);
    }

    public void setThumbImageView(View view) {
        thumb.removeAllViews();
        thumb.addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public TextView getTitleTextView() {
        return title;
    }

    public ImageView getBackButton() {
        return back;
    }

    public ImageView getFullscreenButton() {
        return fullscreen;
    }

    /**
     * Empty here; in GSYVideoPlayer this turns the swipe gestures for seeking, volume and
     * brightness on or off.
     */
    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setVideoAllCallBack(VideoAllCallBack callBack) {
        this.callBack = callBack;
    }

    public GSYVideoManager getGSYVideoManager() {
        return manager;
    }

    @Override
    public int getCurrentState() {
        return state;
    }

    public void startPlayLogic() {
        if (callBack != null) {
            callBack.onStartPrepared(url);
        }
        state = PREPARING;
        thumb.setVisibility(GONE);
        // No media is opened or buffered: prepared simply runs on a later turn of the main looper.
        handler.post(prepared);
    }

    /**
     * The network prompt before a start from the start button; here it starts at once.
     */
    protected void showWifiDialog() {
        startPlayLogic();
    }

    public void clickStartIcon() {
        if (state == PLAYING) {
            manager.pause();
            state = PAUSED;
            if (callBack != null) {
                callBack.onClickStop(url);
            }
        } else if (state == PAUSED) {
            manager.start();
            state = PLAYING;
            if (callBack != null) {
                callBack.onClickResume(url);
            }
        } else if (state != PREPARING) {
            if (callBack != null) {
                callBack.onClickStartIcon(url);
            }
            showWifiDialog();
        }
    }

    public void onVideoPause() {
        if (state == PLAYING) {
            manager.pause();
            state = PAUSED;
            pausedByPage = true;
        }
    }

    public void onVideoResume() {
        if (pausedByPage && state == PAUSED) {
            manager.start();
            state = PLAYING;
        }
        pausedByPage = false;
    }
}
