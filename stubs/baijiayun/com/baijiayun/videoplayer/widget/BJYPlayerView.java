// Stand-in for the Baijiayun SDK's BJYPlayerView (com.baijiayun.videoplayer.widget): a plain view, nothing is rendered.
package com.baijiayun.videoplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.baijiayun.videoplayer.render.AspectRatio;

public class BJYPlayerView extends FrameLayout {

    public BJYPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRenderType(int renderType) {
    }

    public void setAspectRatio(AspectRatio aspectRatio) {
    }
}
