package com.galvarel.online.widget.swipeback.swipebacklayout;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.customview.widget.ViewDragHelper;

import com.galvarel.online.R;

import java.util.List;

/**
 * Swipe-to-go-back for one activity. The helper puts a layer between the window's decor and its
 * content; dragging the content to the right (from the left edge only, if so set) slides the
 * screen away with a shadow at its left edge. Let go beyond the threshold (a share of the width)
 * or flung right, the screen slides out and the delegate hears onSwipeBackLayoutExecuted;
 * otherwise it slides back and the delegate hears onSwipeBackLayoutCancel. The delegate's
 * isSupportSwipeBack is asked at the start of every drag.
 */
public class BGASwipeBackHelper {

    private final Activity activity;
    private final Delegate delegate;
    private final SwipeBackLayout layout;
    private boolean swipeBackEnable = true;
    private boolean onlyTrackingLeftEdge = true;
    private boolean needShowShadow = true;
    private boolean shadowAlphaGradient = true;
    private float threshold = 0.3f;
    private Drawable shadow;

    /** Nothing to set up for the whole app: each helper works on its own activity. */
    public static void init(Application application, List<Class<? extends View>> problemViewClassList) {
    }

    public BGASwipeBackHelper(Activity activity, Delegate delegate) {
        this.activity = activity;
        this.delegate = delegate;
        layout = new SwipeBackLayout(activity);
        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        View content = decor.getChildAt(0);
        decor.removeView(content);
        layout.addView(content);
        decor.addView(layout, 0, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setSwipeBackEnable(boolean swipeBackEnable) {
        this.swipeBackEnable = swipeBackEnable;
    }

    public void setIsOnlyTrackingLeftEdge(boolean onlyTrackingLeftEdge) {
        this.onlyTrackingLeftEdge = onlyTrackingLeftEdge;
    }

    /** The screen below is not moved along, so both styles slide the same way. */
    public void setIsWeChatStyle(boolean weChatStyle) {
    }

    public void setShadowResId(int shadowResId) {
        shadow = ContextCompat.getDrawable(activity, shadowResId);
    }

    public void setIsNeedShowShadow(boolean needShowShadow) {
        this.needShowShadow = needShowShadow;
    }

    public void setIsShadowAlphaGradient(boolean shadowAlphaGradient) {
        this.shadowAlphaGradient = shadowAlphaGradient;
    }

    public void setSwipeBackThreshold(float threshold) {
        this.threshold = threshold;
    }

    /** The layer covers the whole decor, the navigation bar area included, either way. */
    public void setIsNavigationBarOverlap(boolean overlap) {
    }

    public boolean isSliding() {
        return layout.dragHelper.getViewDragState() != ViewDragHelper.STATE_IDLE;
    }

    /** Closes the activity with the slide-out animation, as the back key does. */
    public void backward() {
        activity.finish();
        activity.overridePendingTransition(R.anim.activity_finish_in, R.anim.activity_finish_out);
    }

    /** Closes the activity after its screen has been swiped away. */
    public void swipeBackward() {
        activity.finish();
    }

    private class SwipeBackLayout extends FrameLayout {

        private final ViewDragHelper dragHelper;
        private boolean moved;

        SwipeBackLayout(Context context) {
            super(context);
            dragHelper = ViewDragHelper.create(this, new ViewDragHelper.Callback() {
                @Override
                public boolean tryCaptureView(@NonNull View child, int pointerId) {
                    return !onlyTrackingLeftEdge && child == content();
                }

                @Override
                public void onEdgeDragStarted(int edgeFlags, int pointerId) {
                    dragHelper.captureChildView(content(), pointerId);
                }

                @Override
                public int getViewHorizontalDragRange(@NonNull View child) {
                    return getWidth();
                }

                @Override
                public int clampViewPositionHorizontal(@NonNull View child, int left, int dx) {
                    return Math.max(0, Math.min(left, getWidth()));
                }

                @Override
                public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
                    moved = true;
                    delegate.onSwipeBackLayoutSlide((float) left / getWidth());
                    invalidate();
                }

                @Override
                public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
                    boolean out = xvel > dragHelper.getMinVelocity() || releasedChild.getLeft() > getWidth() * threshold;
                    dragHelper.settleCapturedViewAt(out ? getWidth() : 0, 0);
                    invalidate();
                }

                @Override
                public void onViewDragStateChanged(int state) {
                    if (state != ViewDragHelper.STATE_IDLE || !moved) {
                        return;
                    }
                    moved = false;
                    if (content().getLeft() >= getWidth()) {
                        delegate.onSwipeBackLayoutExecuted();
                    } else {
                        delegate.onSwipeBackLayoutCancel();
                    }
                }
            });
            dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }

        private View content() {
            return getChildAt(0);
        }

        private boolean canSwipe() {
            return swipeBackEnable && delegate.isSupportSwipeBack() && getChildCount() > 0;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return canSwipe() && dragHelper.shouldInterceptTouchEvent(ev);
        }

        @Override
        public boolean onTouchEvent(MotionEvent event) {
            if (!canSwipe()) {
                return false;
            }
            dragHelper.processTouchEvent(event);
            return true;
        }

        @Override
        public void computeScroll() {
            if (dragHelper.continueSettling(true)) {
                postInvalidateOnAnimation();
            }
        }

        @Override
        protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
            boolean result = super.drawChild(canvas, child, drawingTime);
            int left = child.getLeft();
            if (needShowShadow && shadow != null && left > 0) {
                int width = shadow.getIntrinsicWidth() > 0 ? shadow.getIntrinsicWidth() : (int) (10 * getResources().getDisplayMetrics().density);
                shadow.setBounds(left - width, child.getTop(), left, child.getBottom());
                shadow.setAlpha(shadowAlphaGradient ? (int) (255 * (1 - (float) left / getWidth())) : 255);
                shadow.draw(canvas);
            }
            return result;
        }
    }

    public interface Delegate {
        boolean isSupportSwipeBack();

        void onSwipeBackLayoutSlide(float slideOffset);

        void onSwipeBackLayoutCancel();

        void onSwipeBackLayoutExecuted();
    }
}
