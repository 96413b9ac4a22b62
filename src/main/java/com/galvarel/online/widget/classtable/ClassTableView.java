/*
 * Lays out course cells on a week grid, where x is the day column and y is minutes, and draws gray
 * hour lines and a red marker for the current time. Callers add sections through addClassCell.
 * onMeasure sizes the grid to seven columns and fifteen hour lines, onLayout places each cell from
 * its bean, and onDraw paints the lines and marker. Spacing comes from ClassTableContact, as in
 * TimeClockView, so its labels sit on these lines.
 */
package com.galvarel.online.widget.classtable;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.galvarel.controller.bean.MyCourseSheetBean;
import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.R;
import com.galvarel.online.utils.DialogUtil;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClassTableView extends ViewGroup {
    private int paddingH;//时间轴显示内容所占高度(上下padding)
    private int hourCellSpaceing;//1小时所占高度(px)(1小时60分钟)

    private int minuteCellSpaceing;//1分钟所占高度(px)

    public ClassTableView(Context context) {
        super(context);
        init();
    }

    public ClassTableView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClassTableView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    Paint paint;

    private void init() {
        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setTextSize(ScreenUtils.dp2px(getContext(), 10));
        paint.setColor(getResources().getColor(R.color.red));

        paddingH = ClassTableContact.paddingH;
        hourCellSpaceing = ClassTableContact.hourCellSpaceing;
        // hourCellSpaceing is a whole multiple of 60, so this division is exact and one minute
        // equals the pixel count of one dp.
        minuteCellSpaceing = (int) (hourCellSpaceing * 1.0 / 60);

    }

    /**
     * Cell height is the section length in minutes times minuteCellSpaceing, so 90 minutes at 3 px
     * per minute gives 270 px. Width is one column: a third of the screen less 58 dp.
     */
    public void addClassCell(final MyCourseSheetBean.SectionBean.SectionListBean sectionListBean) {

        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int paddingWidth = screenWidth - ScreenUtils.dp2px(getContext(), 20 * 2 + 9 * 2);
        ClassTableCell cell = new ClassTableCell(getContext(),sectionListBean);
        int height = cell.getSectionListBean().getSectionMinute() * minuteCellSpaceing;
        cell.setLayoutParams(new LinearLayout.LayoutParams(
                (int) (paddingWidth * 1.0 / 3), height));
        cell.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tapped section goes first in the list, followed by every section that
                // overlaps it, so the dialog shows the tapped one at the top.
                List<MyCourseSheetBean.SectionBean.SectionListBean> list = new ArrayList<>();
                list.add(0,sectionListBean);
                list.addAll(sectionListBean.getOvershootSectionList());
                DialogUtil.showClassTableDetailDialog(getContext(),list);
            }
        });
        addView(cell);
    }

    static String[] timeTexts = new String[]{
            "08:00",
            "09:00",
            "10:00",
            "11:00",
            "12:00",
            "13:00",
            "14:00",
            "15:00",
            "16:00",
            "17:00",
            "18:00",
            "19:00",
            "20:00",
            "21:00",
            "22:00"};

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int paddingWidth = screenWidth - ScreenUtils.dp2px(getContext(), 20 * 2 + 9 * 2);

        // Height covers fifteen labels with fourteen hour gaps between them, plus paddingH above
        // and below. At 3 px per dp this is 60 + 14 * 180 + 60 = 2640 px.
        setMeasuredDimension((int) (paddingWidth * 1.0 / 3 * 7),
                paddingH * 2 + hourCellSpaceing * (timeTexts.length - 1));

        measureChildren(widthMeasureSpec, heightMeasureSpec);

    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            // Every child must be a ClassTableCell, as addClassCell creates them, because the bean
            // is read back from each one.
            ClassTableCell classTableCell = (ClassTableCell) getChildAt(i);
            // The first hour line sits at paddingH and is labelled 08:00, so start minute 0 meets
            // it. At 3 px per minute, start minute 90 puts the top 270 px lower, at the 09:30
            // position. indexDay picks the column, and 0 is the leftmost column.
            int top = classTableCell.getSectionListBean().getStartMinute() * minuteCellSpaceing + paddingH;
            int left = classTableCell.getSectionListBean().getIndexDay() * classTableCell.getMeasuredWidth();
            classTableCell.layout(left, top, left + classTableCell.getMeasuredWidth(), top + classTableCell.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int measuredWidth = getMeasuredWidth();

        int startH = paddingH;
        paint.setColor(getResources().getColor(R.color.color_ededee));
        paint.setStrokeWidth(ScreenUtils.dp2px(getContext(), 1));
        for (int i = 0; i < timeTexts.length; i++) {
            canvas.drawLine(0, startH, measuredWidth, startH, paint);
            startH += hourCellSpaceing;
        }
        Calendar instance = Calendar.getInstance();
        int hour = instance.get(Calendar.HOUR_OF_DAY);
        int minute = instance.get(Calendar.MINUTE);
        // The marker is drawn only from 08:00 through 22:00.
        if (hour >= 8 && (hour < 22 || (hour == 22 && minute == 0))) {
            Rect bounds = new Rect();
            paint.setColor(getResources().getColor(R.color.red));
            paint.getTextBounds("08:00", 0, 5, bounds);
            int y;
            if (minute == 0) {
                y = paddingH + (hour - 8) * hourCellSpaceing;
            } else {
                double v = minute * 1.0 / 60;
                // The marker is kept at least one text height away from both hour lines of its
                // hour, using the same rule as TimeClockView, so the marker and the red time label
                // share a y. With 180 px per hour and a 21 px text height, minute 5 (15 px) moves
                // to 21 px, minute 58 (174 px) moves to 159 px, and minute 30 stays at 90 px.
                if (hourCellSpaceing * v < bounds.height()){
                    y = paddingH + (hour-8)*hourCellSpaceing + bounds.height();
                }else if (hourCellSpaceing - (hourCellSpaceing * v) <bounds.height()){
                    y = paddingH + (hour-8)*hourCellSpaceing + hourCellSpaceing - bounds.height();
                }else {//执行到这里的时候，就是正常情况
                    y = (int) (paddingH +(hour-8)*hourCellSpaceing + hourCellSpaceing*v);
                }
            }
            paint.setStyle(Paint.Style.FILL);
            canvas.drawCircle(ScreenUtils.dp2px(getContext(), 4),y, ScreenUtils.dp2px(getContext(), 3), paint);
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(1);
            canvas.drawCircle(ScreenUtils.dp2px(getContext(), 4),y, ScreenUtils.dp2px(getContext(), 4), paint);
            canvas.drawLine(ScreenUtils.dp2px(getContext(), 8), y, measuredWidth, y, paint);
        }

    }
}
