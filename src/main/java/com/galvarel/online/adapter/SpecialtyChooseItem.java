/*
 * Shows the name of a selection bean in item_specialty_choose and colours the text by its select
 * flag; T is unbounded, so onUpdateViews picks the bean type at run time with instanceof.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.BusinessSelectBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

/**
 * specialty choose item.
 */
public class SpecialtyChooseItem<T> extends AdapterItem<T> {

    private TextView mNameTv;

    @Override
    public int getLayoutResId() {
        return R.layout.item_specialty_choose;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        // The item_specialty_choose layout must contain a view with the school_name id, or mNameTv
        // stays null.
        mNameTv = root.findViewById(R.id.school_name);
    }

    @Override
    public void onClickItem(T t, int position) {

    }

    @Override
    public void onLongClickItem(T t, int position) {

    }

    @Override
    public void onUpdateViews(T library, int position) {
        super.onUpdateViews(library, position);
        // These defaults apply when the model matches none of the three types, including null: the
        // text becomes empty and the unselected colour is used.
        String name = "";
        boolean select = false;
        if(library instanceof BusinessSelectBean.AcademySelectBean){
            BusinessSelectBean.AcademySelectBean academySelectBean = (BusinessSelectBean.AcademySelectBean) library;
            name = academySelectBean.getName();
            select = academySelectBean.isSelect();
        }else if(library instanceof BusinessSelectBean.BusinessLevelSelectBean){
            BusinessSelectBean.BusinessLevelSelectBean businessLevelSelectBean = (BusinessSelectBean.BusinessLevelSelectBean)library;
            name = businessLevelSelectBean.getName();
            select = businessLevelSelectBean.isSelect();
        }else if(library instanceof BusinessSelectBean.MajorSelectBean){
            BusinessSelectBean.MajorSelectBean majorSelectBean = (BusinessSelectBean.MajorSelectBean)library;
            name = majorSelectBean.getMajorName();
            select = majorSelectBean.isSelect();
        }

        mNameTv.setText(name);

        // Selected items use color_E50012, others color_101010; setting both keeps a rebound view
        // from holding the previous colour.
        if(select) {
            mNameTv.setTextColor(root.getResources().getColor(R.color.color_E50012));
        }else {
            mNameTv.setTextColor(root.getResources().getColor(R.color.color_101010));
        }

    }

}
