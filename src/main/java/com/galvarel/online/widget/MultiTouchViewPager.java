package com.galvarel.online.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

import com.galvarel.library.utils.LogUtils;

/**
 * A ViewPager that logs touch exceptions instead of letting them propagate, returning false for
 * the event. It also mirrors the disallow-intercept flag so that events with more than one pointer
 * can briefly restore the pager's own interception.
 */
public class MultiTouchViewPager extends ViewPager {

    public static final String TAG = "MultiTouchViewPager";

    private boolean mIsDisallowIntercept = false;

    public MultiTouchViewPager(Context context) {
        super(context);
    }

    public MultiTouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void requestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        super.requestDisallowInterceptTouchEvent(disallowIntercept);
        // ViewGroup keeps this flag privately, so the pager records its own copy for
        // dispatchTouchEvent to check.
        this.mIsDisallowIntercept = disallowIntercept;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            LogUtils.printException(TAG, e);
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        try {
            // When a child has blocked interception and several pointers are down, the flag is
            // cleared for this one dispatch. It is then set back to true, which also updates
            // mIsDisallowIntercept through the override above.
            if (ev.getPointerCount() > 1 && mIsDisallowIntercept) {
                requestDisallowInterceptTouchEvent(false);
                boolean handled = super.dispatchTouchEvent(ev);
                requestDisallowInterceptTouchEvent(true);
                return handled;
            } else {
                return super.dispatchTouchEvent(ev);
            }
        } catch (Exception e) {
            LogUtils.printException(TAG, e);
            return false;
        }
    }
}
