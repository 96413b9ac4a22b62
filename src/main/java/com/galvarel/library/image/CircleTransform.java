/*
 * Glide bitmap transformation built on BitmapTransformation, which unwraps the resource and hands
 * transform a BitmapPool for reusing bitmaps.
 */
package com.galvarel.library.image;

import android.graphics.Bitmap;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.security.MessageDigest;

public class CircleTransform extends BitmapTransformation {

    /**
     * Glide supplies the decoded bitmap plus the requested output width and height here.
     */
    @Override
    protected Bitmap transform(@NonNull BitmapPool pool, @NonNull Bitmap toTransform, int
                                       outWidth, int outHeight) {
        return null;
    }

    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

}
