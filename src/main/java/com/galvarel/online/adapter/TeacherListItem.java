/*
 * Shows one image from a URL string in a list row with rounded corners. Once the bitmap arrives,
 * it resizes the whole row so its height follows the image's proportions. The context passed at
 * construction is kept and used for Glide, the dp conversion and the display width. onBindViews
 * keeps both the row root and the image view. The load listener in onUpdateViews changes the
 * root's layout params, not the image view's.
 */
package com.galvarel.online.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class TeacherListItem extends AdapterItem<String> {

    private ImageView mImageView;
    private View mView;
    private Context mContext;

    /**
     * The context must stay valid while images load, because the Glide request and the window
     * service lookup in the listener both use it.
     */
    public TeacherListItem(Context context){
        mContext=context;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);

        mView =  root;
        mImageView=root.findViewById(R.id.iv);
    }

    @Override
    public void onUpdateViews(String model, int position) {
        super.onUpdateViews(model, position);

        // The corner radius is 20dp, converted to pixels for the current screen density.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(ScreenUtils.dp2px(mContext, 20)));
        Glide.with(mContext).asBitmap().load(model).apply(options).listener(new RequestListener<Bitmap>() {
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Bitmap> target, boolean isFirstResource) {
                // Returning false lets Glide go on with its normal failure handling. The row keeps
                // whatever height it had.
                return false;
            }

            @Override
            public boolean onResourceReady(Bitmap resource, Object model,  Target<Bitmap> target, DataSource dataSource, boolean isFirstResource) {
                // bWidth holds the bitmap's height and bHeight its width, so the ratio below is
                // height over width. For example, a 400-wide, 800-tall image on a 1080px screen,
                // with 20dp at 60px, gives 800 / 400 × 1020 = 2040px.
                int bWidth = resource.getHeight();
                int bHeight = resource.getWidth();

                // scale the item height to the image's aspect ratio over the screen width minus 20dp
                Double height = (double)bWidth / bHeight * (((WindowManager) mContext.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth() - ScreenUtils.dp2px(mContext,20))   ;

                // The params object is changed and then set again. Setting it again is what makes
                // the view lay itself out with the new height.
                ViewGroup.LayoutParams layoutParams = mView.getLayoutParams();
                layoutParams.height = height.intValue();

                mView.setLayoutParams(layoutParams);
                // Returning false lets Glide still deliver the bitmap into mImageView.
                return false;
            }
        }).into(mImageView);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_teacher_list;
    }

    @Override
    public void onClickItem(String model, int position) {

    }

    @Override
    public void onLongClickItem(String model, int position) {

    }
}
