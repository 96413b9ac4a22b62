package com.galvarel.library.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.galvarel.library.utils.ScreenUtils;

/**
 * Loads a picture (url, path, Uri or resource id) into an ImageView; the resource shows while
 * it loads and when it fails. A resource of 0 or less means none.
 */
public class GlideUtils {

    public static void showImageView(Context context, int defaultRes, Object model, ImageView imageView) {
        load(context, defaultRes, model, imageView, new RequestOptions());
    }

    public static void showImageViewCenterCrop(Context context, int defaultRes, Object model, ImageView imageView) {
        load(context, defaultRes, model, imageView, RequestOptions.centerCropTransform());
    }

    public static void showImageViewToCircle(Context context, int defaultRes, Object model, ImageView imageView) {
        load(context, defaultRes, model, imageView, RequestOptions.circleCropTransform());
    }

    /**
     * @param radius corner radius in dp
     */
    public static void showImageViewWithRadius(Context context, int defaultRes, Object model, ImageView imageView, int radius) {
        load(context, defaultRes, model, imageView,
                new RequestOptions().transform(new CenterCrop(), new RoundedCorners(ScreenUtils.dp2px(context, radius))));
    }

    private static void load(Context context, int defaultRes, Object model, ImageView imageView, RequestOptions options) {
        if (defaultRes > 0) {
            options = options.placeholder(defaultRes).error(defaultRes);
        }
        Glide.with(context).load(model).apply(options).into(imageView);
    }
}
