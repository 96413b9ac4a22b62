/*
 * Glide transformation implementing Transformation<Bitmap> directly; transform takes the Context
 * and the wrapped bitmap Resource with the requested output size.
 */
package com.galvarel.library.image;

import android.content.Context;
import android.graphics.Bitmap;
import androidx.annotation.NonNull;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.security.MessageDigest;

/**
 * 圆角效果处理
 */
public class RoundedCornersTransformation implements Transformation<Bitmap> {

    /**
     * Bytes written here become part of Glide's cache key for results.
     */
    @Override
    public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    }

    @NonNull
    @Override
    public Resource<Bitmap> transform(@NonNull Context context, @NonNull Resource<Bitmap> resource, int outWidth, int outHeight) {
        return null;
    }

}
