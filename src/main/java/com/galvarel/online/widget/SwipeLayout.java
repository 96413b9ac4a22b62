/*
 * Moves the row with its own scroll offset: the menu sits past the right edge, and a scroll x
 * between 0 and the menu width brings it in. onInterceptTouchEvent takes a gesture from the
 * children once it turns into a horizontal drag. onTouchEvent follows the finger, and on release
 * settles open or shut through a Scroller that computeScroll steps every frame. downX, lastX,
 * downY and dragging are shared by both touch methods.
 */
package com.galvarel.online.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A row that slides left to show a menu. The first child is the content and fills the row, the
 * second is the menu, laid out just past the content's right edge. A swipe left past half the
 * menu opens it, anything less closes it; a tap on the content closes an open menu, or else goes
 * to the OnClickListener. With setSwipeable(false) the row does not slide.
 */
public class SwipeLayout extends ViewGroup {

    private final Scroller scroller;
    private final int touchSlop;
    private boolean swipeable = true;
    /**
     * True once the current gesture is a horizontal drag; reset on each down and on each up or
     * cancel.
     */
    private boolean dragging;
    private float downX, lastX, downY;
    private OnClickListener onClickListener;

    public SwipeLayout(Context context) {
        this(context, null);
    }

    public SwipeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setSwipeable(boolean swipeable) {
        this.swipeable = swipeable;
        if (!swipeable) {
            scrollTo(0, 0);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }

    private int menuWidth() {
        // Open width of the menu; 0 when there is no second child, so the row cannot slide.
        return getChildCount() > 1 ? getChildAt(1).getMeasuredWidth() : 0;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = 0;
        if (getChildCount() > 0) {
            View content = getChildAt(0);
            measureChild(content, widthMeasureSpec, heightMeasureSpec);
            height = content.getMeasuredHeight();
        }
        int width = resolveSize(getChildCount() > 0 ? getChildAt(0).getMeasuredWidth() : 0, widthMeasureSpec);
        if (getChildCount() > 1) {
            View menu = getChildAt(1);
            // The menu takes its width from its own layout params (its natural width for
            // wrap_content) and exactly the content's height.
            menu.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, menu.getLayoutParams().width),
                    MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = r - l;
        if (getChildCount() > 0) {
            getChildAt(0).layout(0, 0, width, b - t);
        }
        if (getChildCount() > 1) {
            // Placed right of the visible area; it shows only while getScrollX() is above 0.
            getChildAt(1).layout(width, 0, width + menuWidth(), b - t);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!swipeable) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = Math.abs(ev.getX() - downX);
                // Only a move past the touch slop that is more sideways than vertical counts, so
                // vertical scrolling of an enclosing list still works; the parent is then told to
                // stop intercepting.
                if (dx > touchSlop && dx > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                break;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = lastX = ev.getX();
                downY = ev.getY();
                dragging = false;
                // Claims the gesture so the following moves and the up reach this view.
                return true;
            case MotionEvent.ACTION_MOVE:
                if (!swipeable) {
                    break;
                }
                if (!dragging && Math.abs(ev.getX() - downX) > touchSlop) {
                    dragging = true;
                    getParent().requestDisallowInterceptTouchEvent(true);
                }
                if (dragging) {
                    // Scrolls by the finger's step since the last move; moving left from 200 to
                    // 170 adds 30, and the result is then held within 0..menuWidth.
                    int x = (int) (getScrollX() + lastX - ev.getX());
                    scrollTo(Math.max(0, Math.min(menuWidth(), x)), 0);
                }
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    // Settles on the nearer end: with a 120 px menu, 70 opens it fully and 50
                    // closes it.
                    smoothScrollTo(getScrollX() > menuWidth() / 2 ? menuWidth() : 0);
                } else if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
                    if (getScrollX() > 0) {
                        smoothScrollTo(0);
                    } else if (onClickListener != null) {
                        onClickListener.onClick();
                    }
                }
                dragging = false;
                break;
        }
        return true;
    }

    private void smoothScrollTo(int x) {
        // Animates over 200 ms; invalidate starts the redraws that call computeScroll.
        scroller.startScroll(getScrollX(), 0, x - getScrollX(), 0, 200);
        invalidate();
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            scrollTo(scroller.getCurrX(), 0);
            // Asks for the next frame until the scroller reports it has finished.
            postInvalidateOnAnimation();
        }
    }

    public interface OnClickListener {
        void onClick();
    }
}
