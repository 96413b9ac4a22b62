/*
 * Generic event holder pairing an int code, chosen from the constants below, with a payload of any
 * type; setContent builds an instance around a payload and getContent reads it back with a cast to
 * the caller's type.
 */
package com.galvarel.controller.event;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 通用的事件接收泛型bean
 */
public class Events<T> {

    public static final int MSG_ERROR = 100000;
    public static final int TAP = 1;//通用activity事件
    public static final int OTHER = 21;//通用activity事件
    /**
     * 内部需要的事件
     */
    public static final int CALL_RECORD_RECEIVER = 100003;



    /**
     * 推送事件
     */
    public static final int PUSH_RECEIVER = 100004;

    public static final int SWITCH_STUDY_FRAGMENT = 100017;

    public static final int FINISH_FROM_LIVE_OR_VIDEO = 100018;

    public static final int LOGININ = 100005;



    public static final int AGREE_AGREEMENT = 100006;

    public static final int WEIXIN_PAY_SUCCESS = 100007;

    public static final int WEIXIN_PAY_FAIL = 100008;

    public static final int NO_LOGIN = 100009;

    /**
     * 支付成功
     */
    public static final int PAY_SUCCESS= 100010;

    public static final int GET_NEW_JPUSH_MESSAGE= 100011;

    public static final int LOGINOUT = 100002;

    public static final int TANANT_CHANGE_EVENT = 100012;


    public static final int REFRESH_ORDER_AGREEMENT = 100013;

    public static final int BJY_PLAY_BACK_START_RECORD = 100019;

    /**
     * 保利威 视频点播开始播放
     */
    public static final int EVENT_PLAY_START = 100014;
    /**
     * 保利威 视频点播结束播放
     */
    public static final int EVENT_PLAY_END = 100015;

    /**
     * 保利威 课程回放播放完毕
     */
    public static final int EVENT_PLAY_COMPLETE = 100016;



    /** 通用事件类型 */
    @Retention(RetentionPolicy.SOURCE)
    public @interface EventCode {
    }

    /**
     * 事件代码
     */
    public int code;
    public T content;

    /**
     * Only the payload is set, so code keeps its default 0, which none of the constants here use;
     * assign code afterwards to mark the event type.
     */
    public static <O> Events<O> setContent(O content){
        Events<O> events = new Events<O>();
        events.content = content;
        return events;
    }

    /**
     * This method declares its own T, hiding the class's T, so the result type is inferred at the
     * call site and the cast is unchecked; a mismatched type shows up as a ClassCastException
     * where the value is used.
     */
    public <T> T getContent() {
        return (T) content;
    }


}
