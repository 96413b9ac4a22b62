/*
 * Binds each CityBean to a row of the city selection layout, writing only the city's name into its
 * text view.
 */
package com.galvarel.online.adapter.base.adapter;

import android.content.Context;

import com.galvarel.controller.bean.CityBean;
import com.galvarel.online.R;
import com.galvarel.online.adapter.base.BaseAdapter;
import com.galvarel.online.adapter.base.ViewHolder;

import java.util.List;

/**
 * 城市
 */

public class CityAdapter extends BaseAdapter<CityBean> {

    public CityAdapter(Context context, List<CityBean> datas)
    {
        super(context, R.layout.item_main_select_city_list, datas);
    }

    /**
     * A row holds no other state, so rebinding a recycled row just overwrites the name.
     */
    @Override
    public void convert(ViewHolder holder, CityBean mData) {
        holder.setText(R.id.textCity, mData.getName());
    }
}
