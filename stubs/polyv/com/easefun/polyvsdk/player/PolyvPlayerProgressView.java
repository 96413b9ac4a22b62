// Stand-in for the seek view of Polyv's player demo (com.easefun.polyvsdk.player): shows the position a swipe
// seeks to, against the duration.
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PolyvPlayerProgressView extends TextView {

    private int max;

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setViewMaxValue(int max) {
        this.max = max;
    }

    public void setViewProgressValue(int position, int duration, boolean end, boolean forward) {
        setText(position / 1000 + " / " + (max > 0 ? max : duration) / 1000);
        setVisibility(end ? GONE : VISIBLE);
    }

    public void resetMaxValue() {
        max = 0;
    }
}
