/*
 * Lists provinces and marks one selected row by showing its image view. The selection is a row
 * position held in curSelectIndex and starts at the first row.
 */
package com.galvarel.online.adapter.base.adapter;

import android.content.Context;
import android.view.View;

import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.online.R;
import com.galvarel.online.adapter.base.BaseAdapter;
import com.galvarel.online.adapter.base.ViewHolder;

import java.util.List;

/**
 * 省份
 */

public class ProvinceAdapter extends BaseAdapter<ProvinceBean> {

    private int curSelectIndex = 0;

    public ProvinceAdapter(Context context, List<ProvinceBean> datas)
    {
        super(context, R.layout.item_main_select_province_list, datas);
    }

    /**
     * Rebinds every row so the previously marked row hides its image. Moving from 0 to 3, for
     * example, hides row 0's image and shows row 3's. An index outside the list marks no row.
     */
    public void setCurSelectIndex(int curSelectIndex) {
        this.curSelectIndex = curSelectIndex;
        notifyDataSetChanged();
    }

    @Override
    public void convert(ViewHolder holder, ProvinceBean mData) {
        holder.setText(R.id.textProvince, mData.getName());

        // The comparison is against layout position, so if the list changes the mark stays on the
        // position, not on a particular ProvinceBean.
        if (curSelectIndex == holder.getLayoutPosition())
        {
            holder.setViewVisiable(R.id.imageView, View.VISIBLE);
        }
        else
        {
            holder.setViewVisiable(R.id.imageView, View.GONE);
        }
    }
}
