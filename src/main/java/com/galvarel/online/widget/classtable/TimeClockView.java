/*
 * Draws the left-hand time column. A gray hour label is centred on each of ClassTableView's hour
 * lines, and between 08:00 and 22:00 a red label shows the current time at the same height as
 * ClassTableView's marker. The view shares paddingH, hourCellSpaceing and the label list with
 * ClassTableView, so both views measure the same height and their rows line up.
 */
package com.galvarel.online.widget.classtable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.galvarel.library.utils.LogUtils;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.R;

import java.util.Calendar;

public class TimeClockView extends View {
    public TimeClockView(Context context) {
        super(context);
        init();
    }

    public TimeClockView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public TimeClockView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private int paddingH;
    private int hourCellSpaceing;

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);

        paddingH = ClassTableContact.paddingH;
        hourCellSpaceing = ClassTableContact.hourCellSpaceing;

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int heightSpec = paddingH * 2 + hourCellSpaceing * (timeTexts.length - 1);
        // Width is 58 dp, the amount ClassTableView and ClassTableHeadView subtract from the
        // screen width before splitting it into columns.
        setMeasuredDimension(ScreenUtils.dp2px(getContext(), 20 * 2 + 9 * 2), heightSpec);
    }

    Paint paint;

    /**
     * The hour labels, one on each of ClassTableView's lines.
     */
    String[] timeTexts = ClassTableView.timeTexts;

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        paint.setTextSize(ScreenUtils.dp2px(getContext(), 10));
        paint.setColor(getResources().getColor(R.color.color_5F6266));
        int centerX = getMeasuredWidth() / 2;
        int centerY = paddingH;
        for (String timeText : timeTexts) {
            Rect rect = new Rect();
            paint.getTextBounds(timeText, 0, timeText.length(), rect);
            int width = rect.width();
            int height = rect.height();
            // The baseline is placed half the text height below the line, so the label is centred
            // on the line vertically and on the column horizontally.
            canvas.drawText(timeText, centerX - width / 2, height / 2 + centerY, paint);
            centerY += hourCellSpaceing;
        }
        Calendar instance = Calendar.getInstance();
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        LogUtils.w("AAA", "hour:" + hour + ";minute:" + minute);
        if (hour >= 8 && (hour < 22 || (hour == 22 && minute == 0))) {
            paint.setTextSize(ScreenUtils.dp2px(getContext(), 10));
            paint.setColor(getResources().getColor(R.color.red));
            String timeText;
            // Only the minute is zero-padded. For example, hour 9 and minute 5 give 9:05, while
            // hour 14 and minute 30 give 14:30.
            if (minute < 10) {
                timeText = hour + ":0" + minute;
            } else {
                timeText = hour + ":" + minute;
            }
            Rect rect = new Rect();
            paint.getTextBounds(timeText, 0, timeText.length(), rect);

            int yPosition;
            if (minute == 0) {
                yPosition = paddingH + (hour - 8) * hourCellSpaceing;
            } else {
                double v = minute * 1.0 / 60;
                // Keeping the red label's centre at least one text height from the hour lines
                // stops it from overlapping the gray labels on either side. Minute 5 at 180 px per
                // hour moves from 15 px to one text height below the line.
                if (hourCellSpaceing * v < rect.height()) {
                    yPosition = paddingH + (hour - 8) * hourCellSpaceing + rect.height();
                } else if (hourCellSpaceing - (hourCellSpaceing * v) < rect.height()) {
                    yPosition = paddingH + (hour - 8) * hourCellSpaceing + hourCellSpaceing - rect.height();
                } else {//执行到这里的时候，就是正常情况
                    yPosition = (int) (paddingH + (hour - 8) * hourCellSpaceing + hourCellSpaceing * v);
                }
            }
            canvas.drawText(timeText, centerX - rect.width() / 2, yPosition + rect.height() / 2, paint);
        }
    }
}
