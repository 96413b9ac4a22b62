// Stand-in for the media controller of Polyv's player demo (com.easefun.polyvsdk.player): a plain play/pause
// button over the video, shown and hidden on request. It has no lock, no ticks, no sensor and no extra
// windows, so those calls change nothing.
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.easefun.polyvsdk.video.IPolyvVideoView;
import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.easefun.polyvsdk.video.PolyvVideoView;

public class PolyvPlayerMediaController extends PolyvBaseMediaController {

    private IPolyvVideoView player;
    private final Runnable hide = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    public PolyvPlayerMediaController(Context context) {
        this(context, null);
    }

    public PolyvPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        ImageView playPause = new ImageView(context);
        playPause.setImageResource(android.R.drawable.ic_media_play);
        playPause.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                playOrPause();
            }
        });
        addView(playPause, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        setVisibility(GONE);
    }

    public void initConfig(ViewGroup parent) {
    }

    public void changeToFullScreen() {
    }

    public void closeSensor() {
    }

    public void preparedView() {
        show();
    }

    public void preparedSRT(PolyvVideoView videoView) {
    }

    public void resetView() {
        hide();
    }

    public boolean isLocked() {
        return false;
    }

    public void hideTickTips() {
    }

    public boolean canDragSeek(int position) {
        return true;
    }

    public void initSpeedView(int speed) {
    }

    public void updatePictureInPictureActions(int iconId, String title, int controlType, int requestCode) {
    }

    public void playOrPause() {
        if (player == null) {
            return;
        }
        if (player.isPlaying()) {
            player.pause(true, false);
        } else {
            player.start();
        }
    }

    public void pause() {
    }

    public void resume() {
    }

    public void disable() {
        hide();
    }

    @Override
    public void setMediaPlayer(IPolyvVideoView player) {
        this.player = player;
    }

    @Override
    public void setAnchorView(View view) {
    }

    @Override
    public void show() {
        removeCallbacks(hide);
        setVisibility(VISIBLE);
    }

    @Override
    public void show(int timeout) {
        show();
        postDelayed(hide, timeout);
    }

    @Override
    public void hide() {
        setVisibility(GONE);
    }

    @Override
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }

    @Override
    public void release() {
    }

    @Override
    public void destroy() {
        hide();
    }
}
