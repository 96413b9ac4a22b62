/*
 * Draws a small horizontal scroll indicator over a RecyclerView, centred near its bottom edge. It
 * first draws a fixed track, then a short thumb whose position follows the horizontal scroll
 * offset. When the content cannot scroll, the whole track is filled in the thumb colour instead.
 * All sizes are recomputed from dp on every draw.
 */
package com.galvarel.online.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.library.utils.ScreenUtils;

/**
 * RecycleView专属的滚动条控件
 */

public class HorizontalScrollBarDecoration extends RecyclerView.ItemDecoration {
    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        super.onDrawOver(canvas, parent, state);
        int lineHeight = ScreenUtils.dp2px(4.0F);      //横线高度
        int mSeekerNarrowWidth = ScreenUtils.dp2px(22.0F);
        int mSeekerNarrowHeight = ScreenUtils.dp2px(6.0F);
        int marginBottom = ScreenUtils.dp2px(12.0F);            //右下距离
        int marginTop = ScreenUtils.dp2px(6.0F);       //上方距离

        // The integer divisions happen before the float conversion. For example, a 1080 px wide
        // list with a 66 px track gives leftX = 540 - 33 = 507 and endX = 573.
        float leftX = parent.getWidth() / 2 - mSeekerNarrowWidth / 2;
        float endX = leftX + mSeekerNarrowWidth;
        // Works out to the parent height minus 10 dp, which is the vertical centre of the stroke.
        float startY = parent.getHeight() - marginBottom - lineHeight + marginTop;

        //绘制背景线条
        Paint bgPaint = new Paint();
        bgPaint.setAntiAlias(true);
        bgPaint.setColor(Color.parseColor("#EFEEEC"));
        // Round caps extend each end by half the stroke width, so the drawn track reaches 2 dp
        // past leftX and past endX.
        bgPaint.setStrokeCap(Paint.Cap.ROUND);
        bgPaint.setStrokeWidth(lineHeight);

        canvas.drawLine(leftX, startY, endX, startY, bgPaint);

        int mComputedRange = parent.computeHorizontalScrollExtent();
        int mComputedOffset = parent.computeHorizontalScrollOffset();
        int mComputedExtent = parent.computeHorizontalScrollRange();

        // Total scroll range minus the visible extent, which is how far the content can still
        // move; it is zero or less when everything fits.
        int canMoveWidth = mComputedExtent - mComputedRange;

        if (canMoveWidth > 0) {
            //滑块可滑动
            float moveX = ((float) mComputedOffset / (float) canMoveWidth) * (mSeekerNarrowWidth - mSeekerNarrowHeight);
            Paint seekPaint = new Paint();
            seekPaint.setAntiAlias(true);
            seekPaint.setColor(Color.parseColor("#FFB20A"));
            seekPaint.setStrokeCap(Paint.Cap.ROUND);
            seekPaint.setStrokeWidth(lineHeight);
            canvas.drawLine(leftX + moveX, startY, leftX + mSeekerNarrowHeight + moveX, startY, seekPaint);
        } else {
            Paint bgPaint1 = new Paint();
            bgPaint1.setAntiAlias(true);
            bgPaint1.setColor(Color.parseColor("#FFB20A"));
            bgPaint1.setStrokeCap(Paint.Cap.ROUND);
            bgPaint1.setStrokeWidth(lineHeight);

            canvas.drawLine(leftX, startY, leftX + mSeekerNarrowWidth, startY, bgPaint1);
        }
    }
}
