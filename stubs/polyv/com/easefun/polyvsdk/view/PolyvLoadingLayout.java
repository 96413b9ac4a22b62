// Stand-in for the loading view of Polyv's player demo (com.easefun.polyvsdk.view): a spinner that the video
// view shows while it prepares.
package com.easefun.polyvsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.easefun.polyvsdk.video.PolyvVideoView;

public class PolyvLoadingLayout extends FrameLayout {

    public PolyvLoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        addView(new ProgressBar(context), new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
    }

    public void bindVideoView(PolyvVideoView videoView) {
    }
}
