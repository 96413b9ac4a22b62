/*
 * Feeds a ViewPager one ImageView per path. instantiateItem builds the view, starts Glide loading
 * into it, wires both tap handlers and adds it to the container, returning the view as the page
 * key. destroyItem removes that same view, and isViewFromObject matches by identity. The size of
 * paths fixes the page count.
 */
package com.galvarel.online.adapter.base.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;

import java.util.List;

/**
 * One full-screen picture per page, loaded from its path (a file or a URL). A tap and a long press
 * on a picture report its path to the OnItemLongClickListener.
 */
public class PhotoViewAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> paths;
    private OnItemLongClickListener onItemLongClickListener;

    public PhotoViewAdapter(Context context, List<String> paths) {
        this.context = context;
        this.paths = paths;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener onItemLongClickListener) {
        this.onItemLongClickListener = onItemLongClickListener;
    }

    @Override
    public int getCount() {
        return paths.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // path is captured by the lambdas below, so each page reports the path it was built with.
        String path = paths.get(position);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        // The load runs asynchronously, so the view is added before the picture arrives.
        Glide.with(context).load(path).into(imageView);
        imageView.setOnClickListener(v -> {
            // The listener is read at tap time, so one set after pages already exist still gets
            // the taps.
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onClick(path);
            }
        });
        imageView.setOnLongClickListener(v -> {
            if (onItemLongClickListener != null) {
                onItemLongClickListener.onLongClick(path);
            }
            // Returning true consumes the long press, so no click fires after it.
            return true;
        });
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The returned object is the view itself, which isViewFromObject compares by reference and
        // destroyItem casts back to View.
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    public interface OnItemLongClickListener {
        void onClick(String path);

        void onLongClick(String path);
    }
}
