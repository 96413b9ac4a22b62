/*
 * Renders one schedule card from a section entry. The module title, section title, lecturer and
 * section time are copied straight from the bean on each update, with no formatting beyond a
 * teacher prefix. The views are located once in onBindViews, so onUpdateViews relies on that
 * having run first.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.MyCourseSheetBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

/**
 * 课程表卡片
 */
public class ClassScheduleCardItem extends AdapterItem<MyCourseSheetBean.SectionBean.SectionListBean> {

    private TextView textTitle;
    private TextView textLiveTeacher;
    private TextView textSectionTitle;
    private TextView textTime;

    @Override
    public int getLayoutResId() {
        return R.layout.item_class_schedule_card_list;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textTitle = root.findViewById(R.id.textTitle);
        textLiveTeacher = root.findViewById(R.id.textLiveTeacher);
        textSectionTitle = root.findViewById(R.id.textSectionTitle);
        textTime = root.findViewById(R.id.textTime);
    }

    @Override
    public void onUpdateViews(MyCourseSheetBean.SectionBean.SectionListBean item, int position) {
        super.onUpdateViews(item, position);
        textTitle.setText(item.getModuleTitle());
        textSectionTitle.setText(item.getSectionTitle());
        // The lecturer name is shown after a "Teacher:" prefix; through string concatenation, a
        // null name would appear as the text null.
        textLiveTeacher.setText("老师:" + item.getLecturerName());
        // The section time string is shown as supplied, without any parsing.
        textTime.setText(item.getSectionTime());
    }

    @Override
    public void onClickItem(MyCourseSheetBean.SectionBean.SectionListBean item, int position) {

    }

    @Override
    public void onLongClickItem(MyCourseSheetBean.SectionBean.SectionListBean item, int position) {

    }

}
