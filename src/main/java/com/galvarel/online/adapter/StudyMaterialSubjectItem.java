/*
 * Binds a subject header row in the materials list, writing only the MaterialBean's subject name
 * into item_study_material_subject_swipe. Clicks and long clicks do nothing.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.TextView;

import com.galvarel.controller.bean.MaterialBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class StudyMaterialSubjectItem extends AdapterItem<MaterialBean> {

    private TextView textSubjectName;

    private int type;

    public StudyMaterialSubjectItem(int type) {
        this.type = type;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_study_material_subject_swipe;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textSubjectName = root.findViewById(R.id.textSubjectName);
    }

    @Override
    public void onUpdateViews(MaterialBean materialBean, int position) {
        super.onUpdateViews(materialBean, position);
        // The subject name is the only field written per bind.
        textSubjectName.setText(materialBean.getSubjectName());
    }

    @Override
    public void onClickItem(MaterialBean data, int position) {

    }

    @Override
    public void onLongClickItem(MaterialBean data, int position) {

    }
}
