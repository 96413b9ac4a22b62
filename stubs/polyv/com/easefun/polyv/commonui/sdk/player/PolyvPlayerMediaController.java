// Stand-in for the media controller of Polyv's common UI module (com.easefun.polyv.commonui.sdk.player): the same
// plain controller as the player demo's.
package com.easefun.polyv.commonui.sdk.player;

import android.content.Context;
import android.util.AttributeSet;

public class PolyvPlayerMediaController extends com.easefun.polyvsdk.player.PolyvPlayerMediaController {

    public PolyvPlayerMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
