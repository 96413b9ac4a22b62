/*
 * Draws a round progress badge: a filled disc with a white outline, a dark arc whose sweep follows
 * progress, and centred text. The setProgress overloads store the mode and values and call
 * invalidate. onDraw then shows either molecule over denominator or a learned label above a
 * percentage. Each step resets style, colour and text size, so one Paint serves every shape.
 */
package com.galvarel.online.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.R;

public class CircleProgressBar extends View {

    Paint paint;
    /**
     * A value of 1 draws the molecule/denominator text; any other value draws the percentage
     * layout.
     */
    private int type = 2; //显示样式 1 分子分母 2百分比
    private int progress;
    private String denominator = "0";
    private String molecule = "0";

    public CircleProgressBar(Context context) {
        this(context, null);
    }

    public CircleProgressBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }


    /**
     * @param type      显示样式 1 分子分母 ，2 百分比
     * @param molecule  分子 ，type=1时有效
     * @param totalCnt  分母，type=1时有效
     */
    public void setProgress(int type,String molecule, String totalCnt) {
        this.type = type;
        this.molecule = TextUtils.isEmpty(molecule) ? "0" :molecule;
        this.denominator = TextUtils.isEmpty(totalCnt) ? "0" : totalCnt;
        invalidate();

    }


    /**
     *
     * @param type 显示样式 1 分子分母 ，2 百分比
     * @param progress 百分比，用于绘制进度弧，type=2时同时显示数值
     */
    public void setProgress(int type,int progress) {
        this.type = type;
        this.progress = progress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        int strokeWidth = ScreenUtils.dp2px(getContext(), 2);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(getResources().getColor(R.color.color_FEED9B));
        // The radius comes from width alone, so the circles assume a square view; for a width of
        // 100px and a 4px stroke the radius is 46.
        int radius = width / 2 - strokeWidth;
        canvas.drawCircle(width / 2, height / 2, radius, paint);

        paint.setColor(getResources().getColor(R.color.white));
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        canvas.drawCircle(width / 2, height / 2, radius, paint);

        int sweepAngle = (int) (progress * 3.6);
        paint.setColor(getResources().getColor(R.color.color_101010));
        // Inset by the stroke width on every side, so in a square view the arc lies on the same
        // circle as the outline.
        RectF rectF = new RectF(strokeWidth, strokeWidth, width - strokeWidth, height - strokeWidth);
        // A start angle of 90 is the bottom of the circle, because canvas angles run clockwise
        // from the right.
        canvas.drawArc(rectF, 90, sweepAngle, false, paint);


        if (type == 1) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.color_101010));

            String moleculeStr = molecule + "/";
            Rect rect1 = new Rect();
            paint.setTextSize(ScreenUtils.dp2px(getContext(), 17));
            paint.getTextBounds(moleculeStr, 0, moleculeStr.length(), rect1);
            String denominatorStr = denominator;
            Rect rect2 = new Rect();
            paint.setTextSize(ScreenUtils.dp2px(getContext(), 12));
            paint.getTextBounds(denominatorStr, 0, denominatorStr.length(), rect2);
            int y = height / 2 + rect1.height() / 2;
            // Centres both strings as one run; for a width of 100 and texts 30px and 14px wide,
            // drawing starts at x = 28.
            int x = (width - rect1.width() - rect2.width()) / 2;
            // Measuring left the 12dp size in place, so the molecule size is restored before
            // drawing.
            paint.setTextSize(ScreenUtils.dp2px(getContext(), 17));
            canvas.drawText(moleculeStr, x, y, paint);
            x += rect1.width();
            paint.setTextSize(ScreenUtils.dp2px(getContext(), 12));
            canvas.drawText(denominatorStr, x, y, paint);
        } else {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(getResources().getColor(R.color.color_101010));

            Rect rectLearned = new Rect();
            paint.setTextSize(ScreenUtils.dp2px(getContext(), 12));
            paint.getTextBounds("已学", 0, 2, rectLearned);
            String percentStr = progress + "%";
            Rect rectPercent = new Rect();
            paint.setTextSize(ScreenUtils.dp2px(getContext(), 23));
            paint.getTextBounds(percentStr, 0, percentStr.length(), rectPercent);
            // The label's baseline is the top of the two-line block plus the label height, raised
            // by 2dp.
            int y = (height - rectLearned.height() - rectPercent.height()) / 2 - ScreenUtils.dp2px(getContext(), 2) + rectLearned.height();
            paint.setTextSize(ScreenUtils.dp2px(getContext(), 12));
            canvas.drawText("已学", width / 2 - rectLearned.width() / 2, y, paint);
            // The percentage baseline sits one percentage-text height plus a 4dp gap lower.
            y = y + (rectPercent.height() + ScreenUtils.dp2px(getContext(), 4));
            paint.setTextSize(ScreenUtils.dp2px(getContext(), 23));
            canvas.drawText(percentStr, width / 2 - rectPercent.width() / 2, y, paint);
        }

    }


}
