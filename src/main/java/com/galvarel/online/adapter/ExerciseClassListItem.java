/*
 * Shows one collapsible class row for chapter exercises. The product name is set on each update,
 * and the arrow icon is ic_close when the entry is open and ic_open when it is closed. The views
 * are found once in onBindViews, and the click handlers are empty.
 */
package com.galvarel.online.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.SubjectsBean;
import com.galvarel.online.R;
import com.galvarel.online.widget.adapter.item.AdapterItem;

/**
 * 章节练习
 */
public class ExerciseClassListItem extends AdapterItem<SubjectsBean.ClassSubjectBean> {

    private TextView mTvName;
    private ImageView mImageView;

    @Override
    public int getLayoutResId() {
        return R.layout.item_exercise_class;
    }

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        mTvName = root.findViewById(R.id.textName);
        mImageView = root.findViewById(R.id.imageView);
    }

    @Override
    public void onUpdateViews(SubjectsBean.ClassSubjectBean item, int position) {
        super.onUpdateViews(item, position);
        mTvName.setText(item.getProductName());
        // Every update picks the icon from isOpen, so flipping that flag and rebinding is what
        // changes the arrow.
        if (item.isOpen()) {
            mImageView.setImageResource(R.mipmap.ic_close);
        } else {
            mImageView.setImageResource(R.mipmap.ic_open);
        }
    }

    @Override
    public void onClickItem(SubjectsBean.ClassSubjectBean item, int position) {

    }

    @Override
    public void onLongClickItem(SubjectsBean.ClassSubjectBean item, int position) {

    }
}
