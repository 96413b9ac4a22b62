/*
 * Gives each RecyclerView item left and right insets so neighbouring items are separated by one
 * gap. Inner sides get half the gap each, so two adjacent halves add up to a full gap, while outer
 * edges get a full gap. Vertical grids decide per column, horizontal grids per group of spanCount
 * consecutive positions, and horizontal lists per first or last item. A missing adapter, another
 * layout manager, or an exception falls back to half the gap on both sides.
 */
package com.galvarel.online.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * 单独设置每个子控件之间的横间距
 */
public class HorizontalSpaceItemDecoration extends RecyclerView.ItemDecoration {
    private static final String TAG = "HorizontalSpaceItemDecoration";

    /**
     * Full gap; the halves use integer division, so an odd width such as 9 yields 4 per side and
     * an inner gap of 8.
     */
    private final int horizontalSpaceWidth;
    /**
     * Grid handling only runs when this is above 1 and the layout manager is a GridLayoutManager.
     */
    private final int spanCount;
    /**
     * leftSpace and rightSpace are consulted only in the grid branches; the linear branch always
     * applies full outer gaps.
     */
    private final boolean leftSpace;
    private final boolean rightSpace;

    /**
     * A span count of 1 skips the grid branch, so only the linear rules or the fallback apply.
     */
    public HorizontalSpaceItemDecoration(int horizontalSpaceWidth) {
        this(horizontalSpaceWidth, 1);
    }

    public HorizontalSpaceItemDecoration(int horizontalSpaceWidth, int spanCount) {
        this(horizontalSpaceWidth, spanCount, true, true);
    }

    public HorizontalSpaceItemDecoration(int horizontalSpaceWidth, int spanCount, boolean leftSpace, boolean rightSpace) {
        this.horizontalSpaceWidth = horizontalSpaceWidth;
        this.spanCount = spanCount;
        this.leftSpace = leftSpace;
        this.rightSpace = rightSpace;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Stays false on an exception as well as on a false return, and both cases use the
        // half-gap fallback below.
        boolean handled = false;
        try {
            handled = handleHorizontal(outRect, view, parent);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (!handled) {
            outRect.left = horizontalSpaceWidth / 2;
            outRect.right = horizontalSpaceWidth / 2;
        }
    }

    private boolean handleHorizontal(Rect outRect, View child, RecyclerView parent) {
        final RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // The column or group is derived from this position and the constructor's spanCount. This
        // assumes every item takes one cell and that the count matches the layout manager's own.
        final int childLayoutPosition = parent.getChildAdapterPosition(child);
        final RecyclerView.Adapter adapter = parent.getAdapter();
        if (adapter == null) {
            return false;
        }

        // 网格布局
        if (spanCount > 1 && layoutManager instanceof GridLayoutManager) {
            // 纵向滚动的网格
            if (((GridLayoutManager) layoutManager).getOrientation() == RecyclerView.VERTICAL) {
                // Remainder 0 is the first column and takes the optional left edge spacing;
                // remainder spanCount - 1 is the last column and takes the optional right edge spacing.
                if (childLayoutPosition % spanCount == 0) {// 每排的第一张
                    outRect.left = leftSpace ? horizontalSpaceWidth : 0;
                    outRect.right = horizontalSpaceWidth / 2;
                } else if (childLayoutPosition % spanCount == spanCount - 1) {
                    outRect.left = horizontalSpaceWidth / 2;
                    outRect.right = rightSpace ? horizontalSpaceWidth : 0;
                } else {// 中间的
                    outRect.left = horizontalSpaceWidth / 2;
                    outRect.right = horizontalSpaceWidth / 2;
                }
            } else {
                // In a horizontally scrolling grid, consecutive positions fill one column of
                // spanCount cells, so these groups run left to right. For example, 7 items with
                // spanCount 3 give rowCount ceil(7/3) = 3; position 6 falls in group 3 (the last),
                // and position 2 falls in group 1.
                int rowCount = Double.valueOf(
                        Math.ceil(adapter.getItemCount() / (double) spanCount)).intValue(); // 总共行数
                int rowPosition = Double.valueOf(
                        Math.ceil((childLayoutPosition + 1) / (double) spanCount)).intValue();  // 当前行

                // Checked first because with a single group that group is both first and last, so
                // it takes both optional edges.
                if (rowCount == 1) //如果只有一行,前后的Div都是有的
                {
                    outRect.left = leftSpace ? horizontalSpaceWidth : 0;
                    outRect.right = rightSpace ? horizontalSpaceWidth : 0;
                } else if (rowPosition == rowCount) { //最后一行
                    outRect.left = horizontalSpaceWidth / 2;
                    outRect.right = rightSpace ? horizontalSpaceWidth : 0;
                } else if (rowPosition == 1) {  //第一行
                    outRect.left = leftSpace ? horizontalSpaceWidth : 0;
                    outRect.right = horizontalSpaceWidth / 2;
                } else {                /*中间*/
                    outRect.left = horizontalSpaceWidth / 2;
                    outRect.right = horizontalSpaceWidth / 2;
                }
            }
            return true;
        }

        // GridLayoutManager extends LinearLayoutManager, so a grid whose spanCount here is 1 or
        // less also lands in this branch.
        if (layoutManager instanceof LinearLayoutManager && parent.getAdapter() != null) {
            final LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
            final int adapterItemCount = parent.getAdapter().getItemCount();
            // With at least two items in a horizontal list, the first item gets the full left gap
            // and the last gets the full right gap.
            if (linearLayoutManager.getOrientation() == RecyclerView.HORIZONTAL && adapterItemCount >= 2) {
                if (childLayoutPosition == 0) { //第一个
                    outRect.left = horizontalSpaceWidth;
                    outRect.right = horizontalSpaceWidth / 2;
                } else if (childLayoutPosition == adapterItemCount - 1) { //最后一个
                    outRect.left = horizontalSpaceWidth / 2;
                    outRect.right = horizontalSpaceWidth;
                } else { //中间
                    outRect.left = horizontalSpaceWidth / 2;
                    outRect.right = horizontalSpaceWidth / 2;
                }
            } else {
                // A single-item horizontal list, or any vertical list, gets a full gap on both
                // sides; e.g. width 20 gives 20 left and 20 right.
                outRect.left = horizontalSpaceWidth;
                outRect.right = horizontalSpaceWidth;
            }
            return true;
        }

        // Signals the caller to apply half the gap on each side.
        return false;
    }
}
