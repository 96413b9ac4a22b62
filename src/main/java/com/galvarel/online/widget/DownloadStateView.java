/*
 * Draws the download mark entirely in onDraw from two fields: setState picks the sign and
 * setProgress sets how much of the ring is coloured, each asking for a redraw. Every size is a
 * fraction of the view's shorter side, so the mark scales with the view.
 */
package com.galvarel.online.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The download mark of a catalogue row: a ring that fills with the progress (0-100) and a sign for
 * the section's download state: -1 not downloaded (arrow), 0 waiting (dots), 1 downloading (bars
 * of pause), 2 paused (arrow to go on), 3 failed (!), 4 done (tick).
 */
public class DownloadStateView extends View {

    /**
     * One stroked, round-capped paint for every shape; onDraw sets its width and colour before
     * each use.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF oval = new RectF();
    private int state = -1;
    private int progress;

    public DownloadStateView(Context context) {
        this(context, null);
    }

    public DownloadStateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    public void setState(int state) {
        this.state = state;
        invalidate();
    }

    public void setProgress(int progress) {
        // Clamped so the arc never sweeps past a full circle or backwards: 150 becomes 100, -5
        // becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float size = Math.min(getWidth(), getHeight());
        // r keeps the stroke inside the view and a is the sign's half-size; for a 48 px view, r =
        // 24 - 4 = 20 and a = 20 / 2.5 = 8.
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = size / 2f - size / 12f, a = r / 2.5f;
        paint.setStrokeWidth(size / 14f);
        paint.setColor(Color.parseColor("#DDDDDD"));
        canvas.drawCircle(cx, cy, r, paint);
        int color = Color.parseColor(state == 3 ? "#FF4021" : "#3C8CFF");
        paint.setColor(color);
        // Done draws a full ring and the tick, then returns before the progress arc.
        if (state == 4) {
            canvas.drawCircle(cx, cy, r, paint);
            canvas.drawLine(cx - a, cy, cx - a / 4, cy + a * 0.7f, paint);
            canvas.drawLine(cx - a / 4, cy + a * 0.7f, cx + a, cy - a * 0.6f, paint);
            return;
        }
        if (state >= 0) {
            oval.set(cx - r, cy - r, cx + r, cy + r);
            // The arc starts at 12 o'clock (-90°) and sweeps 3.6° per percent, so 25 gives a
            // quarter circle.
            canvas.drawArc(oval, -90, progress * 3.6f, false, paint);
        }
        switch (state) {
            case 0:
                for (int i = -1; i <= 1; i++) {
                    canvas.drawPoint(cx + i * a * 0.8f, cy, paint);
                }
                break;
            case 1:
                canvas.drawLine(cx - a / 2, cy - a / 1.5f, cx - a / 2, cy + a / 1.5f, paint);
                canvas.drawLine(cx + a / 2, cy - a / 1.5f, cx + a / 2, cy + a / 1.5f, paint);
                break;
            case 3:
                canvas.drawLine(cx, cy - a, cx, cy + a / 4, paint);
                canvas.drawPoint(cx, cy + a * 0.8f, paint);
                break;
            // Every other value, -1 and 2 included, gets the downward arrow.
            default:
                canvas.drawLine(cx, cy - a, cx, cy + a, paint);
                canvas.drawLine(cx - a * 0.7f, cy + a * 0.3f, cx, cy + a, paint);
                canvas.drawLine(cx + a * 0.7f, cy + a * 0.3f, cx, cy + a, paint);
                break;
        }
    }
}
