/*
 * Copies every change of this view's scroll position onto one linked VScrollView, so two linked
 * views keep the same vertical offset.
 */
package com.galvarel.online.widget.classtable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

public class VScrollView extends ScrollView {
    public VScrollView(Context context) {
        super(context);
    }

    public VScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    VScrollView mView;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (mView != null) {
            mView.scrollTo(l, t);
        }
    }

    /**
     * Passing null stops the mirroring. Linking only one of the two views makes the mirroring
     * one-way.
     */
    public void setScrollView(VScrollView view) {
        mView = view;
    }
}
