/*
 * Feeds banner slide images to GlideUtils with corner radius 3 and an error drawable; each path
 * must be a String, since it is cast.
 */
package com.galvarel.online.widget;

import android.content.Context;
import android.widget.ImageView;

import com.galvarel.library.image.GlideUtils;
import com.galvarel.online.R;
import com.youth.banner.loader.ImageLoader;

public class BannerGlideImageLoader extends ImageLoader {

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        GlideUtils.showImageViewWithRadius(context,R.mipmap.ic_load_error, (String) path, imageView,3);
    }
}
