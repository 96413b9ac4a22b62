// Stand-in for Polyv's IPolyvVideoView (com.easefun.polyvsdk.video): the video view as its callbacks see it.
package com.easefun.polyvsdk.video;

public interface IPolyvVideoView {

    boolean isPlaying();

    void start();

    void pause(boolean fromUser, boolean abandonAudioFocus);
}
