/*
 * Shows a province name in a single TextView, looked up once in onBindViews and reset on every
 * onUpdateViews. It uses the item_area_list layout, which CityItem shares, and both click handlers
 * are empty.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class AreaItem extends AdapterItem<ProvinceBean> {

    private TextView textName;

    @Override
    public void onBindViews(View convertView) {
        super.onBindViews(convertView);
        textName = convertView.findViewById(R.id.textName);
    }

    @Override
    public void onUpdateViews(ProvinceBean model, int position) {
        super.onUpdateViews(model, position);

        textName.setText(model.getName());
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_area_list;
    }

    @Override
    public void onClickItem(ProvinceBean model, int position) {

    }

    @Override
    public void onLongClickItem(ProvinceBean model, int position) {

    }
}
