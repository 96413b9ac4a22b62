// Stand-in for the error view of Polyv's common UI module (com.easefun.polyv.commonui.sdk.view): the same plain
// view as the player demo's.
package com.easefun.polyv.commonui.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

public class PolyvPlayerPlayErrorView extends com.easefun.polyvsdk.player.PolyvPlayerPlayErrorView {

    public PolyvPlayerPlayErrorView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
