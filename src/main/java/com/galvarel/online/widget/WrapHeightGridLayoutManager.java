/*
 * Measures a vertical or horizontal grid RecyclerView to the size of its content. With
 * auto-measure off, onMeasure builds and binds child views through the recycler, measures one per
 * row, and adds their sizes along the scroll axis, taking the cross size from the first one. Exact
 * parent sizes then override the result.
 */
package com.galvarel.online.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.library.utils.LogUtils;

public class WrapHeightGridLayoutManager extends GridLayoutManager {
    /**
     * Stays 1 unless the two-argument constructor is used, since the four-argument one only passes
     * the count to the superclass; onMeasure divides by this value.
     */
    private int spanCount = 1;
    private int[] mMeasuredDimension = new int[2];

    public WrapHeightGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public WrapHeightGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount, GridLayoutManager.VERTICAL, false);
        this.spanCount = spanCount;
        // Disabling auto-measure makes RecyclerView call the onMeasure override below instead of
        // its own measuring pass.
        setAutoMeasureEnabled(false);
    }

    @Override
    public void onMeasure(@NonNull RecyclerView.Recycler recycler, @NonNull RecyclerView.State state, int widthSpec, int heightSpec) {
        if (state.getItemCount() == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;

        // Runs once per row, rounding up: 7 items over 3 spans gives 7/3.0 = 2.33, so i takes 0, 1
        // and 2. Each i is also the adapter position measured, so the items at positions 0 to 2
        // stand for the three rows.
        for (int i = 0; i < getItemCount() / (double) spanCount; i++) {
            if (getOrientation() == HORIZONTAL) {
                //进行测量并赋值 mMeasuredDimension
                measureScrapChild(recycler, i,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        heightSpec, mMeasuredDimension);
                //累加宽度即为内容整体大小
                width += mMeasuredDimension[0];
                if (i == 0) {
                    height = mMeasuredDimension[1];
                }
            } else {
                //进行测量并赋值 mMeasuredDimension
                measureScrapChild(recycler, i, widthSpec,
                        View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED),
                        mMeasuredDimension);
                height += mMeasuredDimension[1];
                if (i == 0) {
                    width = mMeasuredDimension[0];
                }
            }
        }

        // Only EXACTLY replaces the summed size; under AT_MOST or UNSPECIFIED the content size is
        // kept as measured.
        if (widthMode == View.MeasureSpec.EXACTLY) {
            width = widthSize;
        }
        if (heightMode == View.MeasureSpec.EXACTLY) {
            height = heightSize;
        }
        setMeasuredDimension(width, height);//保存测量后的width,height
    }

    /**
     * Fills measuredDimension with the child's size plus margins, deriving child specs from the
     * given specs minus this manager's padding and the child's layout params, then gives the view
     * back to the recycler. When an exception is logged, the array keeps its earlier values.
     */
    private void measureScrapChild(RecyclerView.Recycler recycler, int position, int widthSpec,
                                   int heightSpec, int[] measuredDimension) {
        try {
            View view = recycler.getViewForPosition(position);
            //绑定子View的数据
            recycler.bindViewToPosition(view, position);
            if (view != null) {
                RecyclerView.LayoutParams p = (RecyclerView.LayoutParams) view.getLayoutParams();
                int childWidthSpec = ViewGroup.getChildMeasureSpec(
                        widthSpec, getPaddingLeft() + getPaddingRight(), p.width);

                int childHeightSpec = ViewGroup.getChildMeasureSpec(
                        heightSpec, getPaddingTop() + getPaddingBottom(), p.height);
                view.measure(childWidthSpec, childHeightSpec);
                //保存子View的宽高进measuredDimension，并加上边距
                measuredDimension[0] = view.getMeasuredWidth() + p.leftMargin + p.rightMargin;
                measuredDimension[1] = view.getMeasuredHeight() + p.bottomMargin + p.topMargin;
                //将测量子VIew的数据回收
                recycler.recycleView(view);
            }
        } catch (Exception e) {
           LogUtils.e("WrapHeightGridLayoutManager","error:"+e.getMessage()) ;
        }

    }
}
