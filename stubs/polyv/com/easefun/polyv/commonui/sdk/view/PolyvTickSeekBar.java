// Stand-in for the seek bar of Polyv's common UI module (com.easefun.polyv.commonui.sdk.view): a plain SeekBar.
// It draws no ticks, so none is ever clicked and the tick listener is never told.
package com.easefun.polyv.commonui.sdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;

public class PolyvTickSeekBar extends SeekBar {

    public interface OnTickClickListener {
    }

    public PolyvTickSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTickClickListener(OnTickClickListener listener) {
    }
}
