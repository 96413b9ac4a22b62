/*
 * Contract for a live-class host: it supplies a session id, sends danmu and provides containers
 * for the chat editor and image viewer.
 */
package com.galvarel.online.polyv;

import android.view.ViewGroup;

public interface IPolyvHomeProtocol {

    String getSessionId();

    /**
     * 发弹幕操作
     */
    void sendDanmu(CharSequence text);

    /**
     * 获取聊天框的容器
     * @return 聊天框的容器
     */
    ViewGroup getChatEditContainer();

    /**
     * 获取图片查看器的容器
     * @return 图片查看器的容器
     */
    ViewGroup getImageViewerContainer();

}
