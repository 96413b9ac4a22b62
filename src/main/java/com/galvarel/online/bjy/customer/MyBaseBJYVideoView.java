/*
 * Turns a FrameLayout into a video control surface that forwards every playback, query and
 * settings call to the player field, which a subclass assigns. Touch input goes to a
 * GestureDetector built in init around a VideoGestureListener that is given this view.
 * onTouchEvent passes each event to that detector and records where a touch went down. On lift or
 * cancel it tells the listener for the code held in gestureState that the gesture ended, then
 * clears that state. Listener fields are filled by the setters and may stay null. Times in this
 * class are whole seconds.
 */
package com.galvarel.online.bjy.customer;

import listener.OnGestureClickListener;
import listener.OnGestureDoubleClickListener;
import listener.OnGestureLeftDownListener;
import listener.OnGestureLeftUpListener;
import listener.OnGestureRightDownListener;
import listener.OnGestureRightUpListener;
import listener.OnGestureSwipeListener;

import control.VideoPlayerControl;

import gesture.VideoGestureListener;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.baijiayun.constant.MediaPlayerDebugInfo;
import com.baijiayun.constant.VideoDefinition;
import com.baijiayun.videoplayer.IBJYVideoPlayer;
import com.baijiayun.videoplayer.bean.BJYVideoInfo;
import com.baijiayun.videoplayer.player.PlayerStatus;

public class MyBaseBJYVideoView extends FrameLayout implements VideoPlayerControl {

    /**
     * Codes read from gestureState; onTouchEvent maps each to the listener it notifies when a
     * touch ends, and 0 means no gesture.
     */
    private static final int GESTURE_RIGHT_DOWN = 1;
    private static final int GESTURE_RIGHT_UP = 2;
    private static final int GESTURE_LEFT_DOWN = 3;
    private static final int GESTURE_LEFT_UP = 4;
    private static final int GESTURE_SWIPE_LEFT = 5;
    private static final int GESTURE_SWIPE_RIGHT = 6;

    /**
     * Null until a subclass assigns it; every forwarding method below dereferences it without a
     * check, so calling one earlier throws NullPointerException.
     */
    public IBJYVideoPlayer player;

    public Context context;
    /**
     * Holds one of the GESTURE_ codes or 0; onTouchEvent only reads it and resets it to 0 after
     * each lift or cancel, and nothing in this class sets a nonzero code.
     */
    public int gestureState;
    public GestureDetector gestureDetector;
    /**
     * Position of the last ACTION_DOWN in view coordinates, reset to 0 when the touch ends.
     */
    public float downX;
    public float downY;
    /**
     * The click and double-click listeners are stored here, but onTouchEvent notifies only the six
     * directional ones.
     */
    public OnGestureClickListener gestureClickListener;
    public OnGestureDoubleClickListener gestureDoubleClickListener;
    public OnGestureLeftDownListener gestureLeftDownListener;
    public OnGestureLeftUpListener gestureLeftUpListener;
    public OnGestureRightDownListener gestureRightDownListener;
    public OnGestureRightUpListener gestureRightUpListener;
    public OnGestureSwipeListener gestureSwipeLeftListener;
    public OnGestureSwipeListener gestureSwipeRightListener;

    public MyBaseBJYVideoView(Context context) {
        this(context, null);
    }

    public MyBaseBJYVideoView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MyBaseBJYVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public MyBaseBJYVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr);
        // Because init is called from the constructor, an override in a subclass runs before that
        // subclass's own constructor body.
        init(context, attrs, defStyleAttr);
    }

    public void init(Context context, AttributeSet attrs, int defStyleAttr) {
        this.context = context;
        // The listener is given this view, so it can reach the fields and listeners above.
        gestureDetector = new GestureDetector(this.context, new VideoGestureListener(this));
    }

    /**
     * 播放
     */
    public void play() {
        player.play();
    }

    /**
     * 播放到指定位置
     *
     * @param position 指定位置
     */
    public void playAt(int position) {
        player.play(position);
    }

    /**
     * 暂停
     */
    public void pause() {
        player.pause();
    }

    /**
     * seek到指定位置
     * @param position 指定位置,秒
     */
    public void seek(int position) {
        player.seek(position);
    }

    /**
     * 释放播放器
     */
    public void release() {
        player.release();
    }

    /**
     * 清晰度切换播放
     * @param definition 切换后的清晰度
     */
    public void changeDefinition(VideoDefinition definition) {
        player.changeDefinition(definition);
    }

    /**
     * 设置播放速率
     * @param playRate 速率
     */
    public void setPlayRate(float playRate) {
        player.setPlayRate(playRate);
    }

    /**
     * 设置用户id和用户昵称
     * @param userId 用户id
     * @param userName 用户昵称
     */
    public void setUserInfo(String userId, String userName) {
        player.setUserInfo(userId, userName);
    }

    /**
     * 获取当前播放的视频信息
     * @return 视频信息
     */
    @Override
    public BJYVideoInfo getVideoInfo() {
        return player.getVideoInfo();
    }

    /**
     * 获取当前播放源是否是本地源
     * @return 是否是本地源
     */
    @Override
    public boolean isPlayLocalVideo() {
        return player.isPlayLocalVideo();
    }

    /**
     * 获取视频时间
     * @return 秒
     */
    @Override
    public int getDuration() {
        // Returns seconds; MyBJYVideoView overrides this and getCurrentPosition to return
        // milliseconds.
        return player.getDuration();
    }

    /**
     * 获取当前播放时间
     * @return 秒
     */
    @Override
    public int getCurrentPosition() {
        return player.getCurrentPosition();
    }

    /**
     * 获取缓存百分比
     * @return 缓存百分比
     */
    @Override
    public int getBufferPercentage() {
        return player.getBufferPercentage();
    }

    /**
     * 获取当前播放速度
     * @return 播放速度
     */
    @Override
    public float getPlayRate() {
        return player.getPlayRate();
    }

    /**
     * 获取当前播放器状态
     * @return 播放器状态PlayerStatus
     */
    @Override
    public PlayerStatus getPlayerStatus() {
        return player.getPlayerStatus();
    }

    /**
     * 获取当前播放器状态的debug信息
     * @return 播放器状态的debug信息
     */
    @Override
    public MediaPlayerDebugInfo getMediaPlayerDebugInfo() {
        return player.getMediaPlayerDebugInfo();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Copies the field to a local so the null check and the calls use the same detector.
        GestureDetector detector = this.gestureDetector;
        if (detector != null) {
            // The detector sees every event first, so its callbacks for this event run before the
            // lift handling below resets the state.
            detector.onTouchEvent(event);
            // Raw action values: 0 is ACTION_DOWN, 1 ACTION_UP, 3 ACTION_CANCEL. getAction is not
            // masked, so pointer events from a second finger carry other values and match none of
            // these.
            if (event.getAction() == 0) {
                downX = event.getX();
                downY = event.getY();
            }
            // 手势抬起或取消时通知当前手势对应的监听结束
            if (event.getAction() == 1 || event.getAction() == 3) {
                // For example, a state of 4 (GESTURE_LEFT_UP) calls gestureLeftUpListener with
                // false and true; swipe listeners also get 1. A code whose listener is unset, or
                // state 0, notifies nothing.
                switch (gestureState) {
                    case GESTURE_LEFT_UP:
                        OnGestureLeftUpListener leftUpListener = this.gestureLeftUpListener;
                        if (leftUpListener != null) {
                            leftUpListener.callback(false, true);
                        }
                        break;
                    case GESTURE_RIGHT_UP:
                        OnGestureRightUpListener rightUpListener = this.gestureRightUpListener;
                        if (rightUpListener != null) {
                            rightUpListener.callback(false, true);
                        }
                        break;
                    case GESTURE_LEFT_DOWN:
                        OnGestureLeftDownListener leftDownListener = this.gestureLeftDownListener;
                        if (leftDownListener != null) {
                            leftDownListener.callback(false, true);
                        }
                        break;
                    case GESTURE_RIGHT_DOWN:
                        OnGestureRightDownListener rightDownListener = this.gestureRightDownListener;
                        if (rightDownListener != null) {
                            rightDownListener.callback(false, true);
                        }
                        break;
                    case GESTURE_SWIPE_LEFT:
                        OnGestureSwipeListener swipeLeftListener = this.gestureSwipeLeftListener;
                        if (swipeLeftListener != null) {
                            swipeLeftListener.callback(false, 1, true);
                        }
                        break;
                    case GESTURE_SWIPE_RIGHT:
                        OnGestureSwipeListener swipeRightListener = this.gestureSwipeRightListener;
                        if (swipeRightListener != null) {
                            swipeRightListener.callback(false, 1, true);
                        }
                        break;
                    default:
                        break;
                }
                // Clearing afterwards means a gesture's end is reported at most once, even if both
                // up and cancel arrive.
                downX = 0;
                downY = 0;
                gestureState = 0;
            }
            // Returning true for every event, including ACTION_DOWN, keeps the following move and
            // up events coming to this view; without a detector the event is left unconsumed for
            // parent views.
            return true;
        }
        return false;
    }

    /**
     * 设置单击事件监听
     *
     * @param gestureClickListener 单击事件监听
     */
    public void setOnGestureClickListener(OnGestureClickListener gestureClickListener) {
        this.gestureClickListener = gestureClickListener;
    }

    /**
     * 设置双击事件监听
     *
     * @param gestureDoubleClickListener 双击事件监听
     */
    public void setOnGestureDoubleClickListener(OnGestureDoubleClickListener gestureDoubleClickListener) {
        this.gestureDoubleClickListener = gestureDoubleClickListener;
    }

    /**
     * 设置左侧上划事件监听
     *
     * @param gestureLeftUpListener 左侧上划事件监听
     */
    public void setOnGestureLeftUpListener(OnGestureLeftUpListener gestureLeftUpListener) {
        // Replaces any earlier listener; null is allowed because onTouchEvent checks for it before
        // calling.
        this.gestureLeftUpListener = gestureLeftUpListener;
    }

    /**
     * 设置右侧上划事件监听
     *
     * @param gestureRightUpListener 右侧上划事件监听
     */
    public void setOnGestureRightUpListener(OnGestureRightUpListener gestureRightUpListener) {
        this.gestureRightUpListener = gestureRightUpListener;
    }

    /**
     * 设置左侧下划事件监听
     *
     * @param gestureLeftDownListener 左侧下划事件监听
     */
    public void setOnGestureLeftDownListener(OnGestureLeftDownListener gestureLeftDownListener) {
        this.gestureLeftDownListener = gestureLeftDownListener;
    }

    /**
     * 设置右侧下划事件监听
     *
     * @param gestureRightDownListener 右侧下划事件监听
     */
    public void setOnGestureRightDownListener(OnGestureRightDownListener gestureRightDownListener) {
        this.gestureRightDownListener = gestureRightDownListener;
    }

    /**
     * 设置右滑事件监听
     *
     * @param gestureSwipeRightListener 右滑事件监听
     */
    public void setOnGestureSwipeRightListener(OnGestureSwipeListener gestureSwipeRightListener) {
        // The right and left swipe listeners share one interface type, so the same object may be
        // registered for both.
        this.gestureSwipeRightListener = gestureSwipeRightListener;
    }

    /**
     * 设置左滑事件监听
     *
     * @param gestureSwipeLeftListener 左滑事件监听
     */
    public void setOnGestureSwipeLeftListener(OnGestureSwipeListener gestureSwipeLeftListener) {
        this.gestureSwipeLeftListener = gestureSwipeLeftListener;
    }
}
