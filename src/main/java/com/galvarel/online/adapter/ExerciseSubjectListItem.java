/*
 * Shows a subject name in a selectable list and colours it by the bean's isSelect flag. The
 * selection state is held in the bean, not in this item.
 */
package com.galvarel.online.adapter;

import android.graphics.Color;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.SubjectsBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

public class ExerciseSubjectListItem extends AdapterItem<SubjectsBean.ClassSubjectBean> {

    private TextView mTvName;

    private ImageView mImageView;

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        mTvName = root.findViewById(R.id.textName);
        mImageView = root.findViewById(R.id.imageView);
    }

    @Override
    public void onUpdateViews(SubjectsBean.ClassSubjectBean model, int position) {
        super.onUpdateViews(model, position);
        mTvName.setText(model.getName());
        // Selected subjects get the yellow hex colour and all others the grey one. The colour is
        // set on every bind, so a recycled row never keeps an earlier selection's colour.
        mTvName.setTextColor(Color.parseColor(model.isSelect() ? "#FFC121" : "#555555"));
    }

    @Override
    public void onClickItem(SubjectsBean.ClassSubjectBean model, int pos) {
    }

    @Override
    public void onLongClickItem(SubjectsBean.ClassSubjectBean model, int pos) {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_exercise_subject;
    }
}
