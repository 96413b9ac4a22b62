// Stand-in for the seek view of Polyv's common UI module (com.easefun.polyv.commonui.sdk.view): the same plain
// view as the player demo's.
package com.easefun.polyv.commonui.sdk.view;

import android.content.Context;
import android.util.AttributeSet;

public class PolyvPlayerProgressView extends com.easefun.polyvsdk.player.PolyvPlayerProgressView {

    public PolyvPlayerProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
