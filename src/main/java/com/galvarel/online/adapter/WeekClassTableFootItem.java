/*
 * Supplies the footer row of the weekly class table. It only inflates its layout and binds or
 * updates nothing, so the row shows just what the layout itself contains. Clicks and long clicks
 * are ignored.
 */
package com.galvarel.online.adapter;

import android.view.View;

import com.galvarel.controller.bean.MyCourseSheetBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class WeekClassTableFootItem extends AdapterItem<MyCourseSheetBean.SectionBean> {
    @Override
    public void onUpdateViews(MyCourseSheetBean.SectionBean model, int position) {
        super.onUpdateViews(model, position);
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
    }

    @Override
    public int getLayoutResId() {
        // The model passed to updates is never read, so any section bean, or the same one every
        // time, works here.
        return R.layout.item_foot_week_class_table_list;
    }

    @Override
    public void onClickItem(MyCourseSheetBean.SectionBean model, int position) {

    }

    @Override
    public void onLongClickItem(MyCourseSheetBean.SectionBean model, int position) {

    }

}
