package com.galvarel.online.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.galvarel.library.utils.ScreenUtils;

/**
 * Draws one marker of a vertical timeline. A hairline runs down the horizontal centre, and a small
 * dot sits at the vertical centre; when highlighted, a wider halo is drawn behind the dot. The
 * flag setters do not call invalidate(), so they must be called before the view draws or be
 * followed by a redraw.
 */
public class LiveNoticeIndicateView extends View {
    private Context mContext;
    private int mWidth;                         //自定义view总宽度
    private int mHeight;                        //自定义view总高
    private int mLineColor = Color.parseColor("#FFECB9");//线条颜色
    private int mNormalColor = Color.parseColor("#FDAA02");//普通球颜色
    private int mHighLightColor = Color.parseColor("#FE5E5E");//大球颜色
    private Paint mPaint;
    private boolean isHighlight = false;
    private boolean isLast = false;

    public void setHighlight(boolean highlight) {
        isHighlight = highlight;
    }

    public void setLast(boolean last) {
        isLast = last;
    }

    public LiveNoticeIndicateView(Context context) {
        this(context, null);
    }

    public LiveNoticeIndicateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LiveNoticeIndicateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
        // A new Paint has a stroke width of 0, so the axis line is drawn as a one-pixel hairline.
        mPaint = new Paint();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Taken from the spec sizes rather than the measured dimensions, so these hold the size
        // the parent offered.
        mWidth = MeasureSpec.getSize(widthMeasureSpec);
        mHeight = MeasureSpec.getSize(heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        //绘制主轴线
        mPaint.setColor(mLineColor);
        int mb = 0;
        if (isLast) {            //是最后一个元素
            // For the last entry, the line stops 10 dp above the bottom instead of running off the
            // view.
            mb = ScreenUtils.dp2px(mContext, 10.0F);
        }

        canvas.drawLine(mWidth / 2, 0, mWidth / 2, mHeight - mb, mPaint);

        if (isHighlight) {
            mPaint.setColor(Color.parseColor("#FFD4D4"));
            // The halo's radius is half the width, so it spans the full width of the view.
            canvas.drawCircle(mWidth / 2, mHeight / 2, mWidth / 2, mPaint);
        }

        // Drawn after the halo so the 3 dp dot sits on top of it.
        mPaint.setColor(isHighlight ? mHighLightColor : mNormalColor);
        canvas.drawCircle(mWidth / 2, mHeight / 2, ScreenUtils.dp2px(3.0F), mPaint);
    }
}
