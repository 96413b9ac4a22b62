/*
 * Slides a title view in from above as a RecyclerView beside it in a CoordinatorLayout moves up,
 * tying the title's translation to the list's top edge.
 */
package com.galvarel.online.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

public class TitleBehavior extends CoordinatorLayout.Behavior<View> {
    private float deltaY;

    public TitleBehavior() {
    }

    public TitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof RecyclerView;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        // The gap between list top and title height is taken once, on the first change where it is
        // nonzero; e.g. title 100 tall, list at 300: gap 200, translation -100; list at 200: -50;
        // list at 100 or higher: 0.
        if (deltaY == 0) {
            deltaY = dependency.getY() - child.getHeight();
        }
        float getY = dependency.getY() - child.getHeight();
        float y = 0;
        // negative offsets are clamped to 0
        if (!(getY < 0)) {
            y = getY;
        }
        child.setTranslationY(deltaY == 0 ? 0 : -(y / deltaY) * child.getHeight());
        return true;
    }
}
