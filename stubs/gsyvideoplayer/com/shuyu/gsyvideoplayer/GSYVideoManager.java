// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer): no decoder, a play clock in
// milliseconds for one video of a fixed length. Only one video plays at a time.
package com.shuyu.gsyvideoplayer;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

public class GSYVideoManager {

    private static GSYVideoManager playing;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final long duration;
    private final Runnable onComplete;
    private long position;
    private long startedAt = -1;
    private final Runnable end = new Runnable() {
        @Override
        public void run() {
            position = duration;
            startedAt = -1;
            onComplete.run();
        }
    };

    public GSYVideoManager(long duration, Runnable onComplete) {
        this.duration = duration;
        this.onComplete = onComplete;
    }

    public static void releaseAllVideos() {
        if (playing != null) {
            // This only pauses the clock, keeping its position, and runs no completion, while the
            // library's releaseAllVideos notifies the listener's completion and releases the media
            // player.
            playing.pause();
            playing = null;
        }
    }

    public void start() {
        if (playing != null && playing != this) {
            playing.pause();
        }
        playing = this;
        if (startedAt < 0) {
            startedAt = SystemClock.uptimeMillis();
            handler.postDelayed(end, duration - position);
        }
    }

    public void pause() {
        if (startedAt >= 0) {
            position = getCurrentPosition();
            startedAt = -1;
            handler.removeCallbacks(end);
        }
    }

    public void seekTo(long msec) {
        boolean wasPlaying = startedAt >= 0;
        pause();
        position = Math.max(0, Math.min(duration, msec));
        if (wasPlaying) {
            start();
        }
    }

    public long getCurrentPosition() {
        return startedAt < 0 ? position : Math.min(duration, position + SystemClock.uptimeMillis() - startedAt);
    }
}
