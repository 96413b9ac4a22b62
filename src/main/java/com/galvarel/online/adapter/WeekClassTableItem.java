/*
 * Base for one day row of the weekly class table. It shows the day's date and weekday, with a red
 * background for weekend days and a green one otherwise. It then hands off to the subclass's
 * initRecyclerView, which fills the row's inner list. The views are public so that subclass can
 * reach them.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.galvarel.controller.bean.MyCourseSheetBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public abstract class WeekClassTableItem extends AdapterItem<MyCourseSheetBean.SectionBean> {
    public RecyclerView recyclerview;
    public TextView textDay;
    public TextView textWeek;
    public View linWeekBg;

    @Override
    public void onUpdateViews(MyCourseSheetBean.SectionBean model, int position) {
        super.onUpdateViews(model, position);
        // The views are looked up on every update, not in onBindViews, using the root field
        // inherited from AdapterItem.
        recyclerview = root.findViewById(R.id.recyclerview);
        textDay = root.findViewById(R.id.textDay);
        textWeek = root.findViewById(R.id.textWeek);
        linWeekBg = root.findViewById(R.id.linWeekBg);

        textDay.setText(model.getDayDate());
        textWeek.setText(model.getWeekDate());

        // getWeekDate must not be null, or equals throws. Only the two exact weekend strings get
        // the red background.
        if (model.getWeekDate().equals("周六") || model.getWeekDate().equals("周日")) {
            linWeekBg.setBackgroundResource(R.mipmap.bg_calend_icon_red);
        } else {
            linWeekBg.setBackgroundResource(R.mipmap.bg_caled_icon_green);
        }
        // This runs last, so initRecyclerView can count on recyclerview and the other fields being
        // set for the current model.
        initRecyclerView();
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_week_class_table_list;
    }


    @Override
    public void onClickItem(MyCourseSheetBean.SectionBean model, int position) {

    }

    @Override
    public void onLongClickItem(MyCourseSheetBean.SectionBean model, int position) {

    }

    /**
     * Subclasses fill the inner recyclerview for the day, typically from the current model's
     * lessons.
     */
    public abstract void initRecyclerView();
}
