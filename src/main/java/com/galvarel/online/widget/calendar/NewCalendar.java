/*
 * Builds its whole grid in code: a header row, a weekday row starting on Sunday, and 42 day cells
 * in 6 rows of 7. Every change (new data, a month turn, a selection) goes through refresh, which
 * recomputes each cell's text, colour, background and tag from month, sections and selectedDay.
 * Each cell's tag is its day key in dayFormat, or null for a blank cell, and the tap handlers work
 * from that tag alone.
 */
package com.galvarel.online.widget.calendar;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvarel.controller.bean.MyCourseSheetBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * A month calendar: "<" and ">" turn the month (onMonthChange), days with classes carry a dot,
 * tapping a day selects it and reports that day's SectionBean (an empty one for a day without
 * classes), a long press reports the day's date. A day's classes are matched by the date of
 * their begin time.
 */
public class NewCalendar extends LinearLayout {

    private static final int THEME = Color.parseColor("#3C8CFF");
    /**
     * Formats the day keys shared by sections, the cell tags and selectedDay.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    /**
     * Always on day 1 of the shown month: it is set in the constructor, and adding months to day 1
     * keeps it there.
     */
    private final Calendar month = Calendar.getInstance();
    private final Map<String, MyCourseSheetBean.SectionBean> sections = new HashMap<>();
    private final TextView title;
    /**
     * 6 rows of 7 cover any month: the first day can start at most 6 cells in, and 6 + 31 = 37
     * fits in 42.
     */
    private final TextView[] cells = new TextView[42];
    private String selectedDay;
    private NewCalendarListener newCalendarListener;

    public NewCalendar(Context context) {
        this(context, null);
    }

    public NewCalendar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        month.set(Calendar.DAY_OF_MONTH, 1);
        LinearLayout header = row();
        TextView prev = cell("<", 1);
        title = cell("", 5);
        TextView next = cell(">", 1);
        header.addView(prev);
        header.addView(title);
        header.addView(next);
        prev.setOnClickListener(v -> changeMonth(-1));
        next.setOnClickListener(v -> changeMonth(1));
        LinearLayout week = row();
        for (String w : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
            week.addView(cell(w, 1));
        }
        for (int r = 0; r < 6; r++) {
            LinearLayout line = row();
            for (int c = 0; c < 7; c++) {
                TextView day = cell("", 1);
                cells[r * 7 + c] = day;
                day.setOnClickListener(v -> onDayClick((String) v.getTag()));
                day.setOnLongClickListener(v -> {
                    onDayLongPress((String) v.getTag());
                    return true;
                });
                line.addView(day);
            }
        }
        refresh();
    }

    private LinearLayout row() {
        LinearLayout row = new LinearLayout(getContext());
        // Each row is added to this view at once, 40 dp high, so rows stack in the order they are
        // made.
        addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, (int) (40 * getResources().getDisplayMetrics().density)));
        return row;
    }

    private TextView cell(String text, int weight) {
        TextView view = new TextView(getContext());
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setTextColor(Color.parseColor("#333333"));
        view.setLayoutParams(new LayoutParams(0, LayoutParams.MATCH_PARENT, weight));
        return view;
    }

    public void setNewCalendarListener(NewCalendarListener newCalendarListener) {
        this.newCalendarListener = newCalendarListener;
    }

    public void setMyCourseSheetBean(MyCourseSheetBean bean) {
        sections.clear();
        // Only the first class's begin time places a section. parse reads just the leading day
        // part of a longer time, and formatting it back gives the same key form the cells use. A
        // later section on the same day replaces the earlier one.
        for (MyCourseSheetBean.SectionBean section : bean.getSection()) {
            if (section.getSectionList() != null && !section.getSectionList().isEmpty()) {
                try {
                    Date date = dayFormat.parse(section.getSectionList().get(0).getBeginTime());
                    sections.put(dayFormat.format(date), section);
                } catch (ParseException ignored) {
                    // a class without a readable begin time marks no day
                }
            }
        }
        refresh();
    }

    private void changeMonth(int amount) {
        month.add(Calendar.MONTH, amount);
        // The selection belongs to the old month, so it is dropped.
        selectedDay = null;
        refresh();
        if (newCalendarListener != null) {
            // A copy, so the listener cannot move the shown month.
            newCalendarListener.onMonthChange((Calendar) month.clone());
        }
    }

    private void onDayClick(String day) {
        // Blank cells carry no tag, so taps on them are ignored.
        if (day == null) {
            return;
        }
        selectedDay = day;
        refresh();
        if (newCalendarListener != null) {
            MyCourseSheetBean.SectionBean section = sections.get(day);
            // An empty SectionBean instead of null for days without classes.
            newCalendarListener.onItemClick(section != null ? section : new MyCourseSheetBean.SectionBean());
        }
    }

    private void onDayLongPress(String day) {
        if (day != null && newCalendarListener != null) {
            try {
                newCalendarListener.onItemLongPress(dayFormat.parse(day));
            } catch (ParseException ignored) {
                // tags are always written by dayFormat
            }
        }
    }

    private void refresh() {
        title.setText(month.get(Calendar.YEAR) + "年" + (month.get(Calendar.MONTH) + 1) + "月");
        String today = dayFormat.format(new Date());
        // A copy is moved day by day, so month stays on day 1.
        Calendar day = (Calendar) month.clone();
        // Number of blank cells before day 1, since the grid starts on Sunday. A month starting on
        // a Wednesday gives 4 - 1 = 3, so cell 3 shows 1, and with 31 days cell 33 shows 31.
        int offset = day.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
        int days = day.getActualMaximum(Calendar.DAY_OF_MONTH);
        for (int i = 0; i < cells.length; i++) {
            TextView cell = cells[i];
            int dayOfMonth = i - offset + 1;
            if (dayOfMonth < 1 || dayOfMonth > days) {
                cell.setText("");
                cell.setTag(null);
                cell.setBackground(null);
                continue;
            }
            day.set(Calendar.DAY_OF_MONTH, dayOfMonth);
            String key = dayFormat.format(day.getTime());
            cell.setTag(key);
            cell.setText(sections.containsKey(key) ? dayOfMonth + "\n•" : String.valueOf(dayOfMonth));
            boolean selected = key.equals(selectedDay);
            // Selected wins (white on the circle), then today or a day with classes in the theme
            // colour, otherwise grey.
            cell.setTextColor(selected ? Color.WHITE : key.equals(today) || sections.containsKey(key) ? THEME : Color.parseColor("#333333"));
            cell.setTypeface(null, key.equals(today) ? Typeface.BOLD : Typeface.NORMAL);
            if (selected) {
                GradientDrawable circle = new GradientDrawable();
                circle.setShape(GradientDrawable.OVAL);
                circle.setColor(THEME);
                cell.setBackground(circle);
            } else {
                cell.setBackground(null);
            }
        }
    }

    public interface NewCalendarListener {
        void onItemClick(MyCourseSheetBean.SectionBean sectionBean);

        void onItemLongPress(Date date);

        void onMonthChange(Calendar calendar);
    }
}
