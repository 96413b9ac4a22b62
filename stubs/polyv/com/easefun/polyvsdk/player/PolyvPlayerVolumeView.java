// Stand-in for the volume view of Polyv's player demo (com.easefun.polyvsdk.player): shows the volume while a
// gesture changes it.
package com.easefun.polyvsdk.player;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class PolyvPlayerVolumeView extends TextView {

    public PolyvPlayerVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setVisibility(GONE);
    }

    public void setViewVolumeValue(int volume, boolean end) {
        setText(volume + "%");
        setVisibility(end ? GONE : VISIBLE);
    }
}
