/*
 * Fills the class table detail rows from a course sheet's section list. Each row shows a numbered
 * label, a combined title, the time, the lecturer and the room.
 */
package com.galvarel.online.adapter.base.adapter;

import android.content.Context;

import com.galvarel.controller.bean.MyCourseSheetBean;
import com.galvarel.online.R;
import com.galvarel.online.adapter.base.BaseAdapter;
import com.galvarel.online.adapter.base.ViewHolder;

import java.util.List;

/**
 * 课程表详情
 */

public class ClassTableDetailAdapter extends BaseAdapter<MyCourseSheetBean.SectionBean.SectionListBean> {

    public ClassTableDetailAdapter(Context context, List<MyCourseSheetBean.SectionBean.SectionListBean> datas)
    {
        super(context, R.layout.item_class_table_detail_list, datas);
    }

    @Override
    public void convert(ViewHolder holder, MyCourseSheetBean.SectionBean.SectionListBean mData) {
        // The number comes from the row's layout position, not from the data. Position 0 reads
        // 我的课程1 and position 4 reads 我的课程5, so reordering the list renumbers the rows.
        holder.setText(R.id.textClassNum, "我的课程" + (holder.getLayoutPosition() + 1));
        // The title is the charter title followed by the section title in parentheses: A and B
        // give A(B).
        holder.setText(R.id.textClassName, mData.getCharterTitle() + "(" + mData.getSectionTitle() + ")");
        holder.setText(R.id.textTime, mData.getSectionTime());
        holder.setText(R.id.textLiveTeacher, mData.getLecturerName());
        holder.setText(R.id.textPosition, mData.getRoomName());
    }
}
