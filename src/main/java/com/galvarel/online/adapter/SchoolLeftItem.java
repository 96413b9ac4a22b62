/*
 * Shows one school name in a list and marks the selected entry by its background. onBindViews
 * finds the name view, and onUpdateViews sets the text and picks the background from the model's
 * select flag.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.SchoolInfoBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class SchoolLeftItem extends AdapterItem<SchoolInfoBean> {

    private TextView mNameTv;

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        mNameTv = root.findViewById(R.id.school_name);
    }

    @Override
    public void onUpdateViews(SchoolInfoBean model, int position) {
        super.onUpdateViews(model, position);
        mNameTv.setText(model.getName());
        // Both branches set a background, so a row rebound from selected to unselected loses its
        // white fill. Colors are resolved through the resources of the root view inherited from
        // the base class.
        if (model.isSelect()) {
            mNameTv.setBackgroundColor(root.getResources().getColor(R.color.white));
        } else {
            mNameTv.setBackgroundColor(root.getResources().getColor(R.color.transparent));
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_school_left;
    }

    @Override
    public void onClickItem(SchoolInfoBean data, int position) {
    }

    @Override
    public void onLongClickItem(SchoolInfoBean data, int position) {

    }

}
