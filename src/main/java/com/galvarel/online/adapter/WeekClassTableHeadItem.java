/*
 * Heads the weekly class table with a date range from today to six days later. Both ends are
 * computed from the device clock each time the row updates, and the model is not read. onBindViews
 * must run first to find the two text views.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.MyCourseSheetBean;
import com.galvarel.library.utils.DateUtil;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.Calendar;

public class WeekClassTableHeadItem extends AdapterItem<MyCourseSheetBean.SectionBean> {
    private TextView textStartDate;
    private TextView textEndDate;

    @Override
    public void onUpdateViews(MyCourseSheetBean.SectionBean model, int position) {
        super.onUpdateViews(model, position);
        // The start date is today's date in the same yyyy-MM-dd pattern used for the end date
        // below.
        textStartDate.setText(DateUtil.getCurTime("yyyy-MM-dd"));

        Calendar calendar = Calendar.getInstance();
        // Calendar.add rolls over month and year ends. Together with today, this makes a span of
        // seven calendar days.
        calendar.add(calendar.DATE, 6);//把日期往后增加六天.正数往后推,负数往前移动

        String string = DateUtil.getDateToString("yyyy-MM-dd", calendar.getTime().getTime());

        textEndDate.setText(string);
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textStartDate = root.findViewById(R.id.textStartDate);
        textEndDate = root.findViewById(R.id.textEndDate);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_head_week_class_table_list;
    }

    @Override
    public void onClickItem(MyCourseSheetBean.SectionBean model, int position) {

    }

    @Override
    public void onLongClickItem(MyCourseSheetBean.SectionBean model, int position) {

    }

}
