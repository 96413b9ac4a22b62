/*
 * Shows one lesson inside a day of the weekly class table, with its time, lecturer and
 * module/section title. It also draws the connector line segments above and below the lesson. The
 * constructor's list is used only to find the last position, so it must be the same list the
 * adapter shows.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.MyCourseSheetBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

import java.util.List;

public class WeekClassTableChildItem extends AdapterItem<MyCourseSheetBean.SectionBean.SectionListBean> {
    private TextView textTime;
    private TextView textLiveTeacher;
    private TextView textSessionName;
    private List<MyCourseSheetBean.SectionBean.SectionListBean> listBeans;
    private View viewTop;
    private View viewBottom;

    public WeekClassTableChildItem(List<MyCourseSheetBean.SectionBean.SectionListBean> listBeans) {
        this.listBeans = listBeans;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        viewTop = root.findViewById(R.id.viewTop);
        viewBottom = root.findViewById(R.id.viewBottom);
        textTime = root.findViewById(R.id.textTime);
        textLiveTeacher = root.findViewById(R.id.textLiveTeacher);
        textSessionName = root.findViewById(R.id.textSessionName);
    }

    @Override
    public void onUpdateViews(MyCourseSheetBean.SectionBean.SectionListBean model, int position) {
        super.onUpdateViews(model, position);

        // The top segment is hidden on the first lesson. INVISIBLE rather than GONE keeps its
        // space, so the row layout does not shift.
        if (position == 0) {
            viewTop.setVisibility(View.INVISIBLE);
        } else {
            viewTop.setVisibility(View.VISIBLE);
        }
        // The bottom segment is hidden on the last lesson. With three lessons, position 0 hides
        // the top, position 2 hides the bottom, and position 1 shows both. A single lesson hides
        // both.
        if (position == listBeans.size() - 1) {
            viewBottom.setVisibility(View.INVISIBLE);
        } else {
            viewBottom.setVisibility(View.VISIBLE);
        }

        textTime.setText(model.getSectionTime());
        textLiveTeacher.setText(model.getLecturerName());
        // The text reads as the module title followed by the section title in parentheses.
        textSessionName.setText(model.getModuleTitle() + "(" + model.getSectionTitle() + ")");
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_week_class_table_child_list;
    }

    @Override
    public void onClickItem(MyCourseSheetBean.SectionBean.SectionListBean model, int position) {

    }

    @Override
    public void onLongClickItem(MyCourseSheetBean.SectionBean.SectionListBean model, int position) {

    }

}
