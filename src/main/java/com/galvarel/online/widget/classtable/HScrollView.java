/*
 * Copies every change of this view's scroll position onto one linked HScrollView, so two linked
 * views keep the same horizontal offset.
 */
package com.galvarel.online.widget.classtable;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

public class HScrollView extends HorizontalScrollView {
    public HScrollView(Context context) {
        super(context);
    }

    public HScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HScrollView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    HScrollView mView;

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // When two views are linked both ways, the partner's echo asks for the position this view
        // already has, so the exchange stops there.
        if (mView != null) {
            mView.scrollTo(l, t);
        }
    }

    public void setScrollView(HScrollView view) {
        mView = view;
    }
}
