package com.galvarel.online.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Draws the given drawable as a divider between the rows of a vertical list; its intrinsic
 * height is the divider's height (at least one pixel).
 */
public class DividerDecoration extends RecyclerView.ItemDecoration {

    private final Drawable divider;

    public DividerDecoration(Context context, int drawableRes) {
        this(ContextCompat.getDrawable(context, drawableRes));
    }

    protected DividerDecoration(Drawable divider) {
        this.divider = divider;
    }

    /** True where a divider goes under the row at this adapter position. */
    protected boolean hasLine(int position, int itemCount) {
        return position < itemCount - 1;
    }

    private int height() {
        return Math.max(divider.getIntrinsicHeight(), 1);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasLine(parent.getChildAdapterPosition(view), state.getItemCount())) {
            outRect.bottom = height();
        }
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (hasLine(parent.getChildAdapterPosition(child), state.getItemCount())) {
                int top = child.getBottom() + ((RecyclerView.LayoutParams) child.getLayoutParams()).bottomMargin;
                divider.setBounds(left, top, right, top + height());
                divider.draw(c);
            }
        }
    }
}
