package com.galvarel.online;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvarel.controller.bean.ExerciseBean;
import com.galvarel.online.widget.adapter.item.AdapterItem;

/**
 * List row for a module's exercise: its name with the practice icon, in the material row layout.
 * The user of the row decides what a tap does.
 */
public abstract class ExercisesItem extends AdapterItem<ExerciseBean> {

    private TextView textName;

    @Override
    public void onBindViews(View root) {
        super.onBindViews(root);
        textName = root.findViewById(R.id.tv_name);
        ((ImageView) root.findViewById(R.id.iv_icon)).setImageResource(R.mipmap.practice_icon);
        root.findViewById(R.id.imageDownloaded).setVisibility(View.GONE);
    }

    @Override
    public void onUpdateViews(ExerciseBean model, int position) {
        super.onUpdateViews(model, position);
        textName.setText(model.getModuleTestName());
    }

    @Override
    public void onLongClickItem(ExerciseBean model, int position) {

    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_exercise;
    }
}
