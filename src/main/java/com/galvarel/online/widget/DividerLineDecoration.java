package com.galvarel.online.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A one-pixel line of the given colour between the rows of a vertical list.
 */
public class DividerLineDecoration extends RecyclerView.ItemDecoration {

    private final Paint paint = new Paint();

    public DividerLineDecoration(int color) {
        paint.setColor(color);
    }

    /** True where a line goes under the row at this adapter position. */
    protected boolean hasLine(int position, int itemCount) {
        return position >= 0 && position < itemCount - 1;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (hasLine(parent.getChildAdapterPosition(view), state.getItemCount())) {
            outRect.bottom = 1;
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
                c.drawRect(left, top, right, top + 1, paint);
            }
        }
    }
}
