/*
 * Shows a ProvinceBean's name in the item_school_left layout and marks the selected province with
 * a white background; onBindViews caches the name view used by onUpdateViews.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.ProvinceBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

/**
 * Province item.
 */
public class ProvinceItem extends AdapterItem<ProvinceBean> {

    private TextView mNameTv;

    @Override
    public int getLayoutResId() {
        return R.layout.item_school_left;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        mNameTv = root.findViewById(R.id.school_name);
    }

    @Override
    public void onClickItem(ProvinceBean provinceBean, int position) {

    }

    @Override
    public void onLongClickItem(ProvinceBean provinceBean, int position) {

    }

    @Override
    public void onUpdateViews(ProvinceBean model, int position) {
        super.onUpdateViews(model, position);
        mNameTv.setText(model.getName());
        // Both branches set a colour so a row bound again with an unselected bean drops the white
        // left by an earlier selected one.
        if(model.isSelect()) {
            mNameTv.setBackgroundColor(root.getResources().getColor(R.color.white));
        }else {
            mNameTv.setBackgroundColor(root.getResources().getColor(R.color.transparent));
        }
    }
}
