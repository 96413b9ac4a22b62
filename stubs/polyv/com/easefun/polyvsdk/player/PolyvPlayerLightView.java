// Stand-in for the brightness view of Polyv's player demo (com.easefun.polyvsdk.player): shows the brightness
// while a gesture changes it.
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PolyvPlayerLightView extends TextView {

    public PolyvPlayerLightView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setViewLightValue(int brightness, boolean end) {
        setText(brightness + "%");
        setVisibility(end ? GONE : VISIBLE);
    }
}
