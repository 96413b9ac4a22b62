package com.galvarel.online.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A vertical gap under every row. The first row may also get the gap above it (topSpace) and the
 * last row may go without the gap below it (bottomSpace false).
 */
public class VerticalSpaceItemDecoration extends RecyclerView.ItemDecoration {

    private final int verticalSpaceHeight;
    private final boolean topSpace;
    private final boolean bottomSpace;

    public VerticalSpaceItemDecoration(int verticalSpaceHeight) {
        this(verticalSpaceHeight, false, true);
    }

    public VerticalSpaceItemDecoration(int verticalSpaceHeight, boolean topSpace, boolean bottomSpace) {
        this.verticalSpaceHeight = verticalSpaceHeight;
        this.topSpace = topSpace;
        this.bottomSpace = bottomSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (topSpace && position == 0) {
            outRect.top = verticalSpaceHeight;
        }
        if (bottomSpace || position < state.getItemCount() - 1) {
            outRect.bottom = verticalSpaceHeight;
        }
    }
}
