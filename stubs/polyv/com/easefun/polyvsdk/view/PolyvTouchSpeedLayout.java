// Stand-in for the touch-speed view of Polyv's player demo (com.easefun.polyvsdk.view): shown while a long press
// plays the video at double speed.
package com.easefun.polyvsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PolyvTouchSpeedLayout extends TextView {

    public PolyvTouchSpeedLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("2x");
        setVisibility(GONE);
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public void updateStatus(boolean buffering) {
    }
}
