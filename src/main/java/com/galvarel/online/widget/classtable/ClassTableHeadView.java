/*
 * Draws the timetable's header row of seven day cells, starting with today and moving forward one
 * day per cell. Each cell shows a weekday label over the day of the month. Column width is a third
 * of the screen width less 58 dp, the same formula ClassTableView uses, so three days fit on
 * screen and the header lines up with the grid. onMeasure reports seven such columns.
 */
package com.galvarel.online.widget.classtable;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvarel.library.utils.ScreenUtils;
import com.galvarel.online.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ClassTableHeadView extends LinearLayout {
    public ClassTableHeadView(Context context) {
        super(context);
        init();
    }

    public ClassTableHeadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public ClassTableHeadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    TextView textDay1;
    TextView textDay2;
    TextView textDay3;
    TextView textDay4;
    TextView textDay5;
    TextView textDay6;
    TextView textDay7;
    /**
     * Holds the seven day cells in left-to-right order so init can label and size them in one
     * loop.
     */
    List<TextView> textViews = new ArrayList<>();

    private void init() {
        LayoutInflater.from(getContext()).inflate(R.layout.classtable_head, this, true);
        textDay1 = findViewById(R.id.textDay1);
        textDay2 = findViewById(R.id.textDay2);
        textDay3 = findViewById(R.id.textDay3);
        textDay4 = findViewById(R.id.textDay4);
        textDay5 = findViewById(R.id.textDay5);
        textDay6 = findViewById(R.id.textDay6);
        textDay7 = findViewById(R.id.textDay7);
        textViews.add(textDay1);
        textViews.add(textDay2);
        textViews.add(textDay3);
        textViews.add(textDay4);
        textViews.add(textDay5);
        textViews.add(textDay6);
        textViews.add(textDay7);
        Calendar instance = Calendar.getInstance();
        // One shared Calendar is advanced a day after each cell is labelled, so Calendar handles
        // month and year changes. For example, starting on the 30th of a 30-day month gives 30, 1,
        // 2 and so on.
        for (TextView textView : textViews) {
            textView.setText(getWeek(instance)+"\n" + instance.get(Calendar.DATE)+"日");
            instance.add(Calendar.DATE,1);

            int screenWidth = ScreenUtils.getScreenWidth(getContext());
            // 58 dp is the width of TimeClockView. With a 1080 px screen and 3 px per dp, that
            // leaves 906 px, and each cell gets 302 px.
            int paddingWidth = screenWidth - ScreenUtils.dp2px(getContext(), 20 * 2 + 9 * 2);
            textView.setLayoutParams(new LayoutParams((int) (paddingWidth * 1.0 / 3),
                    ScreenUtils.dp2px(getContext(), 50)));
        }


    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);


        int screenWidth = ScreenUtils.getScreenWidth(getContext());
        int paddingWidth = screenWidth - ScreenUtils.dp2px(getContext(), 20 * 2 + 9 * 2);

        // Width is seven columns, which is 302 * 7 = 2114 px in the example above. Height is the
        // size given in the parent's spec.
        setMeasuredDimension((int) (paddingWidth * 1.0 / 3 * 7),
                MeasureSpec.getSize(heightMeasureSpec));

    }

    /**
     * Maps Calendar.DAY_OF_WEEK to a short weekday label. The string starts empty and gets one
     * label for each of the seven day constants.
     */
    public static String getWeek(Calendar mCalendar) {
        String Week = "";
        switch (mCalendar.get(Calendar.DAY_OF_WEEK)) {
            case Calendar.SUNDAY:
                Week += "周日";
                break;
            case Calendar.MONDAY:
                Week += "周一";
                break;
            case Calendar.TUESDAY:
                Week += "周二";
                break;
            case Calendar.WEDNESDAY:
                Week += "周三";
                break;
            case Calendar.THURSDAY:
                Week += "周四";
                break;
            case Calendar.FRIDAY:
                Week += "周五";
                break;
            case Calendar.SATURDAY:
                Week += "周六";
                break;

        }
        return Week;
    }

}
