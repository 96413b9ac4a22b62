// Stand-in for Umeng share's UMImage (com.umeng.socialize.media): an image to share; nothing is sent.
package com.umeng.socialize.media;

import android.content.Context;
import android.graphics.Bitmap;

public class UMImage {

    public enum CompressStyle {
        SCALE
    }

    public CompressStyle compressStyle;

    public UMImage(Context context, Bitmap bitmap) {
    }

    public void setThumb(UMImage thumb) {
    }
}
