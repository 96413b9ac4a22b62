/*
 * Shows a city name in one TextView, looked up once in onBindViews and set on each onUpdateViews.
 * It uses the same item_area_list layout as AreaItem's province row, and both click handlers are
 * empty.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.CityBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class CityItem extends AdapterItem<CityBean> {

    private TextView textName;

    @Override
    public void onBindViews(View convertView) {
        super.onBindViews(convertView);
        textName = convertView.findViewById(R.id.textName);
    }

    @Override
    public void onUpdateViews(CityBean model, int position) {
        super.onUpdateViews(model, position);

        textName.setText(model.getName());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_area_list;
    }

    @Override
    public void onClickItem(CityBean model, int position) {

    }

    @Override
    public void onLongClickItem(CityBean model, int position) {

    }
}
